/*
 * Reads each snapshot child as a CropType and fills the activity's current crops list. Rows are
 * appended to the given list, currentCropsItems is replaced by it, the adapter is notified and the
 * current crops summary text is updated.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.models.CropType;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class EditIncomesLoadListener implements ValueEventListener {
    final ActivityEditFarmer activity;
    final ArrayList incomes;

    EditIncomesLoadListener(ActivityEditFarmer activity, ArrayList incomes) {
        this.activity = activity;
        this.incomes = incomes;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot data : snapshot.getChildren()) {

            final CropType lands = data.getValue(CropType.class);
            incomes.add(lands);
        }
        // currentCropsItems is cleared before the copy, so it mirrors the given list exactly.
        activity.currentCropsItems.clear();
        activity.currentCropsItems.addAll(incomes);

        activity.currentCropsAdapter.notifyDataSetChanged();

        activity.updateCurrentCropsText();
    }

    @Override
    public void onCancelled(DatabaseError firebaseError) {

    }
}
