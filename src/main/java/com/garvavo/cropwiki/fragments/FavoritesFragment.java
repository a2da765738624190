/*
 * Shows the crops of one family in a vertical RecyclerView, grouped into pages of up to six
 * entries for VarietyMemoryAdapter. onAttach stores the host HomeActivity, onCreateView inflates
 * the layout and onActivityCreated opens a non-cancellable progress dialog. initViews reads the
 * family from the arguments, registers the fragment with the activity and starts the family
 * search, so rootView and activity must already be set. onSelectionChanged copies the activity's
 * varieties and rebuilds the pages, and hideProgress or onDestroy closes the dialog.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.adapters.VarietyMemoryAdapter;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Crop2;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.SessionPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoritesFragment extends Fragment implements View.OnClickListener, SelectionListener {

    private View rootView;
    private RecyclerView recyclerView;
    private VarietyMemoryAdapter adapter;
    private SessionPrefs prefs;
    private ArrayList<Crop2> favorites;
    private ListView listView;
    private TextView noDataText;
    private LinearLayout noDataLayout;
    private RelativeLayout mainLayout;
    private ProgressDialog progressDialog;
    private HomeActivity activity;
    String familyName;
    private String tag = FavoritesFragment.class.getSimpleName();
    /**
     * Number of six-item pages built by the last onSelectionChanged call; it is 0 until then.
     */
    int pageCount = 0;

    public FavoritesFragment() {
        // Required empty public constructor
    }

    /**
     * getArguments must be non-null or the getInt call throws. A missing familyId key yields 0,
     * and a missing familyName yields null, which is passed to setTitleText as is.
     */
    final void initViews() {

        activity.setSyncCallback(this);
        prefs = SessionPrefs.getInstance(activity);
        favorites = new ArrayList<>();


        Bundle bundle = getArguments();
        int familyId = 0;
        familyId = bundle.getInt("familyId");
        familyName = bundle.getString("familyName");
        activity.setTitleText(familyName);
        activity.searchCropsByFamily(prefs.getString("LANGUAGE_ID"), familyId);

        mainLayout = (RelativeLayout) rootView.findViewById(R.id.rl_FavoriteFragment_Main);
        mainLayout.setAlpha(1);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        noDataText = (TextView) rootView.findViewById(R.id.tv_FavoriteFragment_NoData);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_FavoriteFragment_NoData);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // progressDialog is created in onActivityCreated, so this assumes that step ran;
        // getArguments must also still be non-null here.
        progressDialog.dismiss();
        String comingFrom = getArguments().getString("isComingFrom");
        if (comingFrom != null) {
            // The title is reset to the search-result label only when the isComingFrom argument
            // equals Search.
            if (comingFrom.equals("Search")) {
                activity.setTitleText(activity.labels.getSEARCH_RESULT());
            }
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
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recyclerview_crops, container, false);

        return rootView;
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A nextAnim of 0 means no animation resource was given, so the default is used. Otherwise
        // the resource is loaded and an AnimationEndListener2 holding this fragment is attached.
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);
            animation.setAnimationListener(new AnimationEndListener2(this));
            return animation;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a HomeActivity, and every later
        // step uses this field.
        activity = (HomeActivity) context;
    }

    @Override
    public void onSelectionChanged(boolean isSet, int size) {
        // The list is rebuilt from scratch on every call from activity.varieties; the isSet and
        // size arguments are not read.
        favorites.clear();
        favorites.addAll(activity.varieties);
        if (favorites.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(activity.labels.getNO_DATA_FOUND());
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // pageCount is the size divided by six, rounded up. For 13 items the division gives 2
            // and the remainder adds 1, so 3; for 12 items it gives 2 and the second branch keeps
            // 2.
            pageCount = favorites.size() / 6;
            if (favorites.size() % 6 != 0) {
                pageCount++;
            } else if (favorites.size() % 6 == 0 && pageCount != 0) {
                pageCount = favorites.size() / 6;
            }
            // Split the items into pages of up to six entries
            ArrayList<Crop2> remaining = new ArrayList<>();
            ArrayList<Crop2> temp = new ArrayList<>();
            remaining.addAll(favorites);
            temp.addAll(favorites);
            HashMap<Integer, ArrayList<Crop2>> data = new HashMap<>();
            // remaining holds the items not yet paged, and temp drops its first element for each
            // item taken, so remaining is refilled from temp after each page. With 13 items, pages
            // 0 and 1 get six each and page 2 gets the last one.
            for (int i = 0; i < pageCount; i++) {
                ArrayList<Crop2> pageItems = new ArrayList<>();
                for (int j = 0; j < 6; j++) {
                    // This guard lets the last page hold fewer than six items without reading past
                    // the end of remaining.
                    if (remaining.size() > j) {
                        pageItems.add(remaining.get(j));
                        temp.remove(0);
                    }
                }
                remaining.clear();
                remaining.addAll(temp);
                data.put(i, pageItems);
            }
            adapter = new VarietyMemoryAdapter(activity, data, this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog stays open until hideProgress or onDestroy dismisses it; a null LOADING label
        // falls back to Loading...
        progressDialog = new ProgressDialog(activity, R.style.AppCompatDialogStyle);
        progressDialog.setMessage(activity.labels.getLOADING() == null ? "Loading..." : activity.labels.getLOADING());
        //Disable cancellation on back press
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    /**
     * Closes the dialog opened in onActivityCreated and logs the call.
     */
    public void hideProgress() {
        Log.d("method", "method called");
        progressDialog.dismiss();
    }
}
