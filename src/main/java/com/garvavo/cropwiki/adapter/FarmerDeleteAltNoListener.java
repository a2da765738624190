package com.garvavo.cropwiki.adapter;

import android.content.DialogInterface;

class FarmerDeleteAltNoListener implements DialogInterface.OnClickListener{

    final FarmerDeleteAltDialogListener owner;

    FarmerDeleteAltNoListener(FarmerDeleteAltDialogListener ddListener) {owner=ddListener;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Calls itemTouchHelper.closeOpened() before closing, so the no answer reaches it just as the yes
        // answer does.
        owner.adapter.itemTouchHelper.closeOpened();
        dialog.cancel();
    }
}
