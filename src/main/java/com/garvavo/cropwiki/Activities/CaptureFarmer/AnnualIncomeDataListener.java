/*
 * Loads the annual income options from a Firebase snapshot into the list it was given, then shows
 * the name of the option whose id matches the farmer's income id in the farmer detail screen.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.models.AnnualIncome;

import java.util.ArrayList;

class AnnualIncomeDataListener implements com.google.firebase.database.ValueEventListener {
    final FarmerDetail farmerDetail;
    final ArrayList incomeList;

    AnnualIncomeDataListener(FarmerDetail farmerDetail, ArrayList incomeList) {
        this.farmerDetail = farmerDetail;
        this.incomeList = incomeList;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
        for (com.google.firebase.database.DataSnapshot issue : dataSnapshot.getChildren()) {
            AnnualIncome a = issue.getValue(AnnualIncome.class);
            incomeList.add(a);
        }

        // Every entry is checked, so if several share the farmer's id the last one's name is
        // shown; with no match the field keeps its text.
        for (int i = 0; i < incomeList.size(); i++) {
            if (((AnnualIncome) incomeList.get(i)).getId() == farmerDetail.farmer.getAnnualIncomeId()) {
                farmerDetail.incomeEdit.setText(((AnnualIncome) incomeList.get(i)).getAnnualIncomeName());
            }
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError dbError) {
    }
}
