/*
 * Firebase value listener that maps each child snapshot to a CropType and collects it in the
 * caller's list. It then replaces AddFarmer's nextCropList with those items and refreshes
 * nextCropAdapter. Cancellation does nothing.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.CropType;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class SeasonCropListener implements ValueEventListener {
    final  AddFarmer farmer;
    final  ArrayList seasonCrops;

    SeasonCropListener(AddFarmer farmer, ArrayList seasonCrops) {
        super();
        this.farmer = farmer;
        this.seasonCrops = seasonCrops;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
            CropType value = snapshot1.getValue(CropType.class);
            // The passed list is never cleared here, so a repeat callback appends to the earlier
            // items.
            this.seasonCrops.add(value);
            Log.d("value :", snapshot1.getValue().toString());
        }
        // The screen list keeps its identity, and only its contents are swapped, so the adapter
        // stays bound to it.
        this.farmer.nextCropList.clear();
        this.farmer.nextCropList.addAll(this.seasonCrops);
        this.farmer.nextCropAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
