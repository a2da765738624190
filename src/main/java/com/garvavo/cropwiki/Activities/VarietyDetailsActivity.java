/*
 * Shows one crop variety from the Firebase Realtime Database and offers actions on it through a
 * popup menu. onCreate inflates the layout and initViews binds the views, builds the progress and
 * login dialogs, and picks the data source: a QR code saved in prefs, a search text in the intent,
 * or a variety id in the intent. Each query hands its result to a listener object built with this
 * activity, and showVariety then shows either the variety or a no-data state. The databaseRef
 * field, prefs, labels and the varieties list are shared by all these steps. Reviews, notes and
 * favourite show a login prompt instead when login was skipped.
 */
package com.garvavo.cropwiki.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvavo.cropwiki.MyApp;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.fragments.ContactUsFragment2;
import com.garvavo.cropwiki.fragments.LanguageFragment;
import com.garvavo.cropwiki.fragments.NotesFragment2;
import com.garvavo.cropwiki.fragments.VarietyReviewsFragment;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.LocalizedStrings;
import com.garvavo.cropwiki.models.OrderedLabel;
import com.garvavo.cropwiki.models.Variety;
import com.garvavo.cropwiki.models.VarietyDate;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.garvavo.cropwiki.Utils.AppConstants;

/**
 * Acts as the single click listener for its own views and for the login dialog buttons; onClick
 * tells the sources apart by comparing the clicked view with the stored fields.
 */
public class VarietyDetailsActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    private String tag = VarietyDetailsActivity.class.getSimpleName();
    ImageView varietyImage;
    public RelativeLayout headerLayout;
    TextView descriptionText;
    public TextView backButton;
    private TextView shareButton,closeText,gotItText,optionsText;
    private TextView contactIcon, favoriteIcon,languageIcon, notesIcon, shareIcon, reviewIcon,contactText, favoriteText,languageText, notesText, shareText,reviewText ;
    private LinearLayout shareLayout;
    private LinearLayout reviewsLayout;
    private LinearLayout contactLayout;
    private RelativeLayout mainLayout,coachLayout;
    private LinearLayout notesLayout;
    private LinearLayout favoriteLayout;
    private LinearLayout languageLayout;
    RecyclerView recyclerView;
    public HashMap  reviewMap;
    public TextView titleText;
    com.google.firebase.database.DatabaseReference databaseRef;
    private TextView varietyImageText;
    TextView favMarkedText;
    public ImageView flagIcon;
    private LinearLayout detailsLayout;
    private TextView noDataText;
    public HashMap favoriteMap;
    ProgressDialog progressDialog;
    /**
     * Holds the loaded variety; the code treats the first element as the one on screen, and an
     * empty list means nothing was found.
     */
    ArrayList<Crop> varieties;
    public HashMap qrCodeMap;
    HomeActivity homeActivity;
    SessionPrefs prefs;
    public HashMap languageMap;
    public LocalizedStrings labels;
    /**
     * Starts as the intent's varietyId extra and is overwritten by showVariety with the id of the
     * first loaded variety. It keys the favourite node and is passed to the reviews and notes
     * screens.
     */
    private int varietyId;
    /**
     * Login prompt shown when a login-only action is tapped while IS_LOGIN_SKIPPED is true; its OK
     * button opens LoginActivity and finishes this activity.
     */
    android.support.v7.app.AlertDialog loginDialog;
    private TextView dialogTitleText, dialogCancelButton, dialogOkButton;
    private EditText userTypeEdit;
    /**
     * Not read or written by the methods in this class.
     */
    ArrayList pendingList = new ArrayList();
    TextView avgRatingText;
    private RatingBar ratingBar;
    LinearLayout avgRatingLayout;
    public HashMap noteMap;
    public HashMap varietyMap;
    ArrayList<Crop> selectedVarieties = new ArrayList<>();
    public ArrayList<VarietyDate> favoriteEntries = new ArrayList<>();
    public List<Integer> favoriteIds = new ArrayList<>();
    ArrayList<OrderedLabel> languageItems;
    /**
     * Not read or written by the methods in this class.
     */
    public boolean isSharing = false;
    Intent intent;
    ArrayList<Variety> varietyList;
    private String scannedQrCode;

    /**
     * The order of steps matters. prefs is fetched first because loadCountryImage, databaseRef and
     * the coach check read it. The progress dialog and labels must exist before the QR lookup and
     * handleIntent at the end, which show the dialog and read the labels. Those two lookups run
     * last because they query through databaseRef.
     */
    private void initViews() {
        prefs = SessionPrefs.getInstance(getApplicationContext());

        headerLayout = (RelativeLayout) findViewById(R.id.ll_VarietyDetailsActivity_ActionBar_Header);
        backButton = (TextView) findViewById(R.id.tv_VarietyDetailsActivity_ActionBar_Back);
        titleText = (TextView) findViewById(R.id.tv_VarietyDetailsActivity_ActionBar_Title);
        flagIcon = (ImageView) findViewById(R.id.iv_VarietyDetailsActivity_ActionBar_flagIcon);
        backButton.setTypeface(com.garvavo.cropwiki.Utils.CommonUtils.getFontTypeface(VarietyDetailsActivity.this));
        backButton.setOnClickListener(new BackClickListener3(VarietyDetailsActivity.this));
        loadCountryImage();
        // Roots every variety query at the node named by the stored COUNTRY_ID, or "INT" when none
        // is stored. keepSynced(true) keeps that subtree cached locally, so queries can be
        // answered while offline.
        databaseRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference()
                .child(prefs.getString("COUNTRY_ID", "INT"));
        databaseRef.keepSynced(true);
        progressDialog = new ProgressDialog(VarietyDetailsActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        varieties = new ArrayList<>();
        // The localized labels must already be stored under ALL_LABELS; the setText calls below
        // read from this object without a null check.
        labels = (LocalizedStrings) prefs.getObject("ALL_LABELS");
        coachLayout=(RelativeLayout)findViewById(R.id.rl_VarietyDetailsFragment_Coach_Main);
        gotItText=(TextView)findViewById(R.id.tv_VarietyDetailsFragment_Coach_GotIt);
        optionsText=(TextView)findViewById(R.id.tv_VarietyDetailsFragment_Coach_Options);
        scrollView=(ScrollView) findViewById(R.id.sv_VarietyDetailsFragment_scrollLayout);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_VarietyDetailsFragment_main);
        varietyImage = (ImageView) findViewById(R.id.iv_VarietyDetailsFragment_varietyImg);
        detailsLayout = (LinearLayout) findViewById(R.id.ll_VarietyDetailsFragment_VarietyDetailsLayout);
        descriptionText = (TextView) findViewById(R.id.tv_VarietyDetailsFragment_VarietyDescription);
        shareButton = (TextView) findViewById(R.id.fab_VarietyDetailsFragment_Share);
        closeText = (TextView) findViewById(R.id.tv_Dialog_VarietyDetails_Close);
        contactLayout = (LinearLayout) findViewById(R.id.ll_Dialog_VarietyDetails_ContactUs);
        shareLayout = (LinearLayout) findViewById(R.id.ll_Dialog_VarietyDetails_Share);
        reviewsLayout = (LinearLayout) findViewById(R.id.ll_Dialog_VarietyDetails_Reviews);
        notesLayout = (LinearLayout) findViewById(R.id.ll_Dialog_VarietyDetails_Notes);
        languageLayout = (LinearLayout) findViewById(R.id.ll_Dialog_VarietyDetails_Language);
        favoriteLayout = (LinearLayout) findViewById(R.id.ll_Dialog_VarietyDetails_Favorite);
        varietyImageText = (TextView) findViewById(R.id.tv_VarietyDetailsFragment_varietyImg);
        favMarkedText = (TextView) findViewById(R.id.tv_VarietyDetailsFragment_favMarked);
        avgRatingText = (TextView) findViewById(R.id.tv_VarietyDetailsFragment_avgRating);
        ratingBar = (RatingBar) findViewById(R.id.rb_VarietyDetailsFragment_avgRating);
        avgRatingLayout = (LinearLayout) findViewById(R.id.ll_VarietyDetailsFragment_avgRating);
        contactIcon = (TextView) findViewById(R.id.tv_Dialog_VarietyDetails_ContactIcon);
        shareIcon = (TextView) findViewById(R.id.tv_Dialog_VarietyDetails_ShareIcon);
        reviewIcon = (TextView) findViewById(R.id.tv_Dialog_VarietyDetails_ReviewIcon);
        notesIcon = (TextView) findViewById(R.id.tv_Dialog_VarietyDetails_NotesIcon);
        languageIcon = (TextView) findViewById(R.id.tv_Dialog_VarietyDetails_LanguageIcon);
        favoriteIcon = (TextView) findViewById(R.id.tv_Dialog_VarietyDetails_FavoriteIcon);
        favoriteText = (TextView) findViewById(R.id.tv_Dialog_VarietyDetails_FavoriteText);
        shareText = (TextView) findViewById(R.id.tv_Dialog_VarietyDetails_ShareText);
        contactText = (TextView) findViewById(R.id.tv_Dialog_VarietyDetails_ContactText);
        notesText = (TextView) findViewById(R.id.tv_Dialog_VarietyDetails_NotesText);
        languageText = (TextView) findViewById(R.id.tv_Dialog_VarietyDetails_LanguagetText);
        reviewText = (TextView) findViewById(R.id.tv_Dialog_VarietyDetails_ReviewText);
        recyclerView = (RecyclerView) findViewById(R.id.varietyDetailsRecyclerView);
        noDataText = (TextView) findViewById(R.id.tv_VarietyDetails_NoData);
        reviewText.setText(labels.getREVIEW());
        contactText.setText(labels.getCONTACT());
        notesText.setText(labels.getNOTES());
        favoriteText.setText(labels.getFAVORITE());
        shareText.setText(labels.getSHARE());
        languageText.setText(labels.getLANGUAGE());
        contactIcon.setTypeface(com.garvavo.cropwiki.Utils.CommonUtils.getFontTypeface(VarietyDetailsActivity.this));
        favoriteIcon.setTypeface(com.garvavo.cropwiki.Utils.CommonUtils.getFontTypeface(VarietyDetailsActivity.this));
        languageIcon.setTypeface(com.garvavo.cropwiki.Utils.CommonUtils.getFontTypeface(VarietyDetailsActivity.this));
        notesIcon.setTypeface(com.garvavo.cropwiki.Utils.CommonUtils.getFontTypeface(VarietyDetailsActivity.this));
        shareIcon.setTypeface(com.garvavo.cropwiki.Utils.CommonUtils.getFontTypeface(VarietyDetailsActivity.this));
        closeText.setTypeface(com.garvavo.cropwiki.Utils.CommonUtils.getFontTypeface(VarietyDetailsActivity.this));
        reviewIcon.setTypeface(com.garvavo.cropwiki.Utils.CommonUtils.getFontTypeface(VarietyDetailsActivity.this));
        shareButton.setTypeface(com.garvavo.cropwiki.Utils.CommonUtils.getFontTypeface(VarietyDetailsActivity.this));
        sharePopupLayout = (LinearLayout) findViewById(R.id.ll_VarietyDetailsFragment_SharePopup);
        favMarkedText.setTypeface(com.garvavo.cropwiki.Utils.CommonUtils.getFontTypeface(VarietyDetailsActivity.this));
        coachLayout.setOnClickListener(this);
        gotItText.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        closeText.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        reviewsLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        notesLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        // "2" turns on the coach-mark overlay the first time, and the back button is made
        // unclickable so the overlay must be closed first. Tapping "got it" stores "0", so the
        // overlay stays hidden on later launches.
        if (prefs.getValue("COACH_VISIBILITY").equals("2"))
        {
            coachLayout.setVisibility(View.VISIBLE);
            backButton.setClickable(false);

        }else {
            coachLayout.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutMgr = new LinearLayoutManager(VarietyDetailsActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutMgr);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Reuses the layout of the user-type dialog as a plain yes/no login prompt, which is why
        // its EditText is hidden below.
        View dialogView = inflater.inflate(R.layout.dialouge_other_usertype, null);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(VarietyDetailsActivity.this, R.style.AlertDialogStyle);
        builder.setView(dialogView);
        loginDialog = builder.create();
        dialogTitleText = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_title);
        userTypeEdit = (EditText) dialogView.findViewById(R.id.et_DialogOtherUser_UserType);
        dialogCancelButton = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_Cancel);
        dialogOkButton = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_Ok);
        userTypeEdit.setVisibility(View.GONE);
        dialogTitleText.setTextColor(getResources().getColor(R.color.black));
        // setPadding takes raw pixels, so the 40 px top and 50 px bottom gaps look smaller on
        // denser screens.
        dialogTitleText.setPadding(0, 40, 0, 50);
        // Each text falls back to an English default when the label set lacks that entry; other
        // setText calls in this class use the label without a fallback.
        dialogTitleText.setText(labels.getLOGIN_REQUIRED() == null ? "You need to login to use this feature\nDo you want to login?" : labels.getLOGIN_REQUIRED());
        dialogCancelButton.setText(labels.getCANCEL() == null ? "Cancel" : labels.getCANCEL());
        dialogOkButton.setText(labels.getOK() == null ? "Ok" : labels.getOK());
        dialogCancelButton.setOnClickListener(this);
        dialogOkButton.setOnClickListener(this);

        // A QR code scanned on another screen is passed through prefs rather than the intent. The
        // code is cleared right after the query starts, so reopening the activity doesn't repeat
        // the lookup. For example, "ABC" saved here runs the varieties query where qrCode equals
        // "ABC". handleIntent still runs afterwards, so an intent can start a second lookup.
        scannedQrCode= prefs.getString("SCANNED_QR_CODE","");

        if (scannedQrCode!=null && !scannedQrCode.equals(""))
        {
            loadVarietyByQrCode(scannedQrCode);
            prefs.setValue("SCANNED_QR_CODE","");
        }

        handleIntent();
    }

    /**
     * Uses addValueEventListener, so the listener stays attached and fires again whenever
     * varietyOrder changes, until it is removed.
     */
    final void loadVarietyOrder() {
        VarietyListListener orderListener = new VarietyListListener(this);
        databaseRef.child("varietyOrder").addValueEventListener(orderListener);
    }

    /**
     * Declared here but assigned in initViews. onClick uses it to set or clear a touch listener
     * while the popup is open.
     */
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_variety_details);
        initViews();
    }


    /**
     * Runs from showVariety once data exists. The review label is set from REVIEWS and then
     * overwritten with REVIEW by the repeated block, so REVIEW is the text shown. It then listens
     * on the user's favourite node under the current country and token. Since
     * addValueEventListener stays attached, each call adds another listener that fills
     * favoriteList.
     */
    private void applyLabels() {

        gotItText.setText(labels.getOKAY_GOT_IT());
        optionsText.setText(labels.getCLICK_HERE_FOR_MORE_OPTIONS());

        reviewText.setText(labels.getREVIEWS());
        contactText.setText(labels.getCONTACT());
        notesText.setText(labels.getNOTES());
        favoriteText.setText(labels.getFAVORITE());
        shareText.setText(labels.getSHARE());
        languageText.setText(labels.getLANGUAGE());
        reviewText.setText(labels.getREVIEW());
        contactText.setText(labels.getCONTACT());
        notesText.setText(labels.getNOTES());
        favoriteText.setText(labels.getFAVORITE());
        shareText.setText(labels.getSHARE());
        languageText.setText(labels.getLANGUAGE());

        final ArrayList favoriteList = new ArrayList<>();
        com.google.firebase.database.DatabaseReference favRootRef = MyApp.getInstance().getUserRef().child("favourite");
        com.google.firebase.database.DatabaseReference favCountryRoot = favRootRef.child(prefs.getValue("COUNTRY_ID"));
        com.google.firebase.database.DatabaseReference favTokenRoot = favCountryRoot.child(prefs.getValue("TOKEN"));
        VarietyDetailsListener favoriteListener = new VarietyDetailsListener(VarietyDetailsActivity.this, favoriteList);
        favTokenRoot.addValueEventListener(favoriteListener);
    }


    /**
     * Loads the flag from the app's assets, named after the country id; for example, COUNTRY_ID
     * "GT" opens "GT.jpg". When opening fails, the IOException is printed and istr stays null
     * before it is passed to createFromStream.
     */
    private void loadCountryImage() {

        InputStream istr = null;
        try {
            AssetManager as = getAssets();
            istr = as.open( prefs.getValue("COUNTRY_ID").toString() + ".jpg");

        } catch (IOException e) {
            e.printStackTrace();
        }
        // load image as Drawable
        Drawable image = Drawable.createFromStream(istr, null);
        flagIcon.setImageDrawable(image);

    }
    /**
     * Popup holding the contact, share, reviews, notes, language and favourite entries. Its
     * visibility is switched against shareButton, so one is shown when the other is hidden.
     */
    private LinearLayout sharePopupLayout;


    /**
     * Branches that return early leave the scroll view's touch listener alone. These are the coach
     * "got it", opening the popup, sharing, the login prompts and the dialog buttons. All other
     * branches fall through to the last statement, which removes the touch listener set when the
     * popup was opened.
     */
    @Override
    public void onClick(View v) {

        if (v == gotItText)
        {
            coachLayout.setVisibility(View.GONE);
            prefs.setValue("COACH_VISIBILITY","0");
            return;
        } else if (v == shareButton) {

            sharePopupLayout.setVisibility(View.VISIBLE);
            // Installed while the popup is open and removed on close, by the other actions and
            // when sharing.
            scrollView.setOnTouchListener(new NoTouchListener(VarietyDetailsActivity.this));
            shareButton.setVisibility(View.GONE);
            return;
        } else if (v == closeText) {

            sharePopupLayout.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        } else if (v == languageLayout) {

            sharePopupLayout.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            LanguageFragment languageFragment = new LanguageFragment();
            Bundle args = new Bundle();
            languageFragment.setArguments(args);
            homeActivity.showFragment(languageFragment);

        } else if (v == reviewsLayout) {
            // With login skipped, the login prompt is shown and the reviews screen is not opened.
            if (prefs.getBoolean("IS_LOGIN_SKIPPED")) {
                loginDialog.show();
                return;
            } else {
                sharePopupLayout.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                VarietyReviewsFragment reviewsListFragment = new VarietyReviewsFragment();
                Bundle args = new Bundle();
                args.putInt("varietyId",varietyId);
                reviewsListFragment.setArguments(args);
                homeActivity.showFragment(reviewsListFragment);
            }

        } else if (v == contactLayout) {

            sharePopupLayout.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            ContactUsFragment2 contactUsFragment = new ContactUsFragment2();
            Bundle args = new Bundle();
            contactUsFragment.setArguments(args);
            homeActivity.showFragment(contactUsFragment);

        } else if (v == shareLayout) {

            scrollView.setOnTouchListener(null);
            shareVariety();
            return;

        } else if (v == notesLayout) {
            if (prefs.getBoolean("IS_LOGIN_SKIPPED")) {
                loginDialog.show();
                return;
            } else {
                sharePopupLayout.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                NotesFragment2 notesListFragment = new NotesFragment2();
                Bundle args = new Bundle();
                args.putInt("varietyId",varietyId);
                // Notes are opened with the crop and variety names taken from the first element of
                // varietyList, so that list must hold an entry before this branch runs.
                args.putString("cropName",varietyList.get(0).getCropName());
                args.putString("varietyName",varietyList.get(0).getVarietyName());
                notesListFragment.setArguments(args);
                homeActivity.showFragment(notesListFragment);
            }

        } else if (v == favoriteLayout) {
            if (prefs.getBoolean("IS_LOGIN_SKIPPED")) {
                loginDialog.show();
            } else {
                // The choice follows the cached flag on the first variety, not the database. The
                // flag is flipped once the write has been issued, without waiting for Firebase to
                // confirm it. favMarkedText is shown here when marking, while removeFavorite hides
                // it when unmarking.
                if (varieties.get(0).isFavorite()) {
                    removeFavorite();
                    varieties.get(0).setFavorite(false);
                } else {
                    addFavorite();
                    varieties.get(0).setFavorite(true);
                    favMarkedText.setVisibility(View.VISIBLE);
                }
            }

        } else if (v == mainLayout) {
            if (varieties.size() > 0) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }
            sharePopupLayout.setVisibility(View.GONE);

        } else if (v == dialogCancelButton) {
            loginDialog.dismiss();
            return;
        } else if (v == dialogOkButton) {
            loginDialog.dismiss();

            // finish() removes this screen, so after logging in the user doesn't return to the
            // stale details view.
            Intent login = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(login);
            finish();
            return;
        } else {
            return;
        }
        scrollView.setOnTouchListener(null);

    }

    /**
     * Builds plain text from the first variety's image URL and, after a newline, the description
     * of its first language model. Any failure, such as an empty list or a model that isn't a
     * Variety, is caught and printed. In that case the popup stays open because the visibility
     * updates are skipped. The intent is started directly, without a chooser.
     */
    private void shareVariety() {
        try {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, varieties.get(0).getImageUrl() + "\n"
                    + ((Variety) varieties.get(0).getVarietyLanguageModels().get(0)).getDescription());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
            shareButton.setVisibility(View.VISIBLE);
            sharePopupLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds varieties whose qrCode child equals searchText. addValueEventListener keeps the query
     * live, so the listener runs again on later changes to matching records. A fresh qrCodeMap is
     * created on each call.
     */
    public void loadVarietyByQrCode(String searchText) {
        qrCodeMap = new HashMap();

        progressDialog.setMessage(labels.getLOADING() != null ? labels.getLOADING() : "Loading...");
        progressDialog.show();
        com.google.firebase.database.Query newLoadQuery = databaseRef.child("varieties").orderByChild("qrCode").equalTo(searchText);
        Log.d("value qrcode", "below queryRef");
        QrCodeListener loadVariety = new QrCodeListener(VarietyDetailsActivity.this);
        newLoadQuery.addValueEventListener(loadVariety);
    }

    /**
     * Unlike the QR lookup, this reads the matching variety once through
     * addListenerForSingleValueEvent. The language id is handed to the listener together with the
     * result.
     */
    public void loadVarietyById(String languageId, int id) {
        com.google.firebase.database.Query loadByIdQuery = databaseRef.child("varieties").orderByChild("id").equalTo(id);
        VarietyDetailsListener2 loadByIdListener
                = new VarietyDetailsListener2(this, languageId);
        loadByIdQuery.addListenerForSingleValueEvent(loadByIdListener);
    }

    /**
     * Decodes image bytes with Glide as a bitmap without a fade-in. It keeps the source data in
     * the disk cache and bypasses the memory cache, so repeated loads go back to disk.
     */
    void loadImage(byte[] byteArr, ImageView imageView) {
        com.bumptech.glide.BitmapTypeRequest byteLoader = com.bumptech.glide.Glide.with(getApplicationContext())
                .load(byteArr).asBitmap();
        byteLoader.dontAnimate();
        byteLoader.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        byteLoader.skipMemoryCache(true);
        byteLoader.into(imageView);
    }

    /**
     * Writes under users/AUTHID/favourite/COUNTRY_ID (default "GT")/TOKEN/varietyId. For varietyId
     * 42 the key is "42", so marking twice overwrites one entry. The shared databaseRef is
     * reassigned to the user node here, so any later variety query through databaseRef runs under
     * users/AUTHID instead of the country node.
     */
    public void addFavorite() {

        databaseRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("users")
                .child(prefs.getValue("AUTHID"));
        databaseRef.keepSynced(true);
        try {
            // The value stored is a VarietyDate holding the current date-time text and the variety
            // id, so the favourite list can be sorted or dated by its readers.
            String currentDateTime = com.garvavo.cropwiki.Utils.CommonUtils.getCurrentDateTime();
            VarietyDate varietyDate = new VarietyDate();
            varietyDate.setDatetime(currentDateTime);
            varietyDate.setVarietyId(varietyId);
            databaseRef.child("favourite")
                    .child(prefs.getString("COUNTRY_ID", "GT"))
                    .child(prefs.getValue("TOKEN"))
                    .child(String.valueOf(varietyId)).setValue(varietyDate);
            CommonUtils.showToast(homeActivity, labels.getFAV_MARK() == null ? "Favorite Marked" : labels.getFAV_MARK());
            sharePopupLayout.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the same path addFavorite writes, so both methods must build the key the same way.
     * Like addFavorite, this points the shared databaseRef at the user node.
     */
    public void removeFavorite() {
        databaseRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("users")
                .child(prefs.getValue("AUTHID"));
        databaseRef.keepSynced(true);
        try {
            databaseRef.child("favourite")
                    .child(prefs.getString("COUNTRY_ID", "GT"))
                    .child(prefs.getValue("TOKEN")).child(String.valueOf(varietyId)).removeValue();
            CommonUtils.showToast(homeActivity, labels.getFAVORITE_UNMARKED() == null ? "Favorite Unmarked" : labels.getFAVORITE_UNMARKED());
            sharePopupLayout.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            favMarkedText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-null "search" extra selects the QR lookup, but the code it uses comes from the
     * "searchText" extra. Otherwise the intent's extras must hold an int varietyId, which is
     * queried in the stored LANGUAGE_ID. The progress dialog is dismissed as soon as the query has
     * been registered, since Firebase delivers the result later through the listener.
     */
    public void handleIntent() {

        intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("search") != null) {
                loadVarietyByQrCode(intent.getStringExtra("searchText"));

            } else {
                 this.varietyId=intent.getExtras().getInt("varietyId");
                loadVarietyById(prefs.getValue("LANGUAGE_ID"), varietyId);
            }
        }
        progressDialog.dismiss();
    }

    /**
     * Sends the variety id and locale as a JSON body to the review-overview endpoint, with the
     * stored token as a bearer credential. The Base64 DEFAULT flag wraps output every 76
     * characters and adds a trailing newline. Removing the newlines keeps the header on one line.
     * The response string is handed to the handler built with this activity.
     */
    void fetchReviewOverview() {
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("varietyId", varietyId);
        params.addProperty("locale", prefs.getValue("LANGUAGE_ID"));
        String authInfo = Base64.encodeToString(prefs.getValue("TOKEN").getBytes(),
                Base64.DEFAULT)
                .replace("\n", "");

        com.koushikdutta.ion.builder.LoadBuilder<com.koushikdutta.ion.builder.Builders.Any.B> lb = com.koushikdutta.ion.Ion.with(VarietyDetailsActivity.this);
        lb.load(AppConstants.apiBaseUrl + "mobile/v2/get-review-overview");
        // The casts move the same Ion builder between its typed interfaces; each step configures
        // that one request rather than making a copy.
        com.koushikdutta.ion.builder.RequestBuilder headerBuilder = (com.koushikdutta.ion.builder.Builders.Any.B) lb;
        headerBuilder.setHeader("Authorization", "Bearer " + authInfo);
        com.koushikdutta.ion.builder.RequestBuilder bodyBuilder = (com.koushikdutta.ion.builder.Builders.Any.B) headerBuilder;
        bodyBuilder.setJsonObjectBody(params);
        ((com.koushikdutta.ion.builder.Builders.Any.F) bodyBuilder).asString().withResponse()
                .setCallback(new RatingsResponseHandler(VarietyDetailsActivity.this));

    }

    /**
     * Call this after varieties has been filled. With data, it takes varietyId from the first
     * entry, so favourites and reviews use the loaded record's id. Ratings are fetched only when
     * the device is online, but labels and the favourite listener are set either way.
     */
    public void showVariety()
    {
        if (varieties.size() > 0) {
            headerLayout.setVisibility(View.VISIBLE);


            varietyId = varieties.get(0).getId();
            if (CommonUtils.isNetworkConnected(getApplicationContext())) {
                fetchReviewOverview();
            }
            applyLabels();
        } else {
            shareButton.setVisibility(View.GONE);
            descriptionText.setVisibility(View.GONE);
            varietyImageText.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(labels.getNO_DATA_FOUND());
            titleText.setText("");
            backButton.setTextColor(getResources().getColor(R.color.black));
            headerLayout.setVisibility(View.VISIBLE);
        }
    }
}
