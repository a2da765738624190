/*
 * Shows one crop variety's details inside VarietiesDetailsActivity: its image, description,
 * favorite marker and a popup of actions (share, contact, reviews, notes, language, favorite).
 * After the host activity exists, the fragment reads preferences, binds its views and builds a
 * login prompt. It then queries Firebase for the variety, either by QR code (a stored scan or the
 * activity's search query) or by the activity's variety id. When onSelectionChanged is called with
 * false, it posts the variety id and locale to a review-overview endpoint and fills the screen
 * through populateDetails. Favorites are written to and removed from a per-country, per-token node
 * under the user database reference, and the other popup actions swap in fragments or start
 * activities.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavo.cropwiki.Activities.LoginActivity;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.Activities.WebViewActivity;
import com.garvavo.cropwiki.MyApp;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.ClickListener;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.LocalizedStrings;
import com.garvavo.cropwiki.models.OrderedLabel;
import com.garvavo.cropwiki.models.Variety;
import com.garvavo.cropwiki.models.VarietyDate;

import java.util.ArrayList;
import java.util.HashMap;
import com.garvavo.cropwiki.Utils.AppConstants;

/**
 * Serves as the click listener for every view it binds and as the host's selection and click
 * listener, so onClick tells views apart by reference identity rather than by id.
 */
public class VarietyDetailsFragment extends android.support.v4.app.Fragment
        implements View.OnClickListener, SelectionListener, ClickListener {

    /**
     * An empty value and the literal text "null" both count as no crop information link; onClick
     * checks for both before hiding or opening the web link.
     */
    String cropInfoUrl = "";

    LinearLayout avgRatingLayout;
    RecyclerView varietyDetailsRecycler;
    ArrayList<Variety> varietyLanguages;
    /**
     * Every screen update reads only the first element, so code that calls get(0) relies on the
     * list being non-empty; onSelectionChanged checks this before populating.
     */
    ArrayList<Crop> varieties;
    LocalizedStrings strings;
    private RelativeLayout mainLayout,coachLayout;
    private View rootView;
    String simpleName = VarietyDetailsFragment.class.getSimpleName();
    private ScrollView scrollView;
    VarietiesDetailsActivity activity;
    private ImageView varietyImage;
    private LinearLayout detailsLayout, shareLayout, contactLayout, notesLayout,
            reviewsLayout, languageLayout, favoriteLayout, sharePopup, fabLayout;
    private TextView varietyDescription,noDataText,coachOptions,coachCropInfo;
    private TextView favMarkedText;
    TextView avgRatingText;
    private RatingBar avgRatingBar;
    private TextView varietyImageText, shareFab, closeButton
            , contactIcon, shareIcon
            , reviewIcon, notesIcon
            , languageIcon, favoriteIcon,coachGotIt;
    private TextView contactText, shareText
            , notesText, languageText
            , reviewText, favoriteText;
    private EditText userTypeEdit;
    private TextView dialogTitle;
    private TextView okButton;
    private TextView cancelButton;
    android.support.v7.app.AlertDialog loginDialog;
    SessionPrefs preferences;
    TextView webLinkView;
    public HashMap labelCache, varietyLabels;
    /**
     * The loaders point this at the country reference and the favorite methods point it at the
     * user reference, so loadVarietyOrder and the labels query in populateDetails use whichever
     * reference was assigned last.
     */
    private com.google.firebase.database.DatabaseReference database;
    public HashMap qrVarieties, qrVarietyCache;
    public HashMap localizedLabels;
    public HashMap detailLabels;
    private String scannedQrCode;
    ProgressDialog progressDialog;
    final ArrayList<Crop> selectedVarieties = new ArrayList<>();
    public boolean isLoaded = false;
    /**
     * Copied from the first loaded variety in onSelectionChanged, and used as the key for
     * favorites, the review request and the reviews and notes fragments.
     */
    private int varietyId;
    ArrayList pendingItems;

    ArrayList<OrderedLabel> extraItems;

    /**
     * Reads varietyOrder once through LanguageListListener, using whatever reference database
     * holds at that moment; any exception, including one from an unassigned reference, is printed
     * and swallowed.
     */
    final void loadVarietyOrder() {
        try {
            database.child("varietyOrder")
                    .addListenerForSingleValueEvent(new LanguageListListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public VarietyDetailsFragment() {
    }

    /**
     * Runs from onActivityCreated and again from onResume after a language change. It needs
     * activity, preferences and webLinkView to be set beforehand, because it styles and wires
     * webLinkView without looking it up. Each run rebuilds the progress and login dialogs and
     * starts a new load.
     */
    private void initViews() {
        Log.d("fragment", "varietiesDetails fragment--------------------------");
        // Registers this instance with the host for both callback types, so the host's selection
        // and click events reach the fragment that is currently bound.
        activity.setOtherActionListener(this);
        activity.setClickActionListener(this);

        progressDialog = new ProgressDialog(activity, R.style.AppCompatDialogStyle);
        // Falls back to English text when the localized label is missing; the dialog cannot be
        // cancelled by the user.
        progressDialog.setMessage(activity.labels.getLOADING() != null ? activity.labels.getLOADING() : "Loading...");
        progressDialog.setCancelable(false);

        // Starts empty, so size checks report no data until a load fills the list.
        varieties = new ArrayList<>();
        activity.flagIcon.setVisibility(View.VISIBLE);

        coachLayout = rootView.findViewById(R.id.rl_VarietyDetailsFragment_Coach_Main);
        coachGotIt = rootView.findViewById(R.id.tv_VarietyDetailsFragment_Coach_GotIt);
        coachOptions = rootView.findViewById(R.id.tv_VarietyDetailsFragment_Coach_Options);
        coachCropInfo = rootView.findViewById(R.id.tv_VarietyDetailsFragment_Coach_Options1);
        scrollView =  rootView.findViewById(R.id.sv_VarietyDetailsFragment_scrollLayout);
        mainLayout =  rootView.findViewById(R.id.rl_VarietyDetailsFragment_main);
        varietyImage =  rootView.findViewById(R.id.iv_VarietyDetailsFragment_varietyImg);
        detailsLayout =  rootView.findViewById(R.id.ll_VarietyDetailsFragment_VarietyDetailsLayout);
        varietyDescription =  rootView.findViewById(R.id.tv_VarietyDetailsFragment_VarietyDescription);

        shareFab =  rootView.findViewById(R.id.fab_VarietyDetailsFragment_Share);
        closeButton =  rootView.findViewById(R.id.tv_Dialog_VarietyDetails_Close);
        contactLayout =  rootView.findViewById(R.id.ll_Dialog_VarietyDetails_ContactUs);
        shareLayout =  rootView.findViewById(R.id.ll_Dialog_VarietyDetails_Share);
        reviewsLayout =  rootView.findViewById(R.id.ll_Dialog_VarietyDetails_Reviews);
        notesLayout =  rootView.findViewById(R.id.ll_Dialog_VarietyDetails_Notes);
        languageLayout =  rootView.findViewById(R.id.ll_Dialog_VarietyDetails_Language);
        favoriteLayout =  rootView.findViewById(R.id.ll_Dialog_VarietyDetails_Favorite);
        varietyImageText =  rootView.findViewById(R.id.tv_VarietyDetailsFragment_varietyImg);
        favMarkedText =  rootView.findViewById(R.id.tv_VarietyDetailsFragment_favMarked);
        avgRatingText =  rootView.findViewById(R.id.tv_VarietyDetailsFragment_avgRating);
        avgRatingBar =  rootView.findViewById(R.id.rb_VarietyDetailsFragment_avgRating);
        avgRatingLayout =  rootView.findViewById(R.id.ll_VarietyDetailsFragment_avgRating);
        fabLayout = rootView.findViewById(R.id.fab_layout);

        contactIcon =  rootView.findViewById(R.id.tv_Dialog_VarietyDetails_ContactIcon);
        shareIcon =  rootView.findViewById(R.id.tv_Dialog_VarietyDetails_ShareIcon);
        reviewIcon =  rootView.findViewById(R.id.tv_Dialog_VarietyDetails_ReviewIcon);
        notesIcon =  rootView.findViewById(R.id.tv_Dialog_VarietyDetails_NotesIcon);
        languageIcon =  rootView.findViewById(R.id.tv_Dialog_VarietyDetails_LanguageIcon);
        favoriteIcon =  rootView.findViewById(R.id.tv_Dialog_VarietyDetails_FavoriteIcon);

        favoriteText =  rootView.findViewById(R.id.tv_Dialog_VarietyDetails_FavoriteText);
        shareText =  rootView.findViewById(R.id.tv_Dialog_VarietyDetails_ShareText);
        contactText =  rootView.findViewById(R.id.tv_Dialog_VarietyDetails_ContactText);
        notesText =  rootView.findViewById(R.id.tv_Dialog_VarietyDetails_NotesText);
        languageText =  rootView.findViewById(R.id.tv_Dialog_VarietyDetails_LanguagetText);
        reviewText =  rootView.findViewById(R.id.tv_Dialog_VarietyDetails_ReviewText);
        varietyDetailsRecycler =  rootView.findViewById(R.id.varietyDetailsRecyclerView);
        noDataText =  rootView.findViewById(R.id.tv_VarietyDetails_NoData);

        reviewText.setText(activity.labels.getREVIEW());
        contactText.setText(activity.labels.getCONTACT());
        notesText.setText(activity.labels.getNOTES());
        favoriteText.setText(activity.labels.getFAVORITE());
        shareText.setText(activity.labels.getSHARE());
        languageText.setText(activity.labels.getLANGUAGE());

        contactIcon.setTypeface(CommonUtils.getFontTypeface(activity));
        favoriteIcon.setTypeface(CommonUtils.getFontTypeface(activity));
        languageIcon.setTypeface(CommonUtils.getFontTypeface(activity));
        notesIcon.setTypeface(CommonUtils.getFontTypeface(activity));
        shareIcon.setTypeface(CommonUtils.getFontTypeface(activity));
        closeButton.setTypeface(CommonUtils.getFontTypeface(activity));
        reviewIcon.setTypeface(CommonUtils.getFontTypeface(activity));
        shareFab.setTypeface(CommonUtils.getFontTypeface(activity));
        webLinkView.setTypeface(CommonUtils.getSecondaryTypeface(activity));

        sharePopup =  rootView.findViewById(R.id.ll_VarietyDetailsFragment_SharePopup);
        favMarkedText.setTypeface(CommonUtils.getFontTypeface(activity));

        coachLayout.setOnClickListener(this);
        coachGotIt.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        shareFab.setOnClickListener(this);
        webLinkView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        reviewsLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        notesLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);

        // The coach overlay appears only when the stored value is exactly "2". Tapping its button
        // stores "0", so the overlay shows once until something sets the preference back. The back
        // button stays unclickable while the overlay is visible.
        if(preferences.getString("COACH_VISIBILITY").equals("2")){

            webLinkView.setVisibility(View.VISIBLE);
            coachLayout.setVisibility(View.VISIBLE);
            activity.backButton.setClickable(false);

        }else{
            coachLayout.setVisibility(View.GONE);
        }


        LinearLayoutManager layoutManager =
                new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        varietyDetailsRecycler.setLayoutManager(layoutManager);

        // Inflates the shared user-type dialog layout and turns it into a yes/no login prompt by
        // hiding its text field; the same dialog is reused by reviews, notes and favorite taps.
        LayoutInflater factory =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory.inflate(R.layout.dialouge_other_usertype, null);
        android.support.v7.app.AlertDialog.Builder builder =
                new android.support.v7.app.AlertDialog.Builder(getContext(), R.style.AlertDialogStyle);

        builder.setView(view);
        loginDialog = builder.create();

        dialogTitle =  view.findViewById(R.id.tv_DialogOtherUser_title);
        userTypeEdit =  view.findViewById(R.id.et_DialogOtherUser_UserType);
        cancelButton =  view.findViewById(R.id.tv_DialogOtherUser_Cancel);
        okButton =  view.findViewById(R.id.tv_DialogOtherUser_Ok);
        userTypeEdit.setVisibility(View.GONE);
        dialogTitle.setTextColor(getResources().getColor(R.color.black));
        dialogTitle.setPadding(0, 40, 0, 50);
        dialogTitle.setText(activity.labels.getLOGIN_REQUIRED() == null ?
                "You need to login to use this feature\nDo you want to login?" :
                activity.labels.getLOGIN_REQUIRED());

        cancelButton.setText(activity.labels.getCANCEL() == null ? "Cancel" : activity.labels.getCANCEL());
        okButton.setText(activity.labels.getOK() == null ? "Ok" : activity.labels.getOK());

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // A stored scan is used only once: it starts a QR lookup and is then blanked, so a later
        // initViews does not repeat it. loadVarietyDetails below still runs and starts its own
        // query.
        scannedQrCode = preferences.getStringOrDefault("SCANNED_QR_CODE", "");

        if (scannedQrCode != null && !scannedQrCode.equals("")) {
            loadVarietyByQrCode(scannedQrCode);
            preferences.putString("SCANNED_QR_CODE", "");
        }

        loadVarietyDetails();

    }

    /**
     * Requires at least one variety, and a first variety with at least one language model, because
     * the title, description and image all come from index 0.
     */
    private void populateDetails() {

        coachGotIt.setText(activity.labels.getOKAY_GOT_IT());
        coachOptions.setText(activity.labels.getCLICK_HERE_FOR_MORE_OPTIONS());
        coachCropInfo.setText(activity.labels.getCROP_INFO_URL());

        reviewText.setText(activity.labels.getREVIEWS());
        contactText.setText(activity.labels.getCONTACT());
        notesText.setText(activity.labels.getNOTES());
        favoriteText.setText(activity.labels.getFAVORITE());
        shareText.setText(activity.labels.getSHARE());
        languageText.setText(activity.labels.getLANGUAGE());

        // This second block overwrites the first, so the review caption ends up with the REVIEW
        // label rather than REVIEWS.
        reviewText.setText(activity.labels.getREVIEW());
        contactText.setText(activity.labels.getCONTACT());
        notesText.setText(activity.labels.getNOTES());
        favoriteText.setText(activity.labels.getFAVORITE());
        shareText.setText(activity.labels.getSHARE());
        languageText.setText(activity.labels.getLANGUAGE());



        // Flags each loaded variety whose id appears in the host's selected ids. For example, with
        // selected ids 5 and 9 and loaded ids 9 and 12, only variety 9 becomes a favorite. Flags
        // are only ever set here, never cleared.
        if (varieties != null) {
            for (int i = 0; i < varieties.size(); i++) {
                for (int j = 0; j < activity.selectedIds.size(); j++) {
                    if (varieties.get(i).getId() == activity.selectedIds.get(j)) {
                        varieties.get(i).setFavorite(true);
                    }
                }
            }
        }


        if (varieties.get(0).isFavorite()) {
            favMarkedText.setVisibility(View.VISIBLE);
        } else {
            favMarkedText.setVisibility(View.GONE);
        }

        // The action bar title is the variety name from the first language model.
        activity.setActionBarTitle(
                varieties.get(0).getVarietyLanguageModels().get(0).getVarietyName());

        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.sv_VarietyDetailsFragment_scrollLayout);
        scrollView.setSmoothScrollingEnabled(true);

        // Copies the language models into a new list; onClick later reads crop and variety names
        // from its first entry.
        varietyLanguages = new ArrayList<>();
        varietyLanguages.addAll(varieties.get(0).getVarietyLanguageModels());

        // Decodes the stored Base64 image into bytes and hands them to Glide instead of a URL.
        byte[] imgBytes = CommonUtils.decodeBase64(activity, varieties.get(0).getImage(), "varietyCrop");
        loadImage(imgBytes, varietyImage);

        // An empty description is made INVISIBLE, which keeps its space in the layout. A non-empty
        // one only gets its text set, so its visibility is left as it was.
        if (varietyLanguages.get(0).getDescription().isEmpty()) {
            varietyDescription.setVisibility(View.INVISIBLE);
        } else {
            varietyDescription.setText(varietyLanguages.get(0).getDescription());
        }

        // These assignments share the same map objects rather than copying them, so later changes
        // through either name show up in both.
        varietyLabels = labelCache;
        qrVarietyCache = qrVarieties;
        localizedLabels = new HashMap();

        // Loads labels for the stored language once, and LabelsSyncListener receives the result;
        // this runs against whichever reference database currently holds.
        database
                .child("labels")
                .child(preferences.getString("LANGUAGE_ID"))
                .addListenerForSingleValueEvent(new LabelsSyncListener(this));

    }


    /**
     * Sends the image URL and the first description, joined by a newline, as plain text to any app
     * that accepts ACTION_SEND, then closes the popup and restores the share button.
     */
    private void shareVariety() {

        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String shareText = varieties.get(0).getImageUrl() + "\n" +
                    varieties.get(0).getVarietyLanguageModels().get(0).getDescription();
            sendIntent.putExtra(Intent.EXTRA_TEXT,shareText);
            sendIntent.setType("text/plain");
            // If starting the chooser throws, the catch skips the view reset below, so the popup
            // stays open.
            startActivity(sendIntent);

            shareFab.setVisibility(View.VISIBLE);
            fabLayout.setVisibility(View.VISIBLE);
            sharePopup.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * When the fragment was opened from search, the host's title is put back to the search result
     * label, since populateDetails replaced it with the variety name.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String isComingFrom = bundle.getString("isComingFrom");
            if (isComingFrom != null) {
                if (isComingFrom.equals("Search")) {
                    activity.setActionBarTitle(activity.labels.getSEARCH_RESULT());
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("onResume", "onResume of VarietiesDetails");
        super.onResume();
        // Reruns the whole setup, including a new data load, when the stored flag says the
        // language changed. The flag is not cleared here.
        if (preferences.getBoolean("IS_LANGUAGE_CHANGED")) {
            initViews();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_varietydetails, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosting this fragment in any other activity type throws ClassCastException here.
        activity = (VarietiesDetailsActivity) context;
    }

    @Override
    public void onClick2(View v) {

    }

    /**
     * Looks up crops whose id field equals cropId under the country reference; CropInfoListener
     * receives the single result along with the language id.
     */
    public void loadCropInfo(final String languageId, int cropId) {

        final ArrayList<Crop> cropSet = new ArrayList<>();

        MyApp.getInstance().getCountryRef()
                .child("crops")
                .orderByChild("id")
                .equalTo(cropId)
                .addListenerForSingleValueEvent(new CropInfoListener(this,languageId))
        ;

    }

    /**
     * Acts only when isSelected is false; position is not used. A non-empty list fills the screen,
     * while an empty list switches to the no-data state.
     */
    @Override
    public void onSelectionChanged(boolean isSelected,int position) {


        if (!isSelected) {
            if (varieties.size() > 0) {
                activity.headerLayout.setVisibility(View.VISIBLE);
                varietyId = varieties.get(0).getId();
                // Reviews are fetched only when a network is connected; the details are populated
                // either way.
                if (CommonUtils.isNetworkConnected(activity)) {
                    fetchReviews();
                }
                populateDetails();
            } else {
                // No-data state: the progress dialog is dismissed, the share controls, description
                // and image caption are hidden, and the title is blanked.
                progressDialog.dismiss();
                shareFab.setVisibility(View.GONE);
                fabLayout.setVisibility(View.GONE);
                varietyDescription.setVisibility(View.GONE);
                varietyImageText.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                activity.setActionBarTitle("");
                activity.backButton.setTextColor(getResources().getColor(R.color.black));
                activity.headerLayout.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Loads raw image bytes as a bitmap, tied to this fragment's lifecycle through
     * Glide.with(this).
     */
    void loadImage(byte[] imgBytes, ImageView imgView) {

        com.bumptech.glide.BitmapTypeRequest requestBuilder = com.bumptech.glide.Glide.with(this)
                .load(imgBytes)
                .asBitmap();
        requestBuilder.dontAnimate();
        // The source data is cached on disk while the memory cache is skipped, so each load
        // decodes the image again instead of reusing a cached bitmap.
        requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        requestBuilder.skipMemoryCache(true);
        requestBuilder.into(imgView);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // webLinkView has to be found before initViews, because initViews styles and wires it
        // without a lookup of its own.
        preferences = SessionPrefs.getInstance(activity);
        webLinkView = rootView.findViewById(R.id.fab_VarietyDetailsFragment_weblink);
        initViews();
    }


    /**
     * Starts with a new qrVarieties map and queries the varieties whose qrCode field equals the
     * given code; VarietyModelListener handles the single result.
     */
    public void loadVarietyByQrCode(String qrCode) {
        qrVarieties = new HashMap<>();
        database = MyApp.getInstance().getCountryRef();
        com.google.firebase.database.Query queryRef = database.child("varieties")
                .orderByChild("qrCode")
                .equalTo(qrCode);
        Log.d("value qrcode", "below queryRef");


        queryRef.addListenerForSingleValueEvent(new VarietyModelListener(this));


    }

    /**
     * Queries the varieties whose id field equals the given id; VarietyValueListener receives the
     * result with the language id.
     */
    public void loadVarietyById(String languageId, int id) {
        database = MyApp.getInstance().getCountryRef();
        database.child("varieties")
                .orderByChild("id")
                .equalTo(id)
                .addListenerForSingleValueEvent(new VarietyValueListener(this,languageId));
    }

    /**
     * Deletes favourite/<country>/<token>/<varietyId>. When no country is stored it falls back to
     * "INT", as addFavorite does, so the two reach the same node.
     */
    public void removeFavorite() {
        // The removal is issued before the toast and view reset, so if either of those throws, the
        // node is already gone while the popup stays open.
        database = MyApp.getInstance().getUserRef();
        try {
            database.child("favourite")
                    .child(preferences.getStringOrDefault("COUNTRY_ID", "INT"))
                    .child(preferences.getString("TOKEN"))
                    .child(String.valueOf(varietyId))
                    .removeValue();
            CommonUtils.showToast(activity,
                    strings.getFAVORITE_UNMARKED() == null ?
                            "Favorite Unmarked" : strings.getFAVORITE_UNMARKED());

            sharePopup.setVisibility(View.GONE);
            shareFab.setVisibility(View.VISIBLE);
            fabLayout.setVisibility(View.VISIBLE);
            favMarkedText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts this fragment back as the host's selection listener, for example after another fragment
     * has taken that role.
     */
    public void registerListener() {
        Log.d("call", "call listener: VarietyDetailsFragment");
        activity.setOtherActionListener(this);
    }

    /**
     * A non-empty search query takes priority and is treated as a QR code; otherwise the host's
     * variety id is used.
     */
    public void loadVarietyDetails(){
        if (activity.searchQuery != null && !activity.searchQuery.equals("")) {
            loadVarietyByQrCode(activity.searchQuery);
        } else {
            // This local variable shadows the field, so the field varietyId stays unchanged until
            // onSelectionChanged sets it.
            int varietyId = activity.varietyId;
            loadVarietyById(preferences.getString("LANGUAGE_ID"),varietyId);
        }
        // Runs right after the asynchronous query is issued, not when its result arrives.
        progressDialog.dismiss();
    }

    /**
     * Writes a record with the current date-time and the variety id to the same node that
     * removeFavorite deletes.
     */
    public void addFavorite() {
        database = MyApp.getInstance().getUserRef();
        try {
            String dateTime = CommonUtils.getCurrentDateTime();
            VarietyDate videoDate = new VarietyDate();
            videoDate.setDatetime(dateTime);
            videoDate.setVarietyId(varietyId);
            // setValue replaces whatever is stored at the node, so marking a variety twice keeps
            // one entry with the latest time.
            database.child("favourite")
                    .child(preferences.getStringOrDefault("COUNTRY_ID", "INT"))
                    .child(preferences.getString("TOKEN"))
                    .child(String.valueOf(varietyId))
                    .setValue(videoDate);
            CommonUtils.showToast(activity, strings.getFAV_MARK() == null ? "Favorite Marked" : strings.getFAV_MARK());

            sharePopup.setVisibility(View.GONE);
            shareFab.setVisibility(View.VISIBLE);
            fabLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the progress dialog, then posts a JSON body holding varietyId and locale to the review
     * overview endpoint; ReviewSummaryCallback handles the string response.
     */
    void fetchReviews() {
        progressDialog.setMessage(activity.labels.getFETCHING_REVIEWS() + "...");
        progressDialog.show();
        final com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("varietyId", Integer.valueOf(varietyId));
        params.addProperty("locale", preferences.getString("LANGUAGE_ID"));

        // The session token is sent Base64-encoded as a bearer token
        byte[] byteEncode = preferences.getString("TOKEN").getBytes();
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline, and a header
        // value must be a single line, so all newlines are stripped. For example, a 60-byte token
        // encodes to 80 characters, which would otherwise be split into lines of 76 and 4.
        final String encoded = Base64.encodeToString(byteEncode, Base64.DEFAULT).replace("\n", "");
        com.koushikdutta.ion.builder.LoadBuilder<com.koushikdutta.ion.builder.Builders.Any.B> loadBuilder = com.koushikdutta.ion.Ion.with(this);
        loadBuilder.load(AppConstants.apiBaseUrl + "mobile/v2/get-review-overview");
        // These casts keep the same Ion builder object and only change which builder interface is
        // used to call its next method.
        com.koushikdutta.ion.builder.RequestBuilder requestBuilder = (com.koushikdutta.ion.builder.Builders.Any.B) loadBuilder;
        requestBuilder.setHeader("Authorization", "Bearer " + encoded);
        com.koushikdutta.ion.builder.RequestBuilder bodyBuilder = (com.koushikdutta.ion.builder.Builders.Any.B) requestBuilder;
        bodyBuilder.setJsonObjectBody(params);
        ((com.koushikdutta.ion.builder.Builders.Any.F) bodyBuilder).asString().withResponse().setCallback(new ReviewSummaryCallback(this));


    }

    /**
     * Coach, share button, web link, share, and login dialog taps return early. The popup actions
     * that fall through end at the shared scroll-lock release, and any unknown view returns
     * without doing anything.
     */
    @Override
    public void onClick(View v) {

        if(v==coachGotIt){
            coachLayout.setVisibility(View.GONE);
            activity.backButton.setClickable(true);

            // Storing "0" keeps initViews from showing the overlay again, because it shows only
            // for "2".
            preferences.putString("COACH_VISIBILITY", "0");

            if (cropInfoUrl.isEmpty() || cropInfoUrl.equalsIgnoreCase("") || cropInfoUrl.equalsIgnoreCase("null")) {
                webLinkView.setVisibility(View.GONE);
            }
            return;

        }else if (v == shareFab) {
            sharePopup.setVisibility(View.VISIBLE);
            // Installed while the popup is open and removed when a popup action falls through to
            // the end of this method or when share is tapped.
            scrollView.setOnTouchListener(new ConsumeTouchListener(this));
            shareFab.setVisibility(View.GONE);
            fabLayout.setVisibility(View.GONE);
            return;
        } else if (v == webLinkView) {
            if (cropInfoUrl.isEmpty() || cropInfoUrl.equalsIgnoreCase("") || cropInfoUrl.equalsIgnoreCase("null")) {
                // With no link, the click listener is removed, so later taps on the web link do
                // nothing at all.
                webLinkView.setOnClickListener(null);
                Toast.makeText(activity, "No Url", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("cropname", varietyLanguages.get(0).getCropName());
                intent.putExtra("cropinfourl", cropInfoUrl);
                startActivity(intent);
            }
            return;
        } else if (v == closeButton) {
            sharePopup.setVisibility(View.GONE);
            shareFab.setVisibility(View.VISIBLE);
            fabLayout.setVisibility(View.VISIBLE);
        } else if (v == languageLayout) {
            sharePopup.setVisibility(View.GONE);
            shareFab.setVisibility(View.VISIBLE);
            fabLayout.setVisibility(View.VISIBLE);
            LanguageFragment2 fragment = new LanguageFragment2();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            activity.showFragment(fragment);
        } else if (v == contactLayout) {
            sharePopup.setVisibility(View.GONE);
            shareFab.setVisibility(View.VISIBLE);
            fabLayout.setVisibility(View.VISIBLE);
            ContactUsFragment fragment = new ContactUsFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            activity.showFragment(fragment);
        } else if (v == reviewsLayout) {
            // When login was skipped, the login prompt opens and the method returns, leaving the
            // popup and scroll lock in place.
            if (preferences.getBoolean("IS_LOGIN_SKIPPED")) {
                loginDialog.show();
                return;
            }
            sharePopup.setVisibility(View.GONE);
            shareFab.setVisibility(View.VISIBLE);
            fabLayout.setVisibility(View.VISIBLE);
            ReviewsFragment fragment = new ReviewsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("varietyId", varietyId);
            fragment.setArguments(bundle);
            activity.showFragment(fragment);


        } else if (v == shareLayout) {
            scrollView.setOnTouchListener(null);
            shareVariety();
            return;

        } else if (v == notesLayout) {
            if (preferences.getBoolean("IS_LOGIN_SKIPPED")) {
                loginDialog.show();
                return;
            }

            sharePopup.setVisibility(View.GONE);
            shareFab.setVisibility(View.VISIBLE);
            fabLayout.setVisibility(View.VISIBLE);

            NotesFragment3 fragment = new NotesFragment3();
            Bundle bundle = new Bundle();
            bundle.putInt("varietyId", varietyId);
            bundle.putString("cropName", varietyLanguages.get(0).getCropName());
            bundle.putString("varietyName", varietyLanguages.get(0).getVarietyName());
            fragment.setArguments(bundle);
            activity.showFragment(fragment);

        } else if (v == favoriteLayout) {
            // The login check here does not return, so this branch always reaches the scroll-lock
            // release.
            Bundle args = getArguments();
            if (preferences.getBoolean("IS_LOGIN_SKIPPED")) {
                loginDialog.show();
            } else {
                // The local flag flips after the remote call, even when that call caught an
                // exception.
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
            // Tapping the background closes the popup, and the share controls come back only when
            // a variety is loaded.
            if(varieties.size()>0){
                shareFab.setVisibility(View.VISIBLE);
                fabLayout.setVisibility(View.VISIBLE);
            }else{
                shareFab.setVisibility(View.GONE);
                fabLayout.setVisibility(View.GONE);
            }

            sharePopup.setVisibility(View.GONE);
        } else if (v == cancelButton) {
            loginDialog.dismiss();
            return;
        } else if (v == okButton) {
            loginDialog.dismiss();
            Intent i = new Intent(activity, LoginActivity.class);
            // Starts login as a new task with the old task cleared, then finishes the host, so
            // back navigation cannot return here.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            getActivity().finish();
            return;
        } else {
            return;
        }
        // Popup actions release the scroll lock set when the popup was opened
        scrollView.setOnTouchListener(null);
    }

}
