/*
 * Resets the crop search on a click by reloading the full crop list into the search screen and
 * then emptying its search box.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.view.View;

class ClearSearchListener implements View.OnClickListener
{
    final MajorCropsSearch searchScreen;

    ClearSearchListener(MajorCropsSearch majorCropsSearch)
    {
        searchScreen = majorCropsSearch;
    }

    @Override
    public void onClick(View v)
    {
        searchScreen.loadCrops();
        searchScreen.searchEditText.setText("");
    }
}
