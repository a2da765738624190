/*
 * Handles one crop read in a chain of reads. Each callback adds an active crop, with its info in
 * the stored language, to crop2Cache and increments homeActivity.loadCounter. It then either asks
 * loadCropsAt for the crop at the new counter or, once the counter reaches cropList's size, merges
 * the cache into varieties and runs searchVarietyTags. The next read is started only from inside
 * this callback.
 */
package com.garvavo.cropwiki.Activities;

import com.garvavo.cropwiki.models.Crop2;
import com.garvavo.cropwiki.models.CropInfo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

class CropLanguageListener implements ValueEventListener {
    final HomeActivity homeActivity;

    final List cropList;

    final String title;

    final String keyword;

    CropLanguageListener(HomeActivity homeActivity, List cropList, String title, String keyword) {
        this.homeActivity = homeActivity;
        this.cropList = cropList;
        this.title = title;
        this.keyword = keyword;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Crop2 crop = dataSnapshot.getValue(Crop2.class);
        // Only status "A" is accepted. Crops that are inactive or have no info for LANGUAGE_ID are
        // left out, but they still advance the counter below.
        if(crop != null && crop.getStatus().equals("A")) {
            CropInfo cropInfo = dataSnapshot.child(homeActivity.prefs.getString("LANGUAGE_ID")).getValue(CropInfo.class);
            ArrayList<CropInfo> arrayList = new ArrayList<>();
            if(cropInfo != null) {
                arrayList.add(cropInfo);
                crop.setCropLanguageModelArrayList(arrayList);
                homeActivity.crop2Cache.add(crop);
            }
        }
        homeActivity.loadCounter += 1;

        if (homeActivity.loadCounter >= cropList.size()) {
            if (homeActivity.crop2Cache.size() > 0) {
                // Only the first cached crop's id is checked. The whole cache is added unless that
                // one id is already in varieties.
                if (!HomeActivity.containsVariety(homeActivity.varieties, homeActivity.crop2Cache.get(0).getId())) {
                    homeActivity.varieties.addAll(homeActivity.crop2Cache);
                }
            }
            homeActivity.searchVarietyTags(title, homeActivity.prefs.getString("LANGUAGE_ID"));
        } else {
            homeActivity.loadCropsAt(homeActivity.loadCounter, cropList, keyword, title);
        }
    }

    @Override
    public void onCancelled(DatabaseError firebaseError) {
    }
}
