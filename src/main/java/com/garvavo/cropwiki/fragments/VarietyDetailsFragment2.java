/*
 * Shows one crop variety's details screen inside HomeActivity: its image, description, a sorted
 * list of labelled attributes, an average rating, and a popup of actions (share, reviews, notes,
 * language, contact, favourite). onAttach stores the host activity, onCreateView inflates the
 * layout and sets titlePending, and onActivityCreated finds the web-link view and then runs
 * initViews, which wires the views and asks the host to load the variety by id or QR code.
 * onSelectionChanged, reached through the listeners registered with the host, copies the host's
 * notes list into varieties, then fetches crop info and the rating overview and fills the views
 * from maps the host holds. Favourites are written to or removed from Firebase under the user
 * reference, and reviews, notes and favourites show a login dialog instead when the user skipped
 * login.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.LoginActivity;
import com.garvavo.cropwiki.Activities.WebViewActivity;
import com.garvavo.cropwiki.MyApp;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.DebugLog;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.adapters.VarietyDetailsAdapter;
import com.garvavo.cropwiki.callbacks.ClickListener;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.OrderedLabel;
import com.garvavo.cropwiki.models.Variety;
import com.garvavo.cropwiki.models.VarietyDate;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import com.garvavo.cropwiki.Utils.AppConstants;

/**
 * Acts as its own click handler for every wired view. onClick tells them apart by comparing object
 * references, so each view field must be assigned before its listener is set.
 */
public class VarietyDetailsFragment2 extends Fragment implements View.OnClickListener, SelectionListener, ClickListener {

    /**
     * Layout inflated in onCreateView. initViews and populateDetails look every child view up from
     * it, so it must exist before onActivityCreated.
     */
    private View rootView;
    String logTag = VarietyDetailsFragment2.class.getSimpleName();
    SessionPrefs prefs;
    /**
     * Several of these views live in the share popup and the coach overlay, not the main scroll
     * content. weblinkView is assigned in onActivityCreated, not in initViews.
     */
    TextView varietyImageText, favMarkedText, dialogTitle, dialogCancel, dialogOk, coachGotItText
            , coachOptionsText, coachOptions1Text, varietyDescription, contactText, noDataText
            , languageText, notesText, reviewText, shareText, favoriteText, contactIcon, languageIcon, reviewIcon
            , notesIcon, shareIcon, shareFab, favoriteIcon, weblinkFab, weblinkView, dialogCloseText;
    private ImageView varietyImage;
    private LinearLayout sharePopup, fabLayout, contactLayout, reviewsLayout, notesLayout, shareLayout,
            favoriteLayout, languageLayout, varietyDetailsLayout;
    private RelativeLayout mainLayout, coachLayout;
    private ScrollView scrollLayout;
    private EditText userTypeInput;
    ProgressDialog progressDialog;
    /**
     * Id of the shown variety, used for favourites, reviews and notes. It comes from the arguments
     * bundle, or from the first loaded variety in onSelectionChanged.
     */
    private int varietyId;
    /**
     * isVisible gates showing the host header in onSelectionChanged. titlePending makes the first
     * populateDetails after onCreateView set the page title once.
     */
    private boolean isVisible = false, titlePending = false;
    LinearLayout avgRatingLayout;
    TextView avgRatingText;
    private RatingBar avgRatingBar;
    private RecyclerView varietyRecyclerView;
    HomeActivity homeActivity;
    ArrayList<Variety> varietyModels;
    private DatabaseReference firebaseRef;
    /**
     * Current variety list, refilled from homeActivity.notes on each deselection. populateDetails,
     * shareVariety and the favourite toggle only ever read element 0.
     */
    private ArrayList<Crop> varieties;
    /**
     * Built once in initViews. It is shown instead of opening reviews, notes or favourites while
     * IS_LOGIN_SKIPPED is true.
     */
    AlertDialog loginDialog;
    /**
     * QR code left in preferences by a scan. initViews consumes it and clears the preference, so
     * it triggers at most one load.
     */
    private String scannedQrCode;

    /**
     * labelMap and valueMap are taken from the host's resultMap and qrVarietyResults.
     * varietyDetailsLabels is the host's label cache passed to the adapter.
     */
    public HashMap varietyDetailsLabels, labelMap, valueMap;
    /**
     * Starts empty. The web-link and coach handlers treat an empty value or the text "null" as no
     * URL.
     */
    String cropInfoUrl = "";
    /**
     * Ordered key list from the host. A key's index here becomes its sort position, and a key
     * absent from it (index -1) is not added by the fieldOrder check.
     */
    private ArrayList fieldOrder;
    /**
     * Rows for the recycler view, rebuilt on every populateDetails call.
     */
    private ArrayList<OrderedLabel> details;

    private void initViews() {
        Log.d("fragment", "varietyDetails fragment--------------------------");

        (homeActivity).setSyncCallback(this);
        (homeActivity).setActionListener(this);

        // The progress dialog cannot be cancelled by the user. It is dismissed at the end of
        // loadVarietyDetails, or in onSelectionChanged when no variety is found.
        prefs = SessionPrefs.getInstance(homeActivity);
        progressDialog = new ProgressDialog(homeActivity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        varieties = new ArrayList<>();
            // Shows the host's flag icon while this screen is active.
            homeActivity.flagIcon.setVisibility(View.VISIBLE);

        coachLayout = (RelativeLayout) rootView.findViewById(R.id.rl_VarietyDetailsFragment_Coach_Main);
        coachGotItText = (TextView) rootView.findViewById(R.id.tv_VarietyDetailsFragment_Coach_GotIt);
        coachOptionsText = (TextView) rootView.findViewById(R.id.tv_VarietyDetailsFragment_Coach_Options);
        coachOptions1Text = (TextView) rootView.findViewById(R.id.tv_VarietyDetailsFragment_Coach_Options1);

        scrollLayout = (ScrollView) rootView.findViewById(R.id.sv_VarietyDetailsFragment_scrollLayout);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.rl_VarietyDetailsFragment_main);
        varietyImage = (ImageView) rootView.findViewById(R.id.iv_VarietyDetailsFragment_varietyImg);
        varietyDetailsLayout = (LinearLayout) rootView.findViewById(R.id.ll_VarietyDetailsFragment_VarietyDetailsLayout);
        varietyDescription = (TextView) rootView.findViewById(R.id.tv_VarietyDetailsFragment_VarietyDescription);
        shareFab = (TextView) rootView.findViewById(R.id.fab_VarietyDetailsFragment_Share);
        dialogCloseText = (TextView) rootView.findViewById(R.id.tv_Dialog_VarietyDetails_Close);

        contactLayout = (LinearLayout) rootView.findViewById(R.id.ll_Dialog_VarietyDetails_ContactUs);
         shareLayout = (LinearLayout) rootView.findViewById(R.id.ll_Dialog_VarietyDetails_Share);
        reviewsLayout = (LinearLayout) rootView.findViewById(R.id.ll_Dialog_VarietyDetails_Reviews);
        notesLayout = (LinearLayout) rootView.findViewById(R.id.ll_Dialog_VarietyDetails_Notes);
        languageLayout = (LinearLayout) rootView.findViewById(R.id.ll_Dialog_VarietyDetails_Language);
        favoriteLayout = (LinearLayout) rootView.findViewById(R.id.ll_Dialog_VarietyDetails_Favorite);
        varietyImageText = rootView.findViewById(R.id.tv_VarietyDetailsFragment_varietyImg);
        favMarkedText = (TextView) rootView.findViewById(R.id.tv_VarietyDetailsFragment_favMarked);

        avgRatingText = (TextView) rootView.findViewById(R.id.tv_VarietyDetailsFragment_avgRating);
        avgRatingBar = (RatingBar) rootView.findViewById(R.id.rb_VarietyDetailsFragment_avgRating);
        avgRatingLayout = (LinearLayout) rootView.findViewById(R.id.ll_VarietyDetailsFragment_avgRating);
        fabLayout = (LinearLayout) rootView.findViewById(R.id.fab_layout);

        contactIcon = (TextView) rootView.findViewById(R.id.tv_Dialog_VarietyDetails_ContactIcon);
        shareIcon = (TextView) rootView.findViewById(R.id.tv_Dialog_VarietyDetails_ShareIcon);
        reviewIcon = (TextView) rootView.findViewById(R.id.tv_Dialog_VarietyDetails_ReviewIcon);
        notesIcon = (TextView) rootView.findViewById(R.id.tv_Dialog_VarietyDetails_NotesIcon);
        languageIcon = (TextView) rootView.findViewById(R.id.tv_Dialog_VarietyDetails_LanguageIcon);
        favoriteIcon = (TextView) rootView.findViewById(R.id.tv_Dialog_VarietyDetails_FavoriteIcon);

        favoriteText = (TextView) rootView.findViewById(R.id.tv_Dialog_VarietyDetails_FavoriteText);
          shareText = (TextView) rootView.findViewById(R.id.tv_Dialog_VarietyDetails_ShareText);
        contactText = (TextView) rootView.findViewById(R.id.tv_Dialog_VarietyDetails_ContactText);
        notesText = (TextView) rootView.findViewById(R.id.tv_Dialog_VarietyDetails_NotesText);
        languageText = (TextView) rootView.findViewById(R.id.tv_Dialog_VarietyDetails_LanguagetText);
        reviewText = (TextView) rootView.findViewById(R.id.tv_Dialog_VarietyDetails_ReviewText);

        varietyRecyclerView = (RecyclerView) rootView.findViewById(R.id.varietyDetailsRecyclerView);
        noDataText = (TextView) rootView.findViewById(R.id.tv_VarietyDetails_NoData);

        (reviewText).setText(homeActivity.labels.getREVIEW());
        (contactText).setText(homeActivity.labels.getCONTACT());
        (notesText).setText(homeActivity.labels.getNOTES());
        (favoriteText).setText(homeActivity.labels.getFAVORITE());
        (shareText).setText(homeActivity.labels.getSHARE());
        (languageText).setText(homeActivity.labels.getLANGUAGE());

        (contactIcon).setTypeface(CommonUtils.getFontTypeface(homeActivity));
        (favoriteIcon).setTypeface(CommonUtils.getFontTypeface(homeActivity));
        (languageIcon).setTypeface(CommonUtils.getFontTypeface(homeActivity));
        (notesIcon).setTypeface(CommonUtils.getFontTypeface(homeActivity));
        (shareIcon).setTypeface(CommonUtils.getFontTypeface(homeActivity));
        // The icon views get the icon font from CommonUtils, while weblinkView gets the secondary
        // typeface.
        dialogCloseText.setTypeface(CommonUtils.getFontTypeface(homeActivity));
        (reviewIcon).setTypeface(CommonUtils.getFontTypeface(homeActivity));
        (shareFab).setTypeface(CommonUtils.getFontTypeface(homeActivity));
        (weblinkView).setTypeface(CommonUtils.getSecondaryTypeface(homeActivity));
        sharePopup = (LinearLayout) rootView.findViewById(R.id.ll_VarietyDetailsFragment_SharePopup);
        favMarkedText.setTypeface(CommonUtils.getFontTypeface(homeActivity));

        // Each listener here targets this fragment, and onClick dispatches on the clicked view.
        coachLayout.setOnClickListener(this);
        coachGotItText.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        shareFab.setOnClickListener(this);
        weblinkView.setOnClickListener(this);
        dialogCloseText.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        reviewsLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
         shareLayout.setOnClickListener(this);
        notesLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);

        // Show or hide Coach
        if (prefs.getString("COACH_VISIBILITY").equals("2")) {
            (weblinkView).setVisibility(View.VISIBLE);
            // When COACH_VISIBILITY is "2" the overlay is shown and the host's back text is made
            // unclickable. Tapping "got it" restores it and stores "0", so the overlay is not
            // shown on the next visit.
            coachLayout.setVisibility(View.VISIBLE);
            (homeActivity.backText).setClickable(false);
        } else
            coachLayout.setVisibility(View.GONE);

        // Vertical, non-reversed list for the attribute rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(homeActivity, LinearLayoutManager.VERTICAL, false);
        varietyRecyclerView.setLayoutManager(layoutManager);

        // Dialog asking the user to log in
        android.view.LayoutInflater inflater = (android.view.LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the other-user-type dialog layout as a login prompt. Its text input is hidden
        // below, leaving only the title and two buttons.
        View view = inflater.inflate(R.layout.dialouge_other_usertype, null);

        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle);
        alertDialogBuilder.setView(view);
        loginDialog = alertDialogBuilder.create();

        dialogTitle = view.findViewById(R.id.tv_DialogOtherUser_title);
        userTypeInput = (EditText) view.findViewById(R.id.et_DialogOtherUser_UserType);
        dialogCancel = view.findViewById(R.id.tv_DialogOtherUser_Cancel);
        dialogOk = view.findViewById(R.id.tv_DialogOtherUser_Ok);

        userTypeInput.setVisibility(View.GONE);
        dialogTitle.setTextColor((getResources()).getColor(R.color.black));
        dialogTitle.setPadding(0, 40, 0, 50);

        // Each text falls back to a fixed English string when the host's label set has no
        // translation (null).
        dialogTitle.setText((homeActivity.labels.getLOGIN_REQUIRED() == null ? "You need to login to use this feature\nDo you want to login?"
                : homeActivity.labels.getLOGIN_REQUIRED()));
        dialogCancel.setText((homeActivity.labels.getCANCEL() == null ? "Cancel" :
                homeActivity.labels.getCANCEL()));
        dialogOk.setText((homeActivity.labels.getOK() == null ? "Ok" :
                homeActivity.labels.getOK()));
        dialogCancel.setOnClickListener(this);
        dialogOk.setOnClickListener(this);

        // Check for varietydetails from QR code scan
        scannedQrCode = prefs.getStringOrDefault("SCANNED_QR_CODE", "");
        // A scanned code takes priority: it is loaded through the host and the preference is reset
        // to "" so a later visit does not reload it. loadVarietyDetails still runs afterwards.
        if ((scannedQrCode != null) && !(scannedQrCode.equals(""))) {
            homeActivity.loadVarietyByQrCode(scannedQrCode);
            prefs.putString("SCANNED_QR_CODE", "");
        }

        loadVarietyDetails();
    }

    /**
     * Fills the screen from varieties and the host's maps. It indexes varieties.get(0), so it must
     * only run after the caller has checked the list is non-empty, as onSelectionChanged does.
     */
    private void populateDetails() {
        (coachGotItText).setText(homeActivity.labels.getOKAY_GOT_IT());
        (coachOptionsText).setText(homeActivity.labels.getCLICK_HERE_FOR_MORE_OPTIONS());
        (coachOptions1Text).setText(homeActivity.labels.getCROP_INFO_URL());

        (reviewText).setText(homeActivity.labels.getREVIEWS());
        (contactText).setText(homeActivity.labels.getCONTACT());
        (notesText).setText(homeActivity.labels.getNOTES());
        (favoriteText).setText(homeActivity.labels.getFAVORITE());
        (shareText).setText(homeActivity.labels.getSHARE());
        (languageText).setText(homeActivity.labels.getLANGUAGE());

        (reviewText).setText(homeActivity.labels.getREVIEW());
        (contactText).setText(homeActivity.labels.getCONTACT());
        (notesText).setText(homeActivity.labels.getNOTES());
        (favoriteText).setText(homeActivity.labels.getFAVORITE());
        (shareText).setText(homeActivity.labels.getSHARE());
        (languageText).setText(homeActivity.labels.getLANGUAGE());


        // Marks each variety as a favourite when its id appears in the host's varietyIds list.
        // This is a nested scan, so its cost is the product of the two list sizes.
        if (varieties != null) {

            for (int i = 0; i < varieties.size(); i++) {
                for (int j = 0; j < homeActivity.varietyIds.size(); j++) {
                    if (varieties.get(i).getId() == homeActivity.varietyIds.get(j)) {
                        varieties.get(i).setFavorite(true);
                    }
                }
            }
        }

        // The favourite marker follows only the first variety.
        if (varieties.get(0).isFavorite()) {
            favMarkedText.setVisibility(View.VISIBLE);
        } else {
            favMarkedText.setVisibility(View.GONE);
        }

        // Sets the title from the first language model's variety name once per view creation, then
        // clears the flag so later refreshes leave the title alone.
        if (titlePending) {
            DebugLog.debug(logTag, "setTitle in setData");
            (homeActivity).setTitleText(((Variety) varieties.get(0).getVarietyLanguageModels().get(0)).getVarietyName());
            titlePending = false;
        }
        ScrollView sv = (ScrollView) rootView.findViewById(R.id.sv_VarietyDetailsFragment_scrollLayout);
        sv.setSmoothScrollingEnabled(true);

        // varietyModels keeps a copy of the first variety's language models. onClick later reads
        // crop and variety names from its element 0.
        varietyModels = new ArrayList<>();
        varietyModels.addAll(varieties.get(0).getVarietyLanguageModels());
        // The image is stored as Base64 text. CommonUtils decodes it to bytes, and loadImage hands
        // them to Glide.
        loadImage(CommonUtils.decodeBase64(homeActivity, varieties.get(0).getImage(), "varietyCrop"), varietyImage);
        // An empty description hides the view with INVISIBLE, not GONE, so the layout keeps its
        // space.
        if (!varietyModels.get(0).getDescription().isEmpty()) {
            varietyDescription.setText(varietyModels.get(0).getDescription());
            varietyDescription.setVisibility(View.VISIBLE);
        } else
            varietyDescription.setVisibility(View.INVISIBLE);

        // These are references to the host's maps and list, not copies.
        labelMap = homeActivity.resultMap;
        valueMap = homeActivity.qrVarietyResults;
        fieldOrder = homeActivity.resultList;

        DebugLog.debug(logTag, "varietyDetailsLabels: " + homeActivity.labelCache.size());
        // Fill all labels in varietyDetailsLabels cache
        varietyDetailsLabels = homeActivity.labelCache;

        details = new ArrayList<OrderedLabel>();

        // First pass over the variety's values. Each key that is in fieldOrder and not one of the
        // excluded keys becomes a row ordered by its fieldOrder index.
        Set set = valueMap.entrySet();
        Iterator iterator = set.iterator();
        Map.Entry mentry;

        while (iterator.hasNext()) {

            mentry = (Map.Entry) iterator.next();

            Log.d("hashkeys", "hashkeys: " + mentry.getKey());
            Log.d("hashkeys",  "hashkeys:     " + mentry.getValue());
            Log.d("hashkeys", "hashkeys orderId: " + fieldOrder.indexOf(mentry.getKey()));

            if (fieldOrder.indexOf(mentry.getKey()) != -1) {

                // Skips image, description, status, name, QR and URL fields, plus any key equal to
                // the current LANGUAGE_ID. These are shown elsewhere on the screen or are not
                // display fields. The key is compared with trim(), except for the LANGUAGE_ID
                // check.
                if (!(mentry.getKey().toString().trim().equals("image"))
                        && !(mentry.getKey().equals(prefs.getString("LANGUAGE_ID")))
                        && !(mentry.getKey().toString().trim().equals("description"))
                        && !(mentry.getKey().toString().trim().equals("status"))
                        && !(mentry.getKey().toString().trim().equals("varietyName"))
                        && !(mentry.getKey().toString().trim().equals("qrCode"))
                        && !(mentry.getKey().toString().trim().equals("imageUrl"))) {

                    Log.d("hashkeys", "Added: " + mentry.getKey());
                    String methodName = "get" + mentry.getKey().toString().toUpperCase() + "()";

                    details.add(new OrderedLabel((fieldOrder.indexOf(mentry.getKey())), mentry.getKey().toString(), mentry.getValue().toString()));
                }
            }

            // cropName and familyName get order ids -2 and -1, below any fieldOrder index (0 or
            // more). This holds whether or not they appear in fieldOrder. For example, keys
            // cropName, familyName and a field at index 3 carry ids -2, -1 and 3.
            if (mentry.getKey().equals("cropName")){
                details.add(new OrderedLabel(-2, mentry.getKey().toString(), mentry.getValue().toString()));
            } else if (mentry.getKey().equals("familyName")){
                details.add( new OrderedLabel(-1, mentry.getKey().toString(), mentry.getValue().toString()));
            }
            Log.d("hashkeys", "-----------------------------------------------");
        }

        // Second pass applies the same filter and ordering to the host's label map and appends
        // into the same details list.
        Set set2 = labelMap.entrySet();
        Iterator iterator2 = set2.iterator();
        Map.Entry mentry2;
        while (iterator2.hasNext()) {
            mentry2 = (Map.Entry) iterator2.next();
            if (fieldOrder.indexOf(mentry2.getKey()) != -1) {
                if (!(mentry2.getKey().toString().trim().equals("image"))
                        && !(mentry2.getKey().equals(prefs.getString("LANGUAGE_ID")))
                        && !(mentry2.getKey().toString().trim().equals("description"))
                        && !(mentry2.getKey().toString().trim().equals("status"))
                        && !(mentry2.getKey().toString().trim().equals("varietyName"))
                        && !(mentry2.getKey().toString().trim().equals("qrCode"))
                        && !(mentry2.getKey().toString().trim().equals("imageUrl"))) {
                    details.add( (new OrderedLabel((fieldOrder.indexOf(mentry2.getKey())), mentry2.getKey().toString(), mentry2.getValue().toString())));
                }
            }
            if (mentry2.getKey().equals("cropName")){
                details.add(new OrderedLabel(-2, mentry2.getKey().toString(), mentry2.getValue().toString()));
            } else if (mentry2.getKey().equals("familyName")){
                details.add( new OrderedLabel(-1, mentry2.getKey().toString(), mentry2.getValue().toString()));
            }
        }

        // The order ids assigned above are what each OrderedLabel carries into this sort through
        // OrderIdComparator2.
        Collections.sort(details, new OrderIdComparator2(this));

        // A new adapter is built on every call, with this fragment as its selection callback,
        // replacing any earlier adapter.
        RecyclerView.Adapter adapter = new VarietyDetailsAdapter(details, varietyDetailsLabels, this);
        varietyRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the first variety's image URL and description as plain text through the system share
     * chooser. It then closes the popup and shows the FAB again. Any exception, such as an empty
     * list, is only printed.
     */
    private void shareVariety() {
        try {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, varieties.get(0).getImageUrl() + "\n" + ((Variety) varieties.get(0).getVarietyLanguageModels().get(0)).getDescription());
            startActivity(shareIntent);
            shareFab.setVisibility(View.VISIBLE);
            fabLayout.setVisibility(View.VISIBLE);

            sharePopup.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // When opened from search (isComingFrom is "Search"), it restores the host title to the
        // search-result label on the way out.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String comingfrom = bundle.getString("isComingFrom");
            if (comingfrom != null) {
                if (comingfrom.equals("Search")) {
                    homeActivity.setTitleText(homeActivity.labels.getSEARCH_RESULT());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.debug(logTag, "onDestroyView");
        // Later selection callbacks will not show the host header.
        isVisible = false;


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        DebugLog.debug(logTag, "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        DebugLog.debug(logTag, "onStop");

        // Hides the host header when the screen stops. onSelectionChanged only shows it again
        // while isVisible is true.
        homeActivity.headerLayout.setVisibility(View.GONE);
        isVisible = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        DebugLog.debug(logTag, "onCreateView");
        // Set before the view exists so the next populateDetails sets the title.
        titlePending = true;
        rootView = inflater.inflate(R.layout.fragment_varietydetails, container, false);
        // Looks up the same view id that onActivityCreated later stores in weblinkView. It starts
        // hidden here, and the coach branch in initViews may show it.
        weblinkFab = rootView.findViewById(R.id.fab_VarietyDetailsFragment_weblink);
        weblinkFab.setVisibility(View.GONE);

        return rootView;
    }

    // Attaches a listener to the fragment transition animation
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A zero resource id means no custom animation, so the default is used. Otherwise it loads
        // the resource and attaches AnimationLogListener.
        if (nextAnim == 0)
            return super.onCreateAnimation(transit, enter, nextAnim);
        Animation anim = AnimationUtils.loadAnimation(getContext(), nextAnim);
        anim.setAnimationListener(new AnimationLogListener(this));
        return anim;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host for every other method. The cast assumes the fragment is only attached
        // to a HomeActivity.
        homeActivity = (HomeActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DebugLog.debug(logTag, "onActivityCreated");
        isVisible = true;
        // Must run before initViews, which sets weblinkView's typeface and click listener.
        weblinkView = (TextView) rootView.findViewById(R.id.fab_VarietyDetailsFragment_weblink);

        initViews();
    }

    @Override
    public void onClick2(View v) {

    }

    /**
     * Runs a single-read Firebase query on the country's crops node for the child whose id equals
     * cropId. CropInfoResultListener handles the result with this fragment and the language id.
     */
    public void fetchCrop(String langID, int cropId) {

        ArrayList<Crop> cropList = new ArrayList<>();

        final DatabaseReference mFirebaseDatabase =
                MyApp.getInstance().getCountryRef().child("crops");
        mFirebaseDatabase.orderByChild("id").equalTo(cropId).addListenerForSingleValueEvent(new CropInfoResultListener(this, langID));

    }

    @Override
    public void onSelectionChanged(boolean isSelected, int position) {

        // Only a deselection (isSelected false) refreshes the screen. It replaces varieties with
        // the host's notes list rather than merging into it.
        if (!isSelected) {
            varieties.clear();
            varieties.addAll(((HomeActivity) homeActivity).notes);
            if (varieties.size() > 0) {
                if (isVisible)
                    homeActivity.headerLayout.setVisibility(View.VISIBLE);
                // The first variety supplies the id used by reviews, notes and favourites, and the
                // crop id for the crop-info query.
                varietyId = varieties.get(0).getId();
                fetchCrop(prefs.getString("LANGUAGE_ID"), varieties.get(0).getCropId());
                // The rating overview is requested only when a network is available. Details are
                // populated from local data either way.
                if (CommonUtils.isNetworkConnected(homeActivity))
                    loadReviewOverview();
                populateDetails();
                setPageTitle();
            } else {
                // Empty result: it hides the FAB, description and image text, shows the no-data
                // label and clears the title.
                progressDialog.dismiss();
                shareFab.setVisibility(View.GONE);
                fabLayout.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                varietyDescription.setVisibility(View.GONE);
                varietyImageText.setVisibility(View.GONE);
                noDataText.setText(homeActivity.labels.getNO_DATA_FOUND());
               homeActivity.setTitleText("");
                homeActivity.backText.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Loads raw image bytes as a bitmap with no fade. The memory cache is skipped and the disk
     * cache uses the SOURCE strategy.
     */
    void loadImage(byte[] imageData, ImageView imageView) {

        com.bumptech.glide.BitmapTypeRequest drawableTypeRequest = com.bumptech.glide.Glide.with(homeActivity).load(imageData).asBitmap();
        drawableTypeRequest.dontAnimate();
        drawableTypeRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        drawableTypeRequest.skipMemoryCache(true);
        drawableTypeRequest.into(imageView);
    }


    @Override
    public void onClick(View v) {
        // Closing the coach re-enables the back text and saves "0", so the coach does not show
        // again. It also hides the web link if no crop URL is known by now.
        if (v == coachGotItText) {
            coachLayout.setVisibility(View.GONE);
            homeActivity.backText.setClickable(true);
            prefs.putString("COACH_VISIBILITY", "0");
            if (cropInfoUrl.isEmpty() || cropInfoUrl.equalsIgnoreCase("") || cropInfoUrl.equalsIgnoreCase("null")) {
                weblinkView.setVisibility(View.GONE);
            }

        } else if (v == shareFab) {
            // Opening the popup hides the FAB and installs NoTouchListener on the scroll view.
            // Most popup actions below reset it with setOnTouchListener(null).
            sharePopup.setVisibility(View.VISIBLE);
            scrollLayout.setOnTouchListener(new NoTouchListener(this));

            shareFab.setVisibility(View.GONE);
            fabLayout.setVisibility(View.GONE);
        } else if (v == weblinkView) {
            // With a usable URL, it opens WebViewActivity with the crop name and URL. Otherwise it
            // removes this view's own listener, so later taps do nothing, and shows a toast.
            if (!cropInfoUrl.isEmpty() && !cropInfoUrl.equalsIgnoreCase("") && !cropInfoUrl.equalsIgnoreCase("null")) {
                Intent myWebLink = new Intent(homeActivity, WebViewActivity.class);
                myWebLink.putExtra("cropname", varietyModels.get(0).getCropName());
                myWebLink.putExtra("cropinfourl", cropInfoUrl);
                startActivity(myWebLink);
            } else {
                weblinkView.setOnClickListener(null);
                Toast.makeText(homeActivity, "No Url", Toast.LENGTH_SHORT).show();
            }
        } else if (v == dialogCloseText) {
            sharePopup.setVisibility(View.GONE);

            shareFab.setVisibility(View.VISIBLE);
            fabLayout.setVisibility(View.VISIBLE);
            scrollLayout.setOnTouchListener(null);

        } else if (v == languageLayout) {

            // Language, contact, reviews and notes all close the popup, restore the FAB and push a
            // new fragment through the host.
            sharePopup.setVisibility(View.GONE);
            shareFab.setVisibility(View.VISIBLE);
            fabLayout.setVisibility(View.VISIBLE);
            Fragment changeLanguageFragment = new LanguageFragment();
            Bundle bundle = new Bundle();
            changeLanguageFragment.setArguments(bundle);
            homeActivity.showFragment(changeLanguageFragment);
            scrollLayout.setOnTouchListener(null);

        } else if (v == contactLayout) {
            sharePopup.setVisibility(View.GONE);

            shareFab.setVisibility(View.VISIBLE);
            fabLayout.setVisibility(View.VISIBLE);

            Fragment contactUsOverlayFragment = new ContactUsFragment2();
            Bundle bundle = new Bundle();
            contactUsOverlayFragment.setArguments(bundle);
            homeActivity.showFragment(contactUsOverlayFragment);
            scrollLayout.setOnTouchListener(null);

        } else if (v == reviewsLayout) {
            // Reviews require login. With login skipped, only the dialog is shown and the popup
            // stays open.
            if (prefs.getBoolean("IS_LOGIN_SKIPPED")) {
                loginDialog.show();
            } else {
                sharePopup.setVisibility(View.GONE);

                shareFab.setVisibility(View.VISIBLE);
                fabLayout.setVisibility(View.VISIBLE);

                Fragment reviewsFragment = new VarietyReviewsFragment();
                Bundle bundle = new Bundle();
                // Reviews receive only the variety id, while notes also receive the crop and
                // variety names from varietyModels.
                bundle.putInt("varietyId", varietyId);
                reviewsFragment.setArguments(bundle);
                homeActivity.showFragment(reviewsFragment);
                scrollLayout.setOnTouchListener(null);
            }


        } else if (v == shareLayout) {
            scrollLayout.setOnTouchListener(null);
            shareVariety();

        } else if (v == notesLayout) {
            //login checking for not allowing to post notes without login
            if (prefs.getBoolean("IS_LOGIN_SKIPPED")) {
                loginDialog.show();
            } else {
                sharePopup.setVisibility(View.GONE);
                shareFab.setVisibility(View.VISIBLE);
                fabLayout.setVisibility(View.VISIBLE);
                Fragment notesOverlayFragment = new NotesFragment2();
                Bundle bundle = new Bundle();
                bundle.putInt("varietyId", varietyId);
                bundle.putString("cropName", varietyModels.get(0).getCropName());
                bundle.putString("varietyName", varietyModels.get(0).getVarietyName());
                notesOverlayFragment.setArguments(bundle);
                homeActivity.showFragment(notesOverlayFragment);
                scrollLayout.setOnTouchListener(null);

            }
        } else if (v == favoriteLayout) {
            // Toggles the first variety's favourite flag after writing to Firebase.
            // removeFavourite hides the marker itself, while the add branch shows it here. Errors
            // are only printed.
            try {

                Bundle bundle = getArguments();

                if (prefs.getBoolean("IS_LOGIN_SKIPPED")) {
                    loginDialog.show();

                } else {
                    if (varieties.get(0).isFavorite()) {
                        removeFavourite();
                        (varieties.get(0)).setFavorite(false);

                    } else {
                        addFavourite();
                        (varieties.get(0)).setFavorite(true);
                        favMarkedText.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            scrollLayout.setOnTouchListener(null);
        }
        else if (v == mainLayout) {

            // Tapping the background closes the popup. The FAB comes back only when a variety is
            // loaded.
            if (varieties.size() > 0) {
                shareFab.setVisibility(View.VISIBLE);
                fabLayout.setVisibility(View.VISIBLE);
            } else {
                shareFab.setVisibility(View.GONE);
                fabLayout.setVisibility(View.GONE);
            }
            sharePopup.setVisibility(View.GONE);
            scrollLayout.setOnTouchListener(null);
        }
        else if (v == dialogCancel) {
            loginDialog.dismiss();
        } else if (v == dialogOk) {
            // Choosing to log in opens LoginActivity and finishes the host activity, so this
            // screen is not kept on the back stack.
            loginDialog.dismiss();
            startActivity( new Intent(getContext(), LoginActivity.class));
            (getActivity()).finish();
        }

    }

    /**
     * Deletes favourite/<country>/<token>/<varietyId> under the user reference. The country
     * defaults to "GT" when unset. keepSynced(true) keeps that reference cached locally by
     * Firebase.
     */
    public void removeFavourite() {
        firebaseRef = MyApp.getInstance().getUserRef();
        firebaseRef.keepSynced(true);
        try {

            firebaseRef.child("favourite")
                    .child(prefs.getStringOrDefault("COUNTRY_ID", "GT"))
                    .child(prefs.getString("TOKEN"))
                    .child(String.valueOf(varietyId)).removeValue();

            // Shows the toast and updates the views right after removeValue is called, without
            // waiting for the write result.
            CommonUtils.showToast(homeActivity, homeActivity.labels.getFAVORITE_UNMARKED() == null ?
                    "Favorite Unmarked" : homeActivity.labels.getFAVORITE_UNMARKED());
            sharePopup.setVisibility(View.GONE);
            shareFab.setVisibility(View.VISIBLE);
            fabLayout.setVisibility(View.VISIBLE);
            favMarkedText.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Re-registers this fragment as the host's sync callback, as initViews does.
     */
    public void registerListener() {
        (homeActivity).setSyncCallback(this);

    }

    /**
     * Picks the load path from the arguments. With no bundle it reloads the saved SEARCH_TEXT as a
     * QR code, if any. A bundle without "search" loads by varietyId, and Bundle.getInt yields 0
     * when the key is missing. Otherwise it saves searchText to SEARCH_TEXT and loads it as a QR
     * code.
     */
    public void loadVarietyDetails() {
        Log.d("varietyDetails", "in callVarietyDetails");
        Log.d("varietyDetails", "language: " + prefs.getString("LANGUAGE_ID"));
        Log.d("varietyDetails", "language in homeactivity: " + homeActivity.prefs.getString("LANGUAGE_ID"));
        Bundle bundle = getArguments();


        if ((bundle) == null) {
            if (prefs.getString("SEARCH_TEXT") != null && (!(prefs.getString("SEARCH_TEXT").equals("")))) {
                Log.d("varietyDetails", "bundle: searchText in QR: " + prefs.getString("SEARCH_TEXT"));
                (homeActivity).loadVarietyByQrCode(prefs.getString("SEARCH_TEXT"));
            } else {
                Log.d("varietyDetails", "bundle: searchText in QR: no search text");
            }
        } else if (bundle.getString("search") == null) {
            Log.d("varietyDetails", "bundle: in search(varietyId)");
            varietyId = bundle.getInt("varietyId");
            (homeActivity).loadVarietyPage(prefs.getString("LANGUAGE_ID"), varietyId);
        } else {
            Log.d("varietyDetails", "bundle: in search(QRcode)");
            prefs.putString("SEARCH_TEXT", bundle.getString("searchText"));
            (homeActivity).loadVarietyByQrCode(bundle.getString("searchText"));
        }

        // Dismisses the progress dialog as soon as the load call on the host returns.
        progressDialog.dismiss();
    }

    /**
     * Writes a VarietyDate holding the current date-time and the variety id to the same
     * favourite/<country>/<token>/<varietyId> path that removeFavourite deletes. Writing it again
     * overwrites the entry.
     */
    public void addFavourite() {
        firebaseRef = MyApp.getInstance().getUserRef();
        firebaseRef.keepSynced(true);
        try {

            String date = CommonUtils.getCurrentDateTime();

            VarietyDate favData = new VarietyDate();
            favData.setDatetime(date);
            favData.setVarietyId(varietyId);

            firebaseRef.child("favourite")
                    .child(prefs.getStringOrDefault("COUNTRY_ID", "GT"))
                    .child(prefs.getString("TOKEN"))
                    .child(String.valueOf(varietyId)).setValue(favData);

            CommonUtils.showToast(homeActivity, homeActivity.labels.getFAV_MARK() == null ?
                    "Favorite Marked" : homeActivity.labels.getFAV_MARK());
            sharePopup.setVisibility(View.GONE);
            shareFab.setVisibility(View.VISIBLE);
            fabLayout.setVisibility(View.VISIBLE);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * POSTs the variety id and locale as JSON to the review-overview endpoint.
     * RatingResponseCallback receives the response string.
     */
    void loadReviewOverview() {
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("varietyId", Integer.valueOf(varietyId));
        params.addProperty("locale", prefs.getString("LANGUAGE_ID"));

        // Base64.DEFAULT inserts line breaks (every 76 characters and at the end). They are
        // stripped so the header value stays on one line.
        String encodedToken = Base64.encodeToString(prefs.getString("TOKEN").getBytes(), Base64.DEFAULT).replace("\n",
                "");

        com.koushikdutta.ion.builder.LoadBuilder<com.koushikdutta.ion.builder.Builders.Any.B> loader = com.koushikdutta.ion.Ion.with(homeActivity);
        loader.load(AppConstants.apiBaseUrl + "mobile/v2/get-review-overview");
        ((com.koushikdutta.ion.builder.Builders.Any.B) loader).setHeader("Authorization", "Bearer " + encodedToken);
        ((com.koushikdutta.ion.builder.Builders.Any.B) loader).setJsonObjectBody(params);
        ((com.koushikdutta.ion.builder.Builders.Any.F) loader).asString().withResponse().setCallback(new RatingResponseCallback(this));

            }

    /**
     * The guard only controls the debug log. The title is always set from the first language
     * model's name, so callers must ensure varieties is non-empty, as onSelectionChanged does.
     */
    public void setPageTitle() {
        if (varieties != null && varieties.size() > 0 && !((Variety) varieties.get(0).getVarietyLanguageModels().get(0)).getVarietyName().equalsIgnoreCase("")) {

            DebugLog.debug(logTag, "setTitle in setPageTitle");

        }
        //set page title
        homeActivity.setTitleText(((Variety) varieties.get(0).getVarietyLanguageModels().get(0)).getVarietyName());
    }
}
