package com.garvavo.cropwiki.Activities.CaptureFarmer;

import com.garvavo.cropwiki.models.CropType;
import com.google.firebase.a.a_2;
import com.google.firebase.a.b_2;
import com.google.firebase.a.m;

import java.util.ArrayList;

/**
 * Entries are read as CropType and fill the current crops list, whatever the class and field names
 * say.
 */
class EditIncomesLoadListener implements m {
    final ActivityEditFarmer activity;
    final ArrayList incomes;

    EditIncomesLoadListener(ActivityEditFarmer activity, ArrayList incomes) {
        this.activity = activity;
        this.incomes = incomes;
    }

    @Override
    public void a(a_2 snapshot) {
        for (a_2 data : snapshot.b()) {

            final CropType lands = data.a(CropType.class);
            incomes.add(lands);
        }
        activity.currentCropsItems.clear();
        activity.currentCropsItems.addAll(incomes);

        activity.currentCropsAdapter.notifyDataSetChanged();

        // The summary is rebuilt after the adapter has been notified.
        activity.updateCurrentCropsText();
    }

    /**
     * Does nothing here; the current crops list stays as it was.
     */
    @Override
    public void a(b_2 firebaseError) {

    }
}
