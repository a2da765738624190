/*
 * Builds a de-duplicated list of ids from a Firebase map and passes it to HomeActivity.loadCropsAt
 * at index 0, together with key and languageKey. Map values may be single Long ids or collections
 * of ids, and both kinds are flattened into listFamilyIds in first-seen order. When the snapshot
 * has no value the list stays empty and loadCropsAt still runs with it. A cancelled read only
 * dismisses the loading dialog, so the load chain is not started.
 */
package com.garvavo.cropwiki.Activities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

class FilteredIdsListener implements com.google.firebase.database.ValueEventListener {
    private final HomeActivity activity;
    private final String key;
    private final String languageKey;

    FilteredIdsListener(HomeActivity activity, String key, String languageKey) {
        this.activity = activity;
        this.key = key;
        this.languageKey = languageKey;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        Object mapObj = snapshot.getValue();
        // The raw snapshot value is cast to HashMap; null means the node had no data.
        HashMap<String, Object> mapDynamicData = (HashMap<String, Object>) mapObj;
        List<Object> listFamilyIds = new ArrayList<>();
        // Reset before the chain restarts, so loadCropsAt counts from zero into an empty crop2Cache.
        activity.loadCounter = 0;
        activity.crop2Cache.clear();
        if (mapDynamicData != null) {
            List<Object> listObjects = new ArrayList<>();
            listObjects.addAll(mapDynamicData.values());
            List<Object> listValues = new ArrayList<>();
            // Values are either single ids or collections of ids
            if (listObjects.get(0).getClass().getSimpleName().equals("Long")) {
                // The branch depends only on the type of the first value in the map's iteration
                // order. Example: iterating 5L then [5, 7] adds 5, skips the repeated 5 and adds
                // 7, giving [5, 7].
                for (Object obj : mapDynamicData.values()) {
                    if (obj.getClass().getSimpleName().equals("Long")) {
                        if (!listFamilyIds.contains(obj)) {
                            listFamilyIds.add(obj);
                        }
                    } else {
                        // listValues is not reset between collection values, so earlier ids are
                        // scanned again; the contains() check still keeps each id once.
                        listValues.addAll((Collection<?>) obj);
                        for (int i = 0; i < listValues.size(); i++) {
                            if (!listFamilyIds.contains(listValues.get(i))) {
                                listFamilyIds.add(listValues.get(i));
                            }
                        }
                    }
                }
            } else {
                // In this branch every value is cast to Collection and appended to one list before
                // duplicates are dropped. Example: [1, 2] and [2, 3] give [1, 2, 3].
                for (int i = 0; i < listObjects.size(); i++) {
                    listValues.addAll((Collection<?>) listObjects.get(i));
                }
                for (int i = 0; i < listValues.size(); i++) {
                    if (!listFamilyIds.contains(listValues.get(i))) {
                        listFamilyIds.add(listValues.get(i));
                    }
                }
            }
        }
        activity.loadCropsAt(0, listFamilyIds, key, languageKey);
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
        activity.loadingDialog.dismiss();
    }
}
