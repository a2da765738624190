/*
 * Reads each snapshot child as a SeedBrand and appends it to the given list. It then replaces the
 * activity's seedBrandItems with that list, notifies seedBrandAdapter and updates the seed brand
 * summary text.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.SeedBrand;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class EditValuesLoadListener implements ValueEventListener {
    final ActivityEditFarmer activity;
    final ArrayList values;

    EditValuesLoadListener(ActivityEditFarmer activity, ArrayList values) {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot data : snapshot.getChildren()) {

            final SeedBrand seedBrands = data.getValue(SeedBrand.class);
            values.add(seedBrands);

            // Logs each child's raw value, which is separate from the SeedBrand mapping above.
            Log.d("value :", data.getValue().toString());
        }
        activity.seedBrandItems.clear();
        activity.seedBrandItems.addAll(values);

        activity.seedBrandAdapter.notifyDataSetChanged();

        activity.updateSeedBrandsText();
    }

    /**
     * Cancellation is ignored, so the lists and text stay as they were.
     */
    @Override
    public void onCancelled(DatabaseError firebaseError) {

    }
}
