/*
 * Collects each child snapshot that maps to a UserType into a JSON object, keyed by the type's id
 * with its userType as value. It stores the JSON string under USERTYPE in HomeActivity's prefs.
 * The prefs value is rewritten after each entry, so it ends holding every mapped entry; a
 * cancelled read only dismisses the activity's loading dialog.
 */
package com.garvavo.cropwiki.Activities;

import com.garvavo.cropwiki.models.UserSession;
import com.garvavo.cropwiki.models.UserType;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONObject;

class UserTypeListener implements ValueEventListener {
    final HomeActivity activity;

    UserTypeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        JSONObject jsonObject = new JSONObject();
        for (DataSnapshot snapshot1 : snapshot.getChildren()) {
            Class<UserSession> type = UserSession.class;
            if (snapshot1.getValue(UserType.class) != null) {
                UserType userType1 = snapshot1.getValue(UserType.class);
                try {
                    // JSONObject.put replaces an existing key, so a repeated id keeps the last
                    // child's userType.
                    jsonObject.put(String.valueOf(userType1.getId()), userType1.getUserType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.prefs.setValue("USERTYPE", jsonObject.toString());
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        activity.loadingDialog.dismiss();
    }
}
