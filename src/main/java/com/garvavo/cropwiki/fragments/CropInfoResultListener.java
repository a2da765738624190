/*
 * Firebase callback that scans every crop in the snapshot and, for each active crop with a
 * CropInfo under the key given at construction, shows or hides the web link view of
 * VarietyDetailsFragment2 and stores the link URL. Crops are visited in snapshot order, so a later
 * match overrides an earlier one. The progress dialog is dismissed once the scan ends.
 */
package com.garvavo.cropwiki.fragments;

import android.view.View;

import com.garvavo.cropwiki.models.Crop2;
import com.garvavo.cropwiki.models.CropInfo;

import java.util.Iterator;

class CropInfoResultListener implements com.google.firebase.database.ValueEventListener {

    final VarietyDetailsFragment2 owner;
    final String key;

    CropInfoResultListener(VarietyDetailsFragment2 varietydetailsfragment2, String s)
    {
        owner = varietydetailsfragment2;
        this.key = s;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot datasnapshot) {
           Iterator iterator = datasnapshot.getChildren().iterator();
        do
        {
            if(!iterator.hasNext())
            {
                break;
            }
            com.google.firebase.database.DataSnapshot datasnapshot1 = (com.google.firebase.database.DataSnapshot)iterator.next();
            Crop2 crop2;
            // Children that don't map to a Crop2, and crops whose status is not "A", are skipped.
            if((crop2 = (Crop2)datasnapshot1.getValue(Crop2.class)) != null)
            {
                if(crop2.getStatus().equals("A"))
                {
                    CropInfo cropinfo;
                    // The CropInfo is read from the crop's child named by key; a missing child
                    // gives null and leaves the view as it was.
                    if((cropinfo = (CropInfo)datasnapshot1.child(key).getValue(CropInfo.class)) != null)
                    {
                        if(cropinfo.getCropInfoUrl() != null && !cropinfo.getCropInfoUrl().equalsIgnoreCase(""))
                        {
                            owner.weblinkView.setVisibility(View.VISIBLE);
                            owner.cropInfoUrl = cropinfo.getCropInfoUrl();
                        } else
                        {
                            // With an empty or absent URL the link is hidden, unless the
                            // COACH_VISIBILITY preference is "2", in which case the view keeps its
                            // current visibility.
                            if(!owner.prefs.getValue("COACH_VISIBILITY").equals("2"))
                            {
                                owner.weblinkView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } while(true);
        owner.progressDialog.dismiss();
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError adatabaseerror) {

    }


}
