/*
 * Runs the crop search on MajorCropsSearch with the trimmed text of the search box, or shows a
 * short toast when that text is blank.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.view.View;
import android.widget.Toast;

class CropSearchClickListener implements View.OnClickListener {
    final MajorCropsSearch searchScreen;

    CropSearchClickListener(MajorCropsSearch searchScreen) {
        this.searchScreen = searchScreen;
    }

    @Override
    public void onClick(View view) {
        // Trimming happens here, so searchCrops receives the text without surrounding spaces.
        String str = searchScreen.searchEditText.getText().toString().trim();
                if (!MajorCropsSearch.isBlank(str)) {
                    searchScreen.searchCrops(str);
                } else {
                    Toast.makeText(searchScreen, "Search text should not be blank", Toast.LENGTH_SHORT).show();
                }
    }
}
