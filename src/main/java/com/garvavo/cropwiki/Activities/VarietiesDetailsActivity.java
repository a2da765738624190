/*
 * An Android activity that shows the details of one crop variety and hosts every follow-up screen
 * as a stack of support fragments in a single container. onCreate reads the extras, binds the
 * header views and shows a VarietyDetailsFragment first. From then on showFragment pushes
 * fragments and onBackPressed pops them, and both keep the list fragmentStack and the field
 * currentFragment in step with the fragment manager. The header's look is picked per screen by
 * applyScreenState. Permission requests start in handlePermissionAction and finish in
 * onRequestPermissionsResult, which reads the phoneNumber and addNoteFragment fields stored
 * beforehand. Favourites, labels and catalog history are loaded through Firebase listeners and an
 * Ion HTTP request, whose results go to separate listener classes.
 */
package com.garvavo.cropwiki.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavo.cropwiki.MyApp;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.AppConstants;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.PermissionUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.ClickListener;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.fragments.AddNoteFragment2;
import com.garvavo.cropwiki.fragments.ContactUsFragment;
import com.garvavo.cropwiki.fragments.NotesFragment3;
import com.garvavo.cropwiki.fragments.QrProductScannerFragment;
import com.garvavo.cropwiki.fragments.ReviewsFragment;
import com.garvavo.cropwiki.fragments.SearchResultFragment;
import com.garvavo.cropwiki.fragments.VarietyDetailsFragment;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.LocalizedStrings;
import com.garvavo.cropwiki.models.VarietyDate;
import com.garvavo.cropwiki.models.Variety;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VarietiesDetailsActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {


    /**
     * Read from the "varietyId" extra in initViews, but only when no non-empty "search" extra is
     * present; otherwise it keeps its default of 0.
     */
    public int varietyId;
    public ArrayList<Crop> varietyList = new ArrayList<Crop>();
    public TextView titleView;
    public TextView addButton;
    private SelectionListener otherActionListener;
    private ClickListener clickActionListener;
    com.google.firebase.database.DatabaseReference databaseReference;
    ArrayList<VarietyDate> cropList = new ArrayList<>();
    /**
     * shareCropInfo reads element 0 of this list, so it must be filled before sharing.
     */
    public ArrayList<Crop> varietyDetailList = new ArrayList<>();
    /**
     * Localized label set loaded from preferences under "ALL_LABELS"; onBackPressed and
     * updateCatalogHistory read it, so it must not be null by then.
     */
    public LocalizedStrings labels;
    public TextView applyButton;
    public TextView backButton;
    public TextView rightIcon;
    /**
     * Set only when the launching intent carries a non-empty "search" extra.
     */
    public String searchQuery;

    SessionPrefs prefManager;

    @Override
    public void onBackPressed() {
        // For a SearchResultFragment or QrProductScannerFragment, only that fragment's method
        // runs; super.onBackPressed is not called in those branches, so the support back stack is
        // not popped here.
        if (currentFragment instanceof SearchResultFragment) {
            ((SearchResultFragment) currentFragment).registerListener();
        } else if (currentFragment instanceof QrProductScannerFragment) {
            ((QrProductScannerFragment) currentFragment).refreshHome();
        } else if (currentFragment instanceof VarietyDetailsFragment) {
            // The variety details fragment is the first screen, so going back from it closes the
            // activity.
            finish();
        } else {
            super.onBackPressed();
        }

        // The last entry is removed in every branch, keeping fragmentStack the same length as the
        // screens the user has pushed.
        fragmentStack.remove(fragmentStack.size() - 1);
        if (fragmentStack.size() > 0) {
            currentFragment = fragmentStack.get(fragmentStack.size() - 1);
            // The details fragment is told to re-register its listener and reload, so it shows
            // fresh data after whatever screen was on top of it.
            if (currentFragment instanceof VarietyDetailsFragment) {
                ((VarietyDetailsFragment) currentFragment).registerListener();
                ((VarietyDetailsFragment) currentFragment).loadVarietyDetails();
            } else if (currentFragment instanceof NotesFragment3 || currentFragment instanceof ReviewsFragment) {
                // Same header setup as the NOTES and REVIEWS branch of applyScreenState: white
                // background, black back and title, and the add button shown.
                headerLayout.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.GONE);
                rightIcon.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                rightIcon.setTextColor(getResources().getColor(R.color.black));
                rightIcon.setText(getResources().getString(R.string.font_Add));
                headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                headerDivider.setVisibility(View.VISIBLE);
                backButton.setTextColor(getResources().getColor(R.color.black));
                titleView.setTextColor(getResources().getColor(R.color.black));
                flagIcon.setVisibility(View.GONE);
                if (currentFragment instanceof ReviewsFragment) {
                    // Only the reviews screen resets the title; the notes screen keeps the title
                    // that is already shown.
                    setActionBarTitle(labels.getREVIEWS());
                }
            }
        }
    }

    /**
     * Sets the visibility, colours and icon text of every header view for one screen. Screens are
     * grouped so that those sharing a branch get the same header. A null screen matches no branch
     * and leaves the header as it was.
     */
    private void applyScreenState(AppConstants.Screen currentScreen) {

        // Home shows the country flag on a transparent header with no back, title or action
        // buttons.
        if (currentScreen == AppConstants.Screen.HOME) {
            headerLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            applyButton.setVisibility(View.INVISIBLE);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            headerDivider.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.GONE);
            applyButton.setVisibility(View.GONE);
            rightIcon.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            flagIcon.setVisibility(View.VISIBLE);

        } else if ((currentScreen == AppConstants.Screen.CROPS) || (currentScreen == AppConstants.Screen.VARIETIES)
                || (currentScreen == AppConstants.Screen.CHANGELANGUAGE) || (currentScreen == AppConstants.Screen.SELECTCOUNTRY)
                || (currentScreen == AppConstants.Screen.SEARCH_RESULT)) {
            headerLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.INVISIBLE);
            rightIcon.setVisibility(View.GONE);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            headerDivider.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            backButton.setTextColor(getResources().getColor(R.color.black));
            titleView.setTextColor(getResources().getColor(R.color.black));

        } else if ((currentScreen == AppConstants.Screen.REVIEWS) || (currentScreen == AppConstants.Screen.NOTES)) {
            headerLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.GONE);
            rightIcon.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            rightIcon.setTextColor(getResources().getColor(R.color.black));
            rightIcon.setText(getResources().getString(R.string.font_Add));
            headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            headerDivider.setVisibility(View.VISIBLE);
            backButton.setTextColor(getResources().getColor(R.color.black));
            titleView.setTextColor(getResources().getColor(R.color.black));
            flagIcon.setVisibility(View.GONE);

        } else if ((currentScreen == AppConstants.Screen.ADDREVIEWS) || (currentScreen == AppConstants.Screen.ADDNOTE) || currentScreen == AppConstants.Screen.UPDATEPROFILE
                || currentScreen == AppConstants.Screen.CHANGEPASSWORD) {
            headerLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            headerDivider.setVisibility(View.VISIBLE);
            backButton.setTextColor(getResources().getColor(R.color.black));
            titleView.setTextColor(getResources().getColor(R.color.black));
            flagIcon.setVisibility(View.GONE);

        } else if ((currentScreen == AppConstants.Screen.VARIETYDETAILS)) {

            titleView.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.INVISIBLE);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            headerDivider.setVisibility(View.INVISIBLE);
            backButton.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            rightIcon.setTextColor(getResources().getColor(R.color.red));
            rightIcon.setText(getResources().getString(R.string.font_Mark));
            backButton.setTextColor(getResources().getColor(R.color.white));
            titleView.setTextColor(getResources().getColor(R.color.white));
        }

        else if ((currentScreen == AppConstants.Screen.CONTACTUS)) {
            headerLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.INVISIBLE);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            headerDivider.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            backButton.setTextColor(getResources().getColor(R.color.black));
            titleView.setTextColor(getResources().getColor(R.color.black));
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setText(getResources().getString(R.string.font_share));
            rightIcon.setTextColor(getResources().getColor(R.color.black));
            flagIcon.setVisibility(View.GONE);
        }
        else if(currentScreen == AppConstants.Screen.NOTESWITHEDIT){

            headerLayout.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.GONE);
            rightIcon.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            rightIcon.setTextColor(getResources().getColor(R.color.black));
            rightIcon.setText(getResources().getString(R.string.font_Add));
            headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
            headerDivider.setVisibility(View.VISIBLE);
            titleView.setTextColor(getResources().getColor(R.color.black));
            flagIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a one-button dialog that cannot be cancelled. It reuses the other-user-type layout
     * with its text field and cancel button hidden, so pressing Update, handled by
     * UserTypeUpdateListener, is the only action offered.
     */
    final void showUpdateDialog() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(VarietiesDetailsActivity.this);

        LayoutInflater inflater = getLayoutInflater();

        View dialogLayout = inflater.inflate(R.layout.dialouge_other_usertype, null);
        builder.setView(dialogLayout);
        TextView dialogTitle = (TextView) dialogLayout.findViewById(R.id.tv_DialogOtherUser_title);
        EditText usertype = (EditText) dialogLayout.findViewById(R.id.et_DialogOtherUser_UserType);
        TextView cancel = (TextView) dialogLayout.findViewById(R.id.tv_DialogOtherUser_Cancel);

        TextView ok = (TextView) dialogLayout.findViewById(R.id.tv_DialogOtherUser_Ok);
        ok.setText("Update");
        dialogTitle.setText(getResources().getString(R.string.dialogUpdate));
        usertype.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        ok.setOnClickListener(new UserTypeUpdateListener(this));
        // With cancellation off, the back key and outside taps do not dismiss the dialog.
        builder.setCancelable(false);
        android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * The fragment on top of the stack. showFragment compares against it to skip duplicate
     * screens, and onBackPressed resets it from fragmentStack.
     */
    android.support.v4.app.Fragment currentFragment;

    public android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Mirrors the fragments added to the container, in order, and is created in initViews before
     * the first showFragment call.
     */
    public ArrayList<android.support.v4.app.Fragment> fragmentStack;
    /**
     * Titles in the order they were set, with no title ever appearing twice in a row.
     */
    private ArrayList<String> titleHistory = new ArrayList<String>();

    public HashMap labelMap = new HashMap();
    public View headerDivider;
    public RelativeLayout headerLayout;

    public ImageView flagIcon;
    AddNoteFragment2 addNoteFragment;
    String cropInfoUrl;


    public List<Integer> selectedIds = new ArrayList<>();

    // The flag image asset is named after the selected country id
    private void loadFlagImage() {
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open(prefManager.getString("COUNTRY_ID").toString() + ".jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable d = Drawable.createFromStream(inputStream, null);
        flagIcon.setImageDrawable(d);
    }

    /**
     * Builds a plain-text share of the first detail entry: its getImageUrl value, a newline, then
     * the description of its first language model. Any exception, such as an empty list, is caught
     * and printed, so nothing is shared.
     */
    private void shareCropInfo() {
        try {
            String productName = varietyDetailList.get(0).getImageUrl();
            String productDescription = ((Variety) varietyDetailList.get(0).getVarietyLanguageModels().get(0)).getDescription();
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = productName + "\n" + productDescription;
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(sharingIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled; its only button is handled by
     * AppSettingsClickListener.
     */
    private void showPermissionDeniedDialog() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(VarietiesDetailsActivity.this, R.style.AppTheme);

        builder.setTitle("Required permissions are disabled");
        builder.setMessage("Please enable all required permissions");
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.permissions_opensettings), new AppSettingsClickListener(this));
        android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public int pendingCount = 0;


    /**
     * Starts a permission-gated action. The fragment is stored first, because the camera result in
     * onRequestPermissionsResult needs it later. When the helper returns false, the method stops
     * here; the matching branch in onRequestPermissionsResult repeats the call or picker action
     * once the result arrives.
     */
    public void handlePermissionAction(PermissionUtils.PermissionGroup permissionGroup, AddNoteFragment2 fragment) {
        addNoteFragment = fragment;
        if (permissionGroup == PermissionUtils.PermissionGroup.CALL) {
            if (!PermissionUtils.requestCallPermissions(this, permissionGroup)) {
                return;
            }
            try {
                // phoneNumber must be set before this runs; with its default of "" the URI is just
                // "tel:".
                String uri = "tel:" + phoneNumber;
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(uri));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (permissionGroup == PermissionUtils.PermissionGroup.Camera) {
            if (!PermissionUtils.requestCameraStoragePermissions(this, permissionGroup)) {
                return;
            }
            // A null fragment still triggers the permission request but opens no picker.
            if (fragment != null) {
                fragment.showImagePicker();
            }
        }
    }


    /**
     * Only one ClickListener is kept; a later registration replaces the earlier one, and onClick
     * ignores clicks when none is set.
     */
    public void setClickActionListener(ClickListener listener) {
        clickActionListener = listener;
    }

    public void setOtherActionListener(SelectionListener selectionListener) {
        otherActionListener = selectionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varieties_details);
        // The URL is kept in a field so that initViews can store it in preferences under
        // "cropInfourl".
        cropInfoUrl = getIntent().getStringExtra("cropinfourl");
        Log.e("cropInfourl", ">>>>>>>>" + cropInfoUrl);
        initViews();

    }// End of OnCreate

    /**
     * Shows the title and saves it under "titlecrop". A title equal to the last history entry is
     * removed and then added again, so repeats never stack up. For example, [A, B] plus B stays
     * [A, B], while [A, B] plus C becomes [A, B, C].
     */
    public void setActionBarTitle(String title) {

        titleView.setText(title);
        prefManager.putString("titlecrop", title);
        try {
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


    /**
     * Pushes a fragment onto the container and sets the header for it. The first fragment is added
     * without animation. Later ones are added, not swapped in, with slide animations, and only
     * when their class differs from the current one. A request for the same class is ignored, so
     * tapping the same screen twice does not stack copies.
     */
    public void showFragment(final android.support.v4.app.Fragment aFragment) {

        try {
            if (currentFragment == null) {

                currentFragment = aFragment;

                android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fl_VarietiesDetailsActivity_Container, aFragment);
                transaction.addToBackStack((String) null);
                // commitAllowingStateLoss does not throw if the activity state was already saved,
                // at the cost of possibly losing this change on restore.
                transaction.commitAllowingStateLoss();
                fragmentStack.add(aFragment);
                // ContactUsFragment sets the header inline here instead of through
                // applyScreenState's CONTACTUS branch.
                if(currentFragment instanceof ContactUsFragment) {

                    headerLayout.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.GONE);
                    applyButton.setVisibility(View.INVISIBLE);
                    rightIcon.setText(getResources().getString(R.string.font_share));
                    rightIcon.setTextColor(getResources().getColor(R.color.black));
                    headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    headerDivider.setVisibility(View.VISIBLE);
                    backButton.setTextColor(getResources().getColor(R.color.black));
                    titleView.setTextColor(getResources().getColor(R.color.black));

                } else {

                    // Header state is looked up by the fragment's simple class name; a name
                    // missing from the map yields null, and applyScreenState then changes nothing.
                    applyScreenState(AppConstants.screenByClassName.get(currentFragment.getClass().getSimpleName()));
                }

            } else {
                // Only replace the fragment when a different kind of screen is requested
                if (currentFragment.getClass() != aFragment.getClass()) {

                    currentFragment = aFragment;

                    android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    // Using add keeps earlier fragments in the container under the new one;
                    // addToBackStack lets super.onBackPressed remove it again.
                    transaction.add(R.id.fl_VarietiesDetailsActivity_Container, aFragment);
                    transaction.addToBackStack((String) null);
                    transaction.commitAllowingStateLoss();
                    fragmentStack.add(aFragment);

                    Log.d("backstack", "backstack: " + fragmentStack.toString());
                    if (currentFragment instanceof ContactUsFragment) {
                        headerLayout.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.VISIBLE);
                        applyButton.setVisibility(View.INVISIBLE);
                        rightIcon.setVisibility(View.VISIBLE);
                        rightIcon.setText(getResources().getString(R.string.font_share));
                        rightIcon.setTextColor(getResources().getColor(R.color.black));
                        headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        backButton.setTextColor(getResources().getColor(R.color.black));
                        titleView.setTextColor(getResources().getColor(R.color.black));

                    } else {

                        applyScreenState(AppConstants.screenByClassName.get(currentFragment.getClass().getSimpleName()));
                    }

                    // Points the apply button at this activity's onClick, which forwards taps to
                    // the ClickListener the note fragment registers.
                    if(currentFragment instanceof AddNoteFragment2){
                        applyButton.setOnClickListener(this);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View aView) {
        if (aView == applyButton) {
            if (clickActionListener == null)
                return;
            clickActionListener.onClick2(aView);
        } else if (aView == rightIcon) {
            if (clickActionListener == null)
                return;

            clickActionListener.onClick2(aView);
        } else if (aView == backButton) {
            onBackPressed();

        } else if (aView == rightIcon ) {
            shareCropInfo();
        }

        else if (aView == addButton) {
            if (clickActionListener == null)
                return;

            clickActionListener.onClick2(aView);
        }


    }

    /**
     * Number dialled by the call action in both handlePermissionAction and
     * onRequestPermissionsResult.
     */
    public String phoneNumber = "";


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("onRequestPermissions", "" + requestCode);
        if (requestCode == 236) {
            boolean hasPermission1 = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasPermission1 = false;
                    break;
                }
            }
            if (!hasPermission1) {
                showPermissionDeniedDialog();
            }
        } else if (requestCode == 237) {
            // Call request: dial once every permission is granted
            boolean hasPermission2 = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasPermission2 = false;
                    break;
                }
            }
            if (!hasPermission2) {
                showPermissionDeniedDialog();
            } else {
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
            // Camera request: open the image picker once every permission is granted
            boolean hasPermission2 = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasPermission2 = false;
                    // Unlike the other branches, the dialog is shown inside the loop, just before
                    // the break, so it appears at most once.
                    showPermissionDeniedDialog();
                    break;
                }
            }
            if (hasPermission2) {
                // Uses the fragment stored by handlePermissionAction, because the result callback
                // carries no fragment reference.
                if (addNoteFragment != null) {
                    addNoteFragment.showImagePicker();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Order matters: prefManager must exist before labels are read, and fragmentStack and the
     * header views must be set before showFragment, which touches both.
     */
    public void initViews() {

        prefManager = SessionPrefs.getInstance(this);

        prefManager.putString("cropInfourl", cropInfoUrl);


        labels = (LocalizedStrings) prefManager.getObject("ALL_LABELS");

        Intent mIntent = getIntent();
        if (mIntent != null) {
            // A non-empty "search" extra takes priority, and varietyId is then left at 0.
            if (mIntent.getStringExtra("search") != null && !mIntent.getStringExtra("search").equals("")) {
                searchQuery = mIntent.getStringExtra("search");
            } else {
                try {
                    // If the intent has no extras bundle, the exception is caught and varietyId
                    // stays 0.
                    varietyId = mIntent.getExtras().getInt("varietyId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Log.d("fragment", "varietiesDetailsActivity-----------------------------");
        fragmentManager = getSupportFragmentManager();

        fragmentStack = new ArrayList<android.support.v4.app.Fragment>();

        headerLayout = (RelativeLayout) findViewById(R.id.ll_VarietiesDetailsActivity_ActionBar_Header);
        backButton = (TextView) findViewById(R.id.tv_VarietiesDetailsActivity_ActionBar_Back);
        backButton.setTextColor(getResources().getColor(R.color.black));
        backButton.setTypeface(CommonUtils.getFontTypeface(this));
        titleView = (TextView) findViewById(R.id.tv_VarietiesDetailsActivity_ActionBar_Title);
        applyButton = (TextView) findViewById(R.id.tv_VarietiesDetailsActivity_ActionBar_Apply);
        rightIcon = (TextView) findViewById(R.id.tv_VarietiesDetailsActivity_ActionBar_RightIcon);
        headerDivider = (View) findViewById(R.id.vw_VarietiesDetailsActivity_HeaderDivider);
        flagIcon = (ImageView) findViewById(R.id.iv_VarietiesDetailsActivity_ActionBar_flagIcon);
        addButton = (TextView) findViewById(R.id.tv_VarietiesDetailsActivity_ActionBar_Add);
        // One listener serves all four header buttons; onClick tells them apart by identity.
        addButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightIcon.setOnClickListener(this);


        SessionPrefs loginPrefs = prefManager;
        // Favourites are loaded only for users who did not skip login, since their path uses the
        // stored TOKEN.
        if (!loginPrefs.getBoolean("IS_LOGIN_SKIPPED")) {
            loadFavourites();
        }
        // The details screen is always the first fragment, which is why going back from it
        // finishes the activity.
        showFragment(new VarietyDetailsFragment());


        loadFlagImage();

    }


//*********************************************************************************************

    public void loadFavourites() {
        // Listens at favourite/<COUNTRY_ID>/<TOKEN> through VarietyDetailsLoadListener, which gets
        // the activity and an empty list to fill. A Firebase value listener fires on every later
        // change until it is removed.
        try {
            com.google.firebase.database.DatabaseReference db = MyApp.getInstance().getUserRef();
            final ArrayList<Integer> favVarieties = new ArrayList<>();
            db.child("favourite").child(prefManager.getString("COUNTRY_ID")).child(prefManager.getString("TOKEN")).addValueEventListener(new VarietyDetailsLoadListener(this, favVarieties));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadLabels() {
        // A new map replaces the old one, so labels from an earlier load do not carry over.
        labelMap = new HashMap();

        // Labels are read from <country id>/labels/<LANGUAGE_ID>; VarietiesLabelsListener handles
        // each update.
        databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child(prefManager.getValueAsString("COUNTRY_ID", "INT"));
        databaseReference.child("labels").child(prefManager.getString("LANGUAGE_ID")).addValueEventListener(new VarietiesLabelsListener(this));
    }


    public void updateCatalogHistory() {
        // The dialog is created but not shown here. LanguageUpdateCallback receives it, and the
        // catch block dismisses it if building the request fails.
        final ProgressDialog progressDialog = new ProgressDialog(VarietiesDetailsActivity.this);
        progressDialog.setMessage(labels.getLOADING() + "...");
        progressDialog.setCancelable(false);
        try {

            com.google.gson.JsonObject reqParams = new com.google.gson.JsonObject();
            // The request body is a JSON object with the stored country and language ids, for
            // example {"countryCode": "5", "locale": "en"}.
            reqParams.addProperty("countryCode", prefManager.getString("COUNTRY_ID"));
            reqParams.addProperty("locale", prefManager.getString("LANGUAGE_ID"));

            // Base64.DEFAULT adds line breaks to its output, and a header value must be one line,
            // so they are removed.
            String encodedAuth = Base64.encodeToString(prefManager.getString("TOKEN").getBytes(), Base64.DEFAULT).replace("\n", "");
            com.koushikdutta.ion.builder.LoadBuilder<com.koushikdutta.ion.builder.Builders.Any.B> builder = com.koushikdutta.ion.Ion.with(VarietiesDetailsActivity.this);
            builder.load(AppConstants.apiBaseUrl + "mobile/v2/update-catalog-history");
            // Each cast gives the same Ion builder a narrower type, so the header, body and
            // response settings can be chained step by step.
            com.koushikdutta.ion.builder.RequestBuilder body = (com.koushikdutta.ion.builder.Builders.Any.B) builder;
            body.setHeader("Authorization", "Bearer " + encodedAuth);
            com.koushikdutta.ion.builder.RequestBuilder methodHandler = (com.koushikdutta.ion.builder.Builders.Any.B) body;
            methodHandler.setJsonObjectBody(reqParams);

            ((com.koushikdutta.ion.builder.Builders.Any.F) methodHandler).asString().withResponse().setCallback(new LanguageUpdateCallback(VarietiesDetailsActivity.this, progressDialog));
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }
}
