/*
 * Firebase value listener that turns each child snapshot into an AnnualIncome and appends it to
 * the caller-supplied list. It then replaces AddFarmer's income list with that list and refreshes
 * the income adapter. Read cancellation is ignored.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.AnnualIncome;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class CropCategoryListener implements ValueEventListener {
   final AddFarmer farmer;
    final ArrayList categories;

    CropCategoryListener(AddFarmer farmer, ArrayList categories) {
        super();
        this.farmer = farmer;
        this.categories = categories;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
            AnnualIncome annualIncomes = snapshot1.getValue(AnnualIncome.class);
            // The accumulator is never cleared here, so if this listener fires twice, the second
            // copy holds the first batch plus the new one.
            this.categories.add(annualIncomes);
            Log.d("value :", snapshot1.getValue().toString());
        }
        // Clear-then-addAll keeps the adapter's backing list object unchanged, so
        // notifyDataSetChanged redraws from the same list instance.
        this.farmer.incomeList.clear();
        this.farmer.incomeList.addAll(this.categories);
        this.farmer.incomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
