package com.garvavo.cropwiki.fragments;

import java.util.ArrayList;

class LanguageListListener implements com.google.firebase.a.m {
    final VarietyDetailsFragment host;

    LanguageListListener (VarietyDetailsFragment host){
        this.host = host;
    }

    @Override
    public void a(com.google.firebase.a.a_2 snapshot) {
        // The snapshot value must be a list, or the cast throws. onSelectionChanged(false, 0) then
        // refreshes the host with it.
        ArrayList pendingItems= (ArrayList) snapshot.e();
        host.pendingItems = pendingItems;
        host.onSelectionChanged(false,0);

    }

    @Override
    public void a(com.google.firebase.a.b_2 error) {

    }
}
