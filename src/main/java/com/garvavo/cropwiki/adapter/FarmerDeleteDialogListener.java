/*
 * Asks the user to confirm deleting the farmer at a fixed list position, with the title, question
 * and button texts read from the LocalizedStrings stored under "ALL_LABELS". A yes is handled by
 * FarmerDeleteYesListener and a no by FarmerDeleteNoListener; both read the adapter and position
 * back from this listener.
 */
package com.garvavo.cropwiki.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.models.Farmer;
import com.garvavo.cropwiki.models.LocalizedStrings;

class FarmerDeleteDialogListener implements View.OnClickListener {

    final FarmerListAdapter adapter;
    final int position;

    FarmerDeleteDialogListener(FarmerListAdapter farmerListAdapter, int position) {
        adapter = farmerListAdapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {

        SessionPrefs prefs = SessionPrefs.getInstance(adapter.activity);
        // Must have been stored earlier, or a null here fails at the first label getter.
        LocalizedStrings allLabels = (LocalizedStrings) prefs.getObject("ALL_LABELS");

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle(allLabels.getCONFIRM_DELETE());
        // No space goes between the question and the farmer's name, so any needed space must be
        // part of the localized text.
        builder.setMessage(allLabels.getARE_YOU_SURE()+((Farmer) adapter.farmers.get(position)).getFarmerName()+"?");
        builder.setPositiveButton(allLabels.getYES(),new FarmerDeleteYesListener(this));
        builder.setNegativeButton(allLabels.getNO(),new FarmerDeleteNoListener(this));
        builder.show();
    }
}
