/*
 * Loads variety pages for the home activity one request at a time, starting the next request from
 * each result. A crop with a Variety under the current LANGUAGE_ID gets it as its language model
 * and is added to results. results are then appended to notes. tabIndex counts finished requests:
 * while it is below the size of varieties, loadVarietyById is called for the next index. After the
 * last request, or on cancellation, the loading dialog closes and syncCallback is notified.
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

class VarietyPageListener implements ValueEventListener
{
    final HomeActivity activity;
    final ArrayList results;
    final List varieties;

    VarietyPageListener(HomeActivity activity, ArrayList results, List varieties) {
        this.activity = activity;
        this.results = results;
        this.varieties = varieties;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot)
    {
        for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
            Crop crop = postSnapshot.getValue(Crop.class);

            Variety labels = postSnapshot.child(this.activity.prefs.getString("LANGUAGE_ID")).getValue(Variety.class);

            ArrayList<Variety> varietyModelList = new ArrayList<>();

            if (labels != null) {
                varietyModelList.add(labels);
                crop.setVarietyLanguageModels(varietyModelList);
                this.results.add(crop);
                Log.d("value :", postSnapshot.getValue().toString());
            }


        }

        if(this.results.size() >0)
        {
            this.activity.notes.addAll(this.results);
        }

        // Load the next entry until all of them are fetched
        this.activity.tabIndex ++;
        // Example: with three entries and a first request for index 0, the first two results raise
        // tabIndex to 1 and 2 and request those entries. The third result makes tabIndex 3 and
        // ends the loop.
        if(this.activity.tabIndex < this.varieties.size())
        {
            this.activity.loadVarietyById(this.activity.tabIndex, this.varieties);
        }
        else
        {
            this.activity.loadingDialog.dismiss();
            this.activity.syncCallback.onSelectionChanged(true,0);
        }

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled request ends the loop, so the remaining entries are not requested and the
        // screen is refreshed with what has loaded so far.
        Log.e("VarietyPageListener", "Variety load cancelled: " + databaseError.getMessage());
        this.activity.loadingDialog.dismiss();
        this.activity.syncCallback.onSelectionChanged(true,0);
    }
}
