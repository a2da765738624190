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
class LoginAuthListener implements b.d.a.a.e.a_2<com.google.firebase.auth.d_2>{
    final LoginResponseCallback parent;
    final JSONObject response;

    LoginAuthListener(LoginResponseCallback parent, JSONObject response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void a(b.d.a.a.e.e<com.google.firebase.auth.d_2> task) {

        if (task.c()){
            parent.activity.sessionPrefs.putString("AUTHID", task.b().a().c());
            parent.activity.sessionPrefs.putString("COACH_VISIBILITY","1");
            try {
                parent.activity.saveLoginResponse(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }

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
                com.google.firebase.a.d_2 syncPointRef =  com.google.firebase.a.f.a().b().e("users");
                syncPointRef = syncPointRef.e(parent.activity.sessionPrefs.getString("AUTHID"));
                syncPointRef.a(true);
                MyApp.getInstance().setUserRef(syncPointRef);
            }

            parent.activity.sessionPrefs.putBoolean("IS_LOGIN_SKIPPED", false);
            Intent intent = new Intent(parent.activity, HomeActivity.class);
            parent.activity.startActivity(intent);
            parent.activity.finish();
        }

        if(!task.c()){
            Exception e = task.a();
            parent.progressDialog.dismiss();
            Toast.makeText(parent.activity,""+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

}
