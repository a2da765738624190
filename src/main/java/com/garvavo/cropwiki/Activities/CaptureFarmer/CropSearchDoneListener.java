/*
 * Closes the crop search screen and hands its type and selected crops back to the caller with
 * result code 9.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.content.Intent;
import android.view.View;

class CropSearchDoneListener implements View.OnClickListener {
    final MajorCropsSearch searchScreen;

    CropSearchDoneListener(MajorCropsSearch searchScreen) {
        this.searchScreen = searchScreen;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // ActivityEditFarmer reads the type and selectedcurrentcrop keys in onActivityResult to
        // choose which crop list to replace.
        intent.putExtra("type",searchScreen.type);
        intent.putExtra("selectedcurrentcrop", searchScreen.selectedCrops);
        searchScreen.setResult(9, intent);
        searchScreen.finish();

    }
}
