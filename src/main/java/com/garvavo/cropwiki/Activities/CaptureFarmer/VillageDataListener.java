/*
 * Firebase value listener that maps each child snapshot to a CropType and collects it in the
 * caller's list. It then replaces AddFarmer's cropList with those items and refreshes cropAdapter.
 * Cancellation does nothing.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.CropType;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class VillageDataListener implements ValueEventListener {
   final  AddFarmer farmer;
    final  ArrayList villages;

    VillageDataListener(AddFarmer farmer, ArrayList villages) {
        super();
        this.farmer = farmer;
        this.villages = villages;
    }


    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
            CropType value = snapshot1.getValue(CropType.class);
            // Items pile up in the passed list across callbacks, because it is never cleared here.
            this.villages.add(value);
            Log.d("value :", snapshot1.getValue().toString());
        }
        // Clearing first means cropList ends with exactly the accumulator's contents, in snapshot
        // order.
        this.farmer.cropList.clear();
        this.farmer.cropList.addAll(this.villages);
        this.farmer.cropAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
