/*
 * Hosts the main screen: a navigation drawer, a shared header bar and one container into which the
 * catalog, favourites, notes, events, settings and other fragments are swapped. When SYNC_STATUS
 * is not "1", onCreate starts a node-by-node download of the country catalog behind a progress
 * dialog; applyLabelsToViews later applies the localized labels and writes "1". Otherwise it goes
 * straight to the stored labels. The public loaders query the Firebase Realtime Database under the
 * selected country and pass the results to listener objects; a search walks each space-separated
 * term through family, crop and variety tag lookups, moving to the next stage whenever a list is
 * empty. Navigation keeps fragmentStack and titleHistory in step with the fragment back stack so
 * the header and title can be restored on back presses, and REST calls made through Ion send the
 * stored token Base64-encoded as a bearer value.
 */
package com.garvavo.cropwiki.Activities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.garvavo.cropwiki.MyApp;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.AppConstants;
import com.garvavo.cropwiki.Utils.CircleProgressBar;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.DebugLog;
import com.garvavo.cropwiki.Utils.GCMIntentService;
import com.garvavo.cropwiki.Utils.PermissionUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.ClickListener;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.fragments.AddNoteFragment;
import com.garvavo.cropwiki.fragments.ContactUsFragment2;
import com.garvavo.cropwiki.fragments.CountrySelectFragment;
import com.garvavo.cropwiki.fragments.CropFragment;
import com.garvavo.cropwiki.fragments.DisclaimerFragment;
import com.garvavo.cropwiki.fragments.EventsFragment;
import com.garvavo.cropwiki.fragments.FamilyFragment;
import com.garvavo.cropwiki.fragments.FarmerListFragment;
import com.garvavo.cropwiki.fragments.FavoritesFragment3;
import com.garvavo.cropwiki.fragments.HomeFragment;
import com.garvavo.cropwiki.fragments.NotesFragment;
import com.garvavo.cropwiki.fragments.NotesFragment2;
import com.garvavo.cropwiki.fragments.QrProductScannerFragment;
import com.garvavo.cropwiki.fragments.SearchResultFragment;
import com.garvavo.cropwiki.fragments.SettingsFragment;
import com.garvavo.cropwiki.fragments.VarietyDetailsFragment2;
import com.garvavo.cropwiki.fragments.VarietyListFragment;
import com.garvavo.cropwiki.models.Category;
import com.garvavo.cropwiki.models.ContactLanguageSet;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Crop2;
import com.garvavo.cropwiki.models.Event;
import com.garvavo.cropwiki.models.LanguageModel;
import com.garvavo.cropwiki.models.LocalizedStrings;
import com.garvavo.cropwiki.models.Note;
import com.garvavo.cropwiki.models.UserData;
import com.garvavo.cropwiki.models.UserSession;
import com.garvavo.cropwiki.models.VarietyDate;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    //region Variables
    public static boolean isForeground;
    /**
     * Text waiting to be shown in a dialog. onResume passes it to showMessageDialog when it is not
     * the empty string, and onDestroy resets it to empty.
     */
    public static String pendingMessage = "";

    /**
     * The fragments on screen in push order. The bottom entry is the one placed by openMenuItem,
     * which is not on the back stack; showFragment appends and onBackPressed removes the last
     * entry. It must therefore change together with every back stack operation, or the header and
     * currentFragment fall out of step with what is shown.
     */
    public ArrayList<Fragment> fragmentStack;
    /**
     * The fragment on top. showFragment compares its class with an incoming fragment to ignore
     * repeated pushes, and its simple class name selects the header layout in applyViewState.
     */
    Fragment currentFragment;
    public FragmentManager fragmentManager;
    public RelativeLayout headerLayout, rightIcons, syncProgressContainer;
    public TextView titleText, applyText, menuText, backText, addText, rightIconText, filterText, addFilterText;
    public View homeIndicator, favoritesIndicator, catalogIndicator, eventsIndicator, notesIndicator, captureIndicator, settingsIndicator, contactIndicator, disclaimerIndicator, logoutIndicator;
    public ImageView flagIcon;
    public LinearLayout captureMenu;
    public View headerDivider;
    /**
     * Number dialled by the CALL branch of handlePermissionRequest and by request code 237 in
     * onRequestPermissionsResult. Both build "tel:" + phoneNumber, so it must be set before either
     * runs; the empty default gives a bare "tel:" URI.
     */
    public String phoneNumber = "";
    public ArrayList<Category> families;
    public ArrayList<Crop2> varieties;
    /**
     * labelCache is replaced with a new map by reloadLabels, loadLabelData and loadDefaultLabels.
     * qrVarietyResults is replaced by each loadVarietyByQrCode call.
     */
    public HashMap resultMap, qrVarietyResults, labelCache;
    public List<Integer> varietyIds;
    public ArrayList<Note> languages;
    public ArrayList<Event> events;
    public ArrayList<ContactLanguageSet> tags;
    public ArrayList<Crop> notes;
    public ArrayList<LanguageModel> languageModels;
    public ArrayList resultList;
    ArrayList<VarietyDate> catalogEntries;
    /**
     * Localized strings, read back from the ALL_LABELS preference by reloadLabels and on return to
     * SettingsFragment. Any getter may return null, so most text set from it here carries an
     * English fallback.
     */
    public LocalizedStrings labels;
    public SessionPrefs prefs;
    /**
     * Set through setSyncCallback. onSelectionChanged(true, 0) is called when a search runs out of
     * terms and when a sequential variety load passes the end of its list, so it must be set
     * before either of those ends.
     */
    SelectionListener syncCallback;
    /**
     * Set by applyLabelsToViews when a stored SCANNED_QR_CODE starts a loadVarietyByQrCode lookup.
     */
    boolean qrScanPending = false;
    public View bottomDivider, leftDivider, topDivider;
    public AlertDialog messageDialog, logoutDialog, syncDialog;
    public EditText userTypeInput;
    public TextView profileNameText;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    RelativeLayout drawerContainer, homeContainer;

    private TextView homeDrawerText, favoritesDrawerText, captureDrawerText, catalogDrawerText, eventsDrawerText, contactDrawerText, settingsDrawerText, disclaimerDrawerText;
    TextView logoutDrawerText;
    private TextView homeIconText, catalogIconText, eventsIconText, favoritesIconText, captureIconText, notesIconText, notesDrawerText, settingsIconText, contactIconText, disclaimerIconText, logoutIconText;
    private TextView logoutMessageText, dialogCancelText, dialogOkText;
    private TextView messageTitleText, messageInput, messageCancelText, messageOkText;
    private LinearLayout rootLayout, homeMenu, familyMenu, eventsMenu, settingsMenu, disclaimerMenu, contactMenu, logoutMenu, favoritesMenu, notesMenu;
    private FirebaseAnalytics analytics;

    public ProgressDialog loadingDialog;

    /**
     * Receives taps on applyText, rightIconText and addText through onClick2; such taps are
     * dropped while it is null.
     */
    private ClickListener actionListener;
    /**
     * Words of the last startSearch input. loadSearchTermAt indexes it with familyIndex.
     */
    String[] searchTerms;
    /**
     * Label texts parsed by syncNextNode from the MENU preference that cacheMenuLabels writes.
     * getDownloadLabel picks progress messages from it, and onCreate looks up LOADING in it.
     */
    private HashMap<String, String> menuLabels;

    public int tabIndex = 0;
    /**
     * Position in menuNodes of the node that syncNextNode fetches; startSync resets it to 0.
     */
    public int nodeIndex = 0;
    public float syncProgressValue = 0.0F;
    /**
     * Position in searchTerms of the term being searched. startSearch resets it to 0 and
     * loadVarietiesAt advances it when a term has no varieties.
     */
    public int familyIndex = 0;
    int varietyIndex = 0, cropIndex = 0;
    String logTag = HomeActivity.class.getSimpleName();
    /**
     * Titles in the order setTitleText received them. openMenuItem clears it and onBackPressed
     * drops its last entry.
     */
    private ArrayList<String> titleHistory;
    /**
     * Time of the last back press that showed the exit toast on Home. Its initial 0 makes the
     * first such press always show the toast.
     */
    private long lastBackPressTime;
    private float progressValue = 0.0F;
    DatabaseReference dataRef;
    int loadCounter = 0;
    /**
     * Database nodes fetched during the catalog sync, in order, with nodeIndex choosing the entry.
     * "varieties" fills indexes 2 to 5 and "events" indexes 6 to 8, so getDownloadLabel shows the
     * same message across those steps; for example, nodeIndex 4 shows the FETCHING_VARIETY text.
     */
    String[] menuNodes = new String[]{"families","crops","varieties","varieties","varieties","varieties","events","events","events","almost"};
    /**
     * Ten entries, one for each slot of menuNodes.
     */
    int[] nodeLimits = new int[]{10,10,10,10,10,10,10,10,10,10};
    private DatabaseReference userRef;

    /**
     * Views inside syncDialog, looked up from the progress layout in onCreate; startSync resets
     * them to 0 and "0%".
     */
    CircleProgressBar syncProgress;
    TextView syncPercentText;
    private TextView syncMessageText;
    //endregion

    private BroadcastReceiver registrationReceiver = new RegistrationReceiver(this);
    /**
     * Created and registered for the "Notification" action in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver notificationReceiver;

    final ArrayList<Category> categoryCache = new ArrayList<>();
    final ArrayList<Crop2> crop2Cache = new ArrayList<>();
    final ArrayList<Crop> cropCache = new ArrayList<>();
    /**
     * Hold the fragments passed to handlePermissionRequest until onRequestPermissionsResult can
     * finish their action for request code 238; each is cleared once used.
     */
    AddNoteFragment pendingPhotoFragment;
    HomeFragment pendingCameraFragment;

    /**
     * Reuses the other-user-type dialog layout as a one-button notice: the text field and Cancel
     * are hidden, the OK view reads "Update", and the title comes from R.string.dialogUpdate.
     */
    final void showUpdateDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.dialouge_other_usertype, null);
        alertDialogBuilder.setView(dialogView);

        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_title);
        EditText userTypeInput = (EditText) dialogView.findViewById(R.id.et_DialogOtherUser_UserType);
        TextView dialogCancel = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_Cancel);
        TextView dialogOk = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_Ok);
        dialogOk.setText("Update");
        dialogTitle.setText(getResources().getString(R.string.dialogUpdate ));
        userTypeInput.setVisibility(View.GONE);
        dialogCancel.setVisibility(View.GONE);

        dialogOk.setOnClickListener(new DialogUpdateListener(this));
        // Not cancellable, so back presses and outside taps do not close it; DialogUpdateListener
        // on the OK view is the only handler.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.create().show();
    }

    /**
     * Posts device details to mobile/v2/device-info, wrapped as {"deviceInfo": {...}} and answered
     * to LoginCheckCallback. Memory sizes are the byte counts from ActivityManager.MemoryInfo,
     * sent as decimal strings; an availMem of 1073741824 is sent as "1073741824".
     */
    final void sendDeviceInfo() {
        com.google.gson.JsonObject registerNotify = new com.google.gson.JsonObject();
        String deviceName = Build.MODEL;

        ActivityManager actManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        long totalMemory = memInfo.totalMem;
        long memoryLeft = memInfo.availMem;

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        Locale deviceLocale = Locale.getDefault();

        // getDisplayLanguage gives the language name as shown in the default locale, such as
        // "English", not a code such as "en".
        String language = deviceLocale.getDisplayLanguage();
        registerNotify.addProperty("deviceName", deviceName);
        registerNotify.addProperty("availableMemorySize", "" + memoryLeft);
        registerNotify.addProperty("totalMemory", "" + totalMemory);
        registerNotify.addProperty("deviceOs", "A");
        registerNotify.addProperty("osversion", Build.VERSION.RELEASE);
        registerNotify.addProperty("lang",language);

        // networkType is added only when a network is active; a null subtype name is sent as
        // "Unknown".
        if (  connectivityManager.getActiveNetworkInfo() != null){
            registerNotify.addProperty("networkType", connectivityManager.getActiveNetworkInfo().getSubtypeName() == null ? "Unknown" : connectivityManager.getActiveNetworkInfo().getSubtypeName());
        }

        com.google.gson.JsonObject notificationParams = new com.google.gson.JsonObject();
        notificationParams.add("deviceInfo", registerNotify);
        SessionPrefs mSession = prefs;
        // Base64.DEFAULT ends every output line, the last included, with \n, so "abc" encodes to
        // "YWJj\n"; the newlines are stripped so the Authorization header stays on one line. The
        // API calls below encode the token the same way.
        String TOKEN = Base64.encodeToString(mSession.getString("TOKEN").getBytes(), Base64.DEFAULT).replace("\n", "");
        // POST with a JSON body; the encoded token goes in as the bearer value.
        com.koushikdutta.ion.Ion.with(this).load("POST", AppConstants.apiBaseUrl + "mobile/v2/device-info")
                .setHeader("Authorization", ("Bearer " + TOKEN))
                .setJsonObjectBody(notificationParams).asString().withResponse()
                .setCallback(new LoginCheckCallback(this));
    }

    /**
     * Copies a fixed set of labels into a JSON string under the MENU preference; syncNextNode
     * parses it back into menuLabels for the sync progress text. JSONObject.put with a null value
     * removes the key instead of storing null, so a missing label is simply absent, and
     * getDownloadLabel then falls back to the node name.
     */
    private void cacheMenuLabels() {
        JSONObject menuLabelObj = new JSONObject();
        try {
            menuLabelObj.put("NAME", labels.getNAME());
            menuLabelObj.put("EMAIL", labels.getEMAIL());
            menuLabelObj.put("PHONE", labels.getPHONE());
            menuLabelObj.put("I_AM", labels.getI_AM());
            menuLabelObj.put("I_ACCEPT_TERMS_AND_CONDITION", labels.getI_ACCEPT_TERMS_AND_CONDITION());
            menuLabelObj.put("PASSWORD", labels.getPASSWORD());
            menuLabelObj.put("ALREADY_HAVE_AN_ACCOUNT_LOGIN", labels.getALREADY_HAVE_AN_ACCOUNT_LOGIN());
            menuLabelObj.put("CHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER", labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
            menuLabelObj.put("ENTER_NAME", labels.getENTER_NAME());
            menuLabelObj.put("ENTER_EMAIL_ADDRESS", labels.getENTER_EMAIL_ADDRESS());
            menuLabelObj.put("ENTER_VALID_EMAIL_ADDRESS", labels.getENTER_VALID_EMAIL_ADDRESS());
            menuLabelObj.put("ENTER_PASSWORD", labels.getENTER_PASSWORD());
            menuLabelObj.put("SELECT_TERMS_AND_CONDITION", labels.getSELECT_TERMS_AND_CONDITION());
            menuLabelObj.put("OTHERUSERTYPE", labels.getOTHERUSERTYPE());
            menuLabelObj.put("TERMS_AND_CONDITION", labels.getTERMS_AND_CONDITION());
            menuLabelObj.put("SAVE", labels.getSAVE());
            menuLabelObj.put("REGISTER", labels.getREGISTER());
            menuLabelObj.put("SUBMIT", labels.getSUBMIT());
            menuLabelObj.put("LOGIN", labels.getLOGIN());
            menuLabelObj.put("OK", labels.getOK());
            menuLabelObj.put("CANCEL", labels.getCANCEL());
            menuLabelObj.put("ENTER_USER_TYPE", labels.getENTER_USER_TYPE());
            menuLabelObj.put("SYNCING_CATALOGUE_IT_WILL_TAKE_A_WHILE", labels.getSYNCING_CATALOGUE_IT_WILL_TAKE_A_WHILE());
            menuLabelObj.put("LOADING", labels.getLOADING());
            menuLabelObj.put("NEW_HERE", labels.getNEW_HERE());
            menuLabelObj.put("REMEMBER_ME", labels.getREMEMBER_ME());
            menuLabelObj.put("FORGOT_PASSWORD", labels.getFORGOT_PASSWORD());
            menuLabelObj.put("PASSWORD_NOTE", labels.getPASSWORD_NOTE());
            menuLabelObj.put("PASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS", labels.getPASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS());
            menuLabelObj.put("PHONE_VAL", labels.getPHONE_VAL());
            menuLabelObj.put("LOGGING_IN", labels.getLOGGING_IN());
            menuLabelObj.put("FORGET_SUCCESS", labels.getFORGET_SUCCESS());
            menuLabelObj.put("FORGET_FAILURE", labels.getFORGET_FAILURE());
            menuLabelObj.put("PROCEED", labels.getPROCEED());
            menuLabelObj.put("ENTER_YOUR_REGISTERED_EMAIL_ADDRESS_TO_RECOVER_YOUR_PASSWORD", labels.getENTER_YOUR_REGISTERED_EMAIL_ADDRESS_TO_RECOVER_YOUR_PASSWORD());
            menuLabelObj.put("OUTOF_MEMORY", labels.getOUTOF_MEMORY());
            menuLabelObj.put("PASS_VALIDATION", labels.getPASS_VALIDATION());
            menuLabelObj.put("SKIP", labels.getSKIP());
            menuLabelObj.put("FETCHING_CATALOG", labels.getFETCHING_CATALOG());
            menuLabelObj.put("FETCHING_CROPS", labels.getFETCHING_CROPS());
            menuLabelObj.put("FETCHING_EVENTS", labels.getFETCHING_EVENTS());
            menuLabelObj.put("FETCHING_FAMILY", labels.getFETCHING_FAMILY());
            menuLabelObj.put("FETCHING_VARIETY", labels.getFETCHING_VARIETY());
            menuLabelObj.put("ALMOST_THERE_PLEASE_BE_PATIENT", labels.getALMOST_THERE_PLEASE_BE_PATIENT());
            menuLabelObj.put("CROP_INFO_URL", labels.getCROP_INFO_URL());
            // Written only after every put succeeds; a JSONException skips the write and leaves
            // the previous MENU value in place.
            prefs.setString("MENU", menuLabelObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a persistent listener to varietyOrder under the country node, so HomeDataListener
     * runs on the first read and again whenever that node changes.
     */
    final void loadVarietyOrder() {
        DatabaseReference rLanguageRef = MyApp.getInstance().getCountryRef();
        rLanguageRef.child("varietyOrder").addValueEventListener(new HomeDataListener(this));

    }

    /**
     * Reads farmerDetails/<USER_ID> once, with keepSynced keeping that subtree cached locally.
     * Three new, empty lists are passed to CatalogSyncListener together with the activity.
     */
    private void loadFarmerDetails() {

        DatabaseReference farmerRef = FirebaseDatabase.getInstance().getReference().child("farmerDetails");
        farmerRef.keepSynced(true);
        ArrayList farmerList = new ArrayList<>();
        ArrayList cats1 = new ArrayList<>();
        ArrayList tags1 = new ArrayList<>();

        // Reached from startSync only when the country is India, and from refreshFarmerDetails.
        farmerRef.child(prefs.getString("USER_ID")).addListenerForSingleValueEvent(new CatalogSyncListener(this,cats1,tags1,farmerList));
    }


    /**
     * Starts GCMIntentService only when Google Play services report SUCCESS. A user-recoverable
     * state gets a toast plus the system error notification, and any other failure gets only a
     * toast and no service; onCreate calls this only while ISREGISTERNOTIFICATIONCALLED is false.
     */
    private void startPushService() {
        int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (available != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(available)) {
                CommonUtils.showToast(this, "Google Play Service is not install/enabled in this device!");
                GooglePlayServicesUtil.showErrorNotification(available, this);
            } else {
                CommonUtils.showToast(this, "This device does not support for Google Play Service!");
            }
        } else {
            startService(new Intent(this, GCMIntentService.class));
        }
    }

    /**
     * Finishes a label load. It sets the drawer and header texts with English fallbacks, decides
     * whether the capture-farmer entry shows, closes the sync dialog, caches the menu labels,
     * loads user types and marks the catalog sync complete. With null labels all of that is
     * skipped and only loadingDialog is dismissed.
     */
    final void applyLabelsToViews() {
        if (labels != null) {
            homeDrawerText.setText(labels.getHOME() == null ? "Home" : labels.getHOME());

            catalogDrawerText.setText(labels.getFAMILIES() == null ? "Crop families" : labels.getFAMILIES());

            disclaimerDrawerText.setText(labels.getDISCLAIMER() == null ? "Disclaimer" : labels.getDISCLAIMER());

            contactDrawerText.setText(labels.getCONTACT() == null ? "Contact Us" : labels.getCONTACT());

            eventsDrawerText.setText(labels.getEVENTS() == null ? "Events" : labels.getEVENTS());
            favoritesDrawerText.setText(labels.getFAVORITES() == null ? "Favorite" : labels.getFAVORITES());
            notesDrawerText.setText(labels.getNOTES() == null ? "Notes" : labels.getNOTES());
            settingsDrawerText.setText(labels.getSETTINGS() == null ? "Setting" : labels.getSETTINGS());
            applyText.setText(labels.getSAVE() == null ? "Save" : labels.getSAVE());
            addText.setText(labels.getADD() == null ? "Add" : labels.getADD());
            // A guest sees Login in place of Logout; onClick reads the same IS_LOGIN_SKIPPED flag
            // to choose between the logout confirmation and going to LoginActivity.
            if (prefs.getBoolean("IS_LOGIN_SKIPPED")) {
                logoutDrawerText.setText(labels.getLOGIN() == null ? "Login" : labels.getLOGIN());
            } else {
                logoutDrawerText.setText(labels.getLOGOUT() == null ? "Logout" : labels.getLOGOUT());
            }
            dialogCancelText.setText(labels.getCANCEL() == null ? "Cancel" : labels.getCANCEL());
            dialogOkText.setText(labels.getOK() == null ? "Ok" : labels.getOK());

            // The capture-farmer entry is shown to user type "5" in India, never to a guest
            if(prefs.getString("COUNTRY_ID").equals("IN") && prefs.getString("USERTYPEKEY").equalsIgnoreCase("5")){
                captureMenu.setVisibility(prefs.getBoolean("IS_LOGIN_SKIPPED") ? View.GONE : View.VISIBLE);
                captureDrawerText.setText(labels.getCAPTURE_FARMER() == null ? "Capture Farmer" : labels.getCAPTURE_FARMER());
                DebugLog.d("farmerDetails","farmer visible1");
            }else{
                DebugLog.d("farmerDetails","farmer gone1");
                captureMenu.setVisibility(View.GONE);
            }

            // Closes the dialog opened by startSync; on starts that skipped the sync it was never
            // shown.
            syncDialog.dismiss();

            // Runs before SYNC_STATUS is set, so the MENU preference holds the labels just applied
            // when a later sync reads it.
            cacheMenuLabels();
            loadUserTypes();
            // With SYNC_STATUS "1" the next onCreate skips the node-by-node download and goes
            // straight to reloadLabels; startSync and logoutAndRedirect set it back to "0".
            prefs.setString("SYNC_STATUS", "1");

            // A code stored under SCANNED_QR_CODE is looked up only once labels exist; the ""
            // default treats a missing value as no code.
            if(!prefs.getString("SCANNED_QR_CODE","").equals("")){
                qrScanPending = true;

                loadVarietyByQrCode(prefs.getString("SCANNED_QR_CODE",""));
            }else {
                Log.d("homeactivity","scanned code blank");
            }
        }
        loadingDialog.dismiss();
    }

    /**
     * Not cancellable and with only a positive button, so the user leaves through
     * OpenSettingsListener. onRequestPermissionsResult shows it at the first denied permission of
     * request 237 or 238.
     */
    private void showPermissionsDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppTheme);

        alertDialogBuilder.setTitle("Required permissions are disabled");
        alertDialogBuilder.setMessage("Please enable all required permissions");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getString(R.string.permissions_opensettings), new OpenSettingsListener(this));

        AlertDialog alertDialogAlert = alertDialogBuilder.create();
        alertDialogAlert.show();
    }

    /**
     * Sets header visibility, colours and the drawer lock for one screen type. The screen comes
     * from AppConstants.screenByClassName keyed by a fragment's simple class name; a class missing
     * from that map gives null, which matches no branch and leaves the header as it was. Branches
     * differ in which views they touch, so a view a branch does not set keeps the previous
     * screen's state.
     */
    private void applyViewState(AppConstants.Screen screen) {
        // Home: transparent header with a white menu glyph, no title, flag shown and the drawer
        // free to swipe open.
        if (screen == AppConstants.Screen.HOME) {
            headerLayout.setVisibility(View.VISIBLE);

            titleText.setVisibility(View.INVISIBLE);
            applyText.setVisibility(View.INVISIBLE);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            headerDivider.setVisibility(View.INVISIBLE);
            menuText.setTextColor(getResources().getColor(R.color.white));
            backText.setVisibility(View.GONE);
            menuText.setVisibility(View.VISIBLE);
            applyText.setVisibility(View.GONE);
            rightIconText.setVisibility(View.GONE);
            addText.setVisibility(View.GONE);
            flagIcon.setVisibility(View.VISIBLE);
            setDrawerLocked(false);
        } else if (screen == AppConstants.Screen.FAMILY || screen == AppConstants.Screen.DISCLAIMER || screen == AppConstants.Screen.SETTINGS || screen == AppConstants.Screen.EVENTS ||
                screen == AppConstants.Screen.FAVORITE || screen == AppConstants.Screen.CAPTUREFARMER ) {
            headerLayout.setVisibility(View.VISIBLE);
            backText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            menuText.setVisibility(View.VISIBLE);
            applyText.setVisibility(View.INVISIBLE);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            rightIconText.setVisibility(View.GONE);
            headerDivider.setVisibility(View.VISIBLE);
            addText.setVisibility(View.GONE);
            backText.setTextColor(getResources().getColor(R.color.black));
            titleText.setTextColor(getResources().getColor(R.color.black));
            menuText.setTextColor(getResources().getColor(R.color.black));
            flagIcon.setVisibility(View.VISIBLE);
            setDrawerLocked(false);
        } else if (screen == AppConstants.Screen.CROPS || screen == AppConstants.Screen.VARIETIES || screen == AppConstants.Screen.CHANGELANGUAGE || screen == AppConstants.Screen.SELECTCOUNTRY ||screen == AppConstants.Screen.SEARCH_RESULT) {
            headerLayout.setVisibility(View.VISIBLE);
            backText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            menuText.setVisibility(View.GONE);
            applyText.setVisibility(View.INVISIBLE);
            rightIconText.setVisibility(View.GONE);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            headerDivider.setVisibility(View.VISIBLE);
            addText.setVisibility(View.GONE);
            backText.setTextColor(getResources().getColor(R.color.black));
            titleText.setTextColor(getResources().getColor(R.color.black));
            setDrawerLocked(true);
        } else if (screen == AppConstants.Screen.REVIEWS || screen == AppConstants.Screen.NOTES) {
            headerLayout.setVisibility(View.VISIBLE);
            backText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            applyText.setVisibility(View.GONE);
            rightIconText.setVisibility(View.GONE);
            addText.setVisibility(View.VISIBLE);
            rightIconText.setTextColor(getResources().getColor(R.color.black));
            rightIconText.setText(getResources().getString(R.string.font_Add));
            rightIconText.setVisibility(View.GONE);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            headerDivider.setVisibility(View.VISIBLE);
            backText.setTextColor(getResources().getColor(R.color.black));
            titleText.setTextColor(getResources().getColor(R.color.black));
            flagIcon.setVisibility(View.GONE);
            setDrawerLocked(true);
        } else if (screen == AppConstants.Screen.ADDREVIEWS || screen == AppConstants.Screen.ADDNOTE || screen == AppConstants.Screen.UPDATEPROFILE || screen == AppConstants.Screen.CHANGEPASSWORD ) {
            headerLayout.setVisibility(View.VISIBLE);
            backText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            menuText.setVisibility(View.GONE);
            applyText.setVisibility(View.VISIBLE);
            rightIconText.setVisibility(View.GONE);
            addText.setVisibility(View.GONE);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            headerDivider.setVisibility(View.VISIBLE);
            backText.setTextColor(getResources().getColor(R.color.black));
            titleText.setTextColor(getResources().getColor(R.color.black));
            flagIcon.setVisibility(View.GONE);
            setDrawerLocked(true);
        } else if (screen == AppConstants.Screen.VARIETYDETAILS) {
            titleText.setVisibility(View.VISIBLE);
            applyText.setVisibility(View.INVISIBLE);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            headerDivider.setVisibility(View.INVISIBLE);
            backText.setVisibility(View.VISIBLE);
            menuText.setVisibility(View.GONE);
            rightIconText.setVisibility(View.GONE);
            addText.setVisibility(View.GONE);
            rightIconText.setTextColor(getResources().getColor(R.color.red));
            rightIconText.setText(getResources().getString(R.string.font_Mark));
            backText.setTextColor(getResources().getColor(R.color.white));
            titleText.setTextColor(getResources().getColor(R.color.white));
            setDrawerLocked(true);
        } else if (screen == AppConstants.Screen.CONTACTUS) {
            headerLayout.setVisibility(View.VISIBLE);
            backText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            menuText.setVisibility(View.VISIBLE);
            applyText.setVisibility(View.INVISIBLE);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            headerDivider.setVisibility(View.VISIBLE);
            addText.setVisibility(View.GONE);
            backText.setTextColor(getResources().getColor(R.color.black));
            titleText.setTextColor(getResources().getColor(R.color.black));
            setDrawerLocked(true);
            rightIconText.setVisibility(View.VISIBLE);
            rightIconText.setText(getResources().getString(R.string.font_share));
            rightIconText.setTextColor(getResources().getColor(R.color.black));
            flagIcon.setVisibility(View.GONE);
        } else if (screen == AppConstants.Screen.QRCODE || screen == AppConstants.Screen.IMAGESLIDER) {
            headerLayout.setVisibility(View.GONE);
            backText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            menuText.setVisibility(View.GONE);
            applyText.setVisibility(View.INVISIBLE);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            headerDivider.setVisibility(View.VISIBLE);
            backText.setTextColor(getResources().getColor(R.color.black));
            titleText.setTextColor(getResources().getColor(R.color.black));
            setDrawerLocked(true);
            rightIconText.setVisibility(View.GONE);
            addText.setVisibility(View.GONE);
            rightIconText.setText(getResources().getString(R.string.font_share));
            rightIconText.setTextColor(getResources().getColor(R.color.black));
            flagIcon.setVisibility(View.GONE);
        } else if (screen == AppConstants.Screen.NOTESWITHEDIT) {
            headerLayout.setVisibility(View.VISIBLE);
            backText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            menuText.setVisibility(View.VISIBLE);
            applyText.setVisibility(View.GONE);
            rightIconText.setVisibility(View.GONE);
            addText.setVisibility(View.GONE);
            menuText.setTextColor(getResources().getColor(R.color.black));
            rightIconText.setTextColor(getResources().getColor(R.color.black));
            rightIconText.setText(getResources().getString(R.string.font_Add));
            headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            headerDivider.setVisibility(View.VISIBLE);
            titleText.setTextColor(getResources().getColor(R.color.black));
            flagIcon.setVisibility(View.GONE);
            setDrawerLocked(true);
        }

    }

    /**
     * true stops the user from opening the drawer by swipe; openDrawer calls still open it.
     */
    private void setDrawerLocked(boolean b) {
        drawerLayout.setDrawerLockMode(b ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Static route to loadSearchTermAt, for code that holds a HomeActivity.
     */
    static void access$700(HomeActivity activity, int index) {
        activity.loadSearchTermAt(index);
    }

    // Marks the drawer entry of the given menu item as selected and adjusts the header
    public void highlightMenu(AppConstants.MenuItem menuItem) {
        // Each listed case marks one menu layout as selected and the rest as not. For most cases
        // it then colours that entry's indicator bar, icon glyph and text with MenuViewSelected
        // and the others white or black, and sets the header for a top-level or home look.
        // captureIndicator is not recoloured in any case.
        switch (menuItem) {
            case HOME:
                homeMenu.setSelected(true);
                familyMenu.setSelected(false);
                eventsMenu.setSelected(false);
                favoritesMenu.setSelected(false);
                notesMenu.setSelected(false);
                settingsMenu.setSelected(false);
                contactMenu.setSelected(false);
                disclaimerMenu.setSelected(false);
                logoutMenu.setSelected(false);
                captureMenu.setSelected(false);
                homeIndicator.setBackgroundColor(getResources().getColor(R.color.MenuViewSelected));
                catalogIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                eventsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                favoritesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                notesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                settingsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                contactIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                disclaimerIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                logoutIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                homeIconText.setText(getResources().getString(R.string.font_Home_Selected));
                catalogIconText.setText(getResources().getString(R.string.font_families));
                eventsIconText.setText(getResources().getString(R.string.font_events));
                favoritesIconText.setText(getResources().getString(R.string.font_Favorites));
                notesIconText.setText(getResources().getString(R.string.font_notes));
                settingsIconText.setText(getResources().getString(R.string.icon_setting_inactive));
                contactIconText.setText(getResources().getString(R.string.font_ContactUs));
                disclaimerIconText.setText(getResources().getString(R.string.font_disclaimer));
                logoutIconText.setText(getResources().getString(R.string.font_logout));
                homeIconText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                catalogIconText.setTextColor(getResources().getColor(R.color.black));
                eventsIconText.setTextColor(getResources().getColor(R.color.black));
                favoritesIconText.setTextColor(getResources().getColor(R.color.black));
                notesIconText.setTextColor(getResources().getColor(R.color.black));
                settingsIconText.setTextColor(getResources().getColor(R.color.black));
                contactIconText.setTextColor(getResources().getColor(R.color.black));
                disclaimerIconText.setTextColor(getResources().getColor(R.color.black));
                logoutIconText.setTextColor(getResources().getColor(R.color.black));
                homeDrawerText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                catalogDrawerText.setTextColor(getResources().getColor(R.color.black));
                eventsDrawerText.setTextColor(getResources().getColor(R.color.black));
                favoritesDrawerText.setTextColor(getResources().getColor(R.color.black));
                notesDrawerText.setTextColor(getResources().getColor(R.color.black));
                settingsDrawerText.setTextColor(getResources().getColor(R.color.black));
                contactDrawerText.setTextColor(getResources().getColor(R.color.black));
                disclaimerDrawerText.setTextColor(getResources().getColor(R.color.black));
                logoutDrawerText.setTextColor(getResources().getColor(R.color.black));
                titleText.setVisibility(View.INVISIBLE);
                applyText.setVisibility(View.INVISIBLE);
                headerLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                headerDivider.setVisibility(View.INVISIBLE);
                menuText.setTextColor(getResources().getColor(R.color.white));
                break;
            // Only selection states change here; indicators, glyphs, text colours and the header
            // keep what the previous item set, and openMenuItem styles the header for this item
            // itself.
            case CAPTUREFARMER:
                homeMenu.setSelected(false);
                familyMenu.setSelected(false);
                eventsMenu.setSelected(false);
                favoritesMenu.setSelected(false);
                notesMenu.setSelected(false);
                settingsMenu.setSelected(false);
                captureMenu.setSelected(true);
                contactMenu.setSelected(false);
                disclaimerMenu.setSelected(false);
                logoutMenu.setSelected(false);
                break;
            case FAMILY:
                homeMenu.setSelected(false);
                familyMenu.setSelected(true);
                eventsMenu.setSelected(false);
                favoritesMenu.setSelected(false);
                notesMenu.setSelected(false);
                settingsMenu.setSelected(false);
                contactMenu.setSelected(false);
                disclaimerMenu.setSelected(false);
                logoutMenu.setSelected(false);
                captureMenu.setSelected(false);
                homeIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                catalogIndicator.setBackgroundColor(getResources().getColor(R.color.MenuViewSelected));
                eventsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                favoritesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                notesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                settingsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                contactIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                disclaimerIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                logoutIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                homeIconText.setText(getResources().getString(R.string.font_Home));
                catalogIconText.setText(getResources().getString(R.string.font_families_Selected));
                eventsIconText.setText(getResources().getString(R.string.font_events));
                favoritesIconText.setText(getResources().getString(R.string.font_Favorites));
                notesIconText.setText(getResources().getString(R.string.font_notes));
                settingsIconText.setText(getResources().getString(R.string.icon_setting_inactive));
                contactIconText.setText(getResources().getString(R.string.font_ContactUs));
                disclaimerIconText.setText(getResources().getString(R.string.font_disclaimer));
                logoutIconText.setText(getResources().getString(R.string.font_logout));
                homeIconText.setTextColor(getResources().getColor(R.color.black));
                catalogIconText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                eventsIconText.setTextColor(getResources().getColor(R.color.black));
                favoritesIconText.setTextColor(getResources().getColor(R.color.black));
                notesIconText.setTextColor(getResources().getColor(R.color.black));
                settingsIconText.setTextColor(getResources().getColor(R.color.black));
                contactIconText.setTextColor(getResources().getColor(R.color.black));
                disclaimerIconText.setTextColor(getResources().getColor(R.color.black));
                logoutIconText.setTextColor(getResources().getColor(R.color.black));
                homeDrawerText.setTextColor(getResources().getColor(R.color.black));
                catalogDrawerText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                eventsDrawerText.setTextColor(getResources().getColor(R.color.black));
                favoritesDrawerText.setTextColor(getResources().getColor(R.color.black));
                notesDrawerText.setTextColor(getResources().getColor(R.color.black));
                settingsDrawerText.setTextColor(getResources().getColor(R.color.black));
                contactDrawerText.setTextColor(getResources().getColor(R.color.black));
                disclaimerDrawerText.setTextColor(getResources().getColor(R.color.black));
                logoutDrawerText.setTextColor(getResources().getColor(R.color.black));
                titleText.setVisibility(View.VISIBLE);
                applyText.setVisibility(View.INVISIBLE);
                headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                headerDivider.setVisibility(View.VISIBLE);
                menuText.setTextColor(getResources().getColor(R.color.black));
                break;
            case DISCLAIMER:
                homeMenu.setSelected(false);
                familyMenu.setSelected(false);
                eventsMenu.setSelected(false);
                favoritesMenu.setSelected(false);
                notesMenu.setSelected(false);
                settingsMenu.setSelected(false);
                contactMenu.setSelected(false);
                disclaimerMenu.setSelected(true);
                logoutMenu.setSelected(false);
                captureMenu.setSelected(false);
                homeIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                catalogIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                eventsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                favoritesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                notesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                settingsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                contactIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                disclaimerIndicator.setBackgroundColor(getResources().getColor(R.color.MenuViewSelected));
                logoutIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                homeIconText.setText(getResources().getString(R.string.font_Home));
                catalogIconText.setText(getResources().getString(R.string.font_families));
                eventsIconText.setText(getResources().getString(R.string.font_events));
                favoritesIconText.setText(getResources().getString(R.string.font_Favorites));
                notesIconText.setText(getResources().getString(R.string.font_notes));
                settingsIconText.setText(getResources().getString(R.string.icon_setting_inactive));
                contactIconText.setText(getResources().getString(R.string.font_ContactUs));
                disclaimerIconText.setText(getResources().getString(R.string.font_disclaimer));
                logoutIconText.setText(getResources().getString(R.string.font_logout));
                homeIconText.setTextColor(getResources().getColor(R.color.black));
                catalogIconText.setTextColor(getResources().getColor(R.color.black));
                eventsIconText.setTextColor(getResources().getColor(R.color.black));
                favoritesIconText.setTextColor(getResources().getColor(R.color.black));
                notesIconText.setTextColor(getResources().getColor(R.color.black));
                settingsIconText.setTextColor(getResources().getColor(R.color.black));
                contactIconText.setTextColor(getResources().getColor(R.color.black));
                disclaimerIconText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                logoutIconText.setTextColor(getResources().getColor(R.color.black));
                homeDrawerText.setTextColor(getResources().getColor(R.color.black));
                catalogDrawerText.setTextColor(getResources().getColor(R.color.black));
                eventsDrawerText.setTextColor(getResources().getColor(R.color.black));
                favoritesDrawerText.setTextColor(getResources().getColor(R.color.black));
                notesDrawerText.setTextColor(getResources().getColor(R.color.black));
                settingsDrawerText.setTextColor(getResources().getColor(R.color.black));
                contactDrawerText.setTextColor(getResources().getColor(R.color.black));
                disclaimerDrawerText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                logoutDrawerText.setTextColor(getResources().getColor(R.color.black));
                titleText.setVisibility(View.VISIBLE);
                applyText.setVisibility(View.INVISIBLE);
                headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                headerDivider.setVisibility(View.VISIBLE);
                menuText.setTextColor(getResources().getColor(R.color.black));
                break;
            case SETTINGS:
                homeMenu.setSelected(false);
                familyMenu.setSelected(false);
                eventsMenu.setSelected(false);
                favoritesMenu.setSelected(false);
                notesMenu.setSelected(false);
                settingsMenu.setSelected(true);
                contactMenu.setSelected(false);
                disclaimerMenu.setSelected(false);
                logoutMenu.setSelected(false);
                captureMenu.setSelected(false);
                homeIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                catalogIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                eventsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                favoritesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                notesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                settingsIndicator.setBackgroundColor(getResources().getColor(R.color.MenuViewSelected));
                contactIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                disclaimerIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                logoutIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                homeIconText.setText(getResources().getString(R.string.font_Home));
                catalogIconText.setText(getResources().getString(R.string.font_families));
                eventsIconText.setText(getResources().getString(R.string.font_events));
                favoritesIconText.setText(getResources().getString(R.string.font_Favorites));
                notesIconText.setText(getResources().getString(R.string.font_notes));
                settingsIconText.setText(getResources().getString(R.string.font_setting_Selected));
                contactIconText.setText(getResources().getString(R.string.font_ContactUs));
                disclaimerIconText.setText(getResources().getString(R.string.font_disclaimer));
                logoutIconText.setText(getResources().getString(R.string.font_logout));
                homeIconText.setTextColor(getResources().getColor(R.color.black));
                catalogIconText.setTextColor(getResources().getColor(R.color.black));
                eventsIconText.setTextColor(getResources().getColor(R.color.black));
                favoritesIconText.setTextColor(getResources().getColor(R.color.black));
                notesIconText.setTextColor(getResources().getColor(R.color.black));
                settingsIconText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                contactIconText.setTextColor(getResources().getColor(R.color.black));
                disclaimerIconText.setTextColor(getResources().getColor(R.color.black));
                logoutIconText.setTextColor(getResources().getColor(R.color.black));
                homeDrawerText.setTextColor(getResources().getColor(R.color.black));
                catalogDrawerText.setTextColor(getResources().getColor(R.color.black));
                eventsDrawerText.setTextColor(getResources().getColor(R.color.black));
                favoritesDrawerText.setTextColor(getResources().getColor(R.color.black));
                notesDrawerText.setTextColor(getResources().getColor(R.color.black));
                settingsDrawerText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                contactDrawerText.setTextColor(getResources().getColor(R.color.black));
                disclaimerDrawerText.setTextColor(getResources().getColor(R.color.black));
                logoutDrawerText.setTextColor(getResources().getColor(R.color.black));
                titleText.setVisibility(View.VISIBLE);
                applyText.setVisibility(View.INVISIBLE);
                headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                headerDivider.setVisibility(View.VISIBLE);
                menuText.setTextColor(getResources().getColor(R.color.black));
                break;
            case EVENTS:
                homeMenu.setSelected(false);
                familyMenu.setSelected(false);
                eventsMenu.setSelected(true);
                favoritesMenu.setSelected(false);
                notesMenu.setSelected(false);
                settingsMenu.setSelected(false);
                contactMenu.setSelected(false);
                disclaimerMenu.setSelected(false);
                logoutMenu.setSelected(false);
                captureMenu.setSelected(false);
                homeIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                catalogIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                eventsIndicator.setBackgroundColor(getResources().getColor(R.color.MenuViewSelected));
                favoritesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                notesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                settingsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                contactIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                disclaimerIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                logoutIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                homeIconText.setText(getResources().getString(R.string.font_Home));
                catalogIconText.setText(getResources().getString(R.string.font_families));
                eventsIconText.setText(getResources().getString(R.string.font_events_Selected));
                favoritesIconText.setText(getResources().getString(R.string.font_Favorites));
                notesIconText.setText(getResources().getString(R.string.font_notes));
                settingsIconText.setText(getResources().getString(R.string.icon_setting_inactive));
                contactIconText.setText(getResources().getString(R.string.font_ContactUs));
                disclaimerIconText.setText(getResources().getString(R.string.font_disclaimer));
                logoutIconText.setText(getResources().getString(R.string.font_logout));
                homeIconText.setTextColor(getResources().getColor(R.color.black));
                catalogIconText.setTextColor(getResources().getColor(R.color.black));
                eventsIconText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                favoritesIconText.setTextColor(getResources().getColor(R.color.black));
                notesIconText.setTextColor(getResources().getColor(R.color.black));
                settingsIconText.setTextColor(getResources().getColor(R.color.black));
                contactIconText.setTextColor(getResources().getColor(R.color.black));
                disclaimerIconText.setTextColor(getResources().getColor(R.color.black));
                logoutIconText.setTextColor(getResources().getColor(R.color.black));
                homeDrawerText.setTextColor(getResources().getColor(R.color.black));
                catalogDrawerText.setTextColor(getResources().getColor(R.color.black));
                eventsDrawerText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                favoritesDrawerText.setTextColor(getResources().getColor(R.color.black));
                notesDrawerText.setTextColor(getResources().getColor(R.color.black));
                settingsDrawerText.setTextColor(getResources().getColor(R.color.black));
                contactDrawerText.setTextColor(getResources().getColor(R.color.black));
                disclaimerDrawerText.setTextColor(getResources().getColor(R.color.black));
                logoutDrawerText.setTextColor(getResources().getColor(R.color.black));
                titleText.setVisibility(View.VISIBLE);
                applyText.setVisibility(View.INVISIBLE);
                headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                headerDivider.setVisibility(View.VISIBLE);
                menuText.setTextColor(getResources().getColor(R.color.black));
                break;
            case CONTACTUS:
                homeMenu.setSelected(false);
                familyMenu.setSelected(false);
                eventsMenu.setSelected(false);
                favoritesMenu.setSelected(false);
                notesMenu.setSelected(false);
                settingsMenu.setSelected(false);
                contactMenu.setSelected(true);
                disclaimerMenu.setSelected(false);
                logoutMenu.setSelected(false);
                captureMenu.setSelected(false);
                homeIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                catalogIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                eventsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                favoritesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                notesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                settingsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                contactIndicator.setBackgroundColor(getResources().getColor(R.color.MenuViewSelected));
                disclaimerIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                logoutIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                homeIconText.setText(getResources().getString(R.string.font_Home));
                catalogIconText.setText(getResources().getString(R.string.font_families));
                eventsIconText.setText(getResources().getString(R.string.font_events));
                favoritesIconText.setText(getResources().getString(R.string.font_Favorites));
                notesIconText.setText(getResources().getString(R.string.font_notes));
                settingsIconText.setText(getResources().getString(R.string.icon_setting_inactive));
                contactIconText.setText(getResources().getString(R.string.font_ContactUs_Selected));
                disclaimerIconText.setText(getResources().getString(R.string.font_disclaimer));
                logoutIconText.setText(getResources().getString(R.string.font_logout));
                homeIconText.setTextColor(getResources().getColor(R.color.black));
                catalogIconText.setTextColor(getResources().getColor(R.color.black));
                eventsIconText.setTextColor(getResources().getColor(R.color.black));
                favoritesIconText.setTextColor(getResources().getColor(R.color.black));
                notesIconText.setTextColor(getResources().getColor(R.color.black));
                settingsIconText.setTextColor(getResources().getColor(R.color.black));
                contactIconText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                disclaimerIconText.setTextColor(getResources().getColor(R.color.black));
                logoutIconText.setTextColor(getResources().getColor(R.color.black));
                homeDrawerText.setTextColor(getResources().getColor(R.color.black));
                catalogDrawerText.setTextColor(getResources().getColor(R.color.black));
                eventsDrawerText.setTextColor(getResources().getColor(R.color.black));
                favoritesDrawerText.setTextColor(getResources().getColor(R.color.black));
                notesDrawerText.setTextColor(getResources().getColor(R.color.black));
                settingsDrawerText.setTextColor(getResources().getColor(R.color.black));
                contactDrawerText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                disclaimerDrawerText.setTextColor(getResources().getColor(R.color.black));
                logoutDrawerText.setTextColor(getResources().getColor(R.color.black));
                titleText.setVisibility(View.VISIBLE);
                applyText.setVisibility(View.INVISIBLE);
                headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                headerDivider.setVisibility(View.VISIBLE);
                menuText.setTextColor(getResources().getColor(R.color.black));
                break;
            case FAVORITE:
                homeMenu.setSelected(false);
                familyMenu.setSelected(false);
                eventsMenu.setSelected(false);
                favoritesMenu.setSelected(true);
                notesMenu.setSelected(false);
                settingsMenu.setSelected(false);
                contactMenu.setSelected(false);
                disclaimerMenu.setSelected(false);
                logoutMenu.setSelected(false);
                captureMenu.setSelected(false);
                homeIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                catalogIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                eventsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                favoritesIndicator.setBackgroundColor(getResources().getColor(R.color.MenuViewSelected));
                notesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                settingsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                contactIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                disclaimerIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                logoutIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                homeIconText.setText(getResources().getString(R.string.font_Home));
                catalogIconText.setText(getResources().getString(R.string.font_families));
                eventsIconText.setText(getResources().getString(R.string.font_events));
                favoritesIconText.setText(getResources().getString(R.string.font_Favorites_Selected));
                notesIconText.setText(getResources().getString(R.string.font_notes));
                settingsIconText.setText(getResources().getString(R.string.icon_setting_inactive));
                contactIconText.setText(getResources().getString(R.string.font_ContactUs));
                disclaimerIconText.setText(getResources().getString(R.string.font_disclaimer));
                logoutIconText.setText(getResources().getString(R.string.font_logout));
                homeIconText.setTextColor(getResources().getColor(R.color.black));
                catalogIconText.setTextColor(getResources().getColor(R.color.black));
                eventsIconText.setTextColor(getResources().getColor(R.color.black));
                favoritesIconText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                notesIconText.setTextColor(getResources().getColor(R.color.black));
                settingsIconText.setTextColor(getResources().getColor(R.color.black));
                contactIconText.setTextColor(getResources().getColor(R.color.black));
                disclaimerIconText.setTextColor(getResources().getColor(R.color.black));
                logoutIconText.setTextColor(getResources().getColor(R.color.black));
                homeDrawerText.setTextColor(getResources().getColor(R.color.black));
                catalogDrawerText.setTextColor(getResources().getColor(R.color.black));
                eventsDrawerText.setTextColor(getResources().getColor(R.color.black));
                favoritesDrawerText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                notesDrawerText.setTextColor(getResources().getColor(R.color.black));
                settingsDrawerText.setTextColor(getResources().getColor(R.color.black));
                contactDrawerText.setTextColor(getResources().getColor(R.color.black));
                disclaimerDrawerText.setTextColor(getResources().getColor(R.color.black));
                logoutDrawerText.setTextColor(getResources().getColor(R.color.black));
                titleText.setVisibility(View.VISIBLE);
                applyText.setVisibility(View.INVISIBLE);
                headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                headerDivider.setVisibility(View.VISIBLE);
                menuText.setTextColor(getResources().getColor(R.color.black));
                break;
            case NOTESWITHEDIT:
                homeMenu.setSelected(false);
                familyMenu.setSelected(false);
                eventsMenu.setSelected(false);
                favoritesMenu.setSelected(false);
                notesMenu.setSelected(true);
                settingsMenu.setSelected(false);
                contactMenu.setSelected(false);
                disclaimerMenu.setSelected(false);
                logoutMenu.setSelected(false);
                captureMenu.setSelected(false);
                homeIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                catalogIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                eventsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                favoritesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                notesIndicator.setBackgroundColor(getResources().getColor(R.color.MenuViewSelected));
                settingsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                contactIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                disclaimerIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                logoutIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                homeIconText.setText(getResources().getString(R.string.font_Home));
                catalogIconText.setText(getResources().getString(R.string.font_families));
                eventsIconText.setText(getResources().getString(R.string.font_events));
                favoritesIconText.setText(getResources().getString(R.string.font_Favorites));
                notesIconText.setText(getResources().getString(R.string.font_notes));
                settingsIconText.setText(getResources().getString(R.string.icon_setting_inactive));
                contactIconText.setText(getResources().getString(R.string.font_ContactUs));
                disclaimerIconText.setText(getResources().getString(R.string.font_disclaimer));
                logoutIconText.setText(getResources().getString(R.string.font_logout));
                homeIconText.setTextColor(getResources().getColor(R.color.black));
                catalogIconText.setTextColor(getResources().getColor(R.color.black));
                eventsIconText.setTextColor(getResources().getColor(R.color.black));
                favoritesIconText.setTextColor(getResources().getColor(R.color.black));
                notesIconText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                settingsIconText.setTextColor(getResources().getColor(R.color.black));
                contactIconText.setTextColor(getResources().getColor(R.color.black));
                disclaimerIconText.setTextColor(getResources().getColor(R.color.black));
                logoutIconText.setTextColor(getResources().getColor(R.color.black));
                homeDrawerText.setTextColor(getResources().getColor(R.color.black));
                catalogDrawerText.setTextColor(getResources().getColor(R.color.black));
                eventsDrawerText.setTextColor(getResources().getColor(R.color.black));
                favoritesDrawerText.setTextColor(getResources().getColor(R.color.black));
                notesDrawerText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                settingsDrawerText.setTextColor(getResources().getColor(R.color.black));
                contactDrawerText.setTextColor(getResources().getColor(R.color.black));
                disclaimerDrawerText.setTextColor(getResources().getColor(R.color.black));
                logoutDrawerText.setTextColor(getResources().getColor(R.color.black));
                captureMenu.setSelected(false);
                titleText.setVisibility(View.VISIBLE);
                applyText.setVisibility(View.INVISIBLE);
                headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                headerDivider.setVisibility(View.VISIBLE);
                menuText.setTextColor(getResources().getColor(R.color.black));
                break;
            // Any other item, NOTES for example, lands here. Home is painted as selected through
            // the drawer text views and indicators, while the menu layouts' selection, other than
            // captureMenu, and the header are left unchanged.
            default:
                homeDrawerText.setSelected(true);
                disclaimerDrawerText.setSelected(false);
                logoutDrawerText.setSelected(false);
                contactDrawerText.setSelected(false);
                eventsDrawerText.setSelected(false);
                catalogDrawerText.setSelected(false);
                settingsDrawerText.setSelected(false);
                favoritesDrawerText.setSelected(false);
                notesDrawerText.setSelected(false);
                captureMenu.setSelected(false);
                homeIndicator.setBackgroundColor(getResources().getColor(R.color.MenuViewSelected));
                catalogIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                eventsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                favoritesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                notesIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                settingsIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                contactIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                disclaimerIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                logoutIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                homeIconText.setText(getResources().getString(R.string.font_Home_Selected));
                catalogIconText.setText(getResources().getString(R.string.font_families));
                eventsIconText.setText(getResources().getString(R.string.font_events));
                favoritesIconText.setText(getResources().getString(R.string.font_Favorites));
                notesIconText.setText(getResources().getString(R.string.font_notes));
                settingsIconText.setText(getResources().getString(R.string.icon_setting_inactive));
                contactIconText.setText(getResources().getString(R.string.font_ContactUs));
                disclaimerIconText.setText(getResources().getString(R.string.font_disclaimer));
                logoutIconText.setText(getResources().getString(R.string.font_logout));
                homeIconText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                catalogIconText.setTextColor(getResources().getColor(R.color.black));
                eventsIconText.setTextColor(getResources().getColor(R.color.black));
                favoritesIconText.setTextColor(getResources().getColor(R.color.black));
                notesIconText.setTextColor(getResources().getColor(R.color.black));
                settingsIconText.setTextColor(getResources().getColor(R.color.black));
                contactIconText.setTextColor(getResources().getColor(R.color.black));
                disclaimerIconText.setTextColor(getResources().getColor(R.color.black));
                logoutIconText.setTextColor(getResources().getColor(R.color.black));
                homeDrawerText.setTextColor(getResources().getColor(R.color.MenuViewSelected));
                catalogDrawerText.setTextColor(getResources().getColor(R.color.black));
                eventsDrawerText.setTextColor(getResources().getColor(R.color.black));
                favoritesDrawerText.setTextColor(getResources().getColor(R.color.black));
                notesDrawerText.setTextColor(getResources().getColor(R.color.black));
                settingsDrawerText.setTextColor(getResources().getColor(R.color.black));
                contactDrawerText.setTextColor(getResources().getColor(R.color.black));
                disclaimerDrawerText.setTextColor(getResources().getColor(R.color.black));
                logoutDrawerText.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    /**
     * One step of the term loop started by startSearch. Past the last term the search is over: the
     * loading dialog closes and syncCallback receives (true, 0). Otherwise the trimmed term goes
     * to searchFamilyTags. For terms ["red", "tomato"], indexes 0 and 1 search and index 2 ends
     * the loop.
     */
    public void loadSearchTermAt(int index) {
        String[] searchTerms = this.searchTerms;
        if (index >= searchTerms.length) {
            loadingDialog.dismiss();
            syncCallback.onSelectionChanged(true, 0);
        } else {
            searchFamilyTags(searchTerms[index].trim());
        }
    }

    /**
     * Linear scan comparing getId() with id; an empty list gives false.
     */
    static boolean containsVariety(ArrayList<Crop2> list, int id) {
        for (Crop2 varietyModel : list) {
            if (varietyModel.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same linear id scan over families; false for an empty list.
     */
    static boolean containsFamily(ArrayList<Category> list, int id) {
        for (Category familyModel : list) {
            if (familyModel.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same linear id scan over Crop entries; false for an empty list.
     */
    static boolean containsNote(ArrayList<Crop> list, int id) {
        for (Crop noteModel : list) {
            if (noteModel.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the push token with the device id, OS version, "A" as deviceOs and the fixed app
     * version "2.5" to register-notification-token, and passes the response to
     * NotificationRegisterHandler. Unlike the other two device calls, load is given no HTTP method
     * name here.
     */
    final void registerNotificationToken(String token) {
        SessionPrefs mSession = prefs;
        String TOKEN = Base64.encodeToString(mSession.getString("TOKEN").getBytes(), Base64.DEFAULT).replace("\n", "");
        com.google.gson.JsonObject registerNotify = new com.google.gson.JsonObject();
        registerNotify.addProperty("notificationToken", token);
        registerNotify.addProperty("osVersion", Build.VERSION.RELEASE);
        registerNotify.addProperty("deviceId", CommonUtils.getAndroidId(this));
        registerNotify.addProperty("deviceOs", "A");
        registerNotify.addProperty("appVersion", "2.5");
        Log.d("REGISTER NOTIFICATION", "registering notification token");
        com.koushikdutta.ion.Ion.with(this).load(AppConstants.apiBaseUrl + "mobile/v2/register-notification-token")
                .setHeader("Authorization", ("Bearer " + TOKEN))
                .setJsonObjectBody(registerNotify).asString().withResponse()
                .setCallback(new NotificationRegisterHandler(this));
    }

    /**
     * Builds a new one-button dialog on each call from the other-user-type layout. The input and
     * Cancel are hidden and the message becomes the padded black title. The parameter shadows the
     * static pendingMessage field.
     */
    final void showMessageDialog(String pendingMessage) {
        View dialogView = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialouge_other_usertype, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        alertDialogBuilder.setView(dialogView);
        messageDialog = alertDialogBuilder.create();
        messageTitleText = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_title);
        messageInput = (EditText) dialogView.findViewById(R.id.et_DialogOtherUser_UserType);
        messageCancelText = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_Cancel);
        messageOkText = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_Ok);

        messageInput.setVisibility(View.GONE);
        messageTitleText.setTextColor(getResources().getColor(R.color.black));
        messageTitleText.setPadding(0, 40, 0, 50);
        messageTitleText.setText(pendingMessage);
        messageCancelText.setVisibility(View.GONE);
        messageOkText.setOnClickListener(this);

        messageDialog.show();
        // A view keeps only its last click listener, so from here on ResetDialogListener handles
        // the OK view in place of the activity set above.
        messageOkText.setOnClickListener(new ResetDialogListener(this));
    }

    /**
     * Loads the flag asset named COUNTRY_ID plus ".jpg", so "IN" reads "IN.jpg". If the asset
     * cannot be opened, the IOException is logged and a null stream is passed on to
     * Drawable.createFromStream.
     */
    public void loadCountryFlag() {
        InputStream ims;
        try {
            AssetManager mngr = getAssets();
            ims = mngr.open(prefs.getString("COUNTRY_ID").toString() + ".jpg");
        }
        catch (IOException ex) {
            ex.printStackTrace();
            ims = null;
        }
        // load image as Drawable
        Drawable d = Drawable.createFromStream(ims , null);

        flagIcon.setImageDrawable(d);

    }

    /**
     * Ends the FirebaseAuth session only; the stored preferences are left as they are.
     */
    public void signOutFirebase() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Prepares a fresh catalog download. SYNC_STATUS "0" marks it incomplete until
     * applyLabelsToViews writes "1", nodeIndex and the progress start at 0 and "0%", and the sync
     * dialog is shown. syncNextNode has to be called afterwards to fetch the first node, as
     * onCreate does.
     */
    public void startSync() {

        Log.d("syncStatus", "syncStatus: " + prefs.getString("SYNC_STATUS", "1"));

        prefs.setString("SYNC_STATUS", "0");
        nodeIndex = 0;
        syncProgressValue = 0.0F;
        syncProgress.setProgress(0.0F);
        syncPercentText.setText(  "0%");

        syncProgressContainer.setVisibility(View.VISIBLE);

        syncDialog.show();
        // Applied after show; from then on back presses and outside taps no longer close the
        // dialog.
        syncDialog.setCancelable(false);

        loadCountryFlag();
        // Farmer details load only when both the country code and the stored country name match
        // India; otherwise the capture-farmer entry is hidden.
        if(prefs.getString("COUNTRY_ID").equals("IN") && prefs.getString("COUNTRY_NAME").equals("India") ){
            loadFarmerDetails();
        }else{
            captureMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the stored country and language to update-catalog-history. The progress dialog created
     * here is not shown by this method; it goes to VersionCheckCallback, and this method dismisses
     * it only if building or sending the request throws.
     */
    public void updateCatalogHistory() {
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(labels.getLOADING() + "...");
        progress.setCancelable(false);
        try {

            com.google.gson.JsonObject catalogModifiedTime = new com.google.gson.JsonObject();
            catalogModifiedTime.addProperty("countryCode", prefs.getString("COUNTRY_ID"));
            catalogModifiedTime.addProperty("locale", prefs.getString("LANGUAGE_ID"));

            SessionPrefs mSession = prefs;
            String TOKEN = Base64.encodeToString(mSession.getString("TOKEN").getBytes(), Base64.DEFAULT).replace("\n", "");
            com.koushikdutta.ion.Ion.with(this).load(AppConstants.apiBaseUrl + "mobile/v2/update-catalog-history")
                    .setHeader("Authorization", ("Bearer " + TOKEN))
                    .setJsonObjectBody(catalogModifiedTime).asString().withResponse().setCallback(new VersionCheckCallback(this, progress));

        } catch (Exception e) {
            e.printStackTrace();
            progress.dismiss();
        }
    }

    // Falls back to the tab name when no localized label is cached
    public String getDownloadLabel(String tab) {
        // For "crops" this returns the FETCHING_CROPS text when syncNextNode has cached it, and
        // "crops" otherwise. A name outside the five cases returns null; each entry of menuNodes
        // is one of the five.
        String label = tab;
        switch (tab) {
            case "families":
                if (menuLabels.containsKey("FETCHING_FAMILY")) {
                    label=menuLabels.get("FETCHING_FAMILY");
                }
                break;
            case "crops":
                if (menuLabels.containsKey("FETCHING_CROPS")) {
                    label=menuLabels.get("FETCHING_CROPS");
                }
                break;
            case "varieties":
                if (menuLabels.containsKey("FETCHING_VARIETY")) {
                    label=menuLabels.get("FETCHING_VARIETY");
                }
                break;
            case "events":
                if (menuLabels.containsKey("FETCHING_EVENTS")) {
                    label=menuLabels.get("FETCHING_EVENTS");
                }
                break;

            case "almost":
                if (menuLabels.containsKey("ALMOST_THERE_PLEASE_BE_PATIENT")) {
                    label=menuLabels.get("ALMOST_THERE_PLEASE_BE_PATIENT");
                }

                break;
            default:
                label=null;
                break;
        }
        Log.d("downloadingTags",label);
        return label;
    }

    /**
     * id is a position in varietyIds, not a variety id: with varietyIds [14, 9, 31] and id 2, the
     * varieties are searched once for id 31. The whole list also goes to VarietyPageListener.
     */
    public void loadVarietyById(int id, final List<Integer> varietyIds) {
        final ArrayList<Crop2> cropModelArrayList = new ArrayList<>();
        DatabaseReference rVarietyRef = MyApp.getInstance().getCountryRef();

        rVarietyRef.child("varieties")
                .orderByChild("id").equalTo(varietyIds.get(id).intValue())
                .addListenerForSingleValueEvent(new VarietyPageListener(this, cropModelArrayList, varietyIds));

    }

    /**
     * The index check ends the sequence: once index reaches ids.size(), the loading dialog closes
     * and syncCallback receives (true, 0). Otherwise every variety ordered by id is read once and
     * handed to FavoriteVarietyListener with ids, an empty list and size; index itself is not
     * passed on.
     */
    public void loadVarietiesSequentially(final int index, final List<Integer> ids, final int size) {

        if (ids.size() > index) {

            final ArrayList<Crop2> cropModelArrayList = new ArrayList<>();

            DatabaseReference rLanguageRef = MyApp.getInstance().getCountryRef();

            rLanguageRef.child("varieties")
                    .orderByChild("id")
                    .addListenerForSingleValueEvent(new FavoriteVarietyListener(this, ids,  cropModelArrayList, size));
        } else {
            loadingDialog.dismiss();
            syncCallback.onSelectionChanged(true, 0);
        }
    }

    /**
     * Reads families/<id> for familyIds.get(index), so index must be below familyIds.size(); only
     * the empty case is checked. With no families, the search goes straight to the crop tag
     * lookup, with the stored LANGUAGE_ID as first argument and languageId as the key prefix.
     */
    public void loadFamilyCropsAt(final int index, List  familyIds, final String languageId) {

        if (familyIds.size() > 0) {
            MyApp.getInstance().getCountryRef().child("families").child(familyIds.get(index).toString()).addListenerForSingleValueEvent(new SyncItemListener(this,familyIds, languageId));
        } else {
            SessionPrefs session = prefs;
            searchCropsByTag(session.getString("LANGUAGE_ID"), languageId);
        }
    }

    /**
     * Shows the loading dialog and reads crops/<crops.get(index)> once for CropLanguageListener.
     * With no crops, the search goes straight to the variety tag lookup with term as the key
     * prefix.
     */
    public void loadCropsAt(int index, List crops, String languageId, String term) {
        if (crops.size() > 0) {
            loadingDialog.setMessage(labels.getLOADING() != null ? labels.getLOADING() : "Loading...");

            loadingDialog.show();

            MyApp.getInstance().getCountryRef().child("crops").child(crops.get(index).toString()).addListenerForSingleValueEvent(new CropLanguageListener(this,crops, term, languageId));
        } else {
            SessionPrefs session = prefs;
            searchVarietyTags(term, session.getString("LANGUAGE_ID"));
        }
    }

    /**
     * Switches to a top-level screen. It closes the drawer, clears titleHistory, builds that
     * screen's fragment and replaces the container with it, dropping anything pushed by
     * showFragment. An item with no case here builds no fragment, so only the drawer close and the
     * history clear take effect.
     */
    public void openMenuItem(AppConstants.MenuItem menuItem) {

        // analytics is first assigned here; logoutUser and the logout OK button use it, and they
        // rely on onCreate having already called this method for Home.
        analytics = FirebaseAnalytics.getInstance(this);
        drawerLayout.closeDrawer(drawerContainer);

        titleHistory.clear();


        Fragment fragment = null;
        switch (menuItem) {
            case HOME:
                analytics.logEvent("visited_homepage", null);
                fragment = new HomeFragment();
                break;
            case FAVORITE:
                fragment = new FavoritesFragment3();


                break;
            case FAMILY:
                analytics.logEvent("visited_family_lists", null);
                fragment = new FamilyFragment();
                break;

            // The capture screen gets its header here, including a "+" add button at size 20 and a
            // fixed English title; applyViewState then styles it again for CAPTUREFARMER.
            case CAPTUREFARMER:
                headerLayout.setVisibility(View.VISIBLE);
                backText.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                menuText.setVisibility(View.VISIBLE);
                applyText.setVisibility(View.INVISIBLE);
                headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                rightIconText.setVisibility(View.GONE);
                headerDivider.setVisibility(View.VISIBLE);
                addText.setVisibility(View.VISIBLE);
                addText.setText("+");
                addText.setTextSize(20.0F);
                backText.setTextColor(getResources().getColor(R.color.black));
                titleText.setTextColor(getResources().getColor(R.color.black));
                menuText.setTextColor(getResources().getColor(R.color.black));
                titleText.setText("Capture Farmer");
                fragment = new FarmerListFragment();
                break;
            case DISCLAIMER:
                fragment = new DisclaimerFragment();
                break;

            case SETTINGS:
                fragment = new SettingsFragment();
                break;
            case EVENTS:
                analytics.logEvent("visited_events", null);
                fragment = new EventsFragment();
                break;
            case CONTACTUS:
                fragment = new ContactUsFragment2();
                break;
            case NOTESWITHEDIT:
                fragment = new NotesFragment();
                break;
            case NOTES:
                fragment = new NotesFragment2();

                break;
            default:
                break;
        }

        if (fragment != null) {

            // popBackStack is asynchronous, so the count stays the same during the loop and one
            // pop is queued for each entry, clearing every fragment pushed by showFragment.
            if (currentFragment != null) {
                for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                    fragmentManager.popBackStack();
                }
            }
            fragmentStack.clear();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The replace is not added to the back stack, so this fragment becomes the base of
            // fragmentStack, and back from it goes through the empty-stack branch of
            // onBackPressed.
            fragmentTransaction.replace(R.id.fl_HomeActivity_Container, fragment);
            // commitAllowingStateLoss lets the switch run even after the activity state is saved,
            // at the cost of losing the change if that state is restored.
            fragmentTransaction.commitAllowingStateLoss();
            fragmentStack.add(fragment);
            currentFragment = fragment;
            applyViewState(AppConstants.screenByClassName.get(currentFragment.getClass().getSimpleName()));
            highlightMenu(menuItem);
        }

    }

    /**
     * Stores both fragments first so onRequestPermissionsResult can finish the action after a
     * permission prompt. When the PermissionUtils call returns false this method stops, and the
     * call, image-source dialog or camera screen follows only from the result callback; when it
     * returns true the action runs at once.
     */
    public void handlePermissionRequest(PermissionUtils.PermissionGroup permissionGroup, AddNoteFragment addNoteFragment, HomeFragment homeFragment) {

        pendingPhotoFragment = addNoteFragment;
        pendingCameraFragment = homeFragment;

        if (permissionGroup == PermissionUtils.PermissionGroup.CALL) {
            if (!PermissionUtils.requestCallPermissions(this, permissionGroup)) return;
            try {
                String uri = "tel:" + phoneNumber;
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(uri));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (permissionGroup == PermissionUtils.PermissionGroup.Camera) {
            if (!PermissionUtils.requestCameraStoragePermissions(this, permissionGroup)) return;
            if (addNoteFragment!=null){
                addNoteFragment.showImageSourceDialog();
            }

        } else if(permissionGroup == PermissionUtils.PermissionGroup.ONLY_CAMERA){
            if (!PermissionUtils.requestCameraStoragePermissions(this, permissionGroup)) return;
            if (homeFragment!=null){
                homeFragment.openFragment();
            }
        }
    }

    public void setActionListener(ClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setSyncCallback(SelectionListener callback) {
        this.syncCallback = callback;
    }

    /**
     * Reads once every crop whose familyId equals familyId; familyOid and an empty list go to
     * CropDataListener.
     */
    public void searchCropsByFamily(String familyOid, int familyId) {
        final ArrayList<Crop> cropModelArrayList = new ArrayList<>();
        DatabaseReference rLanguageRef = MyApp.getInstance().getCountryRef();
        rLanguageRef.child("crops")
                .orderByChild("familyId")
                .equalTo(familyId).addListenerForSingleValueEvent(new CropDataListener(this, familyOid, cropModelArrayList));

    }

    public void searchCropsByTag(String familyOid, String languageId) {
        DatabaseReference rLanguageRef = MyApp.getInstance().getCountryRef();
        rLanguageRef.child("crops").child("tags")
                .orderByKey().startAt(languageId).endAt(languageId.concat("\uf8ff")).addValueEventListener(new FilteredIdsListener(this, familyOid, languageId));
    }

    /**
     * Reads varieties/<varietyIds.get(index)> once behind the loading dialog. With no varieties
     * the current term is finished: familyIndex advances and loadSearchTermAt continues with the
     * next term or ends the search.
     */
    public void loadVarietiesAt(final int index, List varietyIds, String cropId) {

        if (varietyIds.size() > 0) {
            loadingDialog.setMessage(labels.getLOADING() != null ? labels.getLOADING() : "Loading...");
            loadingDialog.show();

            DatabaseReference rLanguageRef = MyApp.getInstance().getCountryRef();
            rLanguageRef.child("varieties")
                    .child(varietyIds.get(index).toString())
                    .addListenerForSingleValueEvent(new VarietyLoadListener2(this, cropId, varietyIds));

        } else {

            familyIndex++;
            loadSearchTermAt(familyIndex);
        }
    }

    /**
     * Pushes a fragment onto both the back stack and fragmentStack. The first push has no
     * animation, a fragment of the same class as the one showing is ignored, and any other push
     * slides in from the right. ContactUsFragment2 gets its header set here, with back and share
     * shown and menu hidden; other fragments use applyViewState.
     */
    public void showFragment(Fragment fragment) {
        try {

            if (currentFragment == null) {
                currentFragment = fragment;
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fl_HomeActivity_Container, fragment);
                fragmentTransaction.addToBackStack((String) null);
                fragmentTransaction.commitAllowingStateLoss();
                fragmentStack.add(fragment);
                if (currentFragment instanceof ContactUsFragment2) {
                    headerLayout.setVisibility(View.VISIBLE);
                    backText.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    menuText.setVisibility(View.GONE);
                    applyText.setVisibility(View.INVISIBLE);
                    rightIconText.setVisibility(View.VISIBLE);
                    rightIconText.setText(getResources().getString(R.string.font_share));
                    rightIconText.setTextColor(getResources().getColor(R.color.black));
                    headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    headerDivider.setVisibility(View.VISIBLE);
                    backText.setTextColor(getResources().getColor(R.color.black));
                    titleText.setTextColor(getResources().getColor(R.color.black));
                    setDrawerLocked(true);
                } else {
                    applyViewState(AppConstants.screenByClassName.get(currentFragment.getClass().getSimpleName()));
                }

            } else if (currentFragment.getClass() == fragment.getClass()) {
                return;
            } else {
                currentFragment = fragment;
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentTransaction.add(R.id.fl_HomeActivity_Container, fragment);
                fragmentTransaction.addToBackStack((String) null);
                fragmentTransaction.commitAllowingStateLoss();
                fragmentStack.add(fragment);
                Log.d("backstack", "backstack: " + fragmentStack.toString());
                if (currentFragment instanceof ContactUsFragment2) {
                    headerLayout.setVisibility(View.VISIBLE);
                    backText.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    menuText.setVisibility(View.GONE);
                    applyText.setVisibility(View.INVISIBLE);
                    rightIconText.setVisibility(View.VISIBLE);
                    rightIconText.setText(getResources().getString(R.string.font_share));
                    rightIconText.setTextColor(getResources().getColor(R.color.black));
                    headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    headerDivider.setVisibility(View.VISIBLE);
                    backText.setTextColor(getResources().getColor(R.color.black));
                    titleText.setTextColor(getResources().getColor(R.color.black));
                    setDrawerLocked(true);
                } else {
                    applyViewState(AppConstants.screenByClassName.get(currentFragment.getClass().getSimpleName()));
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reads contact under the country node once, ordered by id, starting from the database root
     * rather than MyApp's country reference. The keyboard is hidden right away, before any results
     * arrive.
     */
    public void searchContacts(String searchTerm) {
        final ArrayList<ContactLanguageSet> cropModelArrayList = new ArrayList<>();
        DatabaseReference rLanguageRef = FirebaseDatabase.getInstance().getReference();
        rLanguageRef
                .child(prefs.getString("COUNTRY_ID")).child("contact")
                .orderByChild("id")
                .addListenerForSingleValueEvent(new ContactListener(this, searchTerm, cropModelArrayList));

        CommonUtils.hideKeyboard(this, getCurrentFocus());
    }

    /**
     * The same prefix query as the other tag lookups, over varieties/tags with familyOid as the
     * prefix; loadCropsAt passes the search term here. keyword goes to CategoryListListener.
     */
    public void searchVarietyTags(final String familyOid, String keyword) {


        DatabaseReference rLanguageRef = MyApp.getInstance().getCountryRef();

        rLanguageRef.child("varieties")
                .child("tags")
                .orderByKey().startAt(familyOid).endAt(familyOid.concat("\uf8ff")).addValueEventListener(new CategoryListListener(this,keyword));

    }

    /**
     * Reads once the varieties whose cropId equals the integer varietyIds; cropId only goes to
     * VarietyListListener2.
     */
    public void loadVarietiesByCrop(String cropId, int varietyIds) {
        final ArrayList<Crop2> cropModelArrayList = new ArrayList<>();

        DatabaseReference rLanguageRef = MyApp.getInstance().getCountryRef();
        rLanguageRef.child("varieties").orderByChild("cropId").equalTo(varietyIds).addListenerForSingleValueEvent(new VarietyListListener2(this,cropId, cropModelArrayList));

    }


    /**
     * Listens to favourite/<COUNTRY_ID>/<TOKEN> under MyApp's user reference and passes position
     * to FavouritesLoadListener; the listener stays attached. Exceptions while building the
     * reference are logged and nothing is attached.
     */
    public void loadFavoritesAt(final int position) {

        try {
            final ArrayList<Crop2> cropModelArrayList = new ArrayList<>();
            DatabaseReference varietyRef = MyApp.getInstance().getUserRef().child("favourite").child(prefs.getString("COUNTRY_ID")).child(prefs.getString("TOKEN"));

            varietyRef.addValueEventListener(new FavouritesLoadListener(this, cropModelArrayList, position));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the loading dialog, then reads every event ordered by id once; the search term goes to
     * EventsListener.
     */
    public void loadEvents(String searchTerm) {
        loadingDialog.setMessage(labels.getLOADING() != null ? labels.getLOADING() : "Loading...");
        loadingDialog.show();
        final ArrayList<Event> eventArrayList = new ArrayList<>();
        DatabaseReference rLanguageRef = MyApp.getInstance().getCountryRef();

        rLanguageRef.child("events")
                .orderByChild("id")
                .addListenerForSingleValueEvent(new EventsListener(this, searchTerm, eventArrayList));
    }

    /**
     * Shows the loading dialog and reads once the varieties whose numeric id equals id; varietyId
     * goes to HomeVarietyListener.
     */
    public void loadVarietyPage(String varietyId, int id) {
        loadingDialog.setMessage(labels.getLOADING() != null ? labels.getLOADING() : "Loading...");
        loadingDialog.show();
        DatabaseReference rLanguageRef = MyApp.getInstance().getCountryRef();

        rLanguageRef.child("varieties").orderByChild("id").equalTo(id).addListenerForSingleValueEvent(new HomeVarietyListener(this,varietyId));
    }



    /**
     * searchTerm is only logged and passed to HomeFamilyListener; the query reads every family
     * ordered by displayOrder. dataRef is pointed at the country node, with "INT" as the default
     * argument for COUNTRY_ID. The listener stays attached, and each call attaches another one.
     */
    public void loadFamilyData(String searchTerm) {

        DebugLog.d(logTag, "getFamilyData: " + searchTerm);

        final ArrayList<Category> categoryArrayList = new ArrayList<>();
        DatabaseReference rLanguageRef = FirebaseDatabase.getInstance().getReference();
        dataRef = rLanguageRef
                .child(prefs.getString("COUNTRY_ID", "INT"));
        dataRef.child("families")
                .orderByChild("displayOrder")
                .addValueEventListener(new HomeFamilyListener(this, categoryArrayList, searchTerm));
    }


    /**
     * Prefix query on families/tags for the keyword. The listener stays attached, and
     * ItemIdsLoadListener continues the search for that term.
     */
    public void searchFamilyTags(String keyword) {

        MyApp.getInstance().getCountryRef().child("families").child("tags")
                .orderByKey().startAt(keyword).endAt(keyword.concat("\uf8ff")).addValueEventListener(new ItemIdsLoadListener(this, keyword));

    }


    /**
     * Shows loadingDialog with whatever message it last had, then listens to languages under the
     * country node.
     */
    public void loadLanguages(String searchTerm) {
        loadingDialog.show();
        final ArrayList<Note> languageArrayList = new ArrayList<>();

        DatabaseReference rLanguageRef = FirebaseDatabase.getInstance().getReference();
        rLanguageRef.child(prefs.getString("COUNTRY_ID", "INT")).child("languages").addValueEventListener(new LanguageListListener(this,searchTerm,languageArrayList));
    }

    /**
     * Refreshes userRef from MyApp and listens to notes/<COUNTRY_ID>/<TOKEN>/<id>, keyed by the
     * stored TOKEN like the favourites path.
     */
    public void loadNotes(String id) {
        final ArrayList<Crop> cropModelArrayList = new ArrayList<>();


        userRef = MyApp.getInstance().getUserRef();


        DatabaseReference rLanguageRef = userRef.child("notes").child(prefs.getString("COUNTRY_ID")).child(prefs.getString("TOKEN"));
        rLanguageRef.child(id).addValueEventListener(new NotesLoadListener(this, cropModelArrayList));
    }

    public void loadVarietyByQrCode(final String qrcode) {


        Log.d("varietyDetails","getVarietyDetailsByQRCode: " + qrcode);
        Log.d("varietyDetails","getVarietyDetailsByQRCode: " + prefs.getString("LANGUAGE_ID"));

        // The code is stored as SEARCH_TEXT before the lookup starts.
        prefs.setString("SEARCH_TEXT", qrcode);
        // The map is replaced, not cleared, so anything still holding the previous map keeps its
        // contents.
        qrVarietyResults = new HashMap<>();

        loadingDialog.setMessage(labels.getLOADING() != null ? labels.getLOADING() : "Loading...");
        loadingDialog.show();
        DatabaseReference rLanguageRef = FirebaseDatabase.getInstance().getReference();
        dataRef = rLanguageRef.child(prefs.getString("COUNTRY_ID", "INT"));
        // equalTo on qrCode matches only the whole code exactly; the listener stays attached to
        // this query.
        Query queryRef = dataRef
                .child("varieties").orderByChild("qrCode").equalTo(qrcode);
        Log.d("value qrcode","below queryRef");
        queryRef.addValueEventListener(new HomeVarietiesListener(this));
    }

    public void startSearch(String term) {
        // Splits on runs of spaces, so "red  tomato" gives ["red", "tomato"]. A leading space
        // yields an empty first term, which stays empty after trim.
        searchTerms = term.split(" +");
        familyIndex = 0;
        // The shared result lists are cleared so results from the previous search are not mixed
        // with the new one.
        families.clear();
        varieties.clear();
        notes.clear();
        loadSearchTermAt(familyIndex);

    }

    /**
     * Shows the title and records it, without repeating the same title twice in a row. With
     * history [A, B], setting B leaves [A, B] and setting C gives [A, B, C]; onBackPressed then
     * drops the last entry.
     */
    public void setTitleText(String title) {
        try {
            titleText.setText(title);
            if (titleHistory.size() != 0) {
                if (titleHistory.get(titleHistory.size() - 1).equals(title)) {
                    titleHistory.remove(titleHistory.size() - 1);
                }
            }
            titleHistory.add(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingMessage(String message) {
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * Writes users/<AUTHID> with USER_ID and the stored profile fields. USERTYPEKEY must be a
     * decimal integer string, or Integer.parseInt throws NumberFormatException. reloadLabels calls
     * this when the launching intent has isCommingFromSignup set to 1.
     */
    public void saveUserProfile() {
        DatabaseReference rLanguageRef = FirebaseDatabase.getInstance().getReference();
        rLanguageRef.keepSynced(true);

        UserSession userSession = new UserSession();
        userSession.setUserId(prefs.getString("USER_ID"));
        UserData userData = new UserData();
        userData.setId(Integer.parseInt(prefs.getString("USERTYPEKEY")));
        userData.setEmail(prefs.getString("EMAILID"));
        userData.setName(prefs.getString("USERNAME"));
        userData.setMobile(prefs.getString("MOBILE"));
        userSession.setUserData(userData);
        rLanguageRef.child("users").child(prefs.getString("AUTHID")).setValue(userSession);


    }

    /**
     * Shows a non-cancellable progress dialog and sends a DELETE with the device details to
     * delete-notification-token; HomeResponseHandler receives the dialog. If building the request
     * throws, the dialog is dismissed here.
     */
    public void unregisterNotificationToken() {
        final ProgressDialog progress = new ProgressDialog(this, R.style.AppCompatDialogStyle);
        progress.setMessage(labels.getLOADING() +"...");
        progress.setCancelable(false);

        if (!progress.isShowing()) {
            progress.show();
        }
        try {
            com.google.gson.JsonObject notificationParams = new com.google.gson.JsonObject();
            notificationParams.addProperty("osVersion", Build.VERSION.RELEASE);
            notificationParams.addProperty("deviceId", CommonUtils.getAndroidId(this));
            notificationParams.addProperty("deviceOs", "A");
            notificationParams.addProperty("appVersion", "2.5");
            SessionPrefs mSession = prefs;
            String TOKEN = Base64.encodeToString(mSession.getString("TOKEN").getBytes(), Base64.DEFAULT).replace("\n", "");
            com.koushikdutta.ion.Ion.with(this).load("DELETE", AppConstants.apiBaseUrl + "mobile/v2/delete-notification-token")
                    .setHeader("Authorization", ("Bearer " + TOKEN))
                    .setJsonObjectBody(notificationParams).asString().withResponse()
                    .setCallback(new HomeResponseHandler(this, progress));
        } catch (Exception ex) {
            progress.dismiss();
        }
    }

    /**
     * Checks isShowing first, so it can be called whether or not a load is in progress.
     */
    public void hideLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Fetches one catalog node, menuNodes[nodeIndex] under the country. nodeIndex must stay within
     * 0 to 9, since menuNodes has ten entries. The MENU JSON is read back into menuLabels first so
     * the dialog message is localized, and DownloadProgressListener is attached as a persistent
     * listener on that node.
     */
    public void syncNextNode() {

        Log.d("homeactivity","nodeIndex: " + menuNodes[nodeIndex]);

        DatabaseReference rLanguageRef = FirebaseDatabase.getInstance().getReference();
        dataRef = rLanguageRef
                .child(prefs.getString("COUNTRY_ID")).child(menuNodes[nodeIndex]);
        String menuString = prefs.getString("MENU");

        // Any exception, including a missing or malformed MENU value, is logged; menuLabels then
        // keeps its earlier entries and the message falls back to the node name.
        try {
            JSONObject jObject =  new JSONObject(menuString);
            // Existing keys are overwritten, so repeated calls refresh the labels without growing
            // the map.
            for (int i = 0; i < jObject.length(); i++) {
                String key = jObject.names().getString(i);
                String value = jObject.getString(jObject.names().getString(i));

                // adding each cached label to the HashMap key => value
                menuLabels.put(key, value);


            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }


        String label = getDownloadLabel(menuNodes[nodeIndex]);


        syncMessageText.setText(label);

        Log.d("homeactivity","nodeIndex: " + nodeIndex);

        dataRef.getRef().addValueEventListener(new DownloadProgressListener(this));
    }

    /**
     * Reapplies labels from the ALL_LABELS preference object. After a language change, only a
     * visible FamilyFragment is reloaded. Otherwise a fresh signup saves the profile, a Home
     * screen is reopened and a country-select screen reapplies its labels; an exception there is
     * logged.
     */
    public void reloadLabels() {
        labelCache = new HashMap<>();
        labels = (LocalizedStrings) prefs.getObject("ALL_LABELS");
        applyLabelsToViews();
        if (prefs.getBoolean("IS_LANGUAGE_CHANGED", false)) {
            if (currentFragment instanceof FamilyFragment) {
                loadFamilyData(prefs.getString("LANGUAGE_ID"));
                ((FamilyFragment) currentFragment).setupView();
            }

        } else {
            if (getIntent().getIntExtra("isCommingFromSignup", 0) == 1) {
                saveUserProfile();
            }
            try {
                if (currentFragment instanceof HomeFragment) {
                    openMenuItem(AppConstants.MenuItem.HOME);

                } else if (currentFragment instanceof CountrySelectFragment) {
                    ((CountrySelectFragment) currentFragment).applyLabels();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        CommonUtils.hideKeyboard(this, getCurrentFocus());

    }
    /**
     * Listens persistently to the same favourites path as loadFavoritesAt, but hands an empty list
     * to VarietyLoadListener.
     */
    public void loadFavorites() {

        final ArrayList<Crop2> cropModelArrayList = new ArrayList<>();

        DatabaseReference varietyRef = MyApp.getInstance().getUserRef().child("favourite").child(prefs.getString("COUNTRY_ID")).child(prefs.getString("TOKEN"));

        varietyRef.addValueEventListener(new VarietyLoadListener(this, cropModelArrayList));
    }

    /**
     * Points dataRef at the country node, keeps it synced and registers it with MyApp through
     * setCountryRef, then listens persistently to labels/<LANGUAGE_ID> through LabelDataListener.
     */
    public void loadLabelData() {
        labelCache = new HashMap<>();
        DebugLog.d(logTag, "Language in getLabelData: " + prefs.getString("LANGUAGE_ID"));
        DatabaseReference rLanguageRef = FirebaseDatabase.getInstance().getReference();
        DebugLog.d(logTag, "Language in getLabelData: " + prefs.getString("COUNTRY_ID"));
        DebugLog.d(logTag, "Language in getLabelData: " + prefs.getBoolean("IS_LANGUAGE_CHANGED"));
        dataRef = rLanguageRef.child(prefs.getString("COUNTRY_ID", "INT"));
        dataRef.keepSynced(true);
        MyApp.getInstance().setCountryRef(dataRef);
        dataRef.child("labels").child(prefs.getString("LANGUAGE_ID")).addValueEventListener(new LabelDataListener(this));


    }

    /**
     * Reads the same labels path as loadLabelData, with the loading dialog shown first, but
     * without keepSynced or registering the country node with MyApp.
     */
    public void loadDefaultLabels() {
        loadingDialog.setMessage("Loading...");
        loadingDialog.show();
        labelCache = new HashMap<>();
        DatabaseReference rLanguageRef = FirebaseDatabase.getInstance().getReference();
        DatabaseReference queryRef = rLanguageRef.child(prefs.getString("COUNTRY_ID", "INT"))
                .child("labels");
        queryRef.child(prefs.getString("LANGUAGE_ID")).addValueEventListener(new LabelsReadyListener(this));
    }

    /**
     * Reloads the labels for the stored LANGUAGE_ID. LabelsReadyListener applies them, reloads
     * the families and refreshes a settings or scanner screen that is on top.
     */
    public void refreshHome() {
        loadDefaultLabels();
    }

    /**
     * Language switch made outside the language screen. As there, the catalog history is updated
     * when online, and otherwise LANGUAGE_CHANGE "0" leaves it for later. The families are then
     * reloaded in the new language.
     */
    public void changeLanguage(String languageId) {
        if (CommonUtils.isNetworkConnected(this)) {
            updateCatalogHistory();
        } else {
            prefs.setString("LANGUAGE_CHANGE", "0");
        }
        loadFamilyData(languageId);
    }

    /**
     * Listens persistently to userType/<LANGUAGE_ID> under MyApp's country reference;
     * applyLabelsToViews calls it after each label load.
     */
    public void loadUserTypes() {
        DatabaseReference rLanguageRef = MyApp.getInstance().getCountryRef().child("userType");
        rLanguageRef.child(prefs.getString("LANGUAGE_ID")).addValueEventListener(new UserTypeListener(this));
    }

    public void refreshFarmerDetails() {
        loadFarmerDetails();
    }


    /**
     * Registers the country node with MyApp and keeps it synced; a signed-in user also gets
     * users/<AUTHID> registered as the user reference. Guests get no user reference set here.
     */
    public void prepareUserSync() {
        DatabaseReference rLanguageRef = FirebaseDatabase.getInstance().getReference();
        dataRef = rLanguageRef.child(prefs.getString("COUNTRY_ID", "INT"));
        dataRef.keepSynced(true);
        MyApp.getInstance().setCountryRef(dataRef);
        SessionPrefs mSession = prefs;
        if (!mSession.getBoolean("IS_LOGIN_SKIPPED")) {
            userRef = FirebaseDatabase.getInstance().getReference().child("users").child(prefs.getString("AUTHID"));
            userRef.keepSynced(true);
            MyApp.getInstance().setUserRef(userRef);

        }
    }

    /**
     * A signed-in user is logged out only when online, through unregisterNotificationToken;
     * offline, a toast is shown and nothing else changes. A guest goes to LoginActivity with the
     * current country and language remembered.
     */
    public void logoutUser() {
        Dialog dialog = logoutDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        if (!prefs.getBoolean("IS_LOGIN_SKIPPED")) {
            if (CommonUtils.isNetworkConnected(this)) {
                analytics.logEvent("user_logged_out", null);
                unregisterNotificationToken();
            } else {
                CommonUtils.showToast(this, labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
            }
        } else {
            prefs.setString("LAST_LOGGED_IN_COUNTRY_ID", prefs.getString("COUNTRY_ID"));
            prefs.setString("LAST_LOGGED_IN_LANGUAGE_ID", prefs.getString("LANGUAGE_ID"));
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The local part of logout. It caches the MENU labels again before leaving, clears
     * IS_USER_LOGGED_IN, remembers the country and language, and resets COACH_VISIBILITY.
     * SYNC_STATUS "0" makes the next HomeActivity start download the catalog again.
     */
    public void logoutAndRedirect() {
        cacheMenuLabels();
        prefs.setBoolean("IS_USER_LOGGED_IN", false);
        prefs.setString("LAST_LOGGED_IN_COUNTRY_ID", prefs.getString("COUNTRY_ID"));
        prefs.setString("LAST_LOGGED_IN_LANGUAGE_ID", prefs.getString("LANGUAGE_ID"));
        prefs.setString("COACH_VISIBILITY", "0");

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        prefs.setString("SYNC_STATUS", "0");
        finish();
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to every non-null fragment the manager holds, so a fragment that
        // started an activity receives its result; getFragments is a restricted API, hence the
        // lint suppression.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        CommonUtils.hideKeyboard(this, getCurrentFocus());
        // With pushed fragments, pops one and restores the one below: fragmentStack and
        // titleHistory lose their last entries and the header follows the revealed fragment.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();

            fragmentStack.remove(fragmentStack.size() - 1);
            // When the base fragment came from openMenuItem, fragmentStack holds one more entry
            // than the back stack, so after the top is removed an entry is still left to take.
            currentFragment = fragmentStack.get(fragmentStack.size() - 1);
            Log.d("lbackstack", fragmentStack.toString());
            applyViewState(AppConstants.screenByClassName.get(currentFragment.getClass().getSimpleName()));
            if (titleHistory.size() > 0) {
                titleHistory.remove(titleHistory.size() - 1);
            }

            // Each known fragment type that reappears re-registers its listener with the activity
            // and reloads its data; favourites restart from position 0 and families reload in the
            // stored language.
            if (currentFragment instanceof SearchResultFragment) {
                ((SearchResultFragment) currentFragment).registerListener();
            } else if (currentFragment instanceof QrProductScannerFragment) {
                ((QrProductScannerFragment) currentFragment).refreshHome();

            } else if (currentFragment instanceof VarietyListFragment) {
                ((VarietyListFragment) currentFragment).registerListener();
                ((VarietyListFragment)currentFragment).readArguments();
                ((VarietyListFragment)currentFragment).showLoading();
            } else if (currentFragment instanceof FavoritesFragment3) {
                ((FavoritesFragment3) currentFragment).registerListener();
                ((FavoritesFragment3) currentFragment).showProgress();
                loadFavoritesAt(0);
            } else if (currentFragment instanceof VarietyDetailsFragment2) {
                ((VarietyDetailsFragment2)currentFragment).registerListener();
                ((VarietyDetailsFragment2)currentFragment).loadVarietyDetails();
                ((VarietyDetailsFragment2) currentFragment).setPageTitle();
            } else if (currentFragment instanceof CropFragment) {
                ((CropFragment) currentFragment).registerListener();
                ((CropFragment) currentFragment).loadCrops();
                ((CropFragment) currentFragment).refresh();
            } else if (currentFragment instanceof FamilyFragment) {
                ((FamilyFragment)currentFragment).registerListener();
                SessionPrefs session = prefs;
                loadFamilyData(session.getString("LANGUAGE_ID"));
            } else if (currentFragment instanceof SettingsFragment) {
                SessionPrefs session = prefs;
                labels = (LocalizedStrings) session.getObject("ALL_LABELS");
                ((SettingsFragment) currentFragment).updateLabels();
            } else if (currentFragment instanceof HomeFragment && !(currentFragment instanceof NotesFragment)) {
                menuText.setVisibility(View.VISIBLE);
                openMenuItem(AppConstants.MenuItem.HOME);
            }




        } else {
            // With nothing pushed, back from a top-level screen returns to Home instead of leaving
            // the app.
            if (currentFragment instanceof FamilyFragment || currentFragment instanceof DisclaimerFragment || currentFragment instanceof ContactUsFragment2 || currentFragment instanceof SettingsFragment || currentFragment instanceof EventsFragment || currentFragment instanceof SearchResultFragment || currentFragment instanceof FavoritesFragment3 || currentFragment instanceof FarmerListFragment || currentFragment instanceof NotesFragment2) {
                openMenuItem(AppConstants.MenuItem.HOME);

            } else if (currentFragment instanceof HomeFragment && lastBackPressTime + 2000L <= System.currentTimeMillis()) {
                Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Drawer entries set menuItem and fall through to openMenuItem at the end; header buttons
        // and dialog buttons return early, and any other view is ignored.
        AppConstants.MenuItem menuItem;
        if (view == homeDrawerText) {
            menuItem = AppConstants.MenuItem.HOME;
        } else if (view == catalogDrawerText) {
            menuItem = AppConstants.MenuItem.FAMILY;
        } else if(view == captureDrawerText){
            // The flag is hidden for the capture screen; applyViewState for CAPTUREFARMER shows it
            // again.
            this.flagIcon.setVisibility(View.GONE);
            menuItem = AppConstants.MenuItem.CAPTUREFARMER;
        } else if (view == disclaimerDrawerText) {
            menuItem = AppConstants.MenuItem.DISCLAIMER;
        } else if (view == settingsDrawerText) {
            menuItem = AppConstants.MenuItem.SETTINGS;
        } else if (view == eventsDrawerText) {
            menuItem = AppConstants.MenuItem.EVENTS;
        } else if (view == contactDrawerText) {
            menuItem = AppConstants.MenuItem.CONTACTUS;
        } else if (view == menuText) {
            CommonUtils.hideKeyboard(this, getCurrentFocus());
            drawerLayout.openDrawer(drawerContainer);
            return;
        } else if (view == backText) {
            onBackPressed();
            return;
        } else if (view == logoutDrawerText) {
            // A signed-in user gets the logout confirmation; a guest goes straight to
            // LoginActivity with the country and language remembered.
            if(!prefs.getBoolean("IS_LOGIN_SKIPPED")){
                logoutMessageText.setText(labels.getARE_YOU_SURE_YOU_WANT_TO_LOGOUT() == null ? "Are you sure you want to logout?" : labels.getARE_YOU_SURE_YOU_WANT_TO_LOGOUT());
                logoutDialog.show();
            }else{
                prefs.setString("LAST_LOGGED_IN_COUNTRY_ID", prefs.getString("COUNTRY_ID"));
                prefs.setString("LAST_LOGGED_IN_LANGUAGE_ID", prefs.getString("LANGUAGE_ID"));
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
            return;
        }else if (view == applyText) {
            // Header action views are forwarded to the current screen's actionListener; with none
            // set, the tap is ignored.
            if (actionListener == null) return;
            actionListener.onClick2(view);
            return;
        } else if (view == rightIconText) {
            if (actionListener == null) return;
            actionListener.onClick2(view);
            return;
        } else if (view == addText) {
            if (actionListener == null) return;
            actionListener.onClick2(view);
            return;
        } else if(view == favoritesDrawerText){
            // Favourites and notes need an account. Guests get logoutDialog with the
            // login-required text, and its OK button then goes to LoginActivity, because the OK
            // branch checks the same guest flag.
            if(!prefs.getBoolean("IS_LOGIN_SKIPPED")){
                // Favourites start loading from position 0 before the screen is opened.
                loadFavoritesAt(0);
                menuItem = AppConstants.MenuItem.FAVORITE;
            }else {
                logoutMessageText.setText(labels.getLOGIN_REQUIRED() == null ? "You need to login to use this feature\nDo you want to login?" : labels.getLOGIN_REQUIRED() );
                logoutDialog.show();
                return;
            }
        } else if(view == notesDrawerText){
            if(!prefs.getBoolean("IS_LOGIN_SKIPPED")){
                menuItem = AppConstants.MenuItem.NOTESWITHEDIT;
            }else {
                logoutMessageText.setText(labels.getLOGIN_REQUIRED() == null ? "You need to login to use this feature\nDo you want to login?" : labels.getLOGIN_REQUIRED() );
                logoutDialog.show();
                return;
            }
        } else if (view == dialogCancelText) {
            logoutDialog.dismiss();
            return;
        } else if (view == dialogOkText) {


            // The OK button acts by flag rather than by dialog purpose: a signed-in user is logged
            // out, and a guest, who only reaches this dialog as a login prompt, is sent to
            // LoginActivity.
            logoutDialog.dismiss();
            if (!prefs.getBoolean("IS_LOGIN_SKIPPED")) {
                if (CommonUtils.isNetworkConnected(this)) {
                    analytics.logEvent("user_logged_out", null);
                    unregisterNotificationToken();
                } else {
                    CommonUtils.showToast(this, labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
                }
            } else {
                prefs.setString("LAST_LOGGED_IN_COUNTRY_ID", prefs.getString("COUNTRY_ID"));
                prefs.setString("LAST_LOGGED_IN_LANGUAGE_ID", prefs.getString("LANGUAGE_ID"));
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
            return;
        } else {
            return;
        }

        openMenuItem(menuItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);


        android.support.multidex.MultiDex.install(this);
        isForeground = true;


        filterText = (TextView) findViewById(R.id.tv_filter);
        filterText.setVisibility(View.GONE);

        addFilterText = (TextView) findViewById(R.id.tv_add_filter);
        addFilterText.setVisibility(View.GONE);

        topDivider = findViewById(R.id.viewTop);
        leftDivider = findViewById(R.id.viewLeft);
        bottomDivider = findViewById(R.id.viewBottom);
        topDivider.setVisibility(View.GONE);
        leftDivider.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);

        flagIcon = (ImageView) findViewById(R.id.iv_HomeActivity_ActionBar_flagIcon);

        String log = "notification extras: ";
        // Logs the title and description extras of the launching intent, when it has any.
        if (getIntent().getExtras() == null) {
            log = "notification else";
        } else {
            log += (String) getIntent().getExtras().get("title") + ", " + (String) getIntent().getExtras().get("description");
        }

        Log.d("notifications", log);


        addText = (TextView) findViewById(R.id.tv_HomeActivity_ActionBar_Add);
        // prefs is set before any use below.
        prefs = SessionPrefs.getInstance(this);

        SessionPrefs mSession = prefs;
        mSession.getBoolean("IS_LOGIN_SKIPPED");
        menuLabels = new HashMap<>();
        CommonUtils.hideKeyboard(this, getCurrentFocus());
        fragmentStack = new ArrayList<>();
        titleHistory = new ArrayList<>();

        Crashlytics crashlytics = new Crashlytics();
        Fabric.with(this, crashlytics);

        families = new ArrayList<>();
        varieties = new ArrayList<>();
        languages = new ArrayList<>();
        notes = new ArrayList<>();
        events = new ArrayList<>();
        tags = new ArrayList<>();
        catalogEntries = new ArrayList<>();
        languageModels = new ArrayList<>();
        // Starts as an empty LocalizedStrings, so the English fallbacks below apply until stored
        // labels are read.
        labels = new LocalizedStrings();
        varietyIds = new ArrayList<>();
        // Non-cancellable loading dialog shared by the loaders; its text is replaced before most
        // later uses.
        loadingDialog = new ProgressDialog(this, R.style.AppCompatDialogStyle);
        loadingDialog.setMessage("Syncing data - Catalog is being downloaded, it will take a while");
        loadingDialog.setCancelable(false);
        prefs = SessionPrefs.getInstance(this);
        prefs.setString("cropInfourl", "");

        isForeground = true;

        fragmentManager = getSupportFragmentManager();
        rootLayout = (LinearLayout) findViewById(R.id.ll_HomeActivity);
        headerLayout = (RelativeLayout) findViewById(R.id.ll_HomeActivity_ActionBar_Header);

        drawerLayout = (DrawerLayout) findViewById(R.id.dl_HomeActivity_Drawer);
        drawerLayout.setDrawerElevation(0.0F);
        drawerContainer = (RelativeLayout) findViewById(R.id.rl_HomeActivity_DrawerContainer);
        homeContainer = (RelativeLayout) findViewById(R.id.rl_HomeActivity_HomeContainer);

        homeMenu = (LinearLayout) findViewById(R.id.ll_HomeActivity_HomeMenu);
        familyMenu = (LinearLayout) findViewById(R.id.ll_HomeActivity_FamilyMenu);
        eventsMenu = (LinearLayout) findViewById(R.id.ll_HomeActivity_EventsMenu);
        settingsMenu = (LinearLayout) findViewById(R.id.ll_HomeActivity_SettingsMenu);
        disclaimerMenu = (LinearLayout) findViewById(R.id.ll_HomeActivity_DisclaimerMenu);
        favoritesMenu = (LinearLayout) findViewById(R.id.ll_HomeActivity_FavoritesMenu);
        notesMenu = (LinearLayout) findViewById(R.id.ll_HomeActivity_NotesMenu);
        captureMenu = (LinearLayout) findViewById(R.id.ll_HomeActivity_CAPTUREFARMER);

        DebugLog.d("farmerDetails","country: "+prefs.getString("COUNTRY_ID"));
        DebugLog.d("farmerDetails","userTypeKey: "+prefs.getString("USERTYPEKEY"));

        // The capture-farmer entry is shown to user type "5" in India; a guest is handled below
        if(prefs.getString("COUNTRY_ID").equals("IN") && prefs.getString("USERTYPEKEY").equalsIgnoreCase("5")){
            captureMenu.setVisibility(View.VISIBLE);
            DebugLog.d("farmerDetails","farmer visible1");
        }else{
            DebugLog.d("farmerDetails","farmer gone1");
            captureMenu.setVisibility(View.GONE);
        }

        if(prefs.getBoolean("IS_LOGIN_SKIPPED")){
            DebugLog.d("farmerDetails","farmer gone2");
            captureMenu.setVisibility(View.GONE);
        }

        logoutMenu = (LinearLayout) findViewById(R.id.ll_HomeActivity_LogoutMenu);
        contactMenu = (LinearLayout) findViewById(R.id.ll_HomeActivity_ContactUsMenu);

        homeIndicator = findViewById(R.id.v_HomeActivity_Drawer_Home);
        catalogIndicator = findViewById(R.id.v_HomeActivity_Drawer_Catalog);
        eventsIndicator = findViewById(R.id.v_HomeActivity_Drawer_Events);
        favoritesIndicator = findViewById(R.id.v_HomeActivity_Drawer_Favorites);
        notesIndicator = findViewById(R.id.v_HomeActivity_Drawer_Notes);
        captureIndicator = findViewById(R.id.v_HomeActivity_Drawer_CAPTUREFARMER);
        settingsIndicator = findViewById(R.id.v_HomeActivity_Drawer_Settings);
        contactIndicator = findViewById(R.id.v_HomeActivity_Drawer_ContactUs);
        disclaimerIndicator = findViewById(R.id.v_HomeActivity_Drawer_Disclaimer);
        logoutIndicator = findViewById(R.id.v_HomeActivity_Drawer_Logout);

        titleText = (TextView) findViewById(R.id.tv_HomeActivity_ActionBar_Title);
        applyText = (TextView) findViewById(R.id.tv_HomeActivity_ActionBar_Apply);

        homeDrawerText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_Home);
        profileNameText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_ProfileName);

        favoritesDrawerText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_Favorites);
        notesDrawerText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_Notes);
        captureDrawerText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_CAPTUREFARMER);
        captureDrawerText.setText(labels.getCAPTURE_FARMER() == null ? "Capture Farmer" : labels.getCAPTURE_FARMER());
        catalogDrawerText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_Catalog);
        contactDrawerText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_ContactUs);
        settingsDrawerText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_Settings);
        disclaimerDrawerText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_Disclaimer);
        logoutDrawerText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_Logout);
        eventsDrawerText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_Events);

        headerDivider = findViewById(R.id.vw_HomeActivity_HeaderDivider);
        menuText = (TextView) findViewById(R.id.tv_HomeActivity_ActionBar_Menu);
        backText = (TextView) findViewById(R.id.tv_HomeActivity_ActionBar_Back);

        homeIconText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_HomeIcon);
        catalogIconText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_CatalogIcon);
        eventsIconText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_EventIcon);
        favoritesIconText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_FavoriteIcon);
        notesIconText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_NotesIcon);
        captureIconText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_CAPTUREFARMERICON);
        settingsIconText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_SettingIcon);
        contactIconText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_ContactUsIcon);
        disclaimerIconText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_DisclaimerIcon);
        logoutIconText = (TextView) findViewById(R.id.tv_HomeActivity_Drawer_LogoutIcon);
        rightIconText = (TextView) findViewById(R.id.tv_HomeActivity_ActionBar_RightIcon);
        rightIcons = (RelativeLayout) findViewById(R.id.ll_right_icons);

        menuText.setTypeface(CommonUtils.getFontTypeface(this));
        backText.setTypeface(CommonUtils.getFontTypeface(this));
        homeIconText.setTypeface(CommonUtils.getFontTypeface(this));
        catalogIconText.setTypeface(CommonUtils.getFontTypeface(this));
        captureIconText.setTypeface(CommonUtils.getSecondaryTypeface(this));
        eventsIconText.setTypeface(CommonUtils.getFontTypeface(this));
        favoritesIconText.setTypeface(CommonUtils.getFontTypeface(this));
        notesIconText.setTypeface(CommonUtils.getFontTypeface(this));
        settingsIconText.setTypeface(CommonUtils.getFontTypeface(this));
        contactIconText.setTypeface(CommonUtils.getFontTypeface(this));
        disclaimerIconText.setTypeface(CommonUtils.getFontTypeface(this));
        logoutIconText.setTypeface(CommonUtils.getFontTypeface(this));
        rightIconText.setTypeface(CommonUtils.getFontTypeface(this));

        menuText.setOnClickListener(this);
        backText.setOnClickListener(this);
        homeDrawerText.setOnClickListener(this);
        contactDrawerText.setOnClickListener(this);
        disclaimerDrawerText.setOnClickListener(this);
        catalogDrawerText.setOnClickListener(this);
        logoutDrawerText.setOnClickListener(this);
        favoritesDrawerText.setOnClickListener(this);
        notesDrawerText.setOnClickListener(this);
        settingsDrawerText.setOnClickListener(this);
        captureDrawerText.setOnClickListener(this);
        eventsDrawerText.setOnClickListener(this);
        applyText.setOnClickListener(this);
        rightIconText.setOnClickListener(this);
        addText.setOnClickListener(this);

        // Starts as Login; applyLabelsToViews switches it to Logout for signed-in users.
        logoutDrawerText.setText(labels.getLOGIN() == null ? "Login" : labels.getLOGIN());
        // logoutDialog is built once and serves as both the logout confirmation and the
        // login-required prompt; only its message changes, and both buttons go to onClick.
        View dialogView = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialouge_other_usertype, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        alertDialogBuilder.setView(dialogView);
        logoutDialog = alertDialogBuilder.create();
        logoutMessageText = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_title);
        userTypeInput = (EditText) dialogView.findViewById(R.id.et_DialogOtherUser_UserType);
        dialogCancelText = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_Cancel);
        dialogOkText = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_Ok);

        userTypeInput.setVisibility(View.GONE);
        logoutMessageText.setTextColor(getResources().getColor(R.color.black));
        logoutMessageText.setPadding(0, 40, 0, 50);
        dialogCancelText.setOnClickListener(this);
        dialogOkText.setOnClickListener(this);
        if(prefs.getBoolean("IS_LOGIN_SKIPPED")){
            profileNameText.setVisibility(View.GONE);
        }else{
            profileNameText.setVisibility(View.VISIBLE);
            profileNameText.setText(prefs.getString("USERNAME",""));
        }

        // A transparent scrim leaves the content undimmed while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerToggle = new DrawerToggleListener(this, this, drawerLayout, null, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        SessionPrefs mSession2 = prefs;
        //Register Device for Notification Updates
        if (!mSession2.getBoolean("ISREGISTERNOTIFICATIONCALLED", false)) {
            startPushService();
        }
        notificationReceiver = new NotificationReceiver(this);
        registerReceiver(notificationReceiver, new IntentFilter("Notification"));

        CommonUtils.isNetworkConnected(this);
        // The sync dialog is built here so startSync can reset and show its progress views.
        View dialogView2 = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progresssbar_layout, null);


        AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        alertDialogBuilder2.setView(dialogView2);
        syncDialog = alertDialogBuilder2.create();

        syncDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        syncProgress = (CircleProgressBar) dialogView2.findViewById(R.id.cp_HomeActivity_CircleProgressBar);
        syncProgressContainer = (RelativeLayout) dialogView2.findViewById(R.id.rl_HomeActivity_CircleProgressBar);
        syncPercentText = (TextView) dialogView2.findViewById(R.id.tv_HomeActivity_CircleProgressBar);
        syncMessageText = (TextView) dialogView2.findViewById(R.id.tv_HomeActivity_sync_message);

        // An unfinished or never-run sync restarts from the first node; a finished one reloads the
        // stored labels instead.
        if (!prefs.getString("SYNC_STATUS").equals("1")) {

            Log.d("homeactivity","sync status not 1");

            startSync();
            syncNextNode();
        } else {
            Log.d("homeactivity","sync status else");
            loadingDialog.setMessage(menuLabels.containsKey("LOADING")?menuLabels.get("LOADING"):"Loading...");
            loadCountryFlag();
            reloadLabels();
        }

        // Home opens on every start, after the sync or label load has been started; this also
        // assigns analytics.
        openMenuItem(AppConstants.MenuItem.HOME);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        isForeground = false;
        pendingMessage = "";
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is logged here.
            unregisterReceiver(registrationReceiver);
            unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stays false until the next onResume.
        isForeground = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 237 ends in a call to phoneNumber and 238 in the image-source dialog or
        // camera screen. The first denied permission shows the settings dialog and stops the
        // check; an empty grantResults array leaves granted true.
        if (requestCode == 237) {
            boolean granted = true;
            for (int grantStatus : grantResults) {
                if (grantStatus != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    showPermissionsDialog();
                    break;
                }
            }

            if (granted) {
                try {
                    String uri = "tel:" + phoneNumber;
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 238) {
            boolean granted = true;
            for (int grantStatus : grantResults) {
                if (grantStatus != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    showPermissionsDialog();
                    break;
                }
            }

            if (granted) {
                // The photo fragment takes priority over the camera fragment; whichever runs is
                // cleared so a later grant does not repeat it.
                if (pendingPhotoFragment !=null){
                    pendingPhotoFragment.showImageSourceDialog();
                    pendingPhotoFragment = null;
                }else if (pendingCameraFragment != null){
                    pendingCameraFragment.openFragment();
                    pendingCameraFragment = null;
                }

            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("onResume","HomeActivity resume");

        // Labels are applied again when IS_LANGUAGE_CHANGED is set, so a language chosen elsewhere
        // shows up on return.
        if (prefs.getBoolean("IS_LANGUAGE_CHANGED")) {
            DebugLog.d(logTag, "familymodelarraylist size: " + MyApp.getInstance().getFamilies().size());
            reloadLabels();
        }
        Log.d("notificationss","onResume");
        if (isForeground && pendingMessage != "") {
            showMessageDialog(pendingMessage);
        }
        // The drawer is always closed on return to the activity.
        drawerLayout.closeDrawer(drawerContainer);

        isForeground = true;
        // Registered on every resume and unregistered in onDestroy.
        registerReceiver(registrationReceiver, new IntentFilter("RegistrationSuccess"));
    }

}
