/*
 * Firebase value listener that maps each child snapshot to a SeedBrand and collects it in the
 * caller's list. It then replaces AddFarmer's seedBrandList with those items and refreshes
 * seedBrandAdapter. Cancellation does nothing.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.SeedBrand;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class WardDataListener implements ValueEventListener {
    final  AddFarmer farmer;
    final ArrayList wards;

    WardDataListener(AddFarmer farmer, ArrayList wards) {
        super();
        this.farmer = farmer;
        this.wards = wards;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
            SeedBrand seedBrand = snapshot1.getValue(SeedBrand.class);
            // The passed list is never cleared here, so each callback appends to what earlier ones
            // added.
            this.wards.add(seedBrand);
            Log.d("value :", snapshot1.getValue().toString());
        }

        // The screen list object is reused, so the adapter bound to it only needs the change
        // notification below.
        this.farmer.seedBrandList.clear();
        this.farmer.seedBrandList.addAll(this.wards);
        this.farmer.seedBrandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
