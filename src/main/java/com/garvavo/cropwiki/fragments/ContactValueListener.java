/*
 * Firebase value listener that refreshes a ContactUsFragment's contact list. On each data change
 * it clears the fragment's list and reads the snapshot as a ContactLanguageSet. It then replaces
 * that set's language entries with the single child found under the given key. The set is appended
 * to the shared contacts list, which is copied into the fragment before the fragment is asked to
 * redraw.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;

import com.garvavo.cropwiki.models.ContactLangDetail;
import com.garvavo.cropwiki.models.ContactLanguageSet;

import java.util.ArrayList;

class ContactValueListener implements com.google.firebase.database.ValueEventListener {
    final ContactUsFragment fragment;
    final String key;
    final ArrayList contacts;

    ContactValueListener(ContactUsFragment fragment, String key, ArrayList contacts) {

        this.fragment = fragment;
        this.key = key;
        this.contacts = contacts;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
        fragment.contactList.clear();
        ContactLanguageSet contactDetails = dataSnapshot.getValue(ContactLanguageSet.class);
        if (contactDetails != null) {
            ContactLangDetail contactLangDetail = dataSnapshot.child(this.key).getValue(ContactLangDetail.class);
            ArrayList<ContactLangDetail> list = new ArrayList<>();
            list.add(contactLangDetail);
            contactDetails.setContactlangSpecificList(list);
            contacts.add(contactDetails);

            Log.d("value :", dataSnapshot.getValue().toString());
            fragment.contactList.addAll(contacts);
        }
        // This runs even when the snapshot holds no value, so the fragment then redraws from the
        // list cleared above.
        fragment.populateContacts();
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
    }
}
