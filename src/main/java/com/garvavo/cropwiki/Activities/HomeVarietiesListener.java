/*
 * Loads active varieties (status "A"), each with its entry for the stored LANGUAGE_ID, into
 * cropCache and then into notes. When qrScanPending is set, it either reports an invalid code or
 * opens VarietyDetailsFragment2, and then clears the flag. When the flag is not set, it goes on to
 * loadVarietyOrder. qrVarietyResults and resultMap are overwritten for each child, so afterwards
 * they hold the last child and the last active child's language map.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.fragments.VarietyDetailsFragment2;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Variety;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

class HomeVarietiesListener implements ValueEventListener {
    final HomeActivity homeActivity;

    HomeVarietiesListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        homeActivity.notes.clear();
        homeActivity.cropCache.clear();

        // Variety list
        int count = 0;
        Variety variety;
        for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
            Crop varietyModel = noteDataSnapshot.getValue(Crop.class);
            Log.d("varietymodel","varietyModel: "+varietyModel.toString());
            Log.d("varietymodel","varietyModel: "+varietyModel.getStatus());
            homeActivity.qrVarietyResults = (HashMap<String, Object>) noteDataSnapshot.getValue();

            // count includes only accepted varieties. Zero means the scanned code matched no
            // active variety.
            if (varietyModel != null && varietyModel.getStatus() != null && varietyModel.getStatus().equals("A")) {
                variety = noteDataSnapshot.child(homeActivity.prefs.getString("LANGUAGE_ID")).getValue(Variety.class);
                homeActivity.resultMap = (HashMap<String, Object>) noteDataSnapshot.child(homeActivity.prefs.getString("LANGUAGE_ID")).getValue();

                ArrayList<Variety> arrayList = new ArrayList<Variety>();
                arrayList.add(variety);
                varietyModel.setVarietyLanguageModels(arrayList);
                homeActivity.cropCache.add(varietyModel);

                Log.d("value qrcode :", noteDataSnapshot.getValue().toString());
                count ++;
            }
        }

        if(homeActivity.qrScanPending){
            // With no match, the stored SCANNED_QR_CODE is reset to an empty string and a toast is
            // shown. The toast uses the localized text, or "Invalid QR code" when that label is
            // null.
            if(count == 0){
                CommonUtils.showToast(homeActivity, (homeActivity.labels.getINVALID_QR_CODE() == null) ? "Invalid QR code" : homeActivity.labels.getINVALID_QR_CODE());
                Log.d("invalid qrcode", "invalid qrcode: count = 0");
                homeActivity.prefs.putString("SCANNED_QR_CODE","");
            }else{
                final VarietyDetailsFragment2 detailsFragment = new VarietyDetailsFragment2();
                homeActivity.showFragment(detailsFragment);
            }
        }

        homeActivity.loadingDialog.dismiss();

        // notes was cleared at the start and is refilled here on both the QR path and the normal
        // path.
        homeActivity.notes.addAll(homeActivity.cropCache);
        // The flag is reset only here, after the QR result is handled, so the next load without a
        // pending scan runs loadVarietyOrder.
        if (!homeActivity.qrScanPending) {
            homeActivity.loadVarietyOrder();
        }
        else {
            homeActivity.qrScanPending = false;
        }

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        homeActivity.loadingDialog.dismiss();
    }
}
