/*
 * Applies the language option a user taps in LanguageFragment's list. It clears every selected
 * option across all languages, marks the tapped one, and stores the language code as LANGUAGE_ID
 * in both the fragment's and the activity's prefs. It then refreshes catalog history when online,
 * or records LANGUAGE_CHANGE as "0" when not. Finally it reloads labels, runs searchContacts for
 * the new id and goes back.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.View;

import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.models.LanguageModel;
import com.garvavo.cropwiki.models.LanguageOption;

class LanguageSelectListener implements android.view.View.OnClickListener {
    final LanguageFragment.LanguageAdapter adapter;
    final LanguageModel language;

    final LanguageOption selectedModel;

    LanguageSelectListener( LanguageFragment.LanguageAdapter adapter, LanguageModel languageModel, LanguageOption languageOption) {
        this.adapter = adapter;
        language = languageModel;
        selectedModel = languageOption;
    }

    @Override
    public void onClick(View v) {
        // Clear any previous selection across all languages
        for (LanguageModel model : adapter.fragment.languages) {
            for (LanguageOption option : model.getSpecificModelArrayList()) {
                if(option.isSelected()) {
                    model.equals(language);
                    option.setSelected(false);
                }
            }
        }

        // Set after the clearing loop, so this is the only selected option afterwards.
        selectedModel.setSelected(true);
        adapter.notifyDataSetChanged();
        adapter.fragment.prefs.putString("LANGUAGE_ID", language.getCode());
        Log.d("varietyDetails",adapter.fragment.prefs.getString("LANGUAGE_ID"));

        adapter.fragment.activity.prefs.putString("LANGUAGE_ID",language.getCode());

        if(CommonUtils.isNetworkConnected(adapter.fragment.activity)) adapter.fragment.activity.updateCatalogHistory();
        else
        {
            adapter.fragment.prefs.putString("LANGUAGE_CHANGE","0");
        }
        adapter.fragment.activity.loadDefaultLabels();
        // Reads LANGUAGE_ID back after storing it, so the code just chosen is passed on.
        adapter.fragment.activity.searchContacts(adapter.fragment.prefs.getString("LANGUAGE_ID"));

        // Leaves the language screen only after the updates above have run.
        adapter.fragment.activity.onBackPressed();

    }
}
