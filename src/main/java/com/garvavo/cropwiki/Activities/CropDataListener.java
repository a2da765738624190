/*
 * Turns a Firebase snapshot of crop records into the activity's variety list. Each child is read
 * as a Crop2 and kept only when its status is "A" and the CropInfo under the given child path has
 * a non-empty crop name. The accumulated list is then copied into activity.varieties. After each
 * data change the loading dialog is dismissed and syncCallback is told the selection changed at
 * index 0.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.Crop2;
import com.garvavo.cropwiki.models.CropInfo;

import java.util.ArrayList;

class CropDataListener implements com.google.firebase.database.ValueEventListener {
    private final HomeActivity activity;
    private final String path;
    /**
     * Caller-owned list that this class only appends to; it is never cleared here, so its contents
     * build up across data changes.
     */
    private final ArrayList crops;

    CropDataListener(HomeActivity activity, String path, ArrayList crops) {
        this.activity = activity;
        this.path = path;
        this.crops = crops;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {

        activity.varieties.clear();
        for (com.google.firebase.database.DataSnapshot data : snapshot.getChildren()) {
            Crop2 crop = data.getValue(Crop2.class);
            if (crop != null && crop.getStatus().equals("A")) {
                // The path argument selects which child of each crop record holds its CropInfo.
                // That single object, even if null, becomes a one-element list on the crop.
                CropInfo model = data.child(path).getValue(CropInfo.class);
                ArrayList<CropInfo> cropLanguageModelList = new ArrayList<>();
                cropLanguageModelList.add(model);
                crop.setCropLanguageModelArrayList(cropLanguageModelList);
                if (model != null && model.getCropName() != null && !model.getCropName().isEmpty()) {
                    crops.add(crop);
                }
                Log.d("value getCropData :", data.getValue().toString());
            }
        }
        activity.loadingDialog.dismiss();
        // The copy happens only when something matched; otherwise varieties stays empty after the
        // clear at the top.
        if (crops.size() > 0) {
            activity.varieties.addAll(crops);
        }
        activity.syncCallback.onSelectionChanged(true, 0);
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {

    }
}
