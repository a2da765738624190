/*
 * Reacts to a crop snapshot by showing or hiding the host fragment's web link and recording its
 * crop information URL, then dismisses the host's progress dialog.
 */
package com.garvavo.cropwiki.fragments;

import android.view.View;

import com.garvavo.cropwiki.models.Crop2;
import com.garvavo.cropwiki.models.CropInfo;

class CropInfoListener implements com.google.firebase.database.ValueEventListener {
    final VarietyDetailsFragment host;
    final String languageId;

    CropInfoListener (VarietyDetailsFragment host, String languageId){
    this.host = host;
    this.languageId = languageId;
    }


    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        for (com.google.firebase.database.DataSnapshot child : snapshot.getChildren()) {
            Crop2 cropModel = child.getValue(Crop2.class);
            // Only crops with status "A" are considered; each one's language-specific info sits
            // under a child keyed by languageId.
            if (cropModel != null && cropModel.getStatus().equals("A")) {
                CropInfo cropInfoModel = child.child(languageId).getValue(CropInfo.class);
                if (cropInfoModel != null) {
                    if (cropInfoModel.getCropInfoUrl() != null && !cropInfoModel.getCropInfoUrl().equalsIgnoreCase("")) {
                        host.webLinkView.setVisibility(View.VISIBLE);
                        // When several active crops carry a URL, the last one iterated wins.
                        host.cropInfoUrl = cropInfoModel.getCropInfoUrl();
                    }else if (!host.preferences.getString("COACH_VISIBILITY").equals("2")){

                        // For an empty or missing URL the link is hidden, unless the stored
                        // COACH_VISIBILITY preference is "2", in which case visibility is left
                        // unchanged.
                        host.webLinkView.setVisibility(View.GONE);}
                }
            }
        }
        // Runs after the loop, so the dialog closes even when no crop matches.
        host.progressDialog.dismiss();
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {

    }
}
