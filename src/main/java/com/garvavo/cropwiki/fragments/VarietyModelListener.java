/*
 * Rebuilds VarietyDetailsFragment's variety lists from a varieties snapshot, then either handles a
 * stored scanned QR code or loads the variety order. Active entries get their language-specific
 * Variety attached as a one-element list and are counted, and crop info is requested for every
 * child. The host's isLoaded flag carries the QR state through this call: it is set before the QR
 * lookup and reset at the end.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Variety;

import java.util.ArrayList;
import java.util.HashMap;

class VarietyModelListener implements com.google.firebase.database.ValueEventListener {
    final VarietyDetailsFragment host;

    VarietyModelListener (VarietyDetailsFragment host){
        this.host = host;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        int valueCount = 0;
        // Both lists are cleared first, so each snapshot replaces earlier results.
        host.varieties.clear();
        host.selectedVarieties.clear();
        for (com.google.firebase.database.DataSnapshot child: snapshot.getChildren()) {
            Crop varietyModel = child.getValue(Crop.class);
            Log.d("varietymodel", "varietyModel: " + varietyModel.toString());
            Log.d("varietymodel", "varietyModel: " + varietyModel.getStatus());
            // Overwritten for each child, so it ends up holding the last child's raw map.
            host.qrVarieties = (HashMap) child.getValue();
            if (varietyModel != null && varietyModel.getStatus() != null && varietyModel.getStatus().equals("A")){
                Variety selectedVarietyModel = child.child(host.preferences.getString("LANGUAGE_ID")).getValue(Variety.class);
                host.labelCache = (HashMap) child.child(host.preferences.getString("LANGUAGE_ID")).getValue();
                ArrayList<Variety> languages = new ArrayList<>();
                languages.add(selectedVarietyModel);
                varietyModel.setVarietyLanguageModels(languages);
                host.selectedVarieties.add(varietyModel);
                // Counts only active entries; for example, three children of which two have status
                // "A" give 2.
                valueCount++;
                Log.d("value qrcode :", child.getValue().toString());
            }
            // Requested for every child, active or not, using the stored language.
            host.loadCropInfo(host.preferences.getString("LANGUAGE_ID"), varietyModel.getCropId());
        }

        // A stored scanned QR code loads the matching variety
        if (!host.preferences.getString("SCANNED_QR_CODE", "").equals("")) {
            host.isLoaded = true;
            host.loadVarietyByQrCode(host.preferences.getString("SCANNED_QR_CODE", ""));
        }else {
            Log.d("homeactivity","scanned code blank");
        }
            if (host.isLoaded){
                // A count of zero shows the invalid-code message and clears the stored scanned
                // code.
                if (valueCount == 0){
                    CommonUtils.showToast(host.activity, host.strings.getINVALID_QR_CODE() == null ? "Invalid QR code" : host.strings.getINVALID_QR_CODE());
                    Log.d("invalid qrcode", "invalid qrcode: count = 0");
                    host.preferences.putString("SCANNED_QR_CODE", "");
                }else {
                    VarietyDetailsFragment varietyDetailsFragment = new VarietyDetailsFragment();
                        host.activity.showFragment(varietyDetailsFragment);
                }
            }
        host.progressDialog.dismiss();
        // Copied only after the QR handling, so varieties mirrors selectedVarieties at the end.
        host.varieties.addAll(host.selectedVarieties);
        // Outside a QR flow the order is loaded; otherwise the flag is reset for the next
        // snapshot.
        if (!host.isLoaded){
            host.loadVarietyOrder();
        }
        else host.isLoaded = false;
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
        host.progressDialog.dismiss();
    }
}
