package com.garvavo.cropwiki.Activities;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class HomeDataListener implements ValueEventListener {
    final HomeActivity homeActivity;

    HomeDataListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // The value is cast straight to ArrayList, so the node must hold list-shaped data. An
        // empty node leaves resultList null.
        homeActivity.resultList = (ArrayList) dataSnapshot.getValue();
        homeActivity.syncCallback.onSelectionChanged(false, 0);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
