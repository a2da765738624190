/*
 * Handles a tap on one row of the country or language list in CountrySelectFragment. It hides the
 * keyboard, clears every other selection, stores the tapped option's key and value on the owning
 * fragment and redraws the list. In language mode that is all it does. In country mode it loads
 * languages for the chosen country when online. If the choice differs from the stored COUNTRY_ID
 * and the estimated free heap is under 70 MB, it shows otherUserTypeDialog instead.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.View;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.SelectableOption;

class CountryClickListener implements View.OnClickListener{

    final CountrySelectFragment.CountryListAdapter adapter;
    final SelectableOption item;
    CountryClickListener(CountrySelectFragment.CountryListAdapter countryListAdapter, SelectableOption item){
        this.adapter = countryListAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.hideKeyboard(adapter.owner.activity,adapter.owner.activity.getCurrentFocus());

        // Every selected option is cleared before the tapped one is marked at the end, so after
        // this click only the tapped item is selected, even if it was already selected.
        for (SelectableOption selectableOption : adapter.countries) {
            if (selectableOption.isSelected()) {
                selectableOption.equals(item);
                selectableOption.setSelected(false);
            }
        }
        // Key and value mean different things per mode: a language option gives its value to
        // selectedCountryCode and its key to selectedLanguageCode, while a country option's key
        // becomes the country filter used by loadLanguages.
        if (adapter.owner.isLanguageMode) {
            adapter.owner.selectedCountryCode = item.getValue();
            adapter.owner.selectedLanguageCode = item.getKey();
        } else  {
            adapter.owner.prefs.get("COUNTRY_ID").equalsIgnoreCase(item.getKey());
            adapter.owner.countryName = item.getValue();
            adapter.owner.countryCodeFilter = item.getKey();
        }

        item.setSelected(true);
        // The adapter must be notified so rows redraw with the new selection flags.
        adapter.notifyDataSetChanged();
        if (!adapter.owner.isLanguageMode) {
            if(CommonUtils.isNetworkConnected(adapter.owner.activity)) {
                // The memory check runs only when the chosen country differs from the saved
                // COUNTRY_ID; choosing the current country again loads languages directly.
                if(!adapter.owner.prefs.get("COUNTRY_ID").equals(adapter.owner.countryCodeFilter)){
                    // switching country needs enough free memory (in MB)
                    Runtime runtime = Runtime.getRuntime();
                    // Used heap is total minus free, in whole MB by integer division, and the
                    // estimate is the max heap minus that; e.g. max 256, total 200, free 40 gives
                    // used 160 and estimate 96, which passes the 70 MB check.
                    long allocatedMemory = (runtime.totalMemory() - runtime.freeMemory())/(1024*1024);
                    long presumableFreeMemory = runtime.maxMemory()/(1024*1024) - allocatedMemory;
                    Log.d("mem","memory in Country Fragment: "+ presumableFreeMemory);
                    if(presumableFreeMemory < 70){
                        adapter.owner.otherUserTypeDialog.show();
                        return;
                    }
                }
                adapter.owner.loadLanguages(adapter.owner.countryCodeFilter);
            }
            else{
                // Offline, the new country is still stored and shown as selected above, but no
                // languages are loaded.
                CommonUtils.showToast(adapter.owner.activity,adapter.owner.activity.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
            }
        }
    }
}
