/*
 * Filters one Firebase result of crops down to those whose id appears in the favorite positions
 * list. Each matching crop is added to the activity's notes. When the crop's child under the
 * current LANGUAGE_ID decodes to a Variety, that Variety is attached as the crop's language model
 * and the crop is added to varieties. If pendingCount was zero when the listener was built, the
 * loading dialog is closed and syncCallback is told that the selection changed.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Variety;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

class FavoriteVarietyListener implements ValueEventListener
{
    final HomeActivity activity;
    final List positions;
    final ArrayList varieties;
    final int pendingCount;

    FavoriteVarietyListener(HomeActivity activity, List positions, ArrayList varieties, int pendingCount) {
        this.activity = activity;
        this.positions = positions;
        this.varieties = varieties;
        this.pendingCount = pendingCount;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot)
    {
        for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
            Crop crop = postSnapshot.getValue(Crop.class);

            ArrayList<Variety> varietyModelList = new ArrayList<>();

            for(int i =0; i< this.positions.size(); i++)
            {
                // positions holds Integer ids, and every matching position adds the crop again. So
                // a crop id listed twice in positions is added twice to notes and to varieties.
                if(((Integer)this.positions.get(i)).intValue() == crop.getId())
                {
                    Variety labels = postSnapshot.child(this.activity.prefs.getString("LANGUAGE_ID")).getValue(Variety.class);
                    this.activity.notes.add(crop);
                    if (labels != null) {
                        varietyModelList.add(labels);
                        crop.setVarietyLanguageModels(varietyModelList);
                        this.varieties.add(crop);
                        Log.d("value :", postSnapshot.getValue().toString());
                    }
                }
            }
        }
        Log.d("favourites", "varietyArrayListSize: " + this.varieties.size());
        if(this.pendingCount == 0)
        {
            this.activity.loadingDialog.dismiss();

            this.activity.syncCallback.onSelectionChanged(true,0);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
