package com.garvavo.cropwiki.fragments;

import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.LanguageModel;
import com.garvavo.cropwiki.models.LanguageOption;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Handles the language list read during a QR scan. It builds one LanguageModel per child, keeping
 * only the scanned language's option, then checks whether the QR code's language is among them.
 */
class QrLanguageListener implements ValueEventListener {
    final QrProductScannerFragment outer;
    final String scannedLang;
    final ArrayList qrList;
    final String qrLang;
    final String scannedCountry;

    QrLanguageListener(QrProductScannerFragment outer, String scannedLang, ArrayList qrList, String qrLang, String scannedCountry) {
        this.outer = outer;
        this.scannedLang = scannedLang;
        this.qrList = qrList;
        this.qrLang = qrLang;
        this.scannedCountry = scannedCountry;
    }

    @Override
    public void a(DataSnapshot dataSnapshot) {
        Log.d("value qrcode", "qrcode::: " + dataSnapshot.b());
        for (DataSnapshot specificModelSnapshot :
                dataSnapshot.b()) {
            Log.d("database", "database: " + dataSnapshot.b());
            LanguageModel languageModel = specificModelSnapshot.a(LanguageModel.class);
            // Only the scannedLang child is kept, so each model holds exactly one option. The loop
            // below reads that option at index 0.
            LanguageOption languageOption = specificModelSnapshot.a(scannedLang).a(LanguageOption.class);
            ArrayList<LanguageOption> list = new ArrayList<LanguageOption>();
            list.add(languageOption);
            // Marks the entry matching the stored LANGUAGE_ID as selected.
            if (languageModel.getCode().equals(outer.prefs.getString("LANGUAGE_ID"))) {
                languageOption.setSelected(true);
            }
            languageModel.setSpecificModelArrayList(list);
            Log.d("value qrcode:", specificModelSnapshot.e().toString() + "");
            qrList.add(languageModel);
        }
        outer.progressDialog.dismiss();
        // varieties is replaced with this result, but countries is only appended to and never
        // cleared here.
        outer.varieties.clear();
        outer.varieties.addAll(qrList);
        Log.d("database", "langModelarraylist: " + outer.varieties.size());

        if (outer.varieties.size() != 0) {
            Log.d("database", "langmodelarraysize: " + outer.varieties.size());
            outer.countries.addAll(outer.varieties);
            Log.d("langs", "langs: " + outer.countries.size());
            // Look for the language the QR code belongs to
            for (int i = 0; i < outer.countries.size(); i++) {
                LanguageModel model = outer.countries.get(i);
                Log.d("langs", "name: " + ((LanguageOption) model.getSpecificModelArrayList().get(0)).getName());
                Log.d("langs", "code: " + model.getCode());
                Log.d("langs", "qr lang: " + qrLang);
                if (model.getCode().equals(qrLang)) {
                    // This listener only ever sets isScanning to true and never clears it, so a
                    // true value left from an earlier scan also leads to the fetch.
                    outer.isScanning = true;
                    break;
                }
            }
            if (outer.isScanning) {
                {
                    // "diffLang" is the same string QrLangResultListener compares resultType with
                    // before showing the language-change dialog.
                    outer.fetchVarietyByQrCode(scannedCountry, outer.prefs.getString("COUNTRY_ID"), "diffLang");

                }
            } else {
                CommonUtils.showToast(outer.getContext(), outer.homeActivity.labels.getINVALID_QR_CODE() != null ? outer.homeActivity.labels.getINVALID_QR_CODE() : "Invalid QR code");
                Log.d("invalid qrcode", "Lang not available");

            }
        } else {
            CommonUtils.showToast(outer.getContext(), outer.homeActivity.labels.getINVALID_QR_CODE() != null ? outer.homeActivity.labels.getINVALID_QR_CODE() : "Invalid QR code");
            Log.d("invalid qrcode", "Lang count is zero");

        }
    }

    @Override
    public void a(DatabaseError databaseError) {
        outer.progressDialog.dismiss();
        Log.d("Sync status Error :", databaseError.toString());
    }
}
