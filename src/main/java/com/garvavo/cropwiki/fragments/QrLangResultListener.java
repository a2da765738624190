/*
 * Routes the result of a variety lookup made from a QR code. It counts the active varieties in the
 * snapshot and shows an invalid-code toast when there are none. With resultType "sameLang" it
 * opens VarietyDetailsFragment2 in search mode for searchText. With "diffLang" it reuses the outer
 * fragment's shared dialog to offer a language change and sets pendingAction to "language".
 */
package com.garvavo.cropwiki.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.Crop;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class QrLangResultListener implements ValueEventListener {
    final QrProductScannerFragment outer;
    final String resultType;
    final String searchText;

    QrLangResultListener(QrProductScannerFragment outer, String resultType, String searchText) {
        this.outer = outer;
        this.resultType = resultType;
        this.searchText = searchText;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        int count = 0;
        // Count the active varieties in the result
        for (DataSnapshot specificModelSnapshot :
                dataSnapshot.getChildren()) {
            Crop crop = specificModelSnapshot.getValue(Crop.class);
            if (crop != null && crop.getStatus() != null && crop.getStatus().equals("A")) {
                count++;
            }

        }
        // Dismissed before any branch, so the progress dialog closes on every delivered result.
        outer.progressDialog.dismiss();
        if (count == 0) {
            CommonUtils.showToast(outer.getContext(), outer.mContext.labels.getINVALID_QR_CODE() == null ? "Invalid QR code" : outer.mContext.labels.getINVALID_QR_CODE());
            return;
        }
        if (resultType.equals("sameLang")) {
            Fragment fragment = new VarietyDetailsFragment2();
            Bundle bundle = new Bundle();
            // The details fragment receives the scanned text and the search flag "1" as string
            // arguments.
            bundle.putString("searchText", searchText);
            bundle.putString("search", "1");
            fragment.setArguments(bundle);
            outer.mContext.showFragment(fragment);
        } else if (resultType.equals("diffLang")) {
            outer.dialogTitle.setText(outer.mContext.labels.getQR_CHANGE_LANGUAGE() == null ? "This variety exists in another language. Do you want to change the language ?" : outer.mContext.labels.getQR_CHANGE_LANGUAGE());
            outer.dialogCancel.setText(outer.mContext.labels.getCANCEL() == null ? "Cancel" : outer.mContext.labels.getCANCEL());
            outer.dialogOk.setText(outer.mContext.labels.getOK() == null ? "Ok" : outer.mContext.labels.getOK());
            outer.otherUserDialog.show();
            outer.pendingAction = "language";
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Cancellation only closes the progress dialog; no message is shown.
        outer.progressDialog.dismiss();
    }
}
