/*
 * Looks up one family in a database snapshot of families and puts its name, in the chosen
 * language, into the crops screen's title. Children are matched by key against the activity's
 * familyId, and the 'tags' child is skipped. The label is read from the sub-child named by
 * familyKey.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.CropLabel;

import java.util.ArrayList;
import java.util.Iterator;

class FamilyNameListener implements com.google.firebase.database.ValueEventListener {
   final String familyKey;
   final CropsActivity activity;
   final ArrayList familyList;

   FamilyNameListener(CropsActivity activity, ArrayList familyList, String familyKey) {
      this.activity = activity;
      this.familyList = familyList;
      this.familyKey = familyKey;
   }

   @Override
   public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
      // Dismissed first, so the dialog closes even when no child matches and the title stays
      // unchanged.
      this.activity.progressDialog.dismiss();
      // familyList is emptied here but not refilled by this listener.
      this.familyList.clear();
      Iterator iterator = snapshot.getChildren().iterator();

      while(iterator.hasNext()) {
         com.google.firebase.database.DataSnapshot child = (com.google.firebase.database.DataSnapshot)iterator.next();
         if (!child.getKey().equals("tags")) {
            Log.d("Key", child.getKey());
            if (child.getKey().equals(String.valueOf(activity.familyId))) {
               CropLabel label = (CropLabel) child.child(this.familyKey).getValue(CropLabel.class);
               if (label != null) {
                  Log.d("Key", "familyName: " + label.getFamilyName());
                  this.activity.titleView.setText(label.getFamilyName());
               }
            }
         }
      }

   }

   @Override
   public void onCancelled(com.google.firebase.database.DatabaseError error) {
      this.activity.progressDialog.dismiss();
      Log.d("Sync status Error :", error.toString());
   }
}
