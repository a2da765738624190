/*
 * Handles single choice for AddFarmer's income list. Checking a row stores that AnnualIncome and
 * shows its name; unchecking clears both.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.adapter.AddFarmerIncomeAdapter;

class IncomeSelectListener implements AddFarmerIncomeAdapter.AddFarmerIncomeCheckListener {
    final AddFarmer farmerScreen;

    IncomeSelectListener(AddFarmer farmerScreen) {
        this.farmerScreen = farmerScreen;
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        if (isChecked) {
            try {
                farmerScreen.selectedIncome = farmerScreen.incomeAdapter.getItem(position);
                farmerScreen.incomeInput.setText(farmerScreen.selectedIncome.getAnnualIncomeName());
                // Redraws every row after the selection changes.
                farmerScreen.incomeAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null selectedIncome marks that no income is chosen.
            farmerScreen.selectedIncome = null;
            farmerScreen.incomeInput.setText("");
        }
    }
}
