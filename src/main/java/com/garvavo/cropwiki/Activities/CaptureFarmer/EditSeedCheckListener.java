/*
 * Keeps the edit screen's selected seed brand ids matching the checked rows, refreshing the seed
 * brand text after each change.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.EditSeedBrandAdapter;

class EditSeedCheckListener implements EditSeedBrandAdapter.EditSeedCheckListener {
    final ActivityEditFarmer activity;

    EditSeedCheckListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean checked) {
        try {
            if (checked) {
                // Skipping ids already present keeps the list free of duplicates.
                if (!activity.selectedSeedBrandIds.contains(String.valueOf(activity.seedBrandAdapter.getItem(position).getId()))) {
                    activity.selectedSeedBrandIds.add(String.valueOf(activity.seedBrandAdapter.getItem(position).getId()));
                }
            } else {
                activity.selectedSeedBrandIds.remove(String.valueOf(activity.seedBrandAdapter.getItem(position).getId()));
            }
            // This runs after both branches, so the text reflects removals as well as additions.
            activity.updateSeedBrandsText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
