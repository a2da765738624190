/*
 * Turns a database snapshot of crops into the list shown on the crops screen. Each child is read
 * as a Crop2 and kept only if its status is active and it has a non-empty name in the language
 * saved in preferences. Kept crops are then copied into the activity's crops and cropList. An
 * empty result hides the grid and shows the no-data views; otherwise each crop's image is decoded
 * and a new masonry adapter is bound. The progress dialog is dismissed on both outcomes and on
 * cancellation.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;
import android.view.View;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.adapters.CropMasonryAdapter;
import com.garvavo.cropwiki.models.Crop2;
import com.garvavo.cropwiki.models.CropInfo;

import java.util.ArrayList;
import java.util.Iterator;

class CropsDataListener implements com.google.firebase.database.ValueEventListener {
   final ArrayList cropList;
   final CropsActivity activity;

   CropsDataListener(CropsActivity activity, ArrayList cropList) {
      this.activity = activity;
      this.cropList = cropList;
   }

   @Override
   public void onCancelled(com.google.firebase.database.DatabaseError error) {
      this.activity.progressDialog.dismiss();
   }

   @Override
   public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
      this.activity.crops.clear();
      Iterator iterator = snapshot.getChildren().iterator();

      while(iterator.hasNext()) {
         com.google.firebase.database.DataSnapshot child = (com.google.firebase.database.DataSnapshot)iterator.next();

         Log.d("datasnapshot", "datasnapshot ");
         Crop2 crop = (Crop2)child.getValue(Crop2.class);
            // Only active crops are listed
            if (crop != null && crop.getStatus().equals("A")) {
               SessionPrefs prefs = this.activity.prefs;
               // The per-language details sit under a child named by the saved LANGUAGE_ID, so a
               // crop without that language yields null here.
               CropInfo cropInfo = (CropInfo) child.child(prefs.getString("LANGUAGE_ID")).getValue(CropInfo.class);

               ArrayList<CropInfo> cropInfos = new ArrayList<>();
               cropInfos.add(cropInfo);
               // The crop carries a one-element list holding just the current language's info.
               crop.setCropLanguageModelArrayList(cropInfos);
               if (cropInfo != null && cropInfo.getCropName() != null && !cropInfo.getCropName().isEmpty()) {
                  this.cropList.add(crop);
               }
               Log.d("value getCropData :", child.getValue().toString());

            }
      }
      // The list given to the constructor gathers the kept crops, which are then copied into
      // activity.crops.
      if(this.cropList.size() > 0)
         this.activity.crops.addAll(this.cropList);

      Log.d("datasnapshot", "data: b4 call to setDataCompleted");


      // cropList is refilled from crops, so the adapter sees exactly the filtered set.
      this.activity.cropList.clear();
      this.activity.cropList.addAll(this.activity.crops);
      if (CropsDataListener.this.activity.cropList.size() == 0) {
          activity.progressDialog.dismiss();
          CropsDataListener.this.activity.recyclerView.setVisibility(View.GONE);
          CropsDataListener.this.activity.noDataText.setVisibility(View.VISIBLE);
          CropsDataListener.this.activity.noDataLayout.setVisibility(View.VISIBLE);
      } else {
          activity.noDataText.setVisibility(View.GONE);
          activity.noDataLayout.setVisibility(View.GONE);
          activity.recyclerView.setVisibility(View.VISIBLE);

          // Decodes each crop's base64 image into bytes before the adapter is created, passing
          // 'varietyCrop' to the decoder.
          for (int i = 0; i < activity.cropList.size(); ++i) {
              ((Crop2) activity.cropList.get(i))
                      .setByteImage(CommonUtils.decodeBase64(activity.getApplicationContext(),
                              ((Crop2) activity.cropList.get(i)).getImage(),
                              "varietyCrop"));

          }


          activity.progressDialog.dismiss();
          activity.adapter = new CropMasonryAdapter(activity.homeActivity, activity.cropList, activity);
          activity.recyclerView.setAdapter(activity.adapter);
      }



   }
}
