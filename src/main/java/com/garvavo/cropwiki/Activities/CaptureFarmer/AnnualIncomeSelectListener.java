/*
 * Reacts to a check change in ActivityEditFarmer's income list. Checking a row stores that
 * income's id and name on the activity. Unchecking clears both.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.IncomeAdapter;

class AnnualIncomeSelectListener implements IncomeAdapter.OnItemCheckedListener {
    final ActivityEditFarmer activity;

    AnnualIncomeSelectListener(ActivityEditFarmer activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        if (isChecked) {
            try {
                activity.incomeId = activity.incomeAdapter.getIncome(position).getId();
                activity.incomeEdit.setText(activity.incomeAdapter.getIncome(position).getAnnualIncomeName());
                activity.incomeAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An incomeId of -1 marks no chosen income. EditIncomeLoadListener only restores the
            // shown name when incomeId is above -1.
            activity.incomeId = -1;
            activity.incomeEdit.setText("");
        }
    }
}
