/*
 * Applies the label strings loaded from Firebase. They are stored as a LocalizedStrings object, as
 * the raw map in labelCache and under "ALL_LABELS" in prefs, and then the views are refreshed.
 * After a language change, the IS_LANGUAGE_CHANGED flag is cleared, family data is reloaded if
 * FamilyFragment is showing, and the method returns. Otherwise it saves the user profile for
 * arrivals from signup and refreshes the Home or country-select fragment. A snapshot with no value
 * leaves labels null and does nothing more.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.Utils.AppConstants;
import com.garvavo.cropwiki.Utils.DebugLog;
import com.garvavo.cropwiki.fragments.CountrySelectFragment;
import com.garvavo.cropwiki.fragments.FamilyFragment;
import com.garvavo.cropwiki.fragments.HomeFragment;
import com.garvavo.cropwiki.models.LocalizedStrings;

import java.util.HashMap;

class LabelDataListener implements com.google.firebase.database.ValueEventListener {
    private final HomeActivity activity;

    LabelDataListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        // labels is reset first, so an empty snapshot does not leave the previous labels in place.
        activity.labels = null;
        if (snapshot.getValue() != null) {
            activity.labels = snapshot.getValue(LocalizedStrings.class);
            activity.labelCache = (HashMap<String, Object>) snapshot.getValue();
            activity.prefs.put("ALL_LABELS", activity.labels);
            activity.applyLabelsToViews();
            DebugLog.log(activity.logTag, "Language in getLabelData in: " + activity.prefs.getBoolean("IS_LANGUAGE_CHANGED"));
            // The flag is cleared before reloading, so the next delivery takes the normal path.
            // The early return skips both the signup profile save and the fragment refresh below.
            if (activity.prefs.getBoolean("IS_LANGUAGE_CHANGED", false)) {
                activity.prefs.put("IS_LANGUAGE_CHANGED", false);
                if (activity.currentFragment instanceof FamilyFragment) {
                    activity.loadFamilyData(activity.prefs.getString("LANGUAGE_ID"));
                    ((FamilyFragment) activity.currentFragment).setupView();
                }
                return;
            }
            // SignupSuccessListener puts this extra as 1 when it opens HomeActivity, so the
            // profile is saved once labels have arrived.
            if (activity.getIntent().getIntExtra("isCommingFromSignup", 0) == 1) {
                activity.saveUserProfile();
            }
            // Exceptions from the fragment refresh are printed and swallowed, so the labels stored
            // above stay applied.
            try {
                if (activity.currentFragment instanceof HomeFragment) {
                    activity.openMenuItem(AppConstants.MenuItem.HOME);
                } else if (activity.currentFragment instanceof CountrySelectFragment) {
                    ((CountrySelectFragment) activity.currentFragment).applyLabels();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
        // On cancel the dialog is closed and the error logged; labels and prefs keep their
        // previous values.
        activity.loadingDialog.dismiss();
        Log.d("Sync status Error :", error.toString());
    }
}
