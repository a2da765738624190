/*
 * Runs the sign-in screen. onCreate binds the views, fills menuStrings from the "MENU" JSON kept
 * in SessionPrefs, builds the forgot-password dialog and refills remembered credentials. onClick
 * then dispatches every tap by view id. A sign-in tap first checks the failed-attempt lockout,
 * then validateCredentials, then checkMemoryAndLogin, which tests free heap and the network before
 * performLogin posts a JSON body with Ion and passes the activity, credentials and progress dialog
 * to LoginResponseCallback. Session state is shared through SessionPrefs and a private
 * SharedPreferences file that saveCredentials, restoreSavedCredentials and clearCredentials all
 * use with the same keys. menuStrings must be filled before any toast text is looked up.
 */
package com.garvavo.cropwiki.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.AppConstants;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.models.LocalizedStrings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.builder.RequestBuilder;
import com.koushikdutta.ion.builder.FutureBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener serves this activity's own views and the views inside the dialogs it inflates, so
 * onClick must tell them apart by view id alone. As a dismiss listener, it is registered only on
 * the forgot-password dialog.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, android.content.DialogInterface.OnDismissListener {

    EditText usernameEditText, passwordEditText;
    private EditText forgotEmailEditText;
    /**
     * rememberMeCheckBox is a TextView whose checked state is its text: one of two icon-font
     * strings, which onClick compares and swaps and restoreSavedCredentials sets.
     */
    TextView signInView, rememberMeCheckBox, counterView, accountLockedView;
    private TextView loginHeaderView, passwordEyeView, forgotPasswordView, registerTextView, rememberMeTextView, newHereTextView, skipView, passwordLabelView, usernameLabelView, emailIconView, forgotTitleView, forgotDescView, proceedView, forgotCloseView;
    /**
     * Created once in onCreate and reused; onClick clears its email field every time it opens.
     */
    AlertDialog forgotPasswordDialog;
    /**
     * Epoch milliseconds of the last unconfirmed back press. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;

    /**
     * Rebuilt on every low-memory check in checkMemoryAndLogin; onClick dismisses it through its
     * Ok view id.
     */
    private AlertDialog otherUserDialog;
    private TextView
            otherUserTitleView,
            otherUserCancelView,
            otherUserOkView;
    private EditText otherUserTypeEditText;
    private LinearLayout accountLockedLayout;

    SessionPrefs sessionPrefs;
    /**
     * Maps server string keys to localized labels. It is empty when "MENU" is absent or
     * unparsable; most lookups then use their English fallback literal.
     */
    HashMap<String, String> menuStrings;
    FirebaseAuth firebaseAuth;
    String tag = LoginActivity.class.getSimpleName();
    public LocalizedStrings localizedStrings;

    /**
     * Compiles the pattern on every call and requires a full match; the input must be non-null.
     */
    public static boolean isValidPassword(final String password) {

        Pattern pattern;
        Matcher matcher;

        // The lookaheads require at least one digit, one uppercase ASCII letter and one of
        // @#$%^&+=!, and forbid whitespace anywhere; the total length must be 4 or more.
        // "Abc1!xyz" matches; "abc1!xyz" fails (no uppercase); "Abc1 !xy" fails (space).
        final String PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^&+=!])(?=\\S+$).{4,}$";
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);

        return matcher.matches();

    }

    /**
     * Shows one toast explaining the first problem it finds and returns false. Emptiness is tested
     * before format, so "" gets the enter-address message rather than the invalid-address one.
     */
    private boolean isValidEmail(String emailAddress) {

        String toastMessage;
        if (emailAddress.isEmpty()) {
            if (menuStrings.containsKey("ENTER_EMAIL_ADDRESS")) {
                toastMessage = menuStrings.get("ENTER_EMAIL_ADDRESS");
            } else {
                toastMessage = "Enter email address";
            }
            CommonUtils.showToast(LoginActivity.this, toastMessage);
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            if (menuStrings.containsKey("ENTER_VALID_EMAIL_ADDRESS")) {
                toastMessage = menuStrings.get("ENTER_VALID_EMAIL_ADDRESS");
            } else {
                toastMessage = "Enter valid email address";
            }
            CommonUtils.showToast(LoginActivity.this, toastMessage);
            return false;
        }
        return true;
    }

    /**
     * Checks in a fixed order and stops at the first failure with a single toast: empty email,
     * email format, empty password, length under 8, then isValidPassword. Because length is tested
     * first, the regex's own minimum of 4 never decides. Example: "abc" fails on length;
     * "abcdefgh" passes length but fails the regex (no digit, uppercase or symbol).
     */
    private boolean validateCredentials(String username, String password) {

        String toastMessage;
        if (username.isEmpty()) {
            if (menuStrings.containsKey("ENTER_EMAIL_ADDRESS")) {
                toastMessage = menuStrings.get("ENTER_EMAIL_ADDRESS");
            } else {
                toastMessage = "Enter email address";
            }
            CommonUtils.showToast(LoginActivity.this, toastMessage);
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(username).matches()) {
            if (menuStrings.containsKey("ENTER_VALID_EMAIL_ADDRESS")) {
                toastMessage = menuStrings.get("ENTER_VALID_EMAIL_ADDRESS");
            } else {
                toastMessage = "Enter valid email address";
            }
            CommonUtils.showToast(LoginActivity.this, toastMessage);
            return false;
        } else if (password.isEmpty()) {
            if (menuStrings.containsKey("ENTER_PASSWORD")) {
                toastMessage = menuStrings.get("ENTER_PASSWORD");
            } else {
                toastMessage = "Enter Password";
            }
            CommonUtils.showToast(LoginActivity.this, toastMessage);
            return false;
        } else if (password.length() < 8) {
            if (menuStrings.containsKey("PASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS")) {
                toastMessage = menuStrings.get("PASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS");
            } else {
                toastMessage = "Password must be at least 8 characters";
            }
            CommonUtils.showToast(LoginActivity.this, toastMessage);
            return false;
        } else if (!isValidPassword(password)) {
            // This message has no menuStrings key, so it is always shown in English.
            toastMessage = "Password should contain 1 Uppercase, 1 Number and 1 Symbol";
            CommonUtils.showToast(LoginActivity.this, toastMessage);
            return false;
        }

        return true;
    }

    /**
     * Writes null under both keys and commits synchronously. In SharedPreferences, putting null
     * removes the key, so a later restoreSavedCredentials reads null for both and leaves the
     * fields empty.
     */
    final void clearCredentials() {

        android.content.SharedPreferences
                preferences;
        android.content.SharedPreferences.Editor
                editor;

        preferences = getSharedPreferences(com.garvavo.cropwiki.Utils.AppConstants.preferencePrefix, android.content.Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString(com.garvavo.cropwiki.Utils.AppConstants.usernameKey, null);
        editor.putString(com.garvavo.cropwiki.Utils.AppConstants.passwordKey, null);
        editor.commit();
    }

    /**
     * Subtracts the epoch milliseconds and returns only the minutes component modulo 60; the
     * seconds and hours are just printed. Example: a 90 000 ms gap gives second 30, minute 1, hour
     * 0, and returns 1. A later date earlier than the other yields zero or a negative result.
     */
    public long getMinutesDifference(java.util.Date later, java.util.Date earlier) {
        long diff = later.getTime() - earlier.getTime();

        long second = (diff / 1000) % 60;
        long minute = (diff / (60 * 1000)) % 60;
        long hour = (diff / (60 * 60 * 1000));
        System.out.println("Time in seconds: " + second + " seconds.");
        System.out.println("Time in minutes: " + minute + " minutes.");
        System.out.println("Time in hours: " + hour + " hours.");

        return minute;
    }

    /**
     * Reuses the other-usertype dialog layout with its edit field and cancel view hidden. It is
     * not cancelable, so back presses and outside taps leave it open, and closing it is left to
     * the listener on the Update view, which receives this activity.
     */
    final void showUpdateDialog() {
        AlertDialog.Builder
                builder;
        AlertDialog
                dialog;
        View
                customView;
        TextView
                titleTextView,
                cancelTextView,
                okTextView;
        EditText
                userTypeEditText;

        builder = new AlertDialog.Builder(LoginActivity.this);
        customView = getLayoutInflater().inflate(R.layout.dialouge_other_usertype, null);

        builder.setView(customView);
        titleTextView = customView.findViewById(R.id.tv_DialogOtherUser_title);
        userTypeEditText = customView.findViewById(R.id.et_DialogOtherUser_UserType);
        cancelTextView = customView.findViewById(R.id.tv_DialogOtherUser_Cancel);
        okTextView = customView.findViewById(R.id.tv_DialogOtherUser_Ok);

        okTextView.setText("Update");
        titleTextView.setText(getResources().getString(R.string.dialogUpdate));
        userTypeEditText.setVisibility(View.GONE);
        cancelTextView.setVisibility(View.GONE);
        okTextView.setOnClickListener(new UpdateDialogClickListener(this));

        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends the field text as-is; onClick has already run it through isValidEmail and a network
     * check. The outcome goes to ForgotPasswordListener.
     */
    private void sendPasswordReset() {

        FirebaseAuth.getInstance().sendPasswordResetEmail(forgotEmailEditText.getText().toString()).addOnCompleteListener(new ForgotPasswordListener(this));
    }

    /**
     * Reads the same file and keys that saveCredentials writes. If either value is present, both
     * fields are filled (a null one shows empty) and the remember-me box is shown ticked;
     * otherwise the layout defaults stay.
     */
    private void restoreSavedCredentials() {
        SharedPreferences
                preferences;
        String
                userName,
                password;

        preferences = getSharedPreferences(AppConstants.preferencePrefix, Context.MODE_PRIVATE);
        userName = preferences.getString(AppConstants.usernameKey, null);
        password = preferences.getString(AppConstants.passwordKey, null);

        if (userName != null || password != null) {
            usernameEditText.setText(userName);
            passwordEditText.setText(password);
            rememberMeCheckBox.setText(getResources().getString(R.string.font_checkBox_Selected));
    }
    }

    /**
     * Measures heap headroom in whole MiB: used = (totalMemory - freeMemory) / 1 MiB, and free =
     * maxMemory / 1 MiB - used. Example: max 256, total 100, free 20 gives used 80 and headroom
     * 176, so login proceeds. Max 128 with used 60 gives 68, so the dialog is shown instead.
     */
    public void checkMemoryAndLogin(String username, String password) {
        Runtime info;
        View customView;
        long freeSize = 0L;
        long usedSize = -1L;
        info = Runtime.getRuntime();
        usedSize = (info.totalMemory() - info.freeMemory()) / (1024 * 1024);
        freeSize = info.maxMemory() / (1024 * 1024) - usedSize;
        Log.d("mem", "memory in Login Activity: " + freeSize);

        // Under 70 MiB of headroom, the dialog replaces the login attempt entirely; nothing is
        // sent.
        if (freeSize < 70){
            LayoutInflater
                    inflater = (LayoutInflater) getApplicationContext().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            customView = inflater.inflate(R.layout.dialouge_other_usertype, null);
            AlertDialog.Builder
                    builder = new AlertDialog.Builder(LoginActivity.this,R.style.AlertDialogStyle);

            builder.setView(customView);
            otherUserDialog = builder.create();
            otherUserTitleView = customView.findViewById(R.id.tv_DialogOtherUser_title);
            otherUserTypeEditText = customView.findViewById(R.id.et_DialogOtherUser_UserType);
            otherUserCancelView = customView.findViewById(R.id.tv_DialogOtherUser_Cancel);
            otherUserOkView = customView.findViewById(R.id.tv_DialogOtherUser_Ok);
            otherUserTitleView.setText((menuStrings.containsKey("OUTOF_MEMORY")) ? menuStrings.get("OUTOF_MEMORY") : "This device doesn't have enough space to download the catalog.");
            otherUserTypeEditText.setVisibility(View.GONE);
            otherUserCancelView.setVisibility(View.GONE);
            // The Ok tap reaches onClick's tv_DialogOtherUser_Ok case, which dismisses
            // otherUserDialog.
            otherUserOkView.setOnClickListener(LoginActivity.this);
            otherUserDialog.setCancelable(false);
            otherUserDialog.show();
        }else {
            // The network is tested again here because this method can also be called without
            // onClick's check.
            if (CommonUtils.isNetworkConnected(LoginActivity.this)) {
                performLogin(username, password);  // Proceed Logging in
            } else {
                CommonUtils.showToast(LoginActivity.this, localizedStrings.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
            }
        }

    }

    // Logging in
    void performLogin(final String username, final String password) {
        // The dialog is non-cancelable and shown before the request. It is handed to
        // LoginResponseCallback together with the credentials, and nothing in this method closes
        // it.
        ProgressDialog
                progressDialog;
        JsonObject
                requestParams;
        LoadBuilder<Builders.Any.B>
                loadBuilder;
        RequestBuilder
                bodyBuilder;

        progressDialog = new ProgressDialog(LoginActivity.this,R.style.AppCompatDialogStyle);
        progressDialog.setMessage(menuStrings.containsKey("LOGGING_IN") ? menuStrings.get("LOGGING_IN") : "Loggin in...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The body carries the email, the password, the Android id, the fixed deviceOs value "A",
        // and the locale from LANGUAGE_ID, which defaults to "EN". LANGUAGE_ID may have been
        // copied from the last logged-in language in onCreate.
        requestParams = new JsonObject();
        requestParams.addProperty("email", username);
        requestParams.addProperty("password", password);
        requestParams.addProperty("deviceId", CommonUtils.getAndroidId(LoginActivity.this));
        requestParams.addProperty("deviceOs", "A");
        requestParams.addProperty("locale", sessionPrefs.getStringOrDefault("LANGUAGE_ID","EN"));
        // The object from Ion.with is also cast to a body builder and a future builder.
        // asString().withResponse() hands the body text together with the response to the
        // callback.
        loadBuilder = Ion.with(LoginActivity.this);
        loadBuilder.load(AppConstants.apiBaseUrl + "mobile/v2/login");
        bodyBuilder = (Builders.Any.B) loadBuilder;
        bodyBuilder.setJsonObjectBody(requestParams);
        ((FutureBuilder) bodyBuilder).asString().withResponse().setCallback(new LoginResponseCallback(this, username, password, progressDialog));
    }

    /**
     * The three getJSONObject calls run before any write, so a missing data, user or catalog
     * object throws JSONException with nothing saved. The token getString comes after several
     * writes, so a missing token leaves IS_USER_LOGGED_IN and the profile fields already stored.
     */
    void saveLoginResponse(JSONObject jsonObject) throws JSONException {

        JSONObject
                dataResponse,
                userResponse,
                catalogResponse;

        dataResponse = new JSONObject();
        userResponse = new JSONObject();
        catalogResponse = new JSONObject();

        dataResponse = jsonObject.getJSONObject("data");
        userResponse = dataResponse.getJSONObject("user");
        catalogResponse = dataResponse.getJSONObject("catalog");

        sessionPrefs.putBoolean("IS_USER_LOGGED_IN", true);
        // org.json's optString returns "" rather than null for a missing key, so OTHERUSERTYPE is
        // always written, possibly empty.
        if (userResponse.optString("otherUserType") != null) {
            sessionPrefs.putString("OTHERUSERTYPE", userResponse.optString("otherUserType"));
        }
        sessionPrefs.putString("USERNAME", userResponse.optString("name"));
        // optInt returns 0 for a missing or non-numeric id, so USER_ID is then "0"; USERTYPEKEY
        // behaves the same way.
        sessionPrefs.putString("USER_ID", String.valueOf(userResponse.optInt("id")));
        sessionPrefs.putString("MOBILE", userResponse.optString("mobile"));
        sessionPrefs.putString("EMAILID", String.valueOf(userResponse.optString("email")));
        sessionPrefs.putString("TOKEN", dataResponse.getString("token"));
        sessionPrefs.putString("USERTYPEKEY", String.valueOf(userResponse.optInt("userType")));
        // This userType comes from data, not user. If it is missing, the exception is caught so
        // the save still completes, and USERTYPE keeps its previous value.
        try {
            sessionPrefs.putString("USERTYPE", dataResponse.getString("userType"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  /**
   * Exits only when two presses fall within 2000 ms. Example: a press at t shows the toast; a
   * press at t+1500 exits; a press at t+2500 shows the toast again and restarts the window.
   */
  @Override
  public void onBackPressed() {
      if (lastBackPressTime + 2000 > java.lang.System.currentTimeMillis()) {

          super.onBackPressed();  //  Finish activity on 2 times back button pressed
      } else {
          Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
          lastBackPressTime = java.lang.System.currentTimeMillis();
      }
  }

  /**
   * Commits synchronously to the file and keys that restoreSavedCredentials reads back.
   */
  public void saveCredentials(String userName, String password) {

        SharedPreferences.Editor
                editor;
        SharedPreferences
                preferences;

        preferences = getSharedPreferences(AppConstants.preferencePrefix, Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString(AppConstants.usernameKey, userName);
        editor.putString(AppConstants.passwordKey, password);
        editor.commit();
    }

    @Override
  public void onClick(View v) {
      // Runs for every tap before the dispatch, including taps inside dialogs.
      CommonUtils.hideKeyboard(LoginActivity.this,getCurrentFocus());
        switch (v.getId()) {
              case R.id.tv_LoginActivity_PasswordEye:
                // Plain TYPE_CLASS_TEXT marks the visible state. Setting the text again refreshes
                // the field after the input-type change, and the transformation method is set last
                // so it is the one in effect.
                if (passwordEditText.getInputType() == InputType.TYPE_CLASS_TEXT) {
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEyeView.setTextColor(getResources().getColor(R.color.GrayTextColor));
                    passwordEditText.setText(passwordEditText.getText().toString());
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    passwordEditText.setText(passwordEditText.getText().toString());
                    passwordEyeView.setTextColor(getResources().getColor(R.color.green));
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                break;


            // This id also appears in showUpdateDialog's layout, but that Ok view has its own
            // listener, so only the low-memory dialog arrives here.
            case R.id.tv_DialogOtherUser_Ok:
                otherUserDialog.dismiss();
                break;

            case R.id.tv_LoginActivity_Register:
                if (CommonUtils.isNetworkConnected(getApplicationContext())) {
                    // After a skipped login, registration goes through country selection with
                    // IS_REGISTER_CLICKED set to "1"; onCreate resets it to "0". Either way this
                    // screen finishes.
                    if (sessionPrefs.getString("IS_LOGIN_SKIPPED_EVER").equals("yes")){
                        sessionPrefs.putString("IS_REGISTER_CLICKED","1");
                        startActivity(new Intent(LoginActivity.this, SelectCountryActivity.class));
                    } else {
                        startActivity(new Intent(LoginActivity.this, SignupActivity.class));
                    }
                    finish();
                } else {
                    CommonUtils.showToast(LoginActivity.this, menuStrings.containsKey("CHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER") ?
                            menuStrings.get("CHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER") : "Check your network connection");
                }
                break;

            case R.id.tv_LoginActivity_ForgotPassword:
                // Shown first and then cleared, so every opening starts with an empty email field.
                forgotPasswordDialog.show();
                forgotEmailEditText.setText("");
                break;
            case R.id.tv_ForgotPassword_Proceed:
                // An invalid address stops here with isValidEmail's toast; no network check and no
                // reset request happen.
                if (!isValidEmail(forgotEmailEditText.getText().toString()))
                    return;
                if (CommonUtils.isNetworkConnected(LoginActivity.this))
                    sendPasswordReset();
                else {
                    CommonUtils.showToast(LoginActivity.this, menuStrings.containsKey("CHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER") ?
                            menuStrings.get("CHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER") : "Check your network connection");
                }

                break;

            case R.id.tv_ForgotPassword_Close:
                forgotPasswordDialog.dismiss();
                break;

            case R.id.tv_LoginActivity_SignIn:

                // Failed login attempts
                Boolean isLoginFailed = sessionPrefs.getBoolean("IS_LOGIN_FAILED");
                int loginAttemptsCount = sessionPrefs.getInt("FAILED_LOGIN_COUNT",0);

                // Lock sign-in for a minute once there were 3 or more failed login attempts
                if (isLoginFailed && loginAttemptsCount >= 3) {

                    String accountLockedDate, currentDate;
                    // Both times use the same pattern. The current time is formatted and parsed
                    // back, so both lose sub-second precision. If the locked date cannot be
                    // parsed, the exception is caught and minutes stays 0, so the lock is shown.
                    // Example: locked at 10:00:20 and tapped at 10:00:50 gives 0, so locked;
                    // tapped at 10:01:25 gives 65 s, so 1, and sign-in proceeds.
                    SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
                    currentDate = sdf.format(new Date());
                    accountLockedDate = sessionPrefs.getString("account_locked_date");
                    long minutes = 0L;

                    try {
                        minutes = getMinutesDifference(sdf.parse(currentDate), sdf.parse(accountLockedDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (minutes < 1) {
                        accountLockedLayout.setVisibility(View.VISIBLE);
                        // Starts a 60 s countdown ticking every second; each tap during the lock
                        // starts a further timer.
                        new LoginLockTimer(this, 60000, 1000).start();
                        return;
                    }
                    else {
                        accountLockedLayout.setVisibility(View.GONE);
                        if (validateCredentials(usernameEditText.getText().toString(), passwordEditText.getText().toString())) {
                            if (CommonUtils.isNetworkConnected(LoginActivity.this)) {
                                // The failure count is reset as soon as the lock window has passed
                                // and validation succeeds, before the server has answered.
                                sessionPrefs.putInt("FAILED_LOGIN_COUNT", 0);
                                Log.e("count", "login success");
                                CommonUtils.hideKeyboard(LoginActivity.this,getCurrentFocus());
                                checkMemoryAndLogin(usernameEditText.getText().toString(),passwordEditText.getText().toString());
                            }
                            else {
                                CommonUtils.showToast(LoginActivity.this, menuStrings.get("CHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER"));
                            }
                        }
                        else {
                            return;
                        }

                    }
                } else {
                    // Without a lock, the counters are left untouched and the same validate,
                    // network, memory and login sequence runs.
                    if (validateCredentials(usernameEditText.getText().toString(),passwordEditText.getText().toString())) {
                        if (CommonUtils.isNetworkConnected(LoginActivity.this)) {
                            CommonUtils.hideKeyboard(LoginActivity.this,getCurrentFocus());
                            checkMemoryAndLogin(usernameEditText.getText().toString(),passwordEditText.getText().toString());
                        } else {
                            CommonUtils.showToast(LoginActivity.this, menuStrings.get("CHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER"));
                        }
                    }
                }
                break;

            case R.id.tv_LoginActivity_Skip:
                // With the catalog already downloaded, skipping needs no network. Otherwise it
                // requires a connection and also sets isloginskipmenu. The flags are written after
                // finish(), which only schedules the close, so they are still stored.
                if (sessionPrefs.getBoolean("IS_CATALOG_DOWNLOADED"))
                {
                    startActivity(new Intent(LoginActivity.this,HomeActivity.class));
                    finish();
                    sessionPrefs.putString("IS_LOGIN_SKIPPED_EVER", "yes");
                    sessionPrefs.putBoolean("IS_LOGIN_SKIPPED",true);
                } else {
                    if (CommonUtils.isNetworkConnected(LoginActivity.this)) {
                        startActivity(new Intent(LoginActivity.this,HomeActivity.class));
                        finish();
                        sessionPrefs.putString("IS_LOGIN_SKIPPED_EVER", "yes");
                        sessionPrefs.putBoolean("IS_LOGIN_SKIPPED",true);
                        sessionPrefs.putBoolean("isloginskipmenu",true);
                    } else {
                        CommonUtils.showToast(LoginActivity.this, (menuStrings.get("CHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER") != null) ?
                                menuStrings.get("CHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER") : "Check your internet connection");
                    }
                }

                break;

            case R.id.tv_SignUpActivity_RememberMeCheckBox:
                // The state is read from the view's text, so the two icon strings must stay
                // distinct.
                if (rememberMeCheckBox.getText().equals(getResources().getString(R.string.font_checkBox_Selected))) {
                    rememberMeCheckBox.setText(getResources().getString(R.string.font_checkBox_unSelected));
                } else {
                    rememberMeCheckBox.setText(getResources().getString(R.string.font_checkBox_Selected));
                }
                break;
        }
    }

    @Override
  protected void onCreate(Bundle savedInstanceState) {
        android.view.LayoutInflater
                inflater;
        View
                inflatedLayout;

        // menuStrings and sessionPrefs are created before anything reads them. The forgot-password
        // views are found in the inflated layout, not in the activity, so onClick can reach them
        // by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        menuStrings = new HashMap<>();
        sessionPrefs = SessionPrefs.getInstance(LoginActivity.this);
        firebaseAuth = FirebaseAuth.getInstance();
        loginHeaderView = (TextView) findViewById(R.id.tv_LoginActivity_LoginHeader);
        passwordEditText = (EditText) findViewById(R.id.et_LoginActivity_Password);
        usernameEditText = (EditText) findViewById(R.id.et_LoginActivity_UserName);
        passwordLabelView = (TextView) findViewById(R.id.tv_LoginActivity_Password);
        usernameLabelView = (TextView)findViewById(R.id.tv_LoginActivity_Username);
        signInView = (TextView) findViewById(R.id.tv_LoginActivity_SignIn);
        passwordEyeView = (TextView) findViewById(R.id.tv_LoginActivity_PasswordEye);
        forgotPasswordView = (TextView) findViewById(R.id.tv_LoginActivity_ForgotPassword);
        registerTextView = (TextView) findViewById(R.id.tv_LoginActivity_Register);
        rememberMeCheckBox = (TextView) findViewById(R.id.tv_SignUpActivity_RememberMeCheckBox);
        rememberMeTextView = (TextView) findViewById(R.id.tv_LoginActivity_RememberMeText);
        newHereTextView = (TextView) findViewById(R.id.tv_LoginActivity_NewHereText);
        skipView = (TextView)findViewById(R.id.tv_LoginActivity_Skip);
        accountLockedLayout = (LinearLayout) findViewById(R.id.accountLocked_ll);
        counterView = findViewById(R.id.counter_tv);
        accountLockedView = findViewById(R.id.account_locked_tv);

        rememberMeCheckBox.setOnClickListener(LoginActivity.this);
        signInView.setOnClickListener(LoginActivity.this);
        forgotPasswordView.setOnClickListener(LoginActivity.this);
        skipView.setOnClickListener(LoginActivity.this);
        registerTextView.setOnClickListener(LoginActivity.this);

        rememberMeCheckBox.setTypeface(CommonUtils.getFontAwesomeTypeface(LoginActivity.this));
        usernameLabelView.setTypeface(CommonUtils.getFontTypeface(LoginActivity.this));
        passwordLabelView.setTypeface(CommonUtils.getFontTypeface(LoginActivity.this));
        passwordEyeView.setTypeface(CommonUtils.getFontTypeface(LoginActivity.this));
        passwordEyeView.setOnClickListener(LoginActivity.this);           // Show password


        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflatedLayout = inflater.inflate(R.layout.forgot_password, null);
        AlertDialog.Builder
                builder = new AlertDialog.Builder(LoginActivity.this,R.style.AlertDialogStyle);

        builder.setView(inflatedLayout);
        forgotPasswordDialog = builder.create();
        forgotCloseView = (TextView) inflatedLayout.findViewById(R.id.tv_ForgotPassword_Close);
        forgotCloseView.setOnClickListener(LoginActivity.this);
        forgotCloseView.setTypeface(CommonUtils.getFontTypeface(LoginActivity.this));
        emailIconView = (TextView) inflatedLayout.findViewById(R.id.tv_ForgotPassword_EmailIcon);
        emailIconView.setTypeface(CommonUtils.getFontTypeface(LoginActivity.this));
        forgotEmailEditText = (EditText) inflatedLayout.findViewById(R.id.et_ForgotPassword_Email);
        proceedView = (TextView) inflatedLayout.findViewById(R.id.tv_ForgotPassword_Proceed);
        forgotTitleView = (TextView) inflatedLayout.findViewById(R.id.tv_ForgotPassword_Title);
        forgotDescView = (TextView) inflatedLayout.findViewById(R.id.tv_ForgotPassword_desc);

        // Clears the flag set by the registration path through country selection.
        if (sessionPrefs.getString("IS_REGISTER_CLICKED").equals("1")){
            sessionPrefs.putString("IS_REGISTER_CLICKED","0");
        }

        proceedView.setOnClickListener(LoginActivity.this);
        forgotPasswordDialog.setOnDismissListener(LoginActivity.this);

        // Restores COUNTRY_ID and LANGUAGE_ID only when both last-logged-in values are non-empty;
        // one alone changes nothing.
        if (sessionPrefs.getString("LAST_LOGGED_IN_COUNTRY_ID") != null && !sessionPrefs.getString("LAST_LOGGED_IN_COUNTRY_ID").equals("")) {
            if (sessionPrefs.getString("LAST_LOGGED_IN_LANGUAGE_ID") != null && !sessionPrefs.getString("LAST_LOGGED_IN_LANGUAGE_ID").equals("")) {

                sessionPrefs.putString("COUNTRY_ID", sessionPrefs.getString("LAST_LOGGED_IN_COUNTRY_ID"));
                sessionPrefs.putString("LANGUAGE_ID", sessionPrefs.getString("LAST_LOGGED_IN_LANGUAGE_ID"));

                Log.d("lastloginActivity","countryId: "+sessionPrefs.getString("LAST_LOGGED_IN_COUNTRY_ID"));
                Log.d("lastloginActivity","languageId: "+sessionPrefs.getString("LAST_LOGGED_IN_LANGUAGE_ID"));
            }
        }

        // Any failure, including a missing or malformed "MENU", is caught and leaves the map empty
        // or partly filled; each key is read by index from names().
        String menuTemp = sessionPrefs.getString("MENU");
        try {
            JSONObject jsonObject = new JSONObject(menuTemp);
            for (int i=0;i<jsonObject.length();i++) {
                String key = jsonObject.names().getString(i);
                String value = jsonObject.getString(jsonObject.names().getString(i));
                Log.d("keyvalue","key: "+key+", value: "+value);
                menuStrings.put(key,value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Every label falls back to an English literal when its key is missing.
        loginHeaderView.setText(menuStrings.containsKey("LOGIN") ? menuStrings.get("LOGIN") : "Login");
        usernameEditText.setHint(menuStrings.containsKey("EMAIL") ? menuStrings.get("EMAIL") : "Email");
        passwordEditText.setHint(menuStrings.containsKey("PASSWORD") ? menuStrings.get("PASSWORD") : "Password");
        registerTextView.setText(menuStrings.containsKey("REGISTER") ? menuStrings.get("REGISTER") : "Register");
        signInView.setText(menuStrings.containsKey("SUBMIT") ? menuStrings.get("SUBMIT") : "Submit");
        rememberMeTextView.setText(menuStrings.containsKey("REMEMBER_ME") ? menuStrings.get("REMEMBER_ME") : "Remember Me");
        newHereTextView.setText(menuStrings.containsKey("NEW_HERE") ? menuStrings.get("NEW_HERE") : "New Here ?");
        forgotPasswordView.setText(menuStrings.containsKey("FORGOT_PASSWORD") ? menuStrings.get("FORGOT_PASSWORD") : "Forgot Password");
        forgotTitleView.setText(menuStrings.containsKey("FORGOT_PASSWORD") ? menuStrings.get("FORGOT_PASSWORD") : "Forgot Password");
        forgotDescView.setText(menuStrings.containsKey("ENTER_YOUR_REGISTERED_EMAIL_ADDRESS_TO_RECOVER_YOUR_PASSWORD") ? menuStrings.get("ENTER_YOUR_REGISTERED_EMAIL_ADDRESS_TO_RECOVER_YOUR_PASSWORD") : "Enter your Registered Email Address to  recover your password");
        forgotEmailEditText.setHint(menuStrings.containsKey("EMAIL") ? menuStrings.get("EMAIL") : "Email");
        proceedView.setText(menuStrings.containsKey("PROCEED") ? menuStrings.get("PROCEED") : "Proceed");
        skipView.setText(menuStrings.containsKey("SKIP") ? menuStrings.get("SKIP") : "Skip");

        // Runs after the hints are set; it changes only the field text and the checkbox icon.
        restoreSavedCredentials(); // Remember me Option
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the dialog references once the activity is destroyed.
        forgotPasswordDialog = null;
        otherUserDialog = null;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismisses the dialog that reported the dismissal, which is always the forgot-password
        // dialog because it is the only one registered.
        dialog.dismiss();
    }
}
