/*
 * Collects the old, new and confirmation passwords, checks them in a fixed order and posts them as
 * JSON to the change-password endpoint through Ion. The fragment keeps the HomeActivity from
 * onAttach, inflates rootView in onCreateView, and in onActivityCreated sets the title and runs
 * initViews, which binds views from rootView and loads prefs; that order must hold before any
 * request is built. On an apply tap, onClick2 hides the keyboard, checks connectivity, runs
 * validateForm and, only if it passes, calls submitPasswordChange. The reply goes to
 * LoginResponseCallback together with the progress dialog the request opened.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.ClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.garvavo.cropwiki.Utils.AppConstants;

/**
 * Screen for changing the signed-in user's password. The host activity's apply action reaches
 * onClick2, which validates the form and then submits it.
 */
public class ChangePasswordFragment extends Fragment implements View.OnClickListener, ClickListener{

    /**
     * Log tag used when revertPasswordRequest logs its request body.
     */
    String TAG = ChangePasswordFragment.class.getSimpleName();
    private View rootView;
    /**
     * Host activity, set in onAttach; supplies the localized labels, the apply view, the title and
     * the Context for dialogs and requests.
     */
    HomeActivity activity;
    /**
     * Session preferences, assigned in initViews; read for TOKEN and LANGUAGE_ID whenever a
     * request is built, so it must be set first.
     */
    SessionPrefs prefs;
    private TextInputLayout oldPasswordLayout;
    private TextView oldPasswordIcon, newPasswordIcon, confirmPasswordIcon, passwordNote;
    EditText oldPasswordField;
    private EditText newPasswordField;
    EditText confirmPasswordField;
    private ProgressDialog progressDialog;
    private TextInputLayout oldPasswordHintLayout, newPasswordLayout, confirmPasswordLayout;

    public ChangePasswordFragment() {
    }

    /**
     * Compiles the pattern on each call and requires the whole string to match. Example:
     * "abc12345" (8 characters, letters and digits) passes, "abcdefgh" fails the digit lookahead,
     * "a1" fails the 8 to 16 range and a 17-character string fails as well.
     */
    public static boolean isValidPassword(String password) {

        Pattern pattern;
        Matcher matcher;

        final String PASSWORD_PATTERN = "^(?=.*\\d)(?=.*[a-zA-Z]).{8,16}$";// at least one digit and one letter, 8 to 16 characters

        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);

        return matcher.matches();
    }

    /**
     * Shows a progress dialog, builds the JSON body from the trimmed fields plus the saved
     * language ID, and posts it with the session token. Nothing in this method closes the dialog;
     * it is handed to LoginResponseCallback with the reply.
     */
    private void submitPasswordChange() {

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.labels.getLOADING()!=null? activity.labels.getLOADING(): "Loading...");
        // Back presses can't dismiss the dialog, so it stays up until the response handling deals
        // with it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Store values at the time of the update attempt.
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();

        // Fields are trimmed the same way validateForm trims them, so the server receives exactly
        // the values that were checked.
        params.addProperty("oldPwd", oldPasswordField.getText().toString().trim());
        params.addProperty("newPwd", newPasswordField.getText().toString().trim());
        params.addProperty("confirmNewPwd", confirmPasswordField.getText().toString().trim());
        params.addProperty("locale", prefs.getString("LANGUAGE_ID"));
        String token = prefs.getString("TOKEN");
        // The token is Base64-encoded for the bearer value; Base64.DEFAULT inserts line breaks,
        // which are stripped so the header stays on one line.
        String tokenencode = Base64.encodeToString(token.getBytes(), Base64.DEFAULT).replace("\n","");
        // Ion runs the request asynchronously and delivers the HTTP response with its body as a
        // String to the callback.
        com.koushikdutta.ion.Ion.with(activity)
                .load(AppConstants.apiBaseUrl + "mobile/v2/change-password")
                .setHeader("Authorization", "Bearer "+tokenencode)
                .setJsonObjectBody(params)
                .asString()
                .withResponse()
                .setCallback(new LoginResponseCallback(this,progressDialog));

    }

    /**
     * Every view lookup goes through rootView, so rootView must already be inflated. Registering
     * this fragment as the activity's click listener is what routes the apply action to
     * onClick2.
     */
    private void initViews() {
        activity.setActionListener(this);
        prefs = SessionPrefs.getInstance(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        oldPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.tl_FragmentChangePassword_OldPassword);
        oldPasswordIcon = (TextView) rootView.findViewById(R.id.tv_FragmentChangePassword_OldPasswordIcon);
        newPasswordIcon = (TextView) rootView.findViewById(R.id.tv_FragmentChangePassword_NewPasswordIcon);
        confirmPasswordIcon = (TextView) rootView.findViewById(R.id.tv_FragmentChangePassword_ConfirmPasswordIcon);
        passwordNote = (TextView) rootView.findViewById(R.id.tv_FragmentChangePassword_PasswordNote);
        newPasswordField = (EditText) rootView.findViewById(R.id.et_FragmentChangePassword_NewPassword);
        oldPasswordField = (EditText) rootView.findViewById(R.id.et_FragmentChangePassword_OldPassword);
        confirmPasswordField = (EditText) rootView.findViewById(R.id.et_FragmentChangePassword_ConfirmPassword);
        confirmPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.tl_FragmentChangePassword_ConfirmPassword);
        newPasswordLayout = (TextInputLayout) rootView.findViewById(R.id.tl_FragmentChangePassword_NewPassword);
        oldPasswordHintLayout = (TextInputLayout) rootView.findViewById(R.id.tl_FragmentChangePassword_OldPassword);

        newPasswordIcon.setTypeface(CommonUtils.getFontTypeface(activity));
        oldPasswordIcon.setTypeface(CommonUtils.getFontTypeface(activity));
        confirmPasswordIcon.setTypeface(CommonUtils.getFontTypeface(activity));
        // Hints and the note come straight from the activity's labels; unlike the toasts in
        // validateForm, they have no fallback text.
        oldPasswordHintLayout.setHint(activity.labels.getOLD_PASSWORD());
        newPasswordLayout.setHint(activity.labels.getNEW_PASSWORD());
        confirmPasswordLayout.setHint(activity.labels.getCONFIRM_PASSWORD());
        passwordNote.setText(activity.labels.getPASSWORD_NOTE());
    }

    /**
     * Checks fields top to bottom and stops at the first failure, showing one toast and returning
     * false; true comes back only when every check passes. The old password needs only to be
     * non-empty and at least 8 characters, while new and confirm must also pass isValidPassword,
     * so the 16-character limit applies to them alone. Example: old "secret12" with new "secret12"
     * passes the pattern check but stops at the same-as-old check.
     */
    private boolean validateForm() {

        if (oldPasswordField.getText().toString().trim().isEmpty()){
            CommonUtils.showToast(activity, activity.labels.getOLD_PASS());
        }else if (oldPasswordField.getText().toString().trim().length()<8){
            CommonUtils.showToast(activity, activity.labels.getPASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS());
        }
        else if (newPasswordField.getText().toString().trim().isEmpty()){
            CommonUtils.showToast(activity, activity.labels.getNEW_PASS());
        }
        else if (newPasswordField.getText().toString().trim().length()<8){
            CommonUtils.showToast(activity, activity.labels.getPASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS());
        }else if (!isValidPassword(newPasswordField.getText().toString().trim())){
            // Falls back to built-in English text when the PASS_VALIDATION label is null.
            CommonUtils.showToast(activity, activity.labels.getPASS_VALIDATION()!=null?activity.labels.getPASS_VALIDATION():"Atleast 1 alphanet and 1 digit");
        }else if (oldPasswordField.getText().toString().trim().equals(newPasswordField.getText().toString().trim())){
            CommonUtils.showToast(activity, activity.labels.getOLD_PASS_NEW_CANNOT()==null?"Old password and new password cannot be same":activity.labels.getOLD_PASS_NEW_CANNOT());
        }else if (confirmPasswordField.getText().toString().trim().isEmpty()){
            CommonUtils.showToast(activity, activity.labels.getCONFIRM_PASS());
        }else if (confirmPasswordField.getText().toString().trim().length()<8){
            CommonUtils.showToast(activity, activity.labels.getPASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS());
        }else if (!isValidPassword(confirmPasswordField.getText().toString().trim())){
            CommonUtils.showToast(activity, activity.labels.getPASS_VALIDATION()!=null?activity.labels.getPASS_VALIDATION():"Atleast 1 alphanet and 1 digit");
        }else if (!confirmPasswordField.getText().toString().trim().equals(newPasswordField.getText().toString().trim())){
            CommonUtils.showToast(activity, activity.labels.getNEW_PAS_OLD_PAS()==null?"Confirmed password and new password should be same":activity.labels.getNEW_PAS_OLD_PAS());
        }
        else{
            return true;
        }
         // Reached from every failing branch, each of which has already shown its toast.
         return false;
    }

    /**
     * Sends a GET with an empty JSON body to the revert endpoint, using the same encoded bearer
     * token as submitPasswordChange. It passes its progress dialog to PasswordResponseCallback,
     * and unlike submitPasswordChange it leaves that dialog cancelable.
     */
    final void revertPasswordRequest(){
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.labels.getLOADING()!=null ? activity.labels.getLOADING(): "Loading...");
        progressDialog.show();
        // Store values at the time of the update attempt.
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        Log.d(TAG,params.toString());
        String token = prefs.getString("TOKEN");
        String tokenencode = Base64.encodeToString(token.getBytes(), Base64.DEFAULT).replace("\n","");

        com.koushikdutta.ion.Ion.with(activity)
                .load("GET", AppConstants.apiBaseUrl + "mobile/v2/revert-change-pwd-request")
                .setHeader("Authorization", "Bearer "+tokenencode)
                .setJsonObjectBody(params)
                .asString()
                .withResponse()
                .setCallback(new PasswordResponseCallback(this,progressDialog));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself; the view is kept for initViews and hideKeyboard.
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a HomeActivity, so this fragment
        // can only be hosted by that activity.
        this.activity = (HomeActivity) context;
    }

    @Override
    public void onClick2(View v) {
        // Compares by reference with the activity's apply view; clicks from any other view do
        // nothing.
        if (v == activity.applyText){
            // The keyboard is hidden on every apply tap, even when the device is offline or
            // validation fails.
            CommonUtils.hideKeyboard(activity, rootView);
            // Connectivity is checked before validation, so offline users see only the network
            // message.
            if (CommonUtils.isNetworkConnected(activity)) {
                if(validateForm()){
                    submitPasswordChange();
                }
            } else {
                CommonUtils.showToast(activity, activity.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title uses the PASSWORD label, with no fallback if that label is null.
        activity.setTitleText(activity.labels.getPASSWORD());
        // Runs after onCreateView, so rootView is already inflated when initViews reads it.
        initViews();
    }

    /**
     * Apply taps arrive through onClick2; this View.OnClickListener method has no body.
     */
    @Override
    public void onClick(View view) {

    }
}
