/*
 * Sorts a Firebase snapshot of farmer records into three lists supplied by the caller, then brings
 * the local FarmerDatabase in line with them. onDataChange adds records with status "A" to
 * activeList and records with status "D" to deletedList, but only while the network is connected.
 * Every record not marked "D" goes to nonDeletedList. It then starts a FarmerSyncThread for each
 * deleted or active farmer already stored locally, and removes each local farmer whose status is
 * "S". The listener only appends to the lists and never clears them.
 */
package com.garvavo.cropwiki.Activities;

import com.garvavo.cropwiki.Activities.CaptureFarmer.FarmerSyncThread;
import com.garvavo.cropwiki.models.Farmer;
import com.garvavo.cropwiki.database.FarmerDatabase;
import com.garvavo.cropwiki.Utils.ConnectivityUtils;

import java.util.ArrayList;
import java.util.Iterator;

class CatalogSyncListener implements com.google.firebase.database.ValueEventListener {
    final HomeActivity activity;
    final ArrayList activeList;
    final ArrayList deletedList;
    final ArrayList nonDeletedList;

    CatalogSyncListener(HomeActivity homeActivity, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3) {
        this.activity = homeActivity;
        this.activeList = arrayList;
        this.deletedList = arrayList2;
        this.nonDeletedList = arrayList3;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        Iterator<com.google.firebase.database.DataSnapshot> it = snapshot.getChildren().iterator();
        while (it.hasNext()) {
            // If a child turns into null, the getStatus calls below throw. The catch logs the
            // error and the loop goes on with the next child.
            Farmer farmer = it.next().getValue(Farmer.class);
            try {
                // Connectivity is checked for each record. If the network drops partway through,
                // later "A" and "D" records are left out of the sync lists, though they still
                // reach nonDeletedList.
                if (farmer.getStatus().equals("A") && ConnectivityUtils.isNetworkConnected(activity)) {
                    activeList.add(farmer);
                }
                if (farmer.getStatus().equals("D") && ConnectivityUtils.isNetworkConnected(activity)) {
                    deletedList.add(farmer);
                }
                if (!"D".equals(farmer.getStatus())) {
                    nonDeletedList.add(farmer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (ConnectivityUtils.isNetworkConnected(activity)) {
                // Each pass opens a new FarmerDatabase and skips farmers not found locally, so
                // only records already held on the device get a sync thread.
                for (int i = 0; i < deletedList.size(); i++) {
                    if (new FarmerDatabase(activity).farmerExists(((Farmer) deletedList.get(i)).getFarmerId())) {
                        new FarmerSyncThread(activity, ((Farmer) deletedList.get(i)).getSequenceNo(), ((Farmer) deletedList.get(i)).getFarmerId()).start();
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        int i2 = 0;
        try {
            // This removal pass runs whether or not the network is up. Each "S" record that exists
            // locally is removed from FarmerDatabase.
            for (int i3 = 0; i3 < nonDeletedList.size(); i3++) {
                if (((Farmer) nonDeletedList.get(i3)).getStatus().equals("S") && new FarmerDatabase(activity).farmerExists(((Farmer) nonDeletedList.get(i3)).getFarmerId())) {
                    new FarmerDatabase(activity).removeFarmer(((Farmer) nonDeletedList.get(i3)).getFarmerId());
                }
            }
            // Active farmers are synced only after the removals. An exception in either stage
            // skips the rest of this try block.
            if (ConnectivityUtils.isNetworkConnected(activity)) {
                while (i2 < activeList.size()) {
                    if (new FarmerDatabase(activity).farmerExists(((Farmer) activeList.get(i2)).getFarmerId())) {
                        new FarmerSyncThread(activity, ((Farmer) activeList.get(i2)).getSequenceNo(), ((Farmer) activeList.get(i2)).getFarmerId()).start();
                    }
                    i2++;
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
    }
}
