/*
 * Reads a contact node into a ContactLanguageSet and attaches only the detail stored under the
 * chosen language key. It appends the set to the shared contactList and copies that list into
 * homeActivity.tags. Whether or not data was present, it then dismisses the loading dialog,
 * notifies syncCallback and loads the country flag, in that order.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.ContactLangDetail;
import com.garvavo.cropwiki.models.ContactLanguageSet;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class ContactListener implements ValueEventListener {
    final HomeActivity homeActivity;

    final String languageKey;

    final ArrayList contactList;

    ContactListener(HomeActivity activity, String languageKey, ArrayList contactList) {
        homeActivity = activity;
        this.languageKey = languageKey;
        this.contactList = contactList;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Only tags is cleared here, not contactList. A second snapshot therefore appends to
        // contactList, and tags receives the earlier entries as well.
        homeActivity.tags.clear();

        ContactLanguageSet contactLanguageSet;
        ContactLangDetail contactLangDetail;
        contactLanguageSet = dataSnapshot.getValue(ContactLanguageSet.class);
        if (contactLanguageSet != null) {
            // A missing language child gives a null detail, which is still wrapped in the one-item
            // list.
            contactLangDetail = dataSnapshot.child(languageKey).getValue(ContactLangDetail.class);
            ArrayList<ContactLangDetail> contactLangDetailList = new ArrayList<>();
            contactLangDetailList.add(contactLangDetail);
            contactLanguageSet.setContactlangSpecificList(contactLangDetailList);
            contactList.add(contactLanguageSet);
            Log.d("value :", dataSnapshot.getValue().toString());
            homeActivity.tags.addAll(contactList);
        }

        homeActivity.loadingDialog.dismiss();
        homeActivity.syncCallback.onSelectionChanged(true, 0);
        homeActivity.loadCountryFlag();
    }

    @Override
    public void onCancelled(DatabaseError firebaseError) {
    }
}
