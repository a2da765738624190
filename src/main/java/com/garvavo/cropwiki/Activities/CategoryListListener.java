/*
 * Firebase listener that turns a category node's values, each a single id or a list of ids, into
 * one list of distinct Long ids. It then passes that list to homeActivity.loadVarietiesAt,
 * starting at index 0. Before collecting, it resets varietyIndex and empties cropCache, so each
 * change to the node starts loading from scratch. A cancelled read only dismisses the loading
 * dialog.
 */
package com.garvavo.cropwiki.Activities;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

class CategoryListListener implements ValueEventListener {
    final HomeActivity homeActivity;

    final String languageKey;

    CategoryListListener(HomeActivity activity, String languageKey) {
        homeActivity = activity;
        this.languageKey = languageKey;
    }

    @Override
    public void onDataChange(final DataSnapshot dataSnapshot) {

        // getValue gives null for an absent node. In that case list stays empty, and
        // loadVarietiesAt still runs with it.
        HashMap<String, Object> cropList = (HashMap<String, Object>) dataSnapshot.getValue();
        ArrayList<Long> list = new ArrayList<Long>();
        homeActivity.varietyIndex = 0;
        homeActivity.cropCache.clear();
        if(cropList != null){
            ArrayList<Object> limitedlist = new ArrayList<Object>();
            limitedlist.addAll(cropList.values());

            // Values are either single ids or lists of ids; collect the distinct ids
            ArrayList<Long> minList = new ArrayList<Long>();
            // The first value's type picks the path. If it is a Long, each value is checked on its
            // own; otherwise single ids are added directly and other values are taken as lists.
            if(limitedlist.get(0).getClass().getSimpleName().equals("Long")){
                // minList is never cleared on this path, so each list value makes the loop scan
                // ids gathered from earlier lists again. The contains check keeps list distinct:
                // values 5 and then [5, 7] give [5, 7].
                for(Object entry : cropList.values()) {
                    if (entry.getClass().getSimpleName().equals("Long")) {
                        if (!list.contains(entry))
                            list.add(Long.parseLong(entry.toString()));
                    } else {
                        minList.addAll((Collection<Long>) entry);
                        for (int j = 0; j < minList.size(); j++) {
                            if (!list.contains(minList.get(j)))
                                list.add(minList.get(j));
                        }
                    }
                }
            }else{
                for(int k =0;k<limitedlist.size();k++){
                    if(limitedlist.get(k) instanceof Long)
                        minList.add((Long) limitedlist.get(k));
                    else
                        minList.addAll((Collection<Long>) limitedlist.get(k));
                }
                // Ids keep the order in which they were first seen in minList.
                for(int k =0;k<minList.size();k++){
                    if(!list.contains(minList.get(k)))
                        list.add((Long) minList.get(k));
                }
            }
        }
        homeActivity.loadVarietiesAt(0, list, languageKey);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        homeActivity.loadingDialog.dismiss();
    }
}
