/*
 * Drives the sign-up screen. onCreate binds the form and loads translated labels from the saved
 * MENU JSON and user types from the saved USERTYPE JSON. It also builds two dialogs: one for
 * picking a user type and one for typing a custom type. The form's views and both dialogs' buttons
 * route to onClick, which toggles the glyph-based checkboxes, opens the type picker, and on submit
 * trims the fields, runs validateInput and, when online, calls registerUser to send the form with
 * Ion. signInWithFirebase, saveUserData, sendWelcomeEmail and deleteAccount use the prefs, labels,
 * progressDialog or views that onCreate creates, so they must run after it.
 */
package com.garvavo.cropwiki.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.CustomEditView;
import com.garvavo.cropwiki.models.SelectableOption;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import com.garvavo.cropwiki.Utils.AppConstants;

/**
 *  activity to register the user.
 *  progressDialog: registration progressDialog
 *  firebaseAuth: instance of the firebase authentication
 */
public class SignupActivity extends AppCompatActivity implements View.OnClickListener, DialogInterface.OnDismissListener{
    /**
     * The checkbox views are plain TextViews showing a font glyph; their state is read by
     * comparing their text with the font_checkBox_Selected and font_checkBox_unSelected strings.
     */
    private TextView acceptCheckBox, downArrow, accountLabel, iamLabel, phoneLabel, emailLabel,
            passwordLabel, passwordNoteView, usernameLabel, dialogCloseView, registerButton, signUpButton, loginLink,
            passwordEyeView, acceptText, listTitleView, saveView, termsLink, otherDialogTitle,otherCancelView,otherOkView;
    private TextView subscribeCheckBox, subscribeText;
    private EditText nameEdit, passwordEdit, emailEdit, phoneEdit, iamEdit;
    String TAG = SignupActivity.class.getSimpleName();
    private AlertDialog userTypeDialog;
    /**
     * Filled in onCreate from the saved USERTYPE JSON; the adapter reads this list directly, so
     * rows follow its current contents.
     */
    ArrayList<SelectableOption> userTypes;
    private LinearLayout iamLayout;
    private ListView listView;
    private UserTypeAdapter userTypeAdapter;
    /**
     * Translated UI strings keyed by label name, copied from the saved MENU JSON in onCreate; it
     * stays empty if that JSON cannot be parsed, which is why many lookups fall back to English
     * text through containsKey.
     */
    private HashMap<String, String> labels;
    com.garvavo.cropwiki.Utils.SessionPrefs prefs;
    ProgressDialog progressDialog;
    String selectedUserTypeText = "";
    AlertDialog otherUserTypeDialog;
    CustomEditView otherUserTypeEdit;
    /**
     * Custom type entered in the other-type dialog; it is sent and stored only when userTypeId is
     * 4, and Cancel in that dialog resets it to empty.
     */
    String otherUserType = "";
    int userTypeId;
    private FirebaseAuth firebaseAuth;
    // Special characters.
    String specialChars = "~_#^|$%&*!(){}\"[]+-:;,.?/@'";
    /**
     * Built during field initialisation with this activity, then attached to nameEdit in onCreate.
     */
    private InputFilter nameFilter = new ForbiddenInputFilter(this);

    /**
     * Function to validate the password
     *
     * @param password: string password
     *
     * @return true if it has a digit, an uppercase letter, a symbol and no whitespace, false otherwise.
     */
    public static boolean isValidPassword(String password) {
        // Each lookahead requires one kind of character somewhere in the string: a digit, an
        // uppercase ASCII letter, one of @#$%^&+=!, and no whitespace through to the end; the body
        // then needs at least 4 characters. "Abcdef1!" passes, "abcdef1!" fails for lacking an
        // uppercase letter, and "Abcdef1?" fails because ? is not in the symbol set.
        String expression = "^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^&+=!])(?=\\S+$).{4,}$";
        CharSequence inputStr = password;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }

    /**
     *  function to delete the user account on the server.
     *
     * @param res: JSON Object holding the token of the user
     *
     * @return nothing
     */
    void deleteAccount(JSONObject res) {
        // Shows a non-cancelable spinner; the catch below dismisses it if the response has no
        // "data" object or the request cannot be built.
        progressDialog.setMessage(labels.get("LOADING") + "......");
        progressDialog.setCancelable(false);
        progressDialog.show();

        try {
            JSONObject response;
            String token;
            response = res.getJSONObject("data");

            // optString yields an empty string when "token" is absent, so the request still goes
            // out, carrying an empty bearer value.
            token = response.optString("token");
            // Base64.DEFAULT wraps its output with newlines, including a trailing one; stripping
            // them keeps the header value on a single line. sendWelcomeEmail encodes its token the
            // same way.
            String data = Base64.encodeToString(token.getBytes(), Base64.DEFAULT).replace("\n", "");

            // Issues an HTTP DELETE to the delete-user endpoint and hands the string response,
            // with its headers, to SignupRegisterCallback.
            com.koushikdutta.ion.Ion.with(this)
                    .load("DELETE", AppConstants.apiBaseUrl + "mobile/v2/delete-user")
                    .setHeader("Authorization", "Bearer " + data)
                    .asString()
                    .withResponse()
                    .setCallback(new SignupRegisterCallback(this));

        } catch (Exception ex) {
            progressDialog.dismiss();
        }
    }

    /**
     *  function to validate the user input.
     *
     * @param name:  String name of the user
     * @param password: String password of the user
     * @param phone: String phone number of the user
     * @param email: String email of the user
     * @param iam: String type of the user
     *
     * @return: true if the input is valid
     */
    private boolean validateInput(String name, String password, String phone, String email, String iam) {
        // Checks run in a fixed order and stop at the first failure, so the user sees one toast at
        // a time: name, email presence, email format, password presence, length and composition,
        // then phone, then terms.
        if (name.isEmpty()) {

            CommonUtils.showToast(this, labels.containsKey("ENTER_NAME") ?
                    labels.get("ENTER_NAME") : "Enter Name");
            return false;
        } else if (email.isEmpty()) {

            CommonUtils.showToast(this, labels.containsKey("ENTER_EMAIL_ADDRESS") ?
                    labels.get("ENTER_EMAIL_ADDRESS") : "Enter Email address");
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

            CommonUtils.showToast(this, labels.containsKey("ENTER_VALID_EMAIL_ADDRESS") ?
                    labels.get("ENTER_VALID_EMAIL_ADDRESS") : "Enter Valid Email Address");
            return false;
        } else if (password.isEmpty()) {

            CommonUtils.showToast(this, labels.containsKey("ENTER_PASSWORD") ?
                    labels.get("ENTER_PASSWORD") : "Enter Password");
            return false;

        } else if (password.length() < 8) {
            CommonUtils.showToast(this, labels.containsKey("PASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS") ?
                    labels.get("PASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS") : "Password must be minimum 8 characters");
            return false;

        } else if (!isValidPassword(password)) {

            CommonUtils.showToast(this, "Password should contain 1 Uppercase, 1 Number and 1 Symbol");
            return false;
        }
        // Phone is optional, and an empty value skips both checks. A non-empty value needs at
        // least 6 characters, so "12345" is rejected here.
        if (!phone.isEmpty() && phone.length() < 6) {
            CommonUtils.showToast(this, labels.containsKey("PHONE_VAL") ?
                    labels.get("PHONE_VAL") : "Enter valid phone number");
            return false;
        } else if (phone.trim().length() > 0 && !hasNonZeroDigit(phone)) {
            CommonUtils.showToast(this, labels.containsKey("ENTER_VALID_PHONE_NUMBER") ?
                    labels.get("ENTER_VALID_PHONE_NUMBER") : "Enter valid phone number");
            return false;
        }
        // Terms must be accepted. onCreate starts this glyph as selected, so this check fails only
        // after the user toggles it off.
        if (acceptCheckBox.getText().equals(getResources().getString(R.string.font_checkBox_unSelected))) {
            CommonUtils.showToast(this, labels.containsKey("SELECT_TERMS_AND_CONDITION") ?
                    labels.get("SELECT_TERMS_AND_CONDITION") : "Select terms and condition");
            return false;
        }

        return true;
    }

    /**
     * Passes the entered email and password to firebase authentication.
     *
     * @param res:JSONObject of the response
     * @return: nothing
     */
    void signInWithFirebase(final JSONObject res) {
        // The fields are read again here and trimmed, matching the values checked and sent in
        // onClick.
        firebaseAuth
                .createUserWithEmailAndPassword(emailEdit.getText().toString().trim(), passwordEdit.getText().toString().trim())
                .addOnCompleteListener(this, new SignupSuccessListener(this, res));
    }

    /**
     * function to check whether the phone number is valid.
     *
     * @param phoneNumber;String
     * @return: true if the number contains a character other than '0'
     */
    private boolean hasNonZeroDigit(String phoneNumber) {

        // Returns at the first character that is not '0': "000100" returns true at index 3, while
        // "000000" scans to the end and returns false. An empty string also returns false.
        for (int i = 0; i < phoneNumber.length(); i++) {
            if (phoneNumber.charAt(i) != '0') {
                return true;
            }
        }

        return false;
    }

    /**
     * ListAdapter providing the user type list
     * context; Context
     */
    public class UserTypeAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        final SignupActivity activity = SignupActivity.this;

        /**
         * The inflater is taken from the given context once and reused for every row.
         */
        public UserTypeAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return userTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return userTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the list position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call without using convertView, so each row's
            // selection image reflects the option's current isSelected state.
            View view = inflater.inflate(R.layout.listitem_languagepopup, null);
            SelectableOption userType = userTypes.get(position);
            TextView languageNameView = (TextView) view.findViewById(R.id.tv_listitemCommonListing_Name);
            languageNameView.setText(userType.getValue());

            ImageView selector = (ImageView) view.findViewById(R.id.iv_listitemCommonListing_SelectionImage);
            selector.setImageResource(userType.isSelected() ? R.drawable.option_selected : R.drawable.option_unselected);

            // Each row gets its own OptionClickListener holding this adapter and that row's
            // option.
            view.setOnClickListener(new OptionClickListener(this, userType));

            return view;
        }
    }

    /**
     * Registered on both dialogs in onCreate; dismissing either one does nothing extra, so fields
     * such as userTypeId keep their values after the picker closes.
     */
    @Override
    public void onDismiss(final DialogInterface dialogInterface) {

    }

    /**
     * Function to display the non-cancelable update dialog.
     *
     * @return: nothing
     */
    final void showOtherUserTypeDialog() {

        AlertDialog.Builder builder;

        // Builds a fresh prompt from the other-user-type layout on every call, separate from the
        // otherUserTypeDialog made in onCreate, and uses the default dialog style instead of
        // AlertDialogStyle.
        builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialouge_other_usertype, null);
        builder.setView(dialogView);
        TextView title = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_title);
        EditText userTypeEdit = (EditText) dialogView.findViewById(R.id.et_DialogOtherUser_UserType);
        TextView cancel = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_Cancel);
        TextView ok = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_Ok);

        ok.setText("Update");
        title.setText(getResources().getString(R.string.dialogUpdate));

        // Hiding the text field and Cancel leaves OK, wired to OtherUserTypeOkListener, as the
        // only control.
        userTypeEdit.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);

        ok.setOnClickListener(new OtherUserTypeOkListener(this));

        // Non-cancelable, so neither the back key nor a tap outside closes it.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Sends the registration request with the entered details.
     *
     * @param name: string name of user
     * @param password: string password of user
     * @param phone: string phone number of user
     * @param email: string email of user
     * @param usertype: string usertype of user
     *
     * @return: nothing
     */
    void registerUser(String name, String password, String phone, String email, String usertype) {

        // Non-cancelable spinner; in this class it is dismissed by saveUserData after its writes,
        // or by the catch blocks in deleteAccount and sendWelcomeEmail.
        progressDialog.setMessage(labels.get("LOADING") + "......");
        progressDialog.setCancelable(false);
        progressDialog.show();

        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("name", name);
        params.addProperty("email", email);
        params.addProperty("mobile", phone);
        // Country comes from session prefs and defaults to an empty string; locale and countryCode
        // below default to "EN".
        params.addProperty("country", prefs.getValue("COUNTRY_NAME", ""));
        params.addProperty("deviceId", CommonUtils.getAndroidId(this));
        params.addProperty("password", password);
        params.addProperty("deviceOs", "A");
        if (!usertype.equals("")) {
            params.addProperty("userType", userTypeId);
        }
        if (userTypeId == 4) {
            params.addProperty("otherUserType", otherUserType);
            prefs.setValue("OTHERUSERTYPE", otherUserType);
        }

        // Subscription is read from the glyph: "Y" when it shows the selected glyph, otherwise
        // "N".
        params.addProperty("subscribe", subscribeCheckBox.getText().equals(getResources().getString(R.string.font_checkBox_Selected)) ? "Y" : "N");
        params.addProperty("locale", prefs.getValue("LANGUAGE_ID", "EN"));
        params.addProperty("countryCode", prefs.getValue("COUNTRY_ID", "EN"));

        // Sends the params as a JSON body to register-user; the response, with its headers, goes
        // to SignupCallback.
        com.koushikdutta.ion.Ion.with(this)
                .load(AppConstants.apiBaseUrl + "mobile/v2/register-user")
                .setJsonObjectBody(params)
                .asString()
                .withResponse()
                .setCallback(new SignupCallback(this));
    }

    /**
     * function to save the user details in the prefs file.
     *
     *  param: JSONObject of the response
     *
     * @return: nothing
     */
    public void saveUserData(JSONObject res) {
        JSONObject data;
        JSONObject user;
        String token;
        try {
            // Expects {"data": {"user": {...}, "token": ...}}. optInt writes "0" for a missing id
            // or userType, and optString writes empty strings for missing text fields.
            data = res.getJSONObject("data");
            user = data.optJSONObject("user");
            token = data.optString("token");
            prefs.setValue("USERNAME", user.optString("name"));
            prefs.setValue("USER_ID", String.valueOf(user.optInt("id")));
            prefs.setValue("USERTYPEKEY", String.valueOf(user.optInt("userType")));
            prefs.setValue("MOBILE", user.optString("mobile"));
            prefs.setValue("EMAILID", String.valueOf(user.optString("email")));
            prefs.setValue("TOKEN", token);

            // The spinner is dismissed only after every write succeeds; any exception jumps to the
            // catch, which only logs.
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * function to send the mail to the user when registered.
     *
     *  param: token string
     *
     * @return: nothing
     */
    public void sendWelcomeEmail(String token) {
        try {
            // An empty JSON object is attached as the body of the GET request.
            com.google.gson.JsonObject params = new com.google.gson.JsonObject();
            String authToken = Base64.encodeToString(token.getBytes(), Base64.DEFAULT).replace("\n", "");
            // The reply, with its headers, is handed to SignupResponseCallback.
            com.koushikdutta.ion.Ion.with(this)
                    .load("GET", AppConstants.apiBaseUrl + "mobile/v2/send-welcome-email")
                    .setHeader("Authorization", "Bearer " + authToken)
                    .setJsonObjectBody(params)
                    .asString()
                    .withResponse()
                    .setCallback(new SignupResponseCallback(this));
        } catch (Exception ex) {
            // A failure while building the request, such as a null token, is logged and the
            // spinner is cleared.
            ex.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * click listener for different buttons.
     * @param view: clicked view
     *
     * @return: nothing
     */
    @Override
    public void onClick(View view) {
        // Hides the keyboard for the clicked view before any case runs; several cases also hide it
        // for the currently focused view.
        CommonUtils.hideKeyboard(this, view);
        String name, email, password, iam, phone;
        switch (view.getId()) {
            case R.id.tv_Dialog_LanguageSelection_Close:
                userTypeDialog.dismiss();
                break;

            case R.id.tv_SignUpActivity_IAcceptCheckBox:
            case R.id.tv_SignUpActivity_AcceptText:
                CommonUtils.hideKeyboard(this, getCurrentFocus());
                // Toggles by swapping the glyph text; tapping the label text does the same as
                // tapping the box.
                acceptCheckBox.setText(acceptCheckBox.getText().equals(getResources().getString(R.string.font_checkBox_Selected)) ?
                        getResources().getString(R.string.font_checkBox_unSelected) : getResources().getString(R.string.font_checkBox_Selected));
                break;

            case R.id.tv_SignUpActivity_SubsrcibeCheckBox:
            case R.id.tv_SignUpActivity_SubscribeText:
                CommonUtils.hideKeyboard(this, getCurrentFocus());
                subscribeCheckBox.setText(subscribeCheckBox.getText().equals(getResources().getString(R.string.font_checkBox_Selected)) ?
                        getResources().getString(R.string.font_checkBox_unSelected) : getResources().getString(R.string.font_checkBox_Selected));
                break;

            case R.id.tv_SignUpActivity_SignUp:
                CommonUtils.hideKeyboard(this, getCurrentFocus());
                // All fields are trimmed before validation, and the same trimmed values are passed
                // to registerUser.
                password = passwordEdit.getText().toString().trim();
                name = nameEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();
                email = emailEdit.getText().toString().trim();
                iam = iamEdit.getText().toString().trim();
                if (validateInput(name, password, phone, email, iam)) {
                    if (CommonUtils.isNetworkConnected(this)) {
                        // The sign-up event is logged only after validation passes and a network
                        // is found, before the request is sent, so it does not depend on the
                        // server's reply.
                        FirebaseAnalytics.getInstance(this).logEvent("user_signed_up", null);
                        registerUser(name, password, phone, email, iam);
                    } else CommonUtils.showToast(this, labels.get("CHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER"));
                }
                break;

            case R.id.tv_SignUpActivity_AccountSigIn:
                CommonUtils.hideKeyboard(this, getCurrentFocus());
                // If both last-logged-in ids are stored and non-empty, they become the current
                // country and language; otherwise the current prefs stay as they are. In both
                // cases Login opens and this screen finishes.
                if (prefs.getValue("LAST_LOGGED_IN_COUNTRY_ID") == null || prefs.getValue("LAST_LOGGED_IN_COUNTRY_ID").equals("") || prefs.getValue("LAST_LOGGED_IN_LANGUAGE_ID") == null || prefs.getValue("LAST_LOGGED_IN_LANGUAGE_ID").equals("")) {
                } else {
                    prefs.setValue("COUNTRY_ID", prefs.getValue("LAST_LOGGED_IN_COUNTRY_ID"));
                    prefs.setValue("LANGUAGE_ID", prefs.getValue("LAST_LOGGED_IN_LANGUAGE_ID"));
                }
                startActivity(new Intent(SignupActivity.this, LoginActivity.class));
                finish();
                break;

            case R.id.tv_SignUpActivity_PasswordEye:
                // An input type of exactly TYPE_CLASS_TEXT marks the visible state; any other
                // value is treated as hidden, so the next tap reveals the text in green.
                if (passwordEdit.getInputType() == InputType.TYPE_CLASS_TEXT) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEdit.setText(passwordEdit.getText().toString());
                    passwordEyeView.setTextColor(getResources().getColor(R.color.GrayTextColor));
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {

                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    passwordEdit.setText(passwordEdit.getText().toString());
                    passwordEyeView.setTextColor(getResources().getColor(R.color.green));
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;

            case R.id.et_SignUpActivity_Iam:
            case R.id.ll_SignUpActivity_Iam:
                CommonUtils.hideKeyboard(this, getCurrentFocus());
                userTypeDialog.show();
                break;

            case R.id.tv_DialogCommonList_Save:
                // Save checks run in order: no type chosen, then id 4 without a custom text; only
                // when both pass is the chosen text shown in the field and the picker closed.
                if (userTypeId == 0)
                    CommonUtils.showToast(this, labels.containsKey("SELECT_TYPE") ? labels.get("SELECT_TYPE") : "Select user type");
                else if (userTypeId == 4 && otherUserType.equals(""))
                    CommonUtils.showToast(this, labels.containsKey("ENTER_USER_TYPE") ? labels.get("ENTER_USER_TYPE") : "Enter user type");
                else {
                    iamEdit.setText(selectedUserTypeText);
                    userTypeDialog.dismiss();
                }
                break;
            case R.id.tv_DialogOtherUser_Ok:
                // Accepts when the field has text or a custom type is already stored; the stored
                // value is then replaced with the untrimmed field text.
                if (otherUserTypeEdit.getText().toString().trim().isEmpty() && otherUserType.equals("")) {
                    CommonUtils.showToast(this, labels.containsKey("ENTER_USER_TYPE") ? labels.get("ENTER_USER_TYPE") : "Enter user type");
                } else {
                    otherUserTypeDialog.dismiss();
                    otherUserType = otherUserTypeEdit.getText().toString();
                }
                break;
            case R.id.tv_DialogOtherUser_Cancel:
                // Cancel clears both the stored custom type and the field, so Save rejects id 4
                // until a new value is entered.
                otherUserTypeDialog.dismiss();
                otherUserType = "";
                otherUserTypeEdit.setText("");
                break;

            case R.id.tv_SignUpActivity_TermsAndCondition:
                // Opens the terms page in whichever app handles VIEW intents for web links.
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse("http://www.company.example/catalogapp/mundo-tc"));
                startActivity(in);
                break;
        }
    }

    /**
     * 1. assign the references of the views.
     * 2. assign clicklistener to the views.
     * 3. apply font awesome on the required views.
     * 4. load the translated labels from the saved menu and apply them.
     * 5. fill the user type list from the saved user types.
     * 6. dialog inflated for other usertype.
     *
     * @return: nothing
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before the findViewById calls below; labels, prefs and
        // progressDialog are also created here, before any other method uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        View dialogView;
        JSONObject json;
        labels = new HashMap<>();
        progressDialog = new ProgressDialog(this);
        LayoutInflater inflater;
        String param;
        firebaseAuth = FirebaseAuth.getInstance();
        userTypes = new ArrayList<>();
        prefs = com.garvavo.cropwiki.Utils.SessionPrefs.getInstance(this);
        acceptCheckBox = (TextView) findViewById(R.id.tv_SignUpActivity_IAcceptCheckBox);
        subscribeCheckBox = (TextView) findViewById(R.id.tv_SignUpActivity_SubsrcibeCheckBox);
        downArrow = (TextView) findViewById(R.id.tv_SignUpActivity_DownArrow);
        nameEdit = (EditText) findViewById(R.id.et_SignUpActivity_UserName);
        passwordEdit = (EditText) findViewById(R.id.et_SignUpActivity_Password);
        emailEdit = (EditText) findViewById(R.id.et_SignUpActivity_Email);
        phoneEdit = (EditText) findViewById(R.id.et_SignUpActivity_PhoneNo);
        iamEdit = (EditText) findViewById(R.id.et_SignUpActivity_Iam);
        usernameLabel = (TextView) findViewById(R.id.tv_SignUpActivity_Username);
        passwordLabel = (TextView) findViewById(R.id.tv_SignUpActivity_Password);
        passwordNoteView = (TextView) findViewById(R.id.tv_SignUpActivity_PasswordNote);
        emailLabel = (TextView) findViewById(R.id.tv_SignUpActivity_Email);
        phoneLabel = (TextView) findViewById(R.id.tv_SignUpActivity_PhoneNo);
        iamLabel = (TextView) findViewById(R.id.tv_SignUpActivity_Iam);
        iamLayout = (LinearLayout) findViewById(R.id.ll_SignUpActivity_Iam);
        accountLabel = (TextView) findViewById(R.id.tv_SignUpActivity_LabelForAccount);
        registerButton = (TextView) findViewById(R.id.tv_SignUpActivity_Register);
        signUpButton = (TextView) findViewById(R.id.tv_SignUpActivity_SignUp);
        loginLink = (TextView) findViewById(R.id.tv_SignUpActivity_AccountSigIn);
        passwordEyeView = (TextView) findViewById(R.id.tv_SignUpActivity_PasswordEye);
        acceptText = (TextView) findViewById(R.id.tv_SignUpActivity_AcceptText);
        subscribeText = (TextView) findViewById(R.id.tv_SignUpActivity_SubscribeText);
        termsLink = (TextView) findViewById(R.id.tv_SignUpActivity_TermsAndCondition);
        signUpButton.setOnClickListener(this);
        acceptCheckBox.setOnClickListener(this);
        subscribeCheckBox.setOnClickListener(this);
        iamEdit.setOnClickListener(this);
        loginLink.setOnClickListener(this);
        passwordEyeView.setOnClickListener(this);
        acceptText.setOnClickListener(this);
        subscribeText.setOnClickListener(this);

        iamLabel.setOnClickListener(this);
        iamLayout.setOnClickListener(this);
        termsLink.setOnClickListener(this);


        downArrow.setTypeface(CommonUtils.getFontAwesomeTypeface(this));
        acceptCheckBox.setTypeface(CommonUtils.getFontAwesomeTypeface(this));
        subscribeCheckBox.setTypeface(CommonUtils.getFontAwesomeTypeface(this));
        usernameLabel.setTypeface(CommonUtils.getFontTypeface(this));
        passwordLabel.setTypeface(CommonUtils.getFontTypeface(this));
        emailLabel.setTypeface(CommonUtils.getFontTypeface(this));
        passwordEyeView.setTypeface(CommonUtils.getFontTypeface(this));
        phoneLabel.setTypeface(CommonUtils.getFontTypeface(this));
        iamLabel.setTypeface(CommonUtils.getFontTypeface(this));
        // Both boxes start checked, so terms count as accepted and subscribe is sent as "Y" unless
        // the user unticks them.
        acceptCheckBox.setText(getResources().getString(R.string.font_checkBox_Selected));
        subscribeCheckBox.setText(getResources().getString(R.string.font_checkBox_Selected));

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // First dialog: the user-type picker, whose Save and Close buttons route to onClick.
        dialogView = inflater.inflate(R.layout.dialogue_commonlist, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setView(dialogView);
        userTypeDialog = builder.create();

        listView = (ListView) dialogView.findViewById(R.id.lv_SelectLanguage);
        listTitleView = (TextView) dialogView.findViewById(R.id.tv_listitemCommonListing_Title);
        saveView = (TextView) dialogView.findViewById(R.id.tv_DialogCommonList_Save);
        dialogCloseView = (TextView) dialogView.findViewById(R.id.tv_Dialog_LanguageSelection_Close);
        dialogCloseView.setTypeface(CommonUtils.getFontTypeface(this));
        userTypeDialog.setOnDismissListener(this);
        saveView.setOnClickListener(this);
        dialogCloseView.setOnClickListener(this);

        nameEdit.setFilters(new InputFilter[]{nameFilter});

        // MENU holds a flat JSON object mapping label keys to strings, and each pair is copied
        // into labels. A missing or malformed value leaves labels empty, and the hints below are
        // then set to null.
        param = prefs.getValue("MENU");
        try {
            JSONObject jsonObj = new JSONObject(param);
            for (int i = 0; i < jsonObj.length(); i++) {
                String key = jsonObj.names().getString(i);
                String value = jsonObj.getString(jsonObj.names().getString(i));
                labels.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        nameEdit.setHint(labels.get("NAME"));
        emailEdit.setHint(labels.get("EMAIL"));
        phoneEdit.setHint(labels.get("PHONE"));
        iamEdit.setHint(labels.get("I_AM"));
        passwordEdit.setHint(labels.get("PASSWORD"));
        passwordNoteView.setText(labels.containsKey("PASSWORD_NOTE") && labels.get("PASSWORD_NOTE") != null ? labels.get("PASSWORD_NOTE") : "*minimum 8 alphanumeric character");
        acceptText.setText(labels.get("I_ACCEPT_TERMS_AND_CONDITION"));
        termsLink.setText(labels.containsKey("TERMS_AND_CONDITION") && labels.get("TERMS_AND_CONDITION") != null ? labels.get("TERMS_AND_CONDITION") : "Terms and Condition");
        subscribeText.setText(labels.containsKey("SUBSCRIBE_TO_OUR_COMPANY_NEWS_INNVOATIONS_AND_PRODUCT_INFORMATION") && labels.get("SUBSCRIBE_TO_OUR_COMPANY_NEWS_INNVOATIONS_AND_PRODUCT_INFORMATION") != null ? labels.get("SUBSCRIBE_TO_OUR_COMPANY_NEWS_INNVOATIONS_AND_PRODUCT_INFORMATION") : "Subscribe to our company news, innovations and product information.");
        accountLabel.setText(labels.get("ALREADY_HAVE_AN_ACCOUNT_LOGIN"));
        registerButton.setText(labels.get("REGISTER"));
        signUpButton.setText(labels.get("SUBMIT"));
        loginLink.setText(labels.get("LOGIN"));
        saveView.setText(labels.get("SAVE"));
        listTitleView.setText(labels.get("I_AM"));

        // USERTYPE holds a flat JSON object mapping type keys to display names. Entries whose
        // value is null or the text "null" are skipped, so {"1":"A","2":"null"} yields one option,
        // with key "1".
        param = prefs.getValue("USERTYPE");
        try {
            json = new JSONObject(param);
            for (int i = 0; i < json.length(); i++) {
                if (json.names().getString(i) == null || json.getString(json.names().getString(i)) == null || json.getString(json.names().getString(i)).equalsIgnoreCase("null"))
                    continue;
                SelectableOption selectableOption = new SelectableOption();
                selectableOption.setKey(json.names().getString(i));
                selectableOption.setValue(json.getString(json.names().getString(i)));
                userTypes.add(selectableOption);
            }
            // The adapter is attached only if parsing succeeds; otherwise the picker list has no
            // adapter.
            userTypeAdapter = new UserTypeAdapter(this);
            listView.setAdapter(userTypeAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Second dialog: entry of a custom user type, whose OK and Cancel buttons route to
        // onClick.
        dialogView = inflater.inflate(R.layout.dialouge_other_usertype, null);

        builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setView(dialogView);
        otherUserTypeDialog = builder.create();

        otherUserTypeEdit = (CustomEditView) dialogView.findViewById(R.id.et_DialogOtherUser_UserType);
        otherCancelView = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_Cancel);
        otherOkView = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_Ok);
        otherDialogTitle = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_title);
        otherCancelView.setOnClickListener(this);
        otherOkView.setOnClickListener(this);
        otherUserTypeDialog.setOnDismissListener(this);


        otherDialogTitle.setText(labels.get("ENTER_USER_TYPE"));
        otherOkView.setText(labels.get("OK"));
        otherCancelView.setText(labels.get("CANCEL"));

        // A stored "2" under IS_REGISTER_CLICKED is reset to "0" on entry; any other value is left
        // unchanged.
        if (prefs.getValue("IS_REGISTER_CLICKED").equals("2")) {
            prefs.setValue("IS_REGISTER_CLICKED", "0");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
