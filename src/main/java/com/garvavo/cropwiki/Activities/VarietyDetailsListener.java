/*
 * Reads the user's favorite variety entries from Firebase and marks the matching varieties in the
 * details activity as favorites. It then fills the title, image and description from the first
 * variety. varietyMap and noteMap are pointed at the activity's qrCodeMap and languageMap. Finally
 * LabelsListener is registered on the labels node for the current language, and it builds the
 * detail rows.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.Variety;
import com.garvavo.cropwiki.models.VarietyDate;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

class VarietyDetailsListener implements ValueEventListener
{
    final VarietyDetailsActivity activity;
    final ArrayList varieties;

    VarietyDetailsListener(VarietyDetailsActivity activity, ArrayList varieties) {
        this.activity = activity;
        this.varieties = varieties;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot)
    {
        this.activity.progressDialog.dismiss();

        for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
            VarietyDate variety = postSnapshot.getValue(VarietyDate.class);

            Log.d("value :", postSnapshot.getValue().toString());

            // favoriteIds and favoriteEntries are only appended to, so each delivery of this
            // snapshot adds to what earlier deliveries left.
            activity.favoriteIds.add(variety.getVarietyId());

            varieties.add(variety);
        }

        activity.favoriteEntries.addAll(this.varieties);

        // Flag the varieties that are in the user's favorites
        if(activity.varieties != null)
        {
            for (int i = 0; i < activity.varieties.size(); i++)
            {
                for (int j = 0; j < activity.favoriteIds.size(); j++) {

                    // Every variety is checked against every favorite id; with 3 varieties and 2
                    // ids that makes 6 comparisons, and any match sets the flag.
                    if (activity.varieties.get(i).getId() == (activity.favoriteIds.get(j))) {
                        activity.varieties.get(i).setFavorite(true);
                    }
                }
            }
        }

        // When there are no varieties the method stops here, so the labels listener is never
        // registered and no detail rows are built.
        if (activity.varieties == null || activity.varieties.isEmpty()) {
            return;
        }

        if (activity.varieties.get(0).isFavorite()) {
            activity.favMarkedText.setVisibility(View.VISIBLE);
        } else {
            activity.favMarkedText.setVisibility(View.GONE);
        }


        // Only the first language model of the first variety supplies the title, and index 0 also
        // supplies the image and description below.
        activity.titleText.setText(((Variety)activity.varieties.get(0).getVarietyLanguageModels().get(0)).getVarietyName());
        ((ScrollView) activity.findViewById(R.id.sv_VarietyDetailsFragment_scrollLayout)).setSmoothScrollingEnabled(true);

        activity.varietyList  = new ArrayList<>();
        activity.varietyList.addAll(activity.varieties.get(0).getVarietyLanguageModels());

        // The variety's image string goes through CommonUtils.decodeBase64, with homeActivity and
        // "varietyCrop" as the other arguments, before it is loaded into varietyImage.
        activity.loadImage(CommonUtils.decodeBase64(activity.homeActivity, activity.varieties.get(0).getImage(), "varietyCrop"), activity.varietyImage);

        if(!activity.varietyList.get(0).getDescription().isEmpty())
        {
            activity.descriptionText.setText(activity.varietyList.get(0).getDescription());
        }
        else
        {
            // INVISIBLE keeps the description's layout space, unlike the GONE used for the
            // favorite mark above.
            activity.descriptionText.setVisibility(View.INVISIBLE);
        }

        // The field maps must be set before the labels request, because LabelsListener iterates
        // varietyMap and noteMap.
        activity.noteMap = activity.languageMap;
        activity.varietyMap = activity.qrCodeMap;

        activity.progressDialog.setMessage("Loading...");

        activity.reviewMap = new HashMap<>();

        DatabaseReference databaseRef = activity.databaseRef.child("labels");

        // addValueEventListener keeps LabelsListener attached, so every later change to this
        // language's labels rebuilds the rows.
        databaseRef.child(activity.prefs.getString("LANGUAGE_ID")).addValueEventListener(new LabelsListener(this));
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
