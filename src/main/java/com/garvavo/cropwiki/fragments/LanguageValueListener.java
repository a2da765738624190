/*
 * Firebase value listener that turns each child of a languages snapshot into a LanguageModel whose
 * specific list holds the single LanguageOption read from the child's path sub-node. The option
 * whose model code equals the stored LANGUAGE_ID is marked selected. Built models are appended to
 * the shared languages list and copied into the owner's selectedLanguages, and then the owner is
 * notified through onSelectionChanged.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;

import com.garvavo.cropwiki.models.LanguageModel;
import com.garvavo.cropwiki.models.LanguageOption;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class LanguageValueListener implements ValueEventListener {
    final LanguageFragment2 owner;
    final String path;
    final ArrayList languages;

    LanguageValueListener(LanguageFragment2 fragment, String path, ArrayList languages) {
        owner = fragment;
        this.path = path;
        this.languages = languages;
    }

    @Override
    public void onDataChange(DataSnapshot data) {
        // Only selectedLanguages is reset here; the languages list handed in keeps its earlier
        // entries and grows on every callback.
        owner.selectedLanguages.clear();
        for (DataSnapshot data1 : data.getChildren()) {
            LanguageModel language = (LanguageModel) data1.getValue(LanguageModel.class);
            LanguageOption languageOption = (LanguageOption) data1.child(path).getValue(LanguageOption.class);
            ArrayList<LanguageOption> arraylist = new ArrayList<LanguageOption>();
            arraylist.add(languageOption);

            // Mark the language stored in the preferences as selected
            String code = language.getCode();
            if (code.equals(owner.prefs.getString("LANGUAGE_ID"))) {
                languageOption.setSelected(true);
            }

            language.setSpecificModelArrayList(arraylist);
            Log.d("value getLanguagedata: ", data1.getValue().toString());
            languages.add(language);
        }

        owner.selectedLanguages.addAll(languages);
        owner.onSelectionChanged(true, 0);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Log.d("Sync status Error :", error.toString());
    }
}
