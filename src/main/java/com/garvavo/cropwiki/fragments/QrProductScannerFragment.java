/*
 * Hosts a ZXing camera scanner that reads a product QR code and routes the user by how the code's
 * country and language compare with those stored in SessionPrefs. handleResult parses the code
 * into the countryCode, langCode and scannedVariety fields. It then queries Firebase for the
 * variety, loads the country's languages, or checks the scanned country's labels. Three dialogs
 * built from one layout are answered through onClick, which reads the same fields and
 * pendingAction to switch language or country; a country switch clears the user's favourites and
 * notes first unless the login was skipped. The camera starts in onActivityCreated and restarts in
 * onResume only after onPause has stopped it.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.MyApp;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.AppConstants;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.LanguageModel;

import java.util.ArrayList;
import java.util.List;
import android.os.Handler;

/**
 * Registered as the scanner's result handler and as HomeActivity's sync callback, so scans arrive
 * in handleResult and selection changes in onSelectionChanged.
 */
public class QrProductScannerFragment extends Fragment implements View.OnClickListener, me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler, SelectionListener {

    private String tag = QrProductScannerFragment.class.getSimpleName();
    HomeActivity mContext;
    private View rootView;
    private TextView titleView;
    private TextView backView;
    me.dm7.barcodescanner.zxing.ZXingScannerView mScannerView;
    /**
     * Segments of the last scanned text split on '/', kept so onClick can open the variety named
     * by the final segment after a dialog answer.
     */
    String[] splittedString;
    ProgressDialog progressDialog;
    SessionPrefs prefs;
    private EditText etCountry;
    AlertDialog otherUserDialog;
    TextView dialogTitle, dialogCancel, dialogOk;
    private EditText etOtherUserType;
    /**
     * Chooses what the shared dialog's Ok does in onClick: "country" and "language" start a
     * switch, and any other value makes Ok do nothing; Cancel and the language path reset it to
     * empty.
     */
    String pendingAction = "";
    private com.google.firebase.database.DatabaseReference dbReference;
    boolean nodeFound = false;
    public ArrayList<LanguageModel> languages;
    ArrayList<LanguageModel> availableLanguages = null;
    /**
     * Parsed from the last scan by handleResult and read later by fetchCountryLabels and the
     * dialog Ok handlers, so they describe the code the user is answering about.
     */
    private String countryCode = "", langCode = "";
    private int retryCount = 0;
    private AlertDialog memoryDialog;
    private AlertDialog countryChangeDialog;
    private TextView dTitleMemory, dCancelMemory, dOkMemory;
    private EditText etMemory;
    private TextView dTitleCountry, dCancelCountry, dOkCountry;
    final Handler scanHandler = new QrScanHandler(this);
    /**
     * True between onPause stopping the camera and onResume restarting it; keeps onResume from
     * starting the camera a second time right after onActivityCreated has started it.
     */
    private boolean cameraPaused = false;


    /**
     * Needs rootView from onCreateView and mContext from onAttach, so it is called from
     * onActivityCreated. Each label falls back to a fixed English string when the activity's
     * labels object returns null.
     */
    private void initViews() {
        ((HomeActivity) mContext).setSyncCallback(this);
        prefs = SessionPrefs.getInstance(mContext);
        progressDialog = new ProgressDialog(mContext);
        languages = new ArrayList<>();
        availableLanguages = new ArrayList<>();
        progressDialog.setCancelable(false);
        titleView = (TextView) rootView.findViewById(R.id.tv_QrScanner_Title);
        // Padding values are raw pixels, not density-scaled units.
        titleView.setPadding(100, 40, 100, 50);
        backView = (TextView) rootView.findViewById(R.id.tv_QrScanner_Back);
        backView.setTypeface(CommonUtils.getFontTypeface(mContext));
        backView.setOnClickListener(this);
        ViewGroup contentFrame = (ViewGroup) rootView.findViewById(R.id.content_frame);
        // The scanner view is created in code and placed inside the layout's content_frame
        // container; onActivityCreated attaches the result handler and starts the camera
        // afterwards.
        mScannerView = new CropDetailLoader(this, mContext);
        contentFrame.addView(mScannerView);
        titleView.setText(mContext.labels.getHOLD_POCKET_IN_FRONT_AND_SCAN_QR_CODE() == null ? "Hold Packet in Front and Scan Qr Code" : mContext.labels.getHOLD_POCKET_IN_FRONT_AND_SCAN_QR_CODE());


        // For Other User
        LayoutInflater inflater1 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView1 = inflater1.inflate(R.layout.dialouge_other_usertype, null);
        AlertDialog.Builder otherUserDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle);
        otherUserDialogBuilder.setView(rowView1);
        otherUserDialog = otherUserDialogBuilder.create();
        dialogTitle = rowView1.findViewById(R.id.tv_DialogOtherUser_title);
        etOtherUserType = rowView1.findViewById(R.id.et_DialogOtherUser_UserType);
        dialogCancel = rowView1.findViewById(R.id.tv_DialogOtherUser_Cancel);
        dialogOk = rowView1.findViewById(R.id.tv_DialogOtherUser_Ok);
        // The dialog layout includes an input field, hidden here so the dialog works as a plain
        // message with Cancel and Ok.
        etOtherUserType.setVisibility(View.GONE);
        dialogTitle.setTextColor(getResources().getColor(R.color.black));
        dialogTitle.setPadding(0, 40, 0, 50);
        dialogCancel.setOnClickListener(this);
        dialogOk.setOnClickListener(this);
        dialogCancel.setText(mContext.labels.getCANCEL() == null ? "Cancel" : mContext.labels.getCANCEL());
        dialogOk.setText(mContext.labels.getOK() == null ? "Ok" : mContext.labels.getOK());
        // Each of the three dialogs inflates its own copy of the same layout, so their buttons are
        // distinct view objects that onClick can tell apart by identity.
        initOutOfMemoryDialog();
        initCountryDialog();
    }

    /**
     * Message-only dialog shown by onClick when isLowMemory reports under 70 MB of heap left; its
     * Cancel is hidden, leaving Ok to dismiss it.
     */
    private void initOutOfMemoryDialog() {
        LayoutInflater inflater1 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView1 = inflater1.inflate(R.layout.dialouge_other_usertype, null);
        AlertDialog.Builder memoryDialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle);
        memoryDialogBuilder.setView(rowView1);
        memoryDialog = memoryDialogBuilder.create();
        dTitleMemory = rowView1.findViewById(R.id.tv_DialogOtherUser_title);
        etMemory = rowView1.findViewById(R.id.et_DialogOtherUser_UserType);
        dCancelMemory = rowView1.findViewById(R.id.tv_DialogOtherUser_Cancel);
        dOkMemory = rowView1.findViewById(R.id.tv_DialogOtherUser_Ok);
        dTitleMemory.setText(mContext.labels.getOUTOF_MEMORY() == null ? "Out of memory" : mContext.labels.getOUTOF_MEMORY());
        etMemory.setVisibility(View.GONE);
        dCancelMemory.setVisibility(View.GONE);
        dOkMemory.setOnClickListener(this);
        dOkMemory.setText(mContext.labels.getOK() == null ? "Ok" : mContext.labels.getOK());
    }

    /**
     * Warning dialog shown before a country switch when the login was not skipped; its Ok clears
     * favourites and notes and applies the new country, and its Cancel just dismisses it.
     */
    private void initCountryDialog() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.dialouge_other_usertype, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle);
        dialogBuilder.setView(rowView);
        countryChangeDialog = dialogBuilder.create();
        dTitleCountry = rowView.findViewById(R.id.tv_DialogOtherUser_title);
        etCountry = rowView.findViewById(R.id.et_DialogOtherUser_UserType);
        dCancelCountry = rowView.findViewById(R.id.tv_DialogOtherUser_Cancel);
        dOkCountry = rowView.findViewById(R.id.tv_DialogOtherUser_Ok);
        dTitleCountry.setText(mContext.labels.getCHANGE_COUNTRY_LOOSE_CONTENTS() == null ? "By changing country you will lose all your current notes and favorites.  Would you still like to proceed?" : mContext.labels.getCHANGE_COUNTRY_LOOSE_CONTENTS());
        etCountry.setVisibility(View.GONE);
        dCancelCountry.setOnClickListener(this);
        dCancelCountry.setText(mContext.labels.getCANCEL() == null ? "Cancel" : mContext.labels.getCANCEL());
        dOkCountry.setOnClickListener(this);
        dOkCountry.setText(mContext.labels.getOK() == null ? "Ok" : mContext.labels.getOK());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mScannerView.stopCamera();
        otherUserDialog = null;
        memoryDialog = null;
        countryChangeDialog = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause; cameraPaused records this so onResume knows a
        // restart is needed.
        mScannerView.stopCamera();
        cameraPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity header is hidden again on every resume, since the scanner uses its own
        // title and back views.
        mContext.headerLayout.setVisibility(View.GONE);
        if (cameraPaused) {
            cameraPaused = false;
            // The result handler is attached again before restarting so scans keep reaching
            // handleResult.
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_qrproductscanner, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity; any other activity makes this cast throw a
        // ClassCastException.
        mContext = (HomeActivity) context;
    }

    @Override
    public void handleResult(com.google.zxing.Result result) {
        // Posts an AdapterRefresher holding this fragment to run after 3 seconds (3 * 1000 ms); it
        // is posted before any validation, so it runs for rejected scans too.
        final android.os.Handler mHandler = new android.os.Handler();
        mHandler.postDelayed(new AdapterRefresher(this), 3 * 1000);

        String scanResult = result.getText();

        // Empty scan text is ignored without any message.
        if (!scanResult.isEmpty()) {
            splittedString = scanResult.split("/");

            // Rejects text shorter than 6 characters, text without a '/', a first segment of 4
            // characters or fewer, and a blank last segment. Example: "abUSEN/V1" passes: length
            // 9, two segments, a first segment of 6 characters and a last segment "V1".
            if (scanResult.length() < 6 || splittedString.length < 2 || splittedString[0].length() <= 4 || splittedString[splittedString.length - 1].trim().equals("")) {
                CommonUtils.showToast(getContext(), mContext.labels.getINVALID_QR_CODE() != null ? mContext.labels.getINVALID_QR_CODE() : "Invalid QR code");
                return;
            }
            scannedVariety = splittedString[splittedString.length - 1];

            // Characters 2 to 4 are first read as a three-letter code, skipping the two leading
            // characters. For "abINTEN/V1" this gives "INT", and langCode becomes "EN", taken from
            // index 5 to the end of the first segment.
            countryCode = scanResult.substring(2, 5);

            Log.d("invalid code", "lengths: " + splittedString[0].length());
            // With a first segment of exactly 5 characters this yields an empty langCode, which
            // the same-country branch reports as invalid unless the stored language is empty too.
            langCode = scanResult.substring(5, splittedString[0].length()).toUpperCase();
            Log.d("substring", countryCode);

            // Any three letters other than INT are read again as a two-letter country followed by
            // the language. For "abUSEN/V1", countryCode becomes "US" and langCode "EN".
            if (!countryCode.equals("INT")) {
                // two-letter country code followed by the language code
                countryCode = scanResult.substring(2, 4);
                Log.d("invalid code", "lengths: " + splittedString[0].length());
                langCode = splittedString[0].substring(4, splittedString[0].length()).toUpperCase();

            }
            Log.d("substring", splittedString[0] + ", " + splittedString[1] + ", length: " + splittedString.length + "language: " + langCode);

            // Three routes: the same country and language look up the variety directly; the same
            // country with another language loads that country's language list; a different
            // country checks the scanned country's labels, which needs a network connection.
            if (prefs.getString("COUNTRY_ID", "").equals(countryCode)) {
                if (prefs.getString("LANGUAGE_ID", "").equalsIgnoreCase(langCode)) {
                    // same country and same language
                    fetchVarietyByQrCode(splittedString[splittedString.length - 1], prefs.getValue("COUNTRY_ID"), "sameLang");
                } else {
                    // same country and language is different
                    if (langCode == null || langCode.equals("")) {
                        CommonUtils.showToast(getContext(), mContext.labels.getINVALID_QR_CODE() != null ? mContext.labels.getINVALID_QR_CODE() : "Invalid QR code");
                        Log.d("invalid qrcode", "Lang blank");
                    } else {
                        // The stored language id is passed as the first argument and the scanned
                        // language as the second, with the variety code last.
                        fetchLanguages(prefs.getValue("LANGUAGE_ID"), langCode, splittedString[splittedString.length - 1]);
                    }
                }
            } else {
                Log.d("matchstatus", "country mismatch");
                if (CommonUtils.isNetworkConnected(getContext())) {
                    // The stored country id is passed, but fetchCountryLabels builds its query
                    // path from the scanned countryCode field.
                    fetchCountryLabels(prefs.getString("COUNTRY_ID", ""), langCode);
                } else {
                    CommonUtils.showToast(getContext(), mContext.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER() == null ? "Please check your internet connection or try again later." : mContext.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());

                }
            }
        }
    }

    /**
     * Shows the progress dialog and attaches a QrCountryCheckListener, given this fragment and the
     * scanned language, to the labels node under the scanned country's root. addValueEventListener
     * keeps it attached, so it fires on the first read and again on each later change to that
     * node.
     */
    public void fetchCountryLabels(final String countryId, final String lang) {
        progressDialog.show();
        Log.d("country code", "country code: " + countryCode);
        dbReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child(countryCode);
        Log.d("value countries", "countries1::: " + dbReference.toString());
        dbReference.child("labels").addValueEventListener(new QrCountryCheckListener(this, lang));

    }

    /**
     * Queries the languages node of the stored country, defaulting to INT when no country is
     * stored, and hands the listener a fresh empty list along with the language ids and the
     * variety code.
     */
    public void fetchLanguages(final String countryId,
                               final String langCode,
                               final String qrCode) {
        progressDialog.show();
        final ArrayList<LanguageModel> languageModels = new ArrayList<>();
        ;
        dbReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child(prefs.getString("COUNTRY_ID", "INT"));
        dbReference.child("languages").addValueEventListener(new QrLanguageListener(this, countryId, languageModels, langCode, qrCode));
    }

    /**
     * Final segment of the last accepted scan; stored as SCANNED_QR_CODE when the country is
     * switched.
     */
    private String scannedVariety = "";

    @Override
    public void onSelectionChanged(boolean isAllSelected, int position) {

        ArrayList<Crop> varietyModels = new ArrayList<>();
        titleView.setText(mContext.labels.getHOLD_POCKET_IN_FRONT_AND_SCAN_QR_CODE() == null ? "Hold Packet in Front and Scan Qr Code" : mContext.labels.getHOLD_POCKET_IN_FRONT_AND_SCAN_QR_CODE());

        varietyModels.addAll(mContext.notes);
        Log.d("varietyModelsize", "varietyModel: " + varietyModels.size());
        Log.d("invalid", "+++++++++++++++++++++++++++++invalid+++++++++++++++++++++++");

        if (varietyModels.size() != 0) {
            VarietyDetailsFragment2 fragment1 = new VarietyDetailsFragment2();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("varietyList", varietyModels);
            bundle1.putString("pos", String.valueOf("0"));
            bundle1.putString("search", "1");
            bundle1.putInt("varietyId", varietyModels.get(0).getId());
            fragment1.setArguments(bundle1);
            mContext.showFragment(fragment1);
        } else {
            Log.d("invalid qrcode", "Same country&lang same, invalid cropVariety");
            CommonUtils.showToast(getContext(), mContext.labels.getINVALID_QR_CODE() == null ? "Invalid QR code" : mContext.labels.getINVALID_QR_CODE());
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext.setTitleText("Scan");
        mContext.headerLayout.setVisibility(View.GONE);
        initViews();
        mScannerView.setResultHandler((me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler) this);
        mScannerView.startCamera();
        cameraPaused = false;
    }

    /**
     * Sets a loading message, then queries the country's varieties node for entries whose qrCode
     * child equals the scanned code. As a persistent value listener, QrLangResultListener, given
     * this fragment, the resultType tag and the code, fires again whenever matching data changes.
     */
    public void fetchVarietyByQrCode(final String qrCode, String countryCode, final String resultType) {
        progressDialog.setMessage(mContext.labels.getLOADING() != null ? mContext.labels.getLOADING() : "Loading...");
        progressDialog.show();

        dbReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child(countryCode);
        dbReference.child("varieties").orderByChild("qrCode").equalTo(qrCode).addValueEventListener(new QrLangResultListener(this, resultType, qrCode));

    }

    /**
     * Restores the scan instruction in the title, using the same English fallback as initViews.
     */
    public void resetScanHint() {
        titleView.setText(mContext.labels.getHOLD_POCKET_IN_FRONT_AND_SCAN_QR_CODE() == null ? "Hold Packet in Front and Scan Qr Code" : mContext.labels.getHOLD_POCKET_IN_FRONT_AND_SCAN_QR_CODE());
    }

    public void refreshHome() {
        mContext.refreshHome();
    }

    /**
     * Deletes the current user's favourite node for the stored country and token. It reads
     * COUNTRY_ID, so it must run before that preference is overwritten; any exception is printed
     * and swallowed.
     */
    public void clearFavourites() {
        try {
            List<Crop> dataObjects = new ArrayList<>();

            com.google.firebase.database.DatabaseReference queryRef = MyApp.getInstance().getUserRef().child("favourite").child(prefs.getValue("COUNTRY_ID")).child(prefs.getValue("TOKEN"));
            queryRef.removeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes the current user's notes node for the stored country and token, under the same rule:
     * call it before COUNTRY_ID changes. Exceptions are printed and swallowed.
     */
    public void clearNotes() {
        try {
            List<Crop> dataObjects = new ArrayList<>();

            com.google.firebase.database.DatabaseReference queryRef = MyApp.getInstance().getUserRef().child("notes").child(prefs.getValue("COUNTRY_ID")).child(prefs.getValue("TOKEN"));
            Log.d("notes", "queryRef: " + queryRef);
            queryRef.removeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Estimates free heap in whole megabytes as max heap minus used heap, where used is total
     * minus free. Example: max 256 MB, total 120 MB and free 20 MB give 100 MB used and 156 MB
     * available, which is not low; under 70 MB counts as low.
     */
    public boolean isLowMemory() {
        Runtime rt = Runtime.getRuntime();
        long usedMB = (rt.totalMemory() - rt.freeMemory()) / 1048576L;
        long maxHeapSizeMB = rt.maxMemory() / 1048576L;
        long availHeapSizeMB = maxHeapSizeMB - usedMB;
        Log.d("mem", "memory in Country Fragment: " + availHeapSizeMB);
        return availHeapSizeMB < 70;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the exact view that was clicked, since the three dialogs have look-alike
        // buttons.
        if (v == backView) {
            mContext.openMenuItem(AppConstants.MenuItem.HOME);
        } else if (v == dialogCancel) {
            otherUserDialog.dismiss();
            // Cancelling a language switch still opens VarietyDetailsFragment2 searching for the
            // scanned variety code, under the current language.
            if (pendingAction.equals("language")) {
                VarietyDetailsFragment2 fragment1 = new VarietyDetailsFragment2();
                Bundle bundle1 = new Bundle();
                bundle1.putString("searchText", splittedString[splittedString.length - 1]);
                bundle1.putString("search", "1");
                fragment1.setArguments(bundle1);
                mContext.showFragment(fragment1);
            }
            pendingAction = "";
        } else if (v == dialogOk) {
            if (pendingAction.equals("country")) {
                otherUserDialog.dismiss();
                // A user who skipped login switches country at once without clearing anything;
                // other users first see the country-change warning, whose Ok is handled further
                // down.
                if (prefs.getBoolean("IS_LOGIN_SKIPPED")) {
                    // Low heap shows the memory dialog instead of starting a sync.
                    if (isLowMemory()) {
                        countryChangeDialog.dismiss();
                        memoryDialog.show();
                    } else {
                        if (CommonUtils.isNetworkConnected(getContext())) {

                            countryChangeDialog.dismiss();
                            otherUserDialog.dismiss();
                            prefs.setValue("COUNTRY_ID", countryCode);
                            prefs.setValue("LANGUAGE_ID", langCode);
                            Log.d("varietyD", "scannedVariety: " + scannedVariety);
                            prefs.setValue("SCANNED_QR_CODE", scannedVariety);
                            mContext.startSync();
                            mContext.syncNextNode();
                            mContext.updateCatalogHistory();
                            mContext.openMenuItem(AppConstants.MenuItem.HOME);
                        } else {
                            CommonUtils.showToast(getContext(), mContext.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER() == null ? "Please check your internet connection or try again later." : mContext.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
                            return;
                        }
                    }
                } else
                    countryChangeDialog.show();
            } else if (pendingAction.equals("language")) {
                otherUserDialog.dismiss();
                pendingAction = "";
                // Stores the scanned language, refreshes home and switches the activity language,
                // then opens VarietyDetailsFragment2 searching for the scanned variety code.
                prefs.setValue("LANGUAGE_ID", langCode);
                mContext.refreshHome();
                mContext.changeLanguage(prefs.getValue("LANGUAGE_ID"));
                VarietyDetailsFragment2 fragment1 = new VarietyDetailsFragment2();
                Bundle bundle1 = new Bundle();
                bundle1.putString("searchText", splittedString[splittedString.length - 1]);
                bundle1.putString("search", "1");
                fragment1.setArguments(bundle1);
                mContext.showFragment(fragment1);
            }
        } else if (v == dOkCountry) {
            if (isLowMemory()) {
                countryChangeDialog.dismiss();
                memoryDialog.show();
            } else {
                if (CommonUtils.isNetworkConnected(getContext())) {
                    countryChangeDialog.dismiss();
                    otherUserDialog.dismiss();
                    // Favourites and notes are removed under the old COUNTRY_ID before it is
                    // replaced, since both paths read that preference.
                    clearFavourites();
                    clearNotes();
                    prefs.setValue("COUNTRY_ID", countryCode);
                    prefs.setValue("LANGUAGE_ID", langCode);
                    prefs.setValue("SCANNED_QR_CODE", scannedVariety);
                    mContext.startSync();
                    mContext.syncNextNode();
                    mContext.updateCatalogHistory();
                    mContext.openMenuItem(AppConstants.MenuItem.HOME);
                } else {
                    CommonUtils.showToast(getContext(), mContext.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER() == null ? "Please check your internet connection or try again later." : mContext.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
                    return;
                }
            }
        } else if (v == dCancelCountry) {
            countryChangeDialog.dismiss();
        } else if (v == dCancelMemory || v == dOkMemory) {
            memoryDialog.dismiss();
        }
    }

    /**
     * Viewfinder subclass that draws a caption with a white anti-aliased paint on top of the
     * standard viewfinder.
     */
    static class ScanOverlayView extends me.dm7.barcodescanner.core.ViewFinderView {

        public final Paint textPaint;

        public ScanOverlayView(Context context) {
            super(context);

            textPaint = new Paint();
            initPaint();
        }

        private void initPaint() {
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);
            // 40 sp is converted to pixels for the current display, so the caption follows the
            // user's font scale.
            float textPixelSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 40,
                    getResources().getDisplayMetrics());
            textPaint.setTextSize(textPixelSize);
        }

        /**
         * With a framing rectangle, the caption starts at its left edge, with its baseline at 10
         * px plus the rectangle's bottom plus the text size; for example, a bottom of 800 and a
         * text size of 105 give y 915. Without one, x is the canvas height minus the text size
         * minus 10, and y stays 10.
         */
        private void drawCaption(Canvas canvas) {
            Rect framingRectInPreview = getFramingRect();
            float captionStart;
            float captionOffsetY = 10;
            if (framingRectInPreview != null) {
                captionOffsetY += framingRectInPreview.bottom + textPaint.getTextSize();
                captionStart = framingRectInPreview.left;
            } else {
                captionStart = canvas.getHeight() - textPaint.getTextSize() - 10;
            }

            String scan = "";
            canvas.drawText(scan, captionStart, captionOffsetY, textPaint);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // super.onDraw runs first, so the caption is drawn over the viewfinder.
            super.onDraw(canvas);
            drawCaption(canvas);
        }
    }
}
