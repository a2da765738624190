/*
 * Handles a confirmed delete. It sets the farmer's status node in Firebase to "D", calls the
 * adapter's syncFarmer with the parsed sequence number and the farmer id, then notifies the
 * adapter's listener and closes the open swipe row.
 */
package com.garvavo.cropwiki.adapter;

import android.content.DialogInterface;

import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.models.Farmer;

class FarmerDeleteYesListener implements DialogInterface.OnClickListener{

    final FarmerDeleteDialogListener owner;

    FarmerDeleteYesListener(FarmerDeleteDialogListener ddListener) {owner=ddListener;}

    @Override
    public void onClick(DialogInterface dialog, int which) {

        SessionPrefs prefs = SessionPrefs.getInstance(owner.adapter.activity);
        // The write goes to farmerDetails, then USER_ID, then the farmer id, then status. It is
        // asynchronous, so the list is refreshed without waiting for the write to finish.
        com.google.firebase.database.FirebaseDatabase.getInstance()
                .getReference()
                .child("farmerDetails")
                .child(prefs.getString("USER_ID"))
                .child(((Farmer) owner.adapter.farmers.get(owner.position)).getFarmerId())
                .child("status")
                .setValue((Object) "D");

        // A sequence number that is not numeric throws here, before the listener or the swipe row
        // is touched.
        owner.adapter.syncFarmer(Integer.parseInt(((Farmer) owner.adapter.farmers.get(owner.position)).getSequenceNo()),
                ((Farmer) owner.adapter.farmers.get(owner.position)).getFarmerId());

        // Notifies first and closes the row second, the reverse of FarmerDeleteAltYesListener.
        owner.adapter.listener.onListChanged();
        owner.adapter.itemTouchHelper.closeOpened();
    }

}
