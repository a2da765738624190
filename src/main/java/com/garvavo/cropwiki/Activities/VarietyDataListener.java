/*
 * Collects active (status "A") varieties from a snapshot into the shared varietyList. Each keeps
 * only its languageKey entry, gets the activity's cropInfoUrl, and is skipped if its name is null
 * or empty. The list is then copied into the cleared activity.varieties and showVarieties is
 * called. When login was not skipped, loadFavorites also runs, after the first display.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Variety;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class VarietyDataListener implements ValueEventListener {
    final VarietyActivity activity;

    /**
     * index is used only in the log line below.
     */
    final int index;

    final String languageKey;

    final ArrayList varietyList;

    VarietyDataListener(VarietyActivity activity, int index, String languageKey, ArrayList varietyList) {
        this.activity = activity;
        this.index = index;
        this.languageKey = languageKey;
        this.varietyList = varietyList;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Log.d(activity.tag,"in getVarietyData Snapshot"+dataSnapshot.getChildren());
        // varieties is cleared but varietyList is not. Additions from earlier snapshots stay in
        // varietyList and are copied into varieties again.
        activity.varieties.clear();

        //Variety list
        Crop varietyModel;
        Variety variety;
        for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
            varietyModel = noteDataSnapshot.getValue(Crop.class);

            Log.d(activity.tag,"fetched cropId: "+varietyModel.getCropId()+" ----   "+index);
            if (varietyModel != null && varietyModel.getStatus().equals("A")) {
                variety = noteDataSnapshot.child(languageKey).getValue(Variety.class);
                if(variety!=null) {
                    // An exception from the name check or the setters is printed and that child is
                    // dropped; the loop goes on.
                    try{
                        if (variety.getVarietyName() != null && !(variety.getVarietyName().isEmpty())) {
                            ArrayList<Variety> arrayList = new ArrayList<>();
                            arrayList.add(variety);
                            varietyModel.setVarietyLanguageModels(arrayList);
                            varietyModel.setCropInfoUrl(activity.cropInfoUrl);
                            varietyList.add(varietyModel);
                            Log.d(activity.tag, noteDataSnapshot.getValue().toString());
                        }
                    }catch(Exception exception){
                        exception.printStackTrace();
                    }
                }
            }
        }
        activity.varieties.addAll(varietyList);

        // showVarieties runs on both paths; only a user who did not skip login also gets
        // loadFavorites.
        if(!activity.prefs.getBoolean("IS_LOGIN_SKIPPED")) {
            activity.showVarieties();
            activity.loadFavorites();
        }
        else{
            activity.showVarieties();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
