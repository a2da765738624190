/*
 * Checks a scanned QR code's language against the language list read from the database. Each child
 * that has an option for scannedLang becomes a LanguageModel holding that one option, marked
 * selected when its code matches the stored LANGUAGE_ID. The results replace the outer fragment's
 * languages and are appended to availableLanguages, which is then searched for qrLang. A match
 * sets nodeFound and calls fetchVarietyByQrCode for the scanned country with "diffLang"; an empty
 * or unmatched result shows an invalid-code toast. The caller supplies qrList, and this listener
 * appends the models to it.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.LanguageModel;
import com.garvavo.cropwiki.models.LanguageOption;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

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
    public void onDataChange(DataSnapshot dataSnapshot) {
        Log.d("value qrcode", "qrcode::: " + dataSnapshot.getChildren());
        for (DataSnapshot specificModelSnapshot :
                dataSnapshot.getChildren()) {
            Log.d("database", "database: " + dataSnapshot.getChildren());
            LanguageModel languageModel = specificModelSnapshot.getValue(LanguageModel.class);
            // A child with no entry for scannedLang is skipped completely, so a language is kept
            // only if it has a display option in the scanned language.
            LanguageOption languageOption = specificModelSnapshot.child(scannedLang).getValue(LanguageOption.class);
            if (languageOption == null) {
                continue;
            }
            ArrayList<LanguageOption> list = new ArrayList<LanguageOption>();
            list.add(languageOption);
            // Compares the model's code with the current language preference; getCode must be
            // non-null for every child that is kept.
            if (languageModel.getCode().equals(outer.prefs.getString("LANGUAGE_ID"))) {
                languageOption.setSelected(true);
            }
            // Each model built here carries exactly one option, which is the element the get(0)
            // logging below reads.
            languageModel.setSpecificModelArrayList(list);
            Log.d("value qrcode:", specificModelSnapshot.getValue().toString() + "");
            qrList.add(languageModel);
        }
        // Closed before branching, so the progress dialog ends whatever the outcome.
        outer.progressDialog.dismiss();
        // languages is replaced with this result, but availableLanguages is only appended to and never
        // cleared here.
        outer.languages.clear();
        outer.languages.addAll(qrList);
        Log.d("database", "langModelarraylist: " + outer.languages.size());

        // A size of zero means no child had an option for scannedLang.
        if (outer.languages.size() != 0) {
            Log.d("database", "langmodelarraysize: " + outer.languages.size());
            outer.availableLanguages.addAll(outer.languages);
            Log.d("langs", "langs: " + outer.availableLanguages.size());
            // Look for the language the QR code belongs to
            for (int i = 0; i < outer.availableLanguages.size(); i++) {
                LanguageModel model = outer.availableLanguages.get(i);
                Log.d("langs", "name: " + ((LanguageOption) model.getSpecificModelArrayList().get(0)).getName());
                Log.d("langs", "code: " + model.getCode());
                Log.d("langs", "qr lang: " + qrLang);
                if (model.getCode().equals(qrLang)) {
                    // This listener only ever sets nodeFound to true and never clears it, so a
                    // true value left from an earlier scan also leads to the fetch.
                    outer.nodeFound = true;
                    break;
                }
            }
            if (outer.nodeFound) {
                {
                    // Passes the scanned country and the stored COUNTRY_ID; "diffLang" is the
                    // resultType value for which QrLangResultListener offers a language change.
                    outer.fetchVarietyByQrCode(scannedCountry, outer.prefs.getString("COUNTRY_ID"), "diffLang");

                }
            } else {
                // Same toast as the empty-list branch below, but logged differently so the two
                // cases can be told apart.
                CommonUtils.showToast(outer.getContext(), outer.mContext.labels.getINVALID_QR_CODE() != null ? outer.mContext.labels.getINVALID_QR_CODE() : "Invalid QR code");
                Log.d("invalid qrcode", "Lang not available");

            }
        } else {
            CommonUtils.showToast(outer.getContext(), outer.mContext.labels.getINVALID_QR_CODE() != null ? outer.mContext.labels.getINVALID_QR_CODE() : "Invalid QR code");
            Log.d("invalid qrcode", "Lang count is zero");

        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        outer.progressDialog.dismiss();
        Log.d("Sync status Error :", databaseError.toString());
    }
}
