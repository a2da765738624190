/*
 * Builds the ordered rows of the variety details screen once the label texts for the current
 * language arrive. The snapshot is decoded both into the activity's LocalizedStrings and as a raw
 * map, which becomes reviewMap and favoriteMap. The entries of varietyMap and then noteMap become
 * OrderedLabel rows when their key is listed in pendingList and is not an excluded field. cropName
 * and familyName entries also get fixed order ids. The rows are sorted by order id and shown
 * through a new VarietyDetailsAdapter.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.adapters.VarietyDetailsAdapter;
import com.garvavo.cropwiki.models.LocalizedStrings;
import com.garvavo.cropwiki.models.OrderedLabel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class LabelsListener implements ValueEventListener
{
    final VarietyDetailsListener owner;

    LabelsListener(VarietyDetailsListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot)
    {
        VarietyDetailsActivity activity = owner.activity;

        activity.labels = null;
        activity.labels = dataSnapshot.getValue(LocalizedStrings.class);

        // A missing labels node gives null, which is replaced by an empty map so that favoriteMap,
        // set from it below, is never null.
        activity.reviewMap = (HashMap) dataSnapshot.getValue();
        if (activity.reviewMap == null) {
            activity.reviewMap = new HashMap<>();
        }

        Log.d("Labels :", String.valueOf(dataSnapshot.getValue()));

        activity.progressDialog.dismiss();

        // favoriteMap and reviewMap refer to the same map object, not a copy.
        activity.favoriteMap = activity.reviewMap;

        activity.languageItems = new ArrayList<>();

        // Example: with pendingList ["cropName", "soil", "yield"], a soil entry gets orderId 1 and
        // a yield entry gets orderId 2. A cropName entry gets orderId 0 from the pendingList check
        // and a second row with -2 from the block after it.
        for (Map.Entry entry : (Set<Map.Entry>) activity.varietyMap.entrySet())
        {

            Log.d("hashkeys", "hashkeys: " + entry.getKey());
            Log.d("hashkeys", "hashkeys:     " + entry.getValue());
            Log.d("hashkeys", "hashkeys orderId: " + activity.pendingList.indexOf(entry.getKey()));

            // A field becomes a numbered row only when its key appears in pendingList. It must also
            // not be "image", the language id, description, status, varietyName, qrCode or
            // imageUrl. The row's orderId is the key's position in pendingList.
            if(activity.pendingList.indexOf(entry.getKey()) != -1) {

                if(!entry.getKey().toString().trim().equals("image")) {


                    if (!(entry.getKey().equals(activity.prefs.getString("LANGUAGE_ID"))))
                        if (!entry.getKey().toString().trim().equals("description") && !entry.getKey().toString().trim().equals("status") && !entry.getKey().toString().trim().equals("varietyName") && !entry.getKey().toString().trim().equals("qrCode") && !entry.getKey().toString().trim().equals("imageUrl")) {
                            Log.d("hashkeys", "Added: " + entry.getKey());

                            String methodName = "get" + entry.getKey().toString().toUpperCase() + "()";

                            activity.languageItems.add(new OrderedLabel(activity.pendingList.indexOf(entry.getKey()), entry.getKey().toString(), entry.getValue().toString()));
                        }
                }
            }

            // Crop and family names are placed before all other rows
            if(entry.getKey().equals("cropName"))
            {
                activity.languageItems.add(new OrderedLabel(-2,entry.getKey().toString(), entry.getValue().toString()));
            }
            else if(entry.getKey().equals("familyName"))
            {
                activity.languageItems.add(new OrderedLabel(-1,entry.getKey().toString(), entry.getValue().toString()));
            }

            Log.d("hashkeys", "-----------------------------------------------");
        }

        // noteMap follows the same rules, so a key present in both maps yields one row from each
        // map.
        for (Map.Entry entry : (Set<Map.Entry>) activity.noteMap.entrySet())
        {
            if(activity.pendingList.indexOf(entry.getKey()) != -1) {

                if(!entry.getKey().toString().trim().equals("image")) {

                    if (!(entry.getKey().equals(activity.prefs.getString("LANGUAGE_ID"))))
                        if (!entry.getKey().toString().trim().equals("description")&& !entry.getKey().toString().trim().equals("status") && !entry.getKey().toString().trim().equals("varietyName") && !entry.getKey().toString().trim().equals("qrCode")&& !entry.getKey().toString().trim().equals("imageUrl")) {
                            activity.languageItems.add(new OrderedLabel(activity.pendingList.indexOf(entry.getKey()), entry.getKey().toString(), entry.getValue().toString()));
                        }
                }
            }


            if(entry.getKey().equals("cropName"))
            {
                activity.languageItems.add(new OrderedLabel(-2,entry.getKey().toString(), entry.getValue().toString()));
            }
            else if(entry.getKey().equals("familyName"))
            {
                activity.languageItems.add(new OrderedLabel(-1,entry.getKey().toString(), entry.getValue().toString()));
            }
        }

        // Sorting must happen after both maps are processed, because rows from both maps are mixed
        // in languageItems.
        Collections.sort(activity.languageItems, new RowOrderComparator(this));

        // The labels listener is registered with addValueEventListener, so every change to the
        // labels node builds a fresh languageItems list and a new adapter that replaces the
        // previous one.
        activity.recyclerView.setAdapter(new VarietyDetailsAdapter(activity.languageItems, activity.favoriteMap, activity));
        activity.recyclerView.getAdapter().notifyDataSetChanged();

        activity.progressDialog.dismiss();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // On cancellation the dialog is only dismissed and the error logged; the existing rows are
        // left unchanged.
        owner.activity.progressDialog.dismiss();
        Log.d("Sync status Error :", databaseError.toString());
    }
}
