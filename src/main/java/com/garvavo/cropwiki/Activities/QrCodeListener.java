/*
 * Builds VarietyDetailsActivity's variety list from a Firebase snapshot of crops for a scanned QR
 * code. Each child with status "A" gets its Variety in the saved LANGUAGE_ID attached and is added
 * to selectedVarieties, and index counts these matches. When SCANNED_QR_CODE holds a value, a zero
 * count shows an invalid-QR toast and clears the saved code. In both cases the progress dialog
 * then closes and the matches are copied into varieties. With no saved code, the lists are only
 * cleared and filled.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.fragments.VarietyDetailsFragment2;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Variety;

import java.util.ArrayList;
import java.util.HashMap;

class QrCodeListener implements com.google.firebase.database.ValueEventListener {
    final VarietyDetailsActivity activity;

    QrCodeListener(VarietyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        // Both lists are cleared first, so each snapshot replaces the previous result instead of
        // adding to it.
        activity.varieties.clear();
        activity.selectedVarieties.clear();
        int index = 0;
        for (com.google.firebase.database.DataSnapshot child : snapshot.getChildren()) {
            Crop crop = child.getValue(Crop.class);
            Log.d("varietymodel", "varietyModel: " + crop.toString());
            Log.d("varietymodel", "varietyModel: " + crop.getStatus());
            // qrCodeMap is overwritten for every child, active or not, so it ends up holding the
            // raw map of the last child.
            activity.qrCodeMap = (HashMap) child.getValue();
            if (!(crop == null || crop.getStatus() == null || !crop.getStatus().equals("A"))) {
                SessionPrefs sessionPrefs = activity.prefs;
                Variety variety = child.child(sessionPrefs.getString("LANGUAGE_ID")).getValue(Variety.class);
                VarietyDetailsActivity varietyDetailsActivity = activity;
                SessionPrefs sessionPrefs2 = activity.prefs;
                // languageMap likewise keeps only the language node of the last active child.
                varietyDetailsActivity.languageMap = (HashMap) child.child(sessionPrefs2.getString("LANGUAGE_ID")).getValue();
                ArrayList<Variety> arrayList = new ArrayList<>();
                arrayList.add(variety);
                crop.setVarietyLanguageModels(arrayList);
                activity.selectedVarieties.add(crop);
                Log.d("value qrcode :", child.getValue().toString());
                index++;
            }
        }
        SessionPrefs sessionPrefs3 = activity.prefs;
        if (!sessionPrefs3.getString("SCANNED_QR_CODE", "").equals("")) {
            VarietyDetailsActivity varietyDetailsActivity2 = activity;
            // isSharing is set just before it is tested, so this branch always runs and the later
            // check takes its reset path, never loadVarietyOrder.
            varietyDetailsActivity2.isSharing = true;
            if (varietyDetailsActivity2.isSharing) {
                if (index == 0) {
                    // Falls back to this English text when labels has no INVALID_QR_CODE
                    // value.
                    String str = "Invalid QR code";
                    if (activity.labels.getINVALID_QR_CODE() != null) {
                        str = activity.labels.getINVALID_QR_CODE();
                    }
                    CommonUtils.showToast(activity, str);
                    Log.d("invalid qrcode", "invalid qrcode: count = 0");
                    SessionPrefs sessionPrefs4 = activity.prefs;
                    // Clearing the saved code means a later snapshot skips this whole block until
                    // a new code is stored.
                    sessionPrefs4.putString("SCANNED_QR_CODE", "");
                } else {
                    new VarietyDetailsFragment2();
                }
            }
            activity.progressDialog.dismiss();
            // This copy runs for both counts; when the count is zero, varieties stays empty.
            activity.varieties.addAll(activity.selectedVarieties);
            VarietyDetailsActivity varietyDetailsActivity3 = activity;
            // isSharing is always false after this block.
            if (varietyDetailsActivity3.isSharing) {
                varietyDetailsActivity3.isSharing = false;
            } else {
                varietyDetailsActivity3.loadVarietyOrder();
            }
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
    }
}
