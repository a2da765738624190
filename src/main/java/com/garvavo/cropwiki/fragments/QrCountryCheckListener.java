/*
 * Checks whether a country snapshot has a child named by the scanned QR code's language. If it
 * does, it asks the user, through the outer fragment's shared dialog, whether to switch catalogs
 * and sets pendingAction to "country". If not, it shows an invalid-code toast. The progress dialog
 * is dismissed in both branches and on cancellation.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class QrCountryCheckListener implements ValueEventListener {
    final QrProductScannerFragment outer;
    final String scannedLang;

    QrCountryCheckListener(QrProductScannerFragment outer, String scannedLang) {
        this.outer = outer;
        this.scannedLang = scannedLang;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        try {
            Log.d("country code", "country code: in ondatachange" + dataSnapshot.getKey() + ", scannedLang: " + scannedLang);
            // Only the child's existence is tested; its contents are not read.
            if (dataSnapshot.child(scannedLang).exists()) {

                Log.d("country code", "country code: has child" + dataSnapshot.getChildren());
                outer.progressDialog.dismiss();
                // Each label falls back to built-in English text when the loaded label set lacks
                // it.
                outer.dialogTitle.setText(outer.mContext.labels.getQR_CHANGE_CATALOG() == null ? "This variety belongs to another catalog. Do you want to download the catalog?" : outer.mContext.labels.getQR_CHANGE_CATALOG());
                outer.dialogCancel.setText(outer.mContext.labels.getCANCEL() == null ? "Cancel" : outer.mContext.labels.getCANCEL());
                outer.dialogOk.setText(outer.mContext.labels.getOK() == null ? "Ok" : outer.mContext.labels.getOK());
                outer.otherUserDialog.show();
                // Records which question the shared dialog is asking, because QrLangResultListener
                // uses the same dialog with "language".
                outer.pendingAction = "country";
            } else {
                outer.progressDialog.dismiss();
                Log.d("invalid qrcode", "Does not have child");
                CommonUtils.showToast(outer.getContext(), outer.mContext.labels.getINVALID_QR_CODE() == null ? "Invalid QR code" : outer.mContext.labels.getINVALID_QR_CODE());
            }

        } catch (Exception ex) {
            // Any exception during the UI updates is only printed, so the user may see no dialog
            // and no toast.
            ex.printStackTrace();
        }

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        outer.progressDialog.dismiss();
        Log.d("Sync status Error :", databaseError.toString());
    }
}
