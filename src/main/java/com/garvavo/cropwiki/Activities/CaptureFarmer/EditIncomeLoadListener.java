/*
 * Fills the activity's annual income list from a Firebase snapshot. Each child becomes an
 * AnnualIncome appended to the given list, then incomeItems is replaced with that list and the
 * adapter redrawn. When incomeId already names an income, that income's name is put back into
 * incomeEdit.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.AnnualIncome;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class EditIncomeLoadListener implements ValueEventListener {
    final ActivityEditFarmer activity;
    final ArrayList incomes;

    EditIncomeLoadListener(ActivityEditFarmer activity, ArrayList incomes) {
        this.activity = activity;
        this.incomes = incomes;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot data : snapshot.getChildren()) {

            final AnnualIncome income = data.getValue(AnnualIncome.class);
            incomes.add(income);

            // Logs the raw, untyped value of each child under the tag "value :".
            Log.d("value :", data.getValue().toString());
        }

        activity.incomeItems.clear();
        activity.incomeItems.addAll(incomes);

        activity.incomeAdapter.notifyDataSetChanged();

        // Show the name of the already chosen income range, if any
        if (activity.incomeId > -1) {
            // An incomeId of -1 skips this search. For an incomeId of 3, the loop stops at the
            // first row with id 3 and shows its name.
            for (AnnualIncome annaulincome : activity.incomeItems) {
                if (annaulincome.getId() == activity.incomeId) {
                    activity.incomeEdit.setText(annaulincome.getAnnualIncomeName());
                    break;
                }
            }

        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError firebaseError) {

    }
}
