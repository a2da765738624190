/*
 * Shows the user's favorite varieties in a RecyclerView, split into pages of six crops for
 * VarietyAdapter2, and requests their ratings from the server when a network is available. The
 * activity is captured in onAttach. onActivityCreated then sets the title and runs initViews,
 * which shows the loading dialog and registers the fragment as the activity's sync callback. The
 * list is built only in populateList, which onSelectionChanged invokes: it copies activity.notes,
 * flags ids found in activity.varietyIds, posts the ids to the rating endpoint and pages the
 * crops. FavoritesRatingCallback reads and replaces this fragment's adapter, ratings,
 * pagedFavorites, recyclerView and progressDialog fields.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.adapters.VarietyAdapter2;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Rating;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import com.garvavo.cropwiki.Utils.AppConstants;

public class FavoritesFragment2 extends android.support.v4.app.Fragment implements View.OnClickListener, SelectionListener {
    private View rootView;
    String TAG = FavoritesFragment2.class.getSimpleName();
    private ArrayList<Crop> favorites;
    RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    /**
     * Maps a page index, starting at 0, to an ArrayList of at most six crops. It is rebuilt by
     * populateList and read by FavoritesRatingCallback when it creates adapters.
     */
    HashMap<Integer, ArrayList<Crop>> pagedFavorites;
    int pageCount = 0;
    ProgressDialog progressDialog;
    VarietyAdapter2 adapter;
    HomeActivity activity;
    private TextView noDataText;
    private com.google.gson.JsonArray requestParams;
    /**
     * Filled by FavoritesRatingCallback and passed to every VarietyAdapter2 built for this
     * fragment.
     */
    ArrayList<Rating> ratings = new ArrayList<>();
    private SessionPrefs prefs;

    public FavoritesFragment2() {
    }

    private void initViews() {
        activity.setSyncCallback(this);
        //loading dialog initialisation
        prefs = SessionPrefs.getInstance(activity);
        // Not cancelable. It stays up until populateList finds no favorites, the rating callback
        // closes it, or dismissProgress is called.
        progressDialog = new ProgressDialog(activity, R.style.AppCompatDialogStyle);
        progressDialog.setMessage(activity.labels.getLOADING() != null ? activity.labels.getLOADING() : "Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        favorites = new ArrayList<>();
        requestParams = new com.google.gson.JsonArray();
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_FavoriteFragment_NoData);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        noDataText = (TextView) rootView.findViewById(R.id.tv_FavoriteFragment_NoData);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //Inflating the view with the custom layout we created
        rootView = inflater.inflate(R.layout.recyclerview_crops, container, false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onClick(View v) {
    }

    @Override
    public void onSelectionChanged(boolean value, int position) {
        populateList();
    }

    public void loadRatings(com.google.gson.JsonArray parms) {
        Log.d(TAG, "parameter: " + parms);
        JSONObject obj = new JSONObject();
        // This local JsonObject shadows the field of the same name. The id array passed in is
        // nested under "varietyId" next to the stored locale, e.g.
        // {"varietyId":["12","15"],"locale":...}.
        com.google.gson.JsonObject requestParams = new com.google.gson.JsonObject();
        requestParams.add("varietyId", parms);
        requestParams.addProperty("locale", prefs.getString("LANGUAGE_ID"));
        Log.d(TAG, "parameters: " + requestParams);
        String bearer = Base64.encodeToString(prefs.getString("TOKEN").getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT inserts line breaks, including a trailing one, and a header value must
        // not contain them, so they are stripped before "Bearer " is added.
        String headerValue = bearer.replace("\n", "");
        com.koushikdutta.ion.Ion.with(this)
                .load(AppConstants.apiBaseUrl + "mobile/v2/get-variety-rating-by-variety-id")
                .setHeader("Authorization", "Bearer " + headerValue)
                .setJsonObjectBody(requestParams).asString().withResponse().setCallback(new FavoritesRatingCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitleText(activity.labels.getFAVORITES() != null ? activity.labels.getFAVORITES() : "Favorites");
        //initializing basic requirements
        initViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (HomeActivity) context;
    }

    public void populateList() {
        //get values from activity
        favorites.clear();
        favorites.addAll(activity.notes);
        // Each favorite's id is queued for the rating request. The entry is flagged as favorite
        // when its id appears in activity.varietyIds, and entries not found there keep their
        // current flag.
        for (int i = 0; i < favorites.size(); i++) {
            {
                requestParams.add(new com.google.gson.JsonPrimitive(favorites.get(i).getId() + ""));
                for (int j = 0; j < activity.varietyIds.size(); j++) {
                    if (favorites.get(i).getId() == activity.varietyIds.get(j)) {
                        favorites.get(i).setFavorite(true);
                    }
                }
            }
        }
        // The rating request is sent even when favorites is empty, carrying whatever ids
        // requestParams holds.
        if (CommonUtils.isNetworkConnected(activity)) {
            loadRatings(requestParams);
        }
        //if list empty shows no data layout else fetches data to adapter
        if (favorites.size() == 0) {
            progressDialog.dismiss();
            noDataText.setText(activity.labels.getFAVORITE_NOT_AVAILABLE());
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            Log.d("varieties", "list empty");
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            // split the favorites into pages of six
            if (favorites.size() % 6 != 0) {
                // Example: 14 favorites give 14 % 6 = 2, so pageCount is 3, with pages of 6, 6 and
                // 2 crops; 12 favorites give exactly 2 pages.
                pageCount = (favorites.size() / 6) + 1;
            } else {
                pageCount = favorites.size() / 6;
            }
            ArrayList<Crop> tempList = new ArrayList<>();
            ArrayList<Crop> tempList1 = new ArrayList<>();
            tempList.addAll(favorites);
            tempList1.addAll(favorites);
            pagedFavorites = new HashMap<>();
            for (int i = 0; i < pageCount; i++) {
                ArrayList<Crop> list = new ArrayList<Crop>();
                for (int j = 0; j < 6; j++) {
                    // tempList holds the crops not yet paged. Up to six are copied from its front
                    // while the same number is removed from tempList1, which then becomes the next
                    // remainder.
                    if (tempList.size() > j) {
                        list.add(tempList.get(j));
                        tempList1.remove(0);
                    }
                }
                tempList.clear();
                tempList.addAll(tempList1);
                pagedFavorites.put(i, list);

            }
            ArrayList<Crop> sample = new ArrayList<>();
            //setting the adapter to the recyclerview
            if (!CommonUtils.isNetworkConnected(getContext())) {
                adapter = new VarietyAdapter2(activity, pagedFavorites, false,ratings,this,1);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Re-registers for activity callbacks and restores the title, without rebuilding the views or
     * the list.
     */
    public void registerListener() {
        activity.setSyncCallback(this);
        Log.d("calllistener", "callListener favorites");
        activity.setTitleText(activity.labels.getFAVORITES() != null ? activity.labels.getFAVORITES() : "Favorites");
    }

    /**
     * Lets other classes close the loading dialog, which populateList leaves open after starting
     * the rating request or installing the offline adapter.
     */
    public void dismissProgress() {
        progressDialog.dismiss();
    }

}
