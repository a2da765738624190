/*
 * Builds a de-duplicated list of ids from a Firebase map and starts HomeActivity.loadFamilyCropsAt
 * at index 0 with key. The ids become the items that SyncItemListener walks one at a time. Map
 * values may be single Long ids or collections, and both are flattened in first-seen order. A
 * cancelled read only dismisses the loading dialog.
 */
package com.garvavo.cropwiki.Activities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

class ItemIdsLoadListener implements com.google.firebase.database.ValueEventListener {
    private final HomeActivity activity;
    private final String key;

    ItemIdsLoadListener(HomeActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        Object mapObj = snapshot.getValue();
        HashMap<String, Object> mapDynamicData = (HashMap<String, Object>) mapObj;

        // The counter and cache are reset before the chain begins, because SyncItemListener
        // advances cropIndex and appends to categoryCache for each item it loads.
        activity.cropIndex = 0;
        activity.categoryCache.clear();
        List<Object> listFamilyIds = new ArrayList<>();
        if (mapDynamicData != null) {
            List<Object> listObjects = new ArrayList<>();
            listObjects.addAll(mapDynamicData.values());
            List<Object> listValues = new ArrayList<>();
            // Values are either single ids or collections of ids
            if (listObjects.get(0).getClass().getSimpleName().equals("Long")) {
                // The branch is picked from the type of the first value in iteration order only.
                // Example: 4L followed by [4, 9] gives [4, 9].
                for (Object obj : mapDynamicData.values()) {
                    if (obj.getClass().getSimpleName().equals("Long")) {
                        if (!listFamilyIds.contains(obj)) {
                            listFamilyIds.add(obj);
                        }
                    } else {
                        listValues.addAll((Collection<?>) obj);
                        for (int i = 0; i < listValues.size(); i++) {
                            if (!listFamilyIds.contains(listValues.get(i))) {
                                listFamilyIds.add(listValues.get(i));
                            }
                        }
                    }
                }
            } else {
                // In this branch collection values are expanded and single ids are kept as they are.
                for (int i = 0; i < listObjects.size(); i++) {
                    if (listObjects.get(i) instanceof Collection) {
                        listValues.addAll((Collection<?>) listObjects.get(i));
                    } else {
                        listValues.add(listObjects.get(i));
                    }
                }
                // contains() compares with equals, so a Long id repeated across values appears
                // once, at its first position.
                for (int i = 0; i < listValues.size(); i++) {
                    if (!listFamilyIds.contains(listValues.get(i))) {
                        listFamilyIds.add(listValues.get(i));
                    }
                }
            }
        }
        activity.loadFamilyCropsAt(0, listFamilyIds, key);
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
        // The loading chain never starts on cancel.
        activity.loadingDialog.dismiss();
    }
}
