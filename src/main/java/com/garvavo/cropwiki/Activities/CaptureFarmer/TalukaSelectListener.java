/*
 * Stores the checked taluka from the taluka adapter in the add-farmer screen, or clears it when
 * unchecked, and refreshes the adapter after a selection.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.TalukaAdapter;

class TalukaSelectListener implements TalukaAdapter.TalukaSelectListener {
    final AddFarmer activity;

    TalukaSelectListener(AddFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean checked) {
        try {
            if (checked) {
                activity.selectedTaluka = activity.talukaAdapter.getTaluka(position);
                activity.talukaAdapter.notifyDataSetChanged();
            } else {
                // Unchecking does not refresh the adapter; it only drops the stored taluka.
                activity.selectedTaluka = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
