/*
 * Firebase value listener that maps each child snapshot to a CropType and collects it in the
 * caller's list. It then replaces AddFarmer's currentCropList with the collected items and
 * refreshes currentCropAdapter. Cancellation does nothing.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.util.Log;

import com.garvavo.cropwiki.models.CropType;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class CropListener implements ValueEventListener {
    final  AddFarmer farmer;
    final ArrayList crops;

    CropListener(AddFarmer farmer, ArrayList crops) {
        super();
        this.farmer = farmer;
        this.crops = crops;
    }


    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot snapshot1 : dataSnapshot.getChildren()) {
            CropType value = snapshot1.getValue(CropType.class);
            // Items accumulate in the passed list across callbacks, because nothing here clears
            // it.
            this.crops.add(value);
            Log.d("value :", snapshot1.getValue().toString());
        }
        // The screen's list is emptied first, so after this step it mirrors exactly what the
        // accumulator holds.
        this.farmer.currentCropList.clear();
        this.farmer.currentCropList.addAll(this.crops);
        this.farmer.currentCropAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
