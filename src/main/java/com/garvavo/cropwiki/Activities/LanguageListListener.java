/*
 * Fills the home activity's language list from a Firebase snapshot of languages. Each child
 * becomes a LanguageModel whose only option is the LanguageOption stored under languageId. The
 * model whose code equals the stored LANGUAGE_ID has that option marked selected. After the loop,
 * the loading dialog closes, the collected models are copied into languageModels, and syncCallback
 * is notified.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.LanguageModel;
import com.garvavo.cropwiki.models.LanguageOption;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class LanguageListListener implements ValueEventListener
{
    final HomeActivity activity;
    final String languageId;
    final ArrayList languages;

    LanguageListListener(HomeActivity activity, String languageId, ArrayList languages) {
        this.activity = activity;
        this.languageId = languageId;
        this.languages = languages;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot)
    {
        // languageModels is emptied before the loop and refilled from languages after it.
        this.activity.languageModels.clear();

        for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
            LanguageModel crop = postSnapshot.getValue(LanguageModel.class);

            LanguageOption lg = postSnapshot.child(languageId).getValue(LanguageOption.class);

            ArrayList<LanguageOption> labels = new ArrayList<>();
            labels.add(lg);

            // Mark the language currently chosen by the user
            if(crop.getCode().equals(this.activity.prefs.getString("LANGUAGE_ID")))
            {
                lg.setSelected(true);
            }

            crop.setSpecificModelArrayList(labels);

            Log.d("value getLanguagedata: ", postSnapshot.getValue().toString());

            // languages is not cleared in this method, so entries added by any earlier call stay
            // in it and are copied into languageModels again.
            this.languages.add(crop);
        }


        this.activity.loadingDialog.dismiss();
        this.activity.languageModels.addAll(this.languages);
        this.activity.syncCallback.onSelectionChanged(true,0);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        this.activity.loadingDialog.dismiss();
        Log.d("Sync status Error :", databaseError.toString());
    }
}
