/*
 * Fragment that lists a crop's or an event's varieties in pages of six. readArguments, called from
 * initViews, asks HomeActivity to load varieties according to the "isComingFrom" argument.
 * HomeActivity reports back through onSelectionChanged, because initViews registers this fragment
 * with setSyncCallback. That method copies homeActivity.notes, marks favourites, sets the title,
 * requests ratings from the server and splits the list into pages. A non-cancelable progress
 * dialog is shown from onActivityCreated and stays up until hideProgress, onDestroyView or the
 * offline empty case dismisses it.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.adapters.VarietyAdapter2;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Event;
import com.garvavo.cropwiki.models.Rating;

import java.util.ArrayList;
import java.util.HashMap;
import com.garvavo.cropwiki.Utils.AppConstants;

/**
 * Acts as HomeActivity's sync callback, through SelectionListener, so the host can push freshly
 * loaded varieties into this screen.
 */
public class CropListFragment extends android.support.v4.app.Fragment implements View.OnClickListener, SelectionListener {

    private RecyclerView recyclerView;
    private ArrayList<Crop> varieties;
    private VarietyAdapter2 varietyAdapter;
    private LinearLayout noDataLayout;
    private RelativeLayout mainLayout;
    TextView noDataText;
    HomeActivity homeActivity;
    private SessionPrefs prefs;
    public ProgressDialog progressDialog;
    /**
     * Page index, starting at 0, mapped to at most six varieties; it is rebuilt in full on every
     * selection change.
     */
    HashMap<Integer, ArrayList<Crop>> varietiesByPage;
    private View rootView;
    String TAG = CropListFragment.class.getSimpleName();
    String cropName;
    /**
     * pageCount is the number of pages in varietiesByPage, so ceil(varieties.size() / 6).
     */
    int cropId, pageCount = 0;
    ArrayList<Rating> ratedVarieties = new ArrayList<>();
    boolean loaded = false;

    public CropListFragment() {
        // Required empty public constructor
    }

    /**
     * homeActivity must already be set by onAttach, and the view must be inflated, because both
     * are dereferenced here. readArguments runs before the view lookups, so a loading request can
     * start before the list is wired up.
     */
    final void initViews() {
        homeActivity.setSyncCallback(this);
        varietiesByPage = new HashMap<>();
        prefs = SessionPrefs.getInstance(homeActivity);
        varieties = new ArrayList<>();
        readArguments();

        mainLayout = (RelativeLayout) rootView.findViewById(R.id.rl_FavoriteFragment_Main);
        mainLayout.setAlpha(1.0f);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        noDataText = (TextView) rootView.findViewById(R.id.tv_FavoriteFragment_NoData);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_FavoriteFragment_NoData);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(homeActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // progressDialog must already exist; it is created in b(Bundle). For any origin other than
        // Events or Search, the title is the first variety's family name, or empty when there are
        // no varieties.
        progressDialog.dismiss();
        // getArguments() must be non-null here, or this throws; every entry path in this class
        // reads the bundle the same way.
        String i = getArguments().getString("isComingFrom");
        String cropName = "";
        if (i != null) {
            if (i.equals("Events")) {
                cropName = homeActivity.labels.getEVENTS();
            } else if (i.equals("Search")) {
                cropName = homeActivity.labels.getSEARCH_RESULT();
            } else if (!varieties.isEmpty()) {
                cropName = varieties.get(0).getVarietyLanguageModels().get(0).getFamilyName();
            }
        } else if (!varieties.isEmpty()) {
            cropName = varieties.get(0).getVarietyLanguageModels().get(0).getFamilyName();
        }
        homeActivity.setTitleText(cropName);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recyclerview_crops, container, false);
        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        // A zero resource id means no custom transition, so the framework default is used;
        // otherwise the resource is loaded and given this fragment's listener.
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        Animation anim = AnimationUtils.loadAnimation(getContext(), nextAnim);
        anim.setAnimationListener(new AnimationEndListener5(this));

        return anim;
    }

    /**
     * Builds a JSON body by type: "crops" sends countryCode and cropId, "events" sends eventId,
     * and any other type sends only locale. The response goes to VarietyRatingResponseCallback.
     */
    public void loadRatings(int id, String type) {

        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        if (type.equals("crops")) {
            params.addProperty("countryCode", prefs.getString("COUNTRY_ID"));
            params.addProperty("cropId", id);

        } else if (type.equals("events")) {
            params.addProperty("eventId", id);
        }
        params.addProperty("locale", prefs.getString("LANGUAGE_ID"));

        Log.d(TAG, "parameters: " + params.toString());
        String userToken = null;
        // Base64.DEFAULT breaks lines and adds a trailing newline, which would corrupt the header;
        // stripping "\n" leaves one continuous token.
        userToken = Base64.encodeToString(prefs.getString("TOKEN").getBytes(), Base64.DEFAULT).replace("\n", "");
        String url = "";
        // Only "events" selects the event endpoint; "crops" and any other type use the general
        // ratings endpoint.
        if (type.equals("events")) {
            url = AppConstants.apiBaseUrl + "mobile/v2/get-variety-rating-by-event-id";
        } else {
            url = AppConstants.apiBaseUrl + "mobile/v2/get-variety-ratings";
        }
        com.koushikdutta.ion.Ion.with(this)
                .load(url)
                .setHeader("Authorization", "Bearer " + userToken)
                .setJsonObjectBody(params)
                .asString()
                .withResponse().setCallback(new VarietyRatingResponseCallback(this));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (HomeActivity) context;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSelectionChanged(boolean state, int id) {
        // homeActivity.notes is the source of truth; the local list is replaced rather than
        // merged, so repeated callbacks do not duplicate entries.
        varieties.clear();
        varieties.addAll(homeActivity.notes);
        // Nested scan: every variety whose id appears anywhere in homeActivity.varietyIds is
        // flagged as a favourite. Flags are only set here, never cleared.
        for (int i = 0; i < varieties.size(); i++) {
            for (int j = 0; j < homeActivity.varietyIds.size(); j++) {
                if (varieties.get(i).getId() == homeActivity.varietyIds.get(j)) {
                    varieties.get(i).setFavorite(true);
                }
            }

        }
        if (varieties.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(homeActivity.labels.getNO_DATA_FOUND());

        } else {
            String cropName = "";
            Bundle bundle = getArguments();
            String i = bundle.getString("isComingFrom");
            // Title and rating source depend on origin. "Events" shows the varieties label and
            // loads ratings by eventId. Any other origin, including "Search", uses the first
            // variety's crop name and loads ratings by cropId. With no origin the same happens,
            // except that a null crop name becomes "".
            if (i != null) {
                if (i.equals("Events")) {
                    homeActivity.setTitleText(homeActivity.labels.getVARITIES());
                    cropId = bundle.getInt("eventId");
                    Log.d("events", "events1: " + cropId + ", " + prefs.getString("LANGUAGE_ID"));
                    loadRatings(cropId, "events");
                } else {
                    homeActivity.setTitleText(varieties.get(0).getVarietyLanguageModels().get(0).getCropName());
                    cropId = bundle.getInt("cropId");
                    Log.d("events", "events2: " + cropId + ", " + prefs.getString("LANGUAGE_ID"));
                    loadRatings(cropId, "crops");
                }
            } else {
                if (varieties.get(0).getVarietyLanguageModels().get(0).getCropName() == null) {
                    cropName = "";
                } else {
                    cropName = varieties.get(0).getVarietyLanguageModels().get(0).getCropName();
                }
                homeActivity.setTitleText(cropName);
                cropId = bundle.getInt("cropId");
                Log.d("events", "events3: " + cropId + ", " + prefs.getString("LANGUAGE_ID"));
                loadRatings(cropId, "crops");
            }
            noDataText.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);


            // Worked example: 14 varieties give 14 / 6 = 2 and 14 % 6 = 2, so pageCount = 3; 12
            // varieties give exactly 2 pages. An empty list never reaches here, because it took
            // the no-data branch above.
            int totalPageCount = varieties.size() / 6;
            if (varieties.size() % 6 != 0) {
                // check if there are any extra elements other than multiples of 6
                pageCount = totalPageCount + 1;
            } else {
                pageCount = totalPageCount;
            }
            ArrayList<Crop> originalData = new ArrayList<Crop>();
            ArrayList<Crop> tempData = new ArrayList<Crop>();
            originalData.addAll(varieties);
            tempData.addAll(varieties);
            varietiesByPage.clear();
            // For each page, the first up to six items of originalData are copied, and the same
            // number is removed from the front of tempData. originalData is then reset to what
            // remains. With 14 items the pages hold 6, 6 and 2.
            for (int i1 = 0; i1 < pageCount; i1++) {
                ArrayList<Crop> subList = new ArrayList<>();
                for (int j1 = 0; j1 < 6; j1++) {
                    if (originalData.size() > j1) {
                        subList.add(originalData.get(j1));
                        tempData.remove(0);
                    }
                }
                originalData.clear();
                originalData.addAll(tempData);
                varietiesByPage.put(i1, subList);
            }

            // This method only sets the adapter when offline; with a connection it sets none, and
            // refreshAdapter builds one from the same pages.
            if (!CommonUtils.isNetworkConnected(getContext())) {
                if (varietiesByPage.size() > 0) {
                    varietyAdapter = new VarietyAdapter2(homeActivity, varietiesByPage, true, ratedVarieties, this,0);
                    recyclerView.setAdapter(varietyAdapter);
                    varietyAdapter.notifyDataSetChanged();
                } else {
                    progressDialog.dismiss();
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setText(homeActivity.labels.getNO_DATA_FOUND());
                }
            }

        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in initViews, so onDestroyView, hideProgress and
        // onSelectionChanged need onActivityCreated to have run before they touch it.
        progressDialog = new ProgressDialog(homeActivity, R.style.AppCompatDialogStyle);
        // Falls back to a fixed English text when the localized label is missing.
        progressDialog.setMessage(homeActivity.labels.getLOADING() == null ? "Loading..." : homeActivity.labels.getLOADING());
        // Not cancelable, so the user cannot dismiss it; only code calling dismiss() removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Builds a new adapter over the current varietiesByPage and ratedVarieties rather than
     * updating the existing one, so any scroll position is lost.
     */
    public void refreshAdapter() {
        varietyAdapter = new VarietyAdapter2(homeActivity, varietiesByPage, true, ratedVarieties, this,0);
        recyclerView.setAdapter(varietyAdapter);
        varietyAdapter.notifyDataSetChanged();
    }

    public void readArguments() {
        varieties.clear();
        Bundle args = getArguments();
        // This local variable shadows the cropId field; the field is set only later, in
        // onSelectionChanged.
        int cropId = 0;
        cropId = args.getInt("cropId");
        cropName = args.getString("cropName");
        // The title is set from cropName or the varieties label first; the "Events" branch below
        // may override it.
        if (cropName == null) {
            homeActivity.setTitleText(homeActivity.labels.getVARITIES());
        } else {
            homeActivity.setTitleText(cropName);
        }
        String i = args.getString("isComingFrom");
        if (i != null) {
            // For events, the host's tab index and notes are reset first. Varieties are then
            // loaded by id only when the event carries a non-empty list, so an empty event
            // triggers no load.
            if (i.equals("Events")) {
                homeActivity.setTitleText(homeActivity.labels.getVARITIES());
                Event eventDetail = (Event) args.getSerializable("eventDetails");
                homeActivity.tabIndex = 0;
                homeActivity.notes.clear();
                if (eventDetail != null && eventDetail.getVarieties() != null
                        && eventDetail.getVarieties().size() > 0)
                    homeActivity.loadVarietyById(0, eventDetail.getVarieties());
            } else if (i.equals("Search")) {
                homeActivity.loadVarietiesByCrop(prefs.getString("LANGUAGE_ID"), cropId);
            }
        } else {
            homeActivity.loadVarietiesByCrop(prefs.getString("LANGUAGE_ID"), cropId);
        }


    }

    /**
     * Re-registers this fragment as the host's sync callback, for example after another screen has
     * taken it over.
     */
    public void registerListener() {
        Log.d("call", "call listener: CropListFragment");
        homeActivity.setSyncCallback(this);
    }

    public void hideProgress() {
        Log.d("method", "method called");
        progressDialog.dismiss();

    }
}
