/*
 * Click handler for one language option in the language list: it leaves the clicked option as the
 * only selected one, stores its language code in preferences, refreshes catalog history when
 * online, reloads labels and closes the screen.
 */
package com.garvavo.cropwiki.fragments;

import android.view.View;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.LanguageModel;
import com.garvavo.cropwiki.models.LanguageOption;

class LanguageClickListener implements View.OnClickListener {
    final LanguageFragment2.LanguageAdapter adapter;
    final LanguageModel language;
    final LanguageOption option;

    LanguageClickListener(LanguageFragment2.LanguageAdapter adapter, LanguageModel language, LanguageOption option) {
        this.adapter = adapter;
        this.language = language;
        this.option = option;
    }

    @Override
    public void onClick(View v) {

        // when any click to select a lang code then reset the previous selected model is re selected="false;
        for (LanguageModel languageModel : adapter.languageFragment.varieties) {
            for (LanguageOption model1 : languageModel.getSpecificModelArrayList()) {

                // Both branches clear the flag, so every option of every language is deselected
                // before the clicked one is set, leaving it the only selected option.
                if (model1.isSelected()) {
                    if (!languageModel.equals(language)) {
                        model1.setSelected(false);
                    } else {
                        model1.setSelected(false);
                    }

                }
            }
        }
        option.setSelected(true);

        adapter.languageFragment.prefs.putBoolean("IS_LANGUAGE_CHANGED", true);
        adapter.notifyDataSetChanged();
        adapter.languageFragment.prefs.putString("LANGUAGE_ID", language.getCode());

        // Catalog history is refreshed only with a network connection; offline, LANGUAGE_CHANGE is
        // stored as "0" instead.
        if (CommonUtils.isNetworkConnected(adapter.languageFragment.activity))
            adapter.languageFragment.activity.updateCatalogHistory();
        else {
            adapter.languageFragment.prefs.putString("LANGUAGE_CHANGE", "0");
        }

        // Labels reload and the screen closes whether or not the device is online.
        adapter.languageFragment.activity.loadLabels();
        adapter.languageFragment.activity.onBackPressed();
    }
}
