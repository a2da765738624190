/*
 * Stores a raw list snapshot on VarietyDetailsFragment as pendingItems, then calls the host's
 * onSelectionChanged(false, 0).
 */
package com.garvavo.cropwiki.fragments;

import java.util.ArrayList;

class LanguageListListener implements com.google.firebase.database.ValueEventListener {
    final VarietyDetailsFragment host;

    LanguageListListener (VarietyDetailsFragment host){
        this.host = host;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        // The cast requires the node to read back as a list; an absent node yields null.
        ArrayList pendingItems= (ArrayList) snapshot.getValue();
        host.pendingItems = pendingItems;
        host.onSelectionChanged(false,0);

    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {

    }
}
