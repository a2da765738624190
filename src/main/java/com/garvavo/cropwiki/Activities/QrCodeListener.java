package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.fragments.VarietyDetailsFragment2;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Variety;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rebuilds the active varieties for a scanned QR code. Only children with a non-null status "A"
 * count.
 */
class QrCodeListener implements com.google.firebase.database.ValueEventListener {
    final VarietyDetailsActivity activity;

    QrCodeListener(VarietyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.google.firebase.database.DataSnapshot snapshot) {
        activity.varieties.clear();
        activity.activeVarieties.clear();
        // Counts the kept children; zero means the scanned code matched nothing active.
        int index = 0;
        for (com.google.firebase.database.DataSnapshot child : snapshot.b()) {
            Crop crop = child.a(Crop.class);
            Log.d("varietymodel", "varietyModel: " + crop.toString());
            Log.d("varietymodel", "varietyModel: " + crop.getStatus());
            activity.varietyDetails = (HashMap) child.e();
            if (!(crop == null || crop.getStatus() == null || !crop.getStatus().equals("A"))) {
                SessionPrefs sessionPrefs = activity.sessionPrefs;
                // The language comes from the LANGUAGE_ID preference, which is read again for each
                // kept child.
                Variety variety = child.a(sessionPrefs.getString("LANGUAGE_ID")).a(Variety.class);
                VarietyDetailsActivity varietyDetailsActivity = activity;
                SessionPrefs sessionPrefs2 = activity.sessionPrefs;
                varietyDetailsActivity.languageDetails = (HashMap) child.a(sessionPrefs2.getString("LANGUAGE_ID")).e();
                ArrayList<Variety> arrayList = new ArrayList<>();
                arrayList.add(variety);
                crop.setVarietyLanguageModels(arrayList);
                activity.activeVarieties.add(crop);
                Log.d("value qrcode :", child.e().toString());
                index++;
            }
        }
        SessionPrefs sessionPrefs3 = activity.sessionPrefs;
        // The dialog dismissal and the list copy below run only when SCANNED_QR_CODE is non-empty.
        if (!sessionPrefs3.getString("SCANNED_QR_CODE", "").equals("")) {
            VarietyDetailsActivity varietyDetailsActivity2 = activity;
            varietyDetailsActivity2.qrScanned = true;
            if (varietyDetailsActivity2.qrScanned) {
                if (index == 0) {
                    // Falls back to this English text when appConstants has no INVALID_QR_CODE
                    // value.
                    String str = "Invalid QR code";
                    if (activity.appConstants.getINVALID_QR_CODE() != null) {
                        str = activity.appConstants.getINVALID_QR_CODE();
                    }
                    CommonUtils.showToast(activity, str);
                    Log.d("invalid qrcode", "invalid qrcode: count = 0");
                    SessionPrefs sessionPrefs4 = activity.sessionPrefs;
                    // Clearing the stored code makes later callbacks skip this block until a new
                    // code is saved.
                    sessionPrefs4.putString("SCANNED_QR_CODE", "");
                } else {
                    new VarietyDetailsFragment2();
                }
            }
            activity.progressDialog.dismiss();
            activity.varieties.addAll(activity.activeVarieties);
            VarietyDetailsActivity varietyDetailsActivity3 = activity;
            // qrScanned is always false after this block.
            if (varietyDetailsActivity3.qrScanned) {
                varietyDetailsActivity3.qrScanned = false;
            } else {
                varietyDetailsActivity3.displayVarieties();
            }
        }
    }

    @Override
    public void a(com.google.firebase.database.DatabaseError error) {
    }
}
