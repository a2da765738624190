/*
 * Receives the localized label node from Firebase for VarietyDetailsFragment and turns the
 * fragment's variety data into rows for its details list. Each callback reads the snapshot both as
 * LocalizedStrings and as a raw map. It then scans qrVarietyCache and varietyLabels, keeping keys
 * listed in pendingItems (apart from a fixed set of excluded keys and the current language id) and
 * using their pendingItems index as the order. cropName and familyName are added at fixed negative
 * orders. The sorted rows go, with the label map, to a new VarietyDetailsAdapter on the fragment's
 * recycler.
 */
package com.garvavo.cropwiki.fragments;

import android.support.v7.widget.RecyclerView;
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

class LabelsSyncListener implements ValueEventListener {
    final VarietyDetailsFragment fragment;

   LabelsSyncListener(VarietyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        try {
            fragment.strings = null;
            fragment.strings = (LocalizedStrings) snapshot.getValue(LocalizedStrings.class);
            // The same snapshot is read again as its raw map so labels can be looked up by key.
            fragment.localizedLabels = (HashMap)snapshot.getValue();
            Log.d("Labels :", snapshot.getValue().toString());
            fragment.progressDialog.dismiss();
            // detailLabels and localizedLabels then point to the same map.
            fragment.detailLabels= fragment.localizedLabels;
            // A fresh list is made on each callback, so a repeated sync does not add rows twice.
            fragment.extraItems=new ArrayList<OrderedLabel>();
            for (Map.Entry entry : (Set<Map.Entry>) fragment.qrVarietyCache.entrySet())
            {
                Log.d("hashkeys", "hashkeys: "+entry.getKey());
                Log.d("hashkeys", "hashkeys:     "+ entry.getValue());
                Log.d("hashkeys", "hashkeys orderId: "+fragment.pendingItems.indexOf(entry.getKey()));
                // A key's position in pendingItems becomes its order id; for example, a key at
                // index 4 sorts after one at index 1. Keys missing from pendingItems (index -1)
                // are dropped.
                if (fragment.pendingItems.indexOf(entry.getKey())!=-1 && !entry.getKey().toString().trim().equals("image") && !entry.getKey().equals(fragment.preferences.getString("LANGUAGE_ID")) && !entry.getKey().toString().trim().equals("description") && !entry.getKey().toString().trim().equals("status") && !entry.getKey().toString().trim().equals("varietyName") &&  !entry.getKey().toString().trim().equals("qrCode") && !entry.getKey().toString().trim().equals("imageUrl"))
                {
                    Log.d("hashkeys", "Added: "+entry.getKey());

                    String methodPrefix = "get";
                    String methodSuffix = "()";

                    String methodName = methodPrefix + entry.getKey().toString().toUpperCase() + methodSuffix;
                    fragment.extraItems.add(new OrderedLabel(fragment.pendingItems.indexOf(entry.getKey()),entry.getKey().toString(),entry.getValue().toString()));



                }
                // This check is independent of the one above, so a cropName or familyName key that
                // is also listed in pendingItems yields two rows.
                if (entry.getKey().equals("cropName"))
                {
                    // Order -2 puts the crop name first and -1 puts the family name second, ahead
                    // of every pendingItems index.
                    fragment.extraItems.add(new OrderedLabel(-2,entry.getKey().toString(),entry.getValue().toString()));
                }
                else if (entry.getKey().equals("familyName"))
                {
                    fragment.extraItems.add(new OrderedLabel(-1,entry.getKey().toString(),entry.getValue().toString()));

                }
                Log.d("hashkeys", "-----------------------------------------------");

            }

            // The same rules apply to varietyLabels; rows from both maps share one list, so a key
            // present in both maps appears twice.
            for (Map.Entry entry : (Set<Map.Entry>) fragment.varietyLabels.entrySet())
            {
                if (fragment.pendingItems.indexOf(entry.getKey())!=-1 && !entry.getKey().toString().trim().equals("image") && !entry.getKey().equals(fragment.preferences.getString("LANGUAGE_ID")) && !entry.getKey().toString().trim().equals("description") && !entry.getKey().toString().trim().equals("status") && !entry.getKey().toString().trim().equals("varietyName") &&  !entry.getKey().toString().trim().equals("qrCode") && !entry.getKey().toString().trim().equals("imageUrl")) {
                    fragment.extraItems.add(new OrderedLabel(fragment.pendingItems.indexOf(entry.getKey()),entry.getKey().toString(),entry.getValue().toString()));
                }
                if (entry.getKey().equals("cropName"))
                {
                    fragment.extraItems.add(new OrderedLabel(-2,entry.getKey().toString(),entry.getValue().toString()));
                }
                else if (entry.getKey().equals("familyName"))
                {
                    fragment.extraItems.add(new OrderedLabel(-1,entry.getKey().toString(),entry.getValue().toString()));

                }


            }

            // Collections.sort is stable, so rows with equal order ids keep their insertion order,
            // with qrVarietyCache rows before varietyLabels rows.
            Collections.sort(fragment.extraItems, new OrderIdComparator(this));

            // A new adapter is built on every callback rather than updating the previous one.
            RecyclerView.Adapter<VarietyDetailsAdapter.VarietyDetailsViewHolder> varietyDetailsAdapter = new VarietyDetailsAdapter(fragment.extraItems, fragment.detailLabels,fragment.activity);
            fragment.varietyDetailsRecycler.setAdapter(varietyDetailsAdapter);

            varietyDetailsAdapter.notifyDataSetChanged();

            fragment.progressDialog.dismiss();


        }
        catch (Exception e){e.printStackTrace();}

    }

    /**
     * Only dismisses the dialog and logs the error; the list keeps whatever it showed before.
     */
    @Override
    public void onCancelled(DatabaseError error) {

        fragment.progressDialog.dismiss();
        Log.d("Sync status Error :", error.toString());
    }
}
