/*
 * Handles a one-time read of a contact node for one language code. It reads the whole snapshot as
 * a ContactLanguageSet and attaches the child named by scannedLang as its only language-specific
 * detail. It then copies the collected records into the outer fragment's contactList, refreshes
 * that fragment's selection and closes the loading dialog. The list given at construction collects
 * the records before they are copied to the outer list.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;

import com.garvavo.cropwiki.models.ContactLangDetail;
import com.garvavo.cropwiki.models.ContactLanguageSet;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class CatalogLoadListener implements ValueEventListener {
    final ContactUsFragment2 outer;
    final String scannedLang;
    final ArrayList contactList;

    CatalogLoadListener(ContactUsFragment2 outer, String scannedLang, ArrayList contactList) {
        this.outer = outer;
        this.scannedLang = scannedLang;
        this.contactList = contactList;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Cleared first so the outer list holds only this read's data, and stays empty when the
        // snapshot has no value.
        outer.contactList.clear();
        ContactLanguageSet contactLanguageSet = dataSnapshot.getValue(ContactLanguageSet.class);
        if (contactLanguageSet != null) {
            // When scannedLang has no child, getValue returns null, and that null is still stored
            // as the single detail entry.
            ContactLangDetail modelArraylist = dataSnapshot.child(scannedLang).getValue(ContactLangDetail.class);
            ArrayList<ContactLangDetail> arrayList1 = new ArrayList<>();
            arrayList1.add(modelArraylist);
            contactLanguageSet.setContactlangSpecificList(arrayList1);
            contactList.add(contactLanguageSet);

            Log.d("value :", dataSnapshot.getValue().toString());
            outer.contactList.addAll(contactList);
        }
        // Runs whether or not data was found, so the outer fragment is refreshed with index 0 even
        // when its list is empty.
        outer.onSelectionChanged(true, 0);

        // The dialog is closed here and in onCancelled, so the loading indicator goes away however
        // the read ends.
        outer.homeActivity.hideLoadingDialog();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.e("CatalogLoadListener", "Contact load cancelled: " + databaseError.getMessage());
        outer.homeActivity.hideLoadingDialog();
    }
}
