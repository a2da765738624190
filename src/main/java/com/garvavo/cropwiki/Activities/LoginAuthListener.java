/*
 * Finishes a login after the login API reported success. The Firebase sign-in result decides
 * between two paths: store the session data and open HomeActivity, or show an error toast. It
 * reads and writes LoginActivity's session prefs and views through the parent
 * LoginResponseCallback, and it closes that callback's progress dialog on both paths.
 */
package com.garvavo.cropwiki.Activities;

import android.content.Intent;
import android.widget.Toast;

import com.garvavo.cropwiki.MyApp;
import com.garvavo.cropwiki.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Firebase sign-in callback, used after the login API has reported success.
 * */
class LoginAuthListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.auth.AuthResult>{
    final LoginResponseCallback parent;
    final JSONObject response;

    LoginAuthListener(LoginResponseCallback parent, JSONObject response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.auth.AuthResult> task) {

        if (task.isSuccessful()){
            // AUTHID is written first because the sync branch below reads it back to build the
            // users/<uid> reference.
            parent.activity.sessionPrefs.putString("AUTHID", task.getResult().getUser().getUid());
            parent.activity.sessionPrefs.putString("COACH_VISIBILITY","1");
            try {
                // A JSONException here is only logged, and the login still continues.
                parent.activity.saveLoginResponse(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The remember-me box keeps its state in its text. It counts as checked only when that
            // text equals the selected glyph string; otherwise any saved credentials are cleared.
            if (parent.activity.rememberMeCheckBox.getText().equals(parent.activity.getResources().getString(R.string.font_checkBox_Selected)))
                parent.activity.saveCredentials(parent.activity.usernameEditText.getText().toString(), parent.activity.passwordEditText.getText().toString());
            else
                parent.activity.clearCredentials();

            //Set Logged In status
            parent.activity.sessionPrefs.putBoolean("IS_USER_LOGGED_IN", true);
            parent.activity.sessionPrefs.putBoolean("IS_FIRST_LOGIN", true);

            parent.progressDialog.dismiss();
            //Register the user's database reference if sync status is 1
            if (parent.activity.sessionPrefs.getString("SYNC_STATUS").equalsIgnoreCase("1")) {
                com.google.firebase.database.DatabaseReference syncPointRef =  com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("users");
                syncPointRef = syncPointRef.child(parent.activity.sessionPrefs.getString("AUTHID"));
                syncPointRef.keepSynced(true);
                MyApp.getInstance().setUserRef(syncPointRef);
            }

            parent.activity.sessionPrefs.putBoolean("IS_LOGIN_SKIPPED", false);
            Intent intent = new Intent(parent.activity, HomeActivity.class);
            parent.activity.startActivity(intent);
            // Finishing removes the login screen from the back stack.
            parent.activity.finish();
        }

        if(!task.isSuccessful()){
            Exception e = task.getException();
            parent.progressDialog.dismiss();
            // Joining with an empty string turns a null message into the text null instead of
            // failing.
            Toast.makeText(parent.activity,""+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

}
