/*
 * Lists the varieties held in HomeActivity.notes as favorites in a two-column grid and attaches
 * their ratings from the server. After the activity is created, initUI shows a progress dialog,
 * finds the views and schedules showVarieties two seconds later. showVarieties copies the notes,
 * flags those whose id is in the activity's varietyIds, and then either shows the empty message
 * or, when online, calls fetchRatings, whose FavoritesCallback binds the adapter and dismisses the
 * dialog. The fragment registers itself as the activity's sync callback, and onSelectionChanged
 * reruns showVarieties.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.koushikdutta.ion.Ion;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.DebugLog;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.adapters.VarietyAdapter;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Rating;

import java.util.ArrayList;
import com.garvavo.cropwiki.Utils.AppConstants;

public class FavoritesFragment3 extends android.support.v4.app.Fragment implements View.OnClickListener, SelectionListener {

    String tag = FavoritesFragment3.class.getSimpleName();
    HomeActivity activity;
    private View rootView;
    RecyclerView recyclerView;
    VarietyAdapter adapter;
    ProgressDialog progressDialog;
    int position = 0;
    ArrayList<Crop> varieties;
    /**
     * Shared with FavoritesCallback, which appends ratings here and passes this list to each
     * adapter it builds.
     */
    ArrayList<Rating> ratings = new ArrayList<>();
    /**
     * Sent as the varietyId array of the rating request, one string per id; it is created in
     * initUI and appended to by each showVarieties call.
     */
    private JsonArray favoriteIds;
    private SessionPrefs prefs;
    LinearLayout noDataLayout;
    TextView noDataText;

    private void initUI() {
        DebugLog.log(tag, "InitUI");

        // Hands this fragment to the activity as its sync callback; registerListener repeats the
        // same registration.
        this.activity.setSyncCallback(this);

        this.prefs = SessionPrefs.getInstance(this.activity);
        this.progressDialog = new ProgressDialog(this.activity, R.style.AppCompatDialogStyle);
        this.progressDialog.setMessage(this.activity.labels.getLOADING() == null ? "Loading..." : this.activity.labels.getLOADING());
        // The dialog is not cancelable, so it stays until showVarieties, FavoritesCallback or
        // hideProgress dismisses it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();


      this.varieties = new ArrayList<>();
      this.favoriteIds = new JsonArray();

        this.noDataLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_FavoriteFragment_NoData);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_view);
        this.noDataText = (TextView) this.rootView.findViewById(R.id.tv_FavoriteFragment_NoData);

      // showVarieties runs two seconds later on the main thread, after the views below are set up,
      // and reads activity.notes at that moment.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          showVarieties();
        }
      }, 2000);

        this.recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // GridSpanLookup decides how many of the two columns each item spans.
        gridLayoutManager.setSpanSizeLookup(new GridSpanLookup(this));
    }


  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  // Shows the header and the favorites title again when the fragment comes back.
  @Override
  public void onResume() {
    super.onResume();
    this.activity.headerLayout.setVisibility(View.VISIBLE);
    this.activity.setTitleText(this.activity.labels.getFAVORITES() == null ? "Favorites" : this.activity.labels.getFAVORITES());
  }

  // Inflates the favorites list layout.
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = inflater.inflate(R.layout.recyclerview_crops, container, false);

    return this.rootView;
  }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means only a HomeActivity can host this fragment; any other host throws
        // ClassCastException.
        this.activity = (HomeActivity) context;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Posts a JSON body holding the id array under varietyId and the stored locale, with the
     * stored token Base64-encoded as a bearer header; FavoritesCallback handles the response
     * asynchronously.
     */
    public void fetchRatings(JsonArray parameters) {
        Log.d(this.tag, "parameter: " + parameters);

        JsonObject parameter = new JsonObject();
        parameter.add("varietyId", parameters);
        parameter.addProperty("locale", this.prefs.getString("LANGUAGE_ID"));

        Log.d(this.tag, "parameters: " + parameter);

        // Flag 0 is Base64.DEFAULT, which inserts line breaks into the output; the replace below
        // strips them so the header value stays on one line.
        String bearer = Base64.encodeToString(this.prefs.getString("TOKEN").getBytes(), 0);

        Log.d("favs", "favs: bearer set");

        bearer = bearer.replace("\n", "");
        Ion.with(this)
                .load(AppConstants.apiBaseUrl + "mobile/v2/get-variety-rating-by-variety-id")
                .setHeader("Authorization", "Bearer " + bearer).setJsonObjectBody(parameter).asString().withResponse().setCallback(new FavoritesCallback(this));
    }

    @Override
    public void onSelectionChanged(boolean isChecked, int position) {
        Log.d("favorites", "ff called");

        this.activity.headerLayout.setVisibility(View.VISIBLE);

        // The list is rebuilt from scratch whichever item or state changed; the arguments are not
        // used.
        showVarieties();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        this.activity.setTitleText(this.activity.labels.getFAVORITES() == null ? "Favorites" : this.activity.labels.getFAVORITES());

        this.activity.loadLabelData();

        //calling method to initialize views
        this.initUI();
    }

    public void showVarieties() {
        // Rebuilding from activity.notes on each call keeps this list a mirror of the notes at
        // call time.
        this.varieties.clear();
      this.varieties.addAll(this.activity.notes);
      Log.d("varieties", "variety length: " + this.varieties.size());
      Log.d("varieties", "--------------------");
      for (int i = 0; i < this.varieties.size(); i++) {
        Log.d("varieties", "id: " + this.varieties.get(i).getId());
        this.favoriteIds.add(new JsonPrimitive(String.valueOf(this.varieties.get(i).getId())));
        // A variety is flagged when its id equals any entry of varietyIds; for example, notes with
        // ids 3 and 7 and varietyIds [7] flag only 7. Flags are only set here, never reset.
        for (int j = 0; j < this.activity.varietyIds.size(); j++) {
          if (this.varieties.get(i).getId() == this.activity.varietyIds.get(j)) {
            this.varieties.get(i).setFavorite(true);
          }
        }
      }
      Log.d("varieties", "" + this.favoriteIds);
      Log.d("varieties", "++++++++++++++++++++");

      // With no notes, the dialog closes and the localized not-available message replaces the
      // grid.
      if (this.varieties.size() == 0) {
        this.progressDialog.dismiss();
        this.noDataText.setText(this.activity.labels.getFAVORITE_NOT_AVAILABLE());
        this.noDataLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
        Log.d("varieties", "list empty");
      } else {
        this.noDataLayout.setVisibility(View.GONE);

        // The request is asynchronous, so the visibility changes below happen before its callback
        // binds the adapter.
        if (CommonUtils.isNetworkConnected(this.activity)) {
          fetchRatings(this.favoriteIds);
        }

        this.recyclerView.setVisibility(View.VISIBLE);
        this.noDataLayout.setVisibility(View.GONE);

        final ArrayList<Rating> ratings = new ArrayList<>();

        // Offline the list is shown without ratings; online the ratings callback sets the adapter.
        if (!CommonUtils.isNetworkConnected(this.getContext())) {
          this.adapter = new VarietyAdapter(this.activity, this.varieties, false, this.ratings, this, 1);
          this.recyclerView.setAdapter(this.adapter);
          this.adapter.notifyDataSetChanged();
          this.progressDialog.dismiss();
        }
      }
    }

  public void registerListener() {
    // isAdded stops the registration and title update while the fragment is detached.
    if (!isAdded()) return;
    this.activity.setSyncCallback(this);
    Log.d("calllistener", "callListener favorites");
    this.activity.setTitleText(this.activity.labels.getFAVORITES() == null ? "Favorites" : this.activity.labels.getFAVORITES());
  }

  /**
   * This reuses the dialog built in initUI; calling it before initUI throws NullPointerException.
   */
  public void showProgress() {
    Log.d("favorites", "show dialog");
    this.progressDialog.show();
  }

  public void hideProgress() {
    Log.d("favorites", "dismiss dialog");
    this.progressDialog.dismiss();
  }
}
