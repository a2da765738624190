package com.garvavo.cropwiki.fragments;

import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Checks the scanned country's data for the scanned language. On a match it asks the user about
 * downloading the other catalog; otherwise it reports an invalid QR code.
 */
class QrCountryCheckListener implements ValueEventListener {
    final QrProductScannerFragment outer;
    final String scannedLang;

    QrCountryCheckListener(QrProductScannerFragment outer, String scannedLang) {
        this.outer = outer;
        this.scannedLang = scannedLang;
    }

    @Override
    public void a(DataSnapshot dataSnapshot) {
        try {
            Log.d("country code", "country code: in ondatachange" + dataSnapshot.c() + ", scannedLang: " + scannedLang);
            // Each label falls back to English text when the label set lacks it.
            if (dataSnapshot.a(scannedLang).a()) {

                Log.d("country code", "country code: has child" + dataSnapshot.b());
                outer.progressDialog.dismiss();
                outer.dialogTitle.setText(outer.homeActivity.labels.getQR_CHANGE_CATALOG() == null ? "This variety belongs to another catalog. Do you want to download the catalog?" : outer.homeActivity.labels.getQR_CHANGE_CATALOG());
                outer.dialogCancel.setText(outer.homeActivity.labels.getCANCEL() == null ? "Cancel" : outer.homeActivity.labels.getCANCEL());
                outer.dialogOk.setText(outer.homeActivity.labels.getOK() == null ? "Ok" : outer.homeActivity.labels.getOK());
                outer.otherUserDialog.show();
                // Records that the dialog's OK refers to a catalog change. The QR language flow
                // sets "language" here instead.
                outer.pendingAction = "country";
            } else {
                outer.progressDialog.dismiss();
                Log.d("invalid qrcode", "Does not have child");
                CommonUtils.showToast(outer.getContext(), outer.homeActivity.labels.getINVALID_QR_CODE() == null ? "Invalid QR code" : outer.homeActivity.labels.getINVALID_QR_CODE());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void a(DatabaseError databaseError) {
        outer.progressDialog.dismiss();
        Log.d("Sync status Error :", databaseError.toString());
    }
}
