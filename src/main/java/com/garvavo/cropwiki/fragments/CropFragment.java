/*
 * Lists the crops of one family in a two-column grid, using the host HomeActivity for data, labels
 * and the title. initViews registers this fragment as the activity's sync callback, reads familyId
 * and familyName from the arguments, sets the title and asks the activity to search by family and
 * language. The results arrive in onSelectionChanged, which copies activity.varieties, decodes
 * their images and installs a fresh adapter, or shows the no-data views. onAttach must run first
 * to set activity, onCreateView to set rootView, and initViews before loadCrops or
 * onSelectionChanged, whose fields it assigns.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.garvavo.cropwiki.adapters.CropMasonryAdapter;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Crop2;

import java.util.ArrayList;

public class CropFragment extends Fragment implements View.OnClickListener, SelectionListener {

    private String tag = CropFragment.class.getSimpleName();
    private HomeActivity activity;
    private ProgressDialog progressDialog;
    private RelativeLayout mainLayout;
    private RecyclerView recyclerView;
    private CropMasonryAdapter cropAdapter;
    private ArrayList<Crop2> crops;
    private SessionPrefs preferences;
    int offset = 0;
    String familyName;
    private TextView noDataText;
    private LinearLayout noDataLayout;
    private View rootView;

    public CropFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recyclerview_crops, container, false);
        return rootView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        progressDialog = new ProgressDialog(activity, R.style.AppCompatDialogStyle);
        // Falls back to an English default when the label set has no loading text.
        progressDialog.setMessage(activity.labels.getLOADING() != null ? activity.labels.getLOADING() : "Loading...");
        progressDialog.setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // initViews replaced the title with the family name, so when this screen was opened from
        // search the search-result title is put back; other sources leave the title alone.
        String myTitle = getArguments().getString("isComingFrom");
        if (myTitle != null && myTitle.equals("Search"))
            activity.setTitleText(activity.labels.getSEARCH_RESULT());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (HomeActivity) context;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadCrops() {

        Bundle args = getArguments();

        // getInt yields 0 when familyId is absent, so the search then runs with family 0.
        int familyId = args.getInt("familyId");

        // preferences is only assigned in initViews, so this needs initViews to have run.
        activity.searchCropsByFamily(preferences.getValue("LANGUAGE_ID"), familyId);
    }

    public void refresh() {

    }

    @Override
    public void onSelectionChanged(boolean refresh, int position) {

        // refresh and position are ignored; the list is always rebuilt in full from the activity's
        // current varieties.
        crops.clear();
        crops.addAll(activity.varieties);

        if (crops.size() == 0) {

            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(activity.labels.getNO_DATA_FOUND());
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // Each crop's image string is decoded up front and stored on the crop, so the adapter
            // receives crops whose images are already decoded.
            for (int i = 0; i<crops.size(); i++){
                crops.get(i).setByteImage(CommonUtils.decodeBase64(getContext(), crops.get(i).getImage(), "varietyCrop"));
            }

            // A new adapter is built for every result set, with this fragment passed in as its
            // selection listener.
            cropAdapter = new CropMasonryAdapter(activity, crops, this);
            recyclerView.setAdapter(cropAdapter);
        }

    }


    public void registerListener() {
        Log.d("call","call listener: CropFragment");
        // Reclaims the activity's single sync callback, so later results are sent to this fragment
        // again.
        activity.setSyncCallback(this);
    }

    final void initViews() {
        // Registering before the search starts lets its results come back through
        // onSelectionChanged.
        activity.setSyncCallback(this);
        preferences = SessionPrefs.getInstance(activity);
        crops = new ArrayList<>();
        Bundle args = getArguments();

        int familyId = args.getInt("familyId");
        familyName = args.getString("familyName");
        activity.setTitleText(familyName);
        activity.searchCropsByFamily(preferences.getValue("LANGUAGE_ID"), familyId);

        Log.d("firebase","firebase call");
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.rl_FavoriteFragment_Main);
        mainLayout.setAlpha(1f);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        noDataText = (TextView) rootView.findViewById(R.id.tv_FavoriteFragment_NoData);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_FavoriteFragment_NoData);

        recyclerView.setHasFixedSize(true);


        // Two spans, laid out vertically; GridSpanSizeLookup decides how many of the two spans
        // each item takes.
        GridLayoutManager lLayout = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(lLayout);
        lLayout.setSpanSizeLookup(new GridSpanSizeLookup(this));




    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // A nextAnim of 0 means there is no custom animation resource, so the default behaviour is
        // kept.
        if(nextAnim == 0){
            return super.onCreateAnimation(transit, enter, nextAnim);
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);

        // The listener holds this fragment so it can act when the transition animation ends.
        animation.setAnimationListener(new AnimationEndListener3(this));
        return animation;

    }

}
