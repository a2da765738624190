/*
 * Firebase value listener that rebuilds the owner's variety lists from a snapshot of crops. Each
 * child is read as a Crop. Only crops with status "A" get a Variety deserialized from their path
 * sub-node, attached as a one-item list and collected into selectedVarieties, followed by a
 * loadCropInfo request for that crop. After the loop the progress dialog is dismissed, varieties
 * receives the collected crops and loadVarietyOrder runs; a cancelled read only dismisses the
 * dialog.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;

import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Variety;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class VarietyValueListener implements ValueEventListener {

    final VarietyDetailsFragment owner;
    final String path;

    VarietyValueListener(VarietyDetailsFragment fragment, String path) {
        owner = fragment;
        this.path = path;
    }

    @Override
    public void onDataChange(DataSnapshot data) {
        owner.varieties.clear();
        owner.selectedVarieties.clear();
        for (Iterator iterator = data.getChildren().iterator(); iterator.hasNext(); ) {
            DataSnapshot child = (DataSnapshot) iterator.next();
            // qrVarieties and labelCache are overwritten on each pass, so after the loop they hold
            // the last child's raw map and the last active crop's path map.
            owner.qrVarieties = ((HashMap) child.getValue());
            Log.d("hashmapValue", "hashmapValue details: " + owner.qrVarieties);
            Crop crop = (Crop) child.getValue(Crop.class);
            if (crop.getStatus().equals("A")) {
                owner.labelCache = ((HashMap) child.child(path).getValue());
                Log.d("hashmapValue", "hashmapValue lang details: " + owner.labelCache);
                Variety variety = child.child(path).getValue(Variety.class);
                Log.d("hashmapValue", "value: " + variety);
                ArrayList<Variety> varietyList = new ArrayList<>();
                varietyList.add(variety);
                crop.setVarietyLanguageModels(varietyList);
                owner.selectedVarieties.add(crop);
                Log.d("value :", child.getValue().toString());
                owner.loadCropInfo(path, crop.getCropId());
            }
        }
        owner.progressDialog.dismiss();
        owner.varieties.addAll(owner.selectedVarieties);
        owner.loadVarietyOrder();
    }

    @Override
    public void onCancelled(DatabaseError error) {
        owner.progressDialog.dismiss();
    }
}
