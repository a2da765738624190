/*
 * Firebase value listener that syncs farmer records for FarmerListFragment and refreshes its list.
 * Each snapshot child is read as a Farmer and sorted by status into the caller-supplied added
 * ("A"), deleted ("D") and active (not "D") lists. Added and deleted farmers that exist in the
 * local FarmerDatabase start a FarmerSyncThread while the network is up, and active farmers with
 * status "S" are removed from the local database. Finally the fragment's farmers list is replaced
 * with the active farmers in reverse order, and the empty-state views are toggled.
 */
package com.garvavo.cropwiki.fragments;

import android.view.View;

import com.garvavo.cropwiki.Activities.CaptureFarmer.FarmerSyncThread;
import com.garvavo.cropwiki.Utils.NetworkUtils;
import com.garvavo.cropwiki.database.FarmerDatabase;
import com.garvavo.cropwiki.models.Farmer;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

class NotesSyncListener implements ValueEventListener {

    /**
     * The three lists come from the caller and are only appended to here, so they keep their
     * entries across repeated onDataChange calls.
     */
    private final ArrayList deletedNotes;

    private final ArrayList activeNotes;

    NotesSyncListener(FarmerListFragment fef, ArrayList addedNotes,ArrayList deletedNotes,ArrayList activeNotes){
        super();
        this.outer=fef;
        this.addedNotes=addedNotes;
        this.deletedNotes = deletedNotes;
        this.activeNotes = activeNotes;
    }

    FarmerListFragment outer;

    ArrayList addedNotes;

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        outer.farmers.clear();

        Farmer changedNote;
        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
            changedNote=(Farmer)postSnapshot.getValue(Farmer.class);
            // A child whose status is null throws on equals and is skipped by the catch. "A" and
            // "D" farmers are queued only while the network is available, but any other status
            // that is not "D" is kept whatever the network state.
            try {
                if (changedNote.getStatus().equals("A")) {
                    if (NetworkUtils.isNetworkAvailable(outer.homeActivity)) {

                        addedNotes.add(changedNote);
                    }
                }
                if (changedNote.getStatus().equals("D")) {
                    if (NetworkUtils.isNetworkAvailable(outer.homeActivity)) {

                        deletedNotes.add(changedNote);

                    }
                }
                if (!"D".equals(changedNote.getStatus())) {
                    activeNotes.add(changedNote);
                }
            }catch (Exception e){e.printStackTrace();}
        }
        try {

            if (NetworkUtils.isNetworkAvailable(outer.homeActivity)) {
                for (int i = 0; i < deletedNotes.size(); i++) {

                    FarmerDatabase db = new FarmerDatabase(outer.homeActivity);
                    if (db.hasFarmer(((Farmer) deletedNotes.get(i)).getFarmerId())) {

                        // The thread gets the farmer's sequence number and id, and it starts only
                        // for farmers already stored locally.
                        FarmerSyncThread ndt = new FarmerSyncThread(outer.homeActivity,((Farmer) deletedNotes.get(i)).getSequenceNo(),((Farmer) deletedNotes.get(i)).getFarmerId());
                        ndt.start();
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}

        try {

            for (int i = 0; i < activeNotes.size(); i++) {
                // Farmers with status "S" are deleted from the local database if they are present.
                if (((Farmer) activeNotes.get(i)).getStatus().equals("S")) {
                    FarmerDatabase db = new FarmerDatabase(outer.homeActivity);
                    if (db.hasFarmer(((Farmer) (Farmer) activeNotes.get(i)).getFarmerId())) {
                        db.deleteFarmer(((Farmer) activeNotes.get(i)).getFarmerId());

                    }
                }
            }
            if (NetworkUtils.isNetworkAvailable(outer.homeActivity)) {
                for (int i = 0; i < addedNotes.size(); i++) {

                    FarmerDatabase db = new FarmerDatabase(outer.homeActivity);
                    if (db.hasFarmer(((Farmer) addedNotes.get(i)).getFarmerId())) {
                        FarmerSyncThread ndt = new FarmerSyncThread(outer.homeActivity,((Farmer) addedNotes.get(i)).getSequenceNo(),((Farmer) addedNotes.get(i)).getFarmerId());
                        ndt.start();
                    }
                }

                outer.updateListOnUi();

            }
        }catch (Exception e){e.printStackTrace();}
        outer.farmers.clear();

        // Reversing turns the snapshot order [a, b, c] into [c, b, a] for display.
        Collections.reverse(activeNotes);
        outer.farmers.addAll(activeNotes);
        outer.farmerAdapter.notifyDataSetChanged();

        outer.homeActivity.hideLoadingDialog();
        // With no farmers, the empty icon, text and add button are shown; otherwise they are
        // hidden.
        if (outer.farmers.size() <= 0) {
            outer.noFarmersIcon.setVisibility(View.VISIBLE);
            outer.noFarmersText.setVisibility(View.VISIBLE);
            outer.addFarmerButton.setVisibility(View.VISIBLE);
        } else {
            outer.noFarmersText.setVisibility(View.GONE);
            outer.noFarmersIcon.setVisibility(View.GONE);
            outer.addFarmerButton.setVisibility(View.GONE);

        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // On cancellation only the loading dialog is hidden, and the list stays as it was.
        outer.homeActivity.hideLoadingDialog();
    }
}
