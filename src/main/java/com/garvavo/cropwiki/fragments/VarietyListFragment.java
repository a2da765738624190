/*
 * Fragment that shows crop varieties in a two-column grid. It gets its data through the host
 * activity: onAttach stores the HomeActivity, and initViews registers this fragment as the
 * activity's sync callback, then reads the arguments to request varieties by crop or by event.
 * When onSelectionChanged fires, the list is rebuilt from activity.notes and favourites are marked
 * from activity.varietyIds. The screen then shows either an empty state, a rating request whose
 * reply goes to VarietyResponseCallback (online), or an adapter built at once (offline). The title
 * is set from the arguments, the first variety's names or labels, and is restored when the view is
 * destroyed.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import com.garvavo.cropwiki.adapters.VarietyAdapter;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Event;
import com.garvavo.cropwiki.models.Rating;

import java.util.ArrayList;
import java.util.HashMap;
import com.garvavo.cropwiki.Utils.AppConstants;

public class VarietyListFragment extends Fragment implements
        View.OnClickListener,
        SelectionListener {

    private View rootView;
    private SessionPrefs prefs;

    RecyclerView recyclerView;
    VarietyAdapter adapter;
    String TAG = VarietyListFragment.class.getSimpleName();
    private RelativeLayout mainLayout;
    HomeActivity activity;
    /**
     * Displayed list; replaced wholesale in onSelectionChanged by a copy of activity.notes.
     */
    ArrayList<Crop> varieties;
    public ProgressDialog loadingDialog;
    TextView noDataView;
    int index = 0;
    /**
     * Ratings handed to every VarietyAdapter built here; it starts empty, not null.
     */
    ArrayList<Rating> adapterItems = new ArrayList<>();
    String cropName;
    String listType;
    int itemId;
    private LinearLayout noDataLayout;
    boolean hasLoaded = false;
    /**
     * Set when the view is inflated and cleared by readArguments, so the title and load requests
     * there run once per created view.
     */
    boolean viewReady = false;

    HashMap<Integer, ArrayList<Crop>> varietyMap;



    public VarietyListFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.recyclerview_crops, container, false);
        viewReady = true;


        return rootView;
    }

    // attaches a listener to the fragment's transition animation
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A zero nextAnim means no animation resource was requested, so the default is returned
        // and no end listener is attached.
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);
        animation.setAnimationListener(new AnimationEndListener4(this));
        return animation;
    }

    /**
     * Needs rootView and activity to be set. varieties and prefs are created before readArguments
     * because it clears the list and reads the language id from prefs.
     */
    final void initViews() {

        activity.setSyncCallback(this);
        varietyMap = new HashMap<>();
        Log.d("simplevariety", "in init");
        prefs = SessionPrefs.getInstance(activity);
        varieties = new ArrayList<>();
        readArguments();

        mainLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_FavoriteFragment_Main);
        mainLayout.setAlpha(1f);


        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        noDataView = (TextView) rootView.findViewById(R.id.tv_FavoriteFragment_NoData);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_FavoriteFragment_NoData);
        recyclerView.setHasFixedSize(true);

        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(gridLayoutManager);
        Log.d("simplevariety", "after grid manager");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // For any source other than "Events" or "Search", an empty list leaves the title
        // unchanged.
        String comingFrom = getArguments().getString("isComingFrom");
        if (comingFrom != null) {
            if (comingFrom.equals("Events")) {
                activity.setTitleText(activity.labels.getEVENTS());
            } else if (comingFrom.equals("Search")) {
                activity.setTitleText(activity.labels.getSEARCH_RESULT());

            } else if (varieties.size() > 0) {
                // The title comes from the family name of the first language model of the first
                // variety.
                activity.setTitleText(varieties.get( 0 ).getVarietyLanguageModels().get(0).getFamilyName());
            }
        } else {
            // With no source argument and an empty list there is no name to show, so the title is
            // left as it is.
            if ( varieties.size() == 0 ) {
                return;
            }
            activity.setTitleText(varieties.get( 0 ).getVarietyLanguageModels().get(0).getFamilyName());
        }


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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (HomeActivity) context;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog is not cancelable, so it stays up until hideLoading or an empty result in
        // onSelectionChanged dismisses it.
        loadingDialog = new ProgressDialog( activity , R.style.AppCompatDialogStyle);
        loadingDialog.setMessage(activity.labels.getLOADING() == null ? "Loading..." : activity.labels.getLOADING() );
        loadingDialog.setCancelable( false );
        loadingDialog.show();

    }

    /**
     * Each variety's base64 image is decoded into its byte image first, then a new adapter
     * replaces the old one instead of being updated in place.
     */
    public void refreshAdapter() {

        Log.d("adapter", "adapterLoading: " + varieties);
        Log.d("adapter", "adapterLoading: " + adapterItems.toString());
        for (int i = 0; i<varieties.size();i++){
            varieties.get(i).setByteImage( CommonUtils.decodeBase64( getContext(), varieties.get(i).getImage(), "varietyCrop") );
        }
        adapter = new VarietyAdapter(activity, varieties, true, adapterItems, VarietyListFragment.this, 0);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Title precedence: cropName if present, else the event title for "Events", else the varieties
     * label. Loading then depends on the source: "Events" loads the event's varieties by id and
     * returns, "Search" or no source loads by crop, and any other source returns without loading.
     */
    public void readArguments() {

        varieties.clear();

        Bundle cropData = getArguments();

        // Bundle.getInt gives 0 when "cropId" is absent.
        int cropId = cropData.getInt("cropId");
        cropName = cropData.getString("cropName");
        String comingFrom = cropData.getString("isComingFrom");

        if ( viewReady ) {

            if (cropName != null) {
                activity.setTitleText(cropName);
            } else {

                if ( comingFrom != null ){
                    if ( comingFrom.equals("Events") ){
                        // The "Events" source requires an "eventTitle" entry; toString is called
                        // on it directly.
                        activity.setTitleText(cropData.get("eventTitle").toString());
                    }
                    else {
                        activity.setTitleText(activity.labels.getVARITIES());
                    }
                } else {
                    activity.setTitleText(activity.labels.getVARITIES());
                }
            }

            if (comingFrom != null){
                if ( comingFrom.equals("Events") ){
                    activity.setTitleText(cropData.get("eventTitle").toString());
                    Event event = (Event) cropData.getSerializable("eventDetails");
                    activity.tabIndex = 0;
                    // onSelectionChanged copies activity.notes, so clearing it first drops the
                    // previous list before the event's varieties arrive.
                    activity.notes.clear();
                    if (event != null) {
                        if (event.getVarieties() != null) {
                            if (event.getVarieties().size() > 0) {
                                // A load is requested only when the event carries at least one
                                // variety.
                                activity.loadVarietyById(0, event.getVarieties());
                            }
                        }
                    }
                    viewReady = false;
                    return;
                }
                else if (comingFrom.equals("Search")){

                } else {
                    viewReady = false;
                    return;
                }
            }

            activity.loadVarietiesByCrop(prefs.getString("LANGUAGE_ID"), cropId);


        }
        // Cleared on every exit, including both early returns above, so later calls do nothing
        // until a new view is created.
        viewReady = false;


    }

    public void registerListener() {

        Log.d("call", "call listener: VarietyFragment");
        // Points the activity's sync callback back at this fragment, the same registration
        // initViews performs.
        activity.setSyncCallback(this);
    }

    public void showLoading() {
        loadingDialog.show();


    }

    public void hideLoading() {

        Log.d("method", "method called");
        loadingDialog.dismiss();
    }

    @Override
    public void onSelectionChanged(boolean isChecked, int position) {
        // isChecked and position are ignored. Each variety is matched against every favourite id:
        // with notes ids [4, 7] and varietyIds [7], only the variety with id 7 becomes a
        // favourite.
        varieties.clear();
        varieties.addAll(activity.notes);
        for (int i = 0; i < varieties.size(); i++) {
            for (int j = 0; j<activity.varietyIds.size(); j++) {
                if (varieties.get(i).getId() == activity.varietyIds.get(j)) {
                    varieties.get(i).setFavorite(true);
                }
            }
        }


        // With no varieties the loading dialog is closed here and the grid is swapped for the
        // no-data message.
        if (varieties.size() == 0) {
            loadingDialog.dismiss();
            Log.d("simplevariety", "list size 0");
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText(activity.labels.getNO_DATA_FOUND());

        } else {
            Log.d("simplevariety", "list size not 0");
            Bundle cropData = getArguments();
            String comingFrom = cropData.getString("isComingFrom");
            // "Events" loads by eventId with list type "events". Every other case loads by cropId
            // with "crops" and titles the screen with the first variety's crop name; with no
            // source, a null name becomes "".
            if (comingFrom != null) {
                if (comingFrom.equals("Events")) {
                    itemId = cropData.getInt("eventId");
                    Log.d("events", "events1: " + itemId + ", " + prefs.getString("LANGUAGE_ID"));
                    listType = "events";
                } else {
                    activity.setTitleText( varieties.get(0).getVarietyLanguageModels().get(0).getCropName() );
                    itemId = cropData.getInt("cropId");
                    Log.d("events", "events2: " + itemId + ", " + prefs.getString("LANGUAGE_ID"));
                    listType = "crops";

                }
            } else {
                activity.setTitleText( varieties.get(0).getVarietyLanguageModels().get(0).getCropName() == null ? "" : varieties.get(0).getVarietyLanguageModels().get(0).getCropName() );
                itemId = cropData.getInt("cropId");
                Log.d("events", "events3: " + itemId + ", " + prefs.getString("LANGUAGE_ID"));
                listType = "crops";

            }

            // Online, the ratings are requested and the reply goes to VarietyResponseCallback.
            if (CommonUtils.isNetworkConnected(activity)) {
                loadVarieties(itemId, listType);
            }


            noDataView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if (CommonUtils.isNetworkConnected(getContext())) {

            }
            // offline mode: show the list already held by the activity
            else {
                if (varieties.size() > 0) {

                    Log.d("simplevariety", "hashMap size not 0");
                    // The adapter is built with the ratings already held in adapterItems, since no
                    // request is made offline.
                    adapter = new VarietyAdapter(activity, varieties, true, adapterItems, VarietyListFragment.this, 0);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    Log.d("simplevariety", "hashMap size 0");
                    loadingDialog.dismiss();
                    noDataView.setVisibility(View.VISIBLE);
                    noDataView.setText(activity.labels.getNO_DATA_FOUND());
                }
            }
        }
    }

    /**
     * The JSON body carries countryCode and cropId for "crops" or eventId for "events", plus
     * locale in every case; any other listName sends only locale to the crop endpoint.
     */
    public void loadVarieties(int listId, String listName) {

        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        if (listName.equals("crops")) {
            params.addProperty("countryCode", prefs.getString("COUNTRY_ID"));
            params.addProperty("cropId", listId);
        } else if (listName.equals("events")) {
            params.addProperty("eventId", listId);
        }
        params.addProperty("locale", prefs.getString("LANGUAGE_ID"));
        Log.d(TAG, "parameters: " + params.toString());

        String tokenStr = prefs.getString("TOKEN");
        // Base64.DEFAULT breaks long output into lines and ends it with a newline, so every "\n"
        // is stripped to keep the Authorization header on one line.
        String base64 = Base64.encodeToString(tokenStr.getBytes(), Base64.DEFAULT);
        base64 = base64.replace("\n", "");

        // The crop endpoint is the default, and only "events" switches to the event-id endpoint.
        String url = AppConstants.apiBaseUrl + "mobile/v2/get-variety-ratings";
        if (listName.equals("events")) {
            url = AppConstants.apiBaseUrl + "mobile/v2/get-variety-rating-by-event-id";
        }

        // asString().withResponse() passes the callback the body as text together with the
        // response metadata.
        com.koushikdutta.ion.Ion.with(this)
                .load(url)
                .setHeader("Authorization", "Bearer "+base64)
                .setJsonObjectBody(params)
                .asString()
                .withResponse()
                .setCallback(new VarietyResponseCallback(this));
    }
}
