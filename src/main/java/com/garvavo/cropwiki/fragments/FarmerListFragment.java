/*
 * Fragment that lists the signed-in user's farmers, read from Firebase under "farmerDetails" and
 * the user's USER_ID, with keepSynced so the node stays cached. onActivityCreated restyles
 * HomeActivity's header and wires its filter and add buttons to this fragment. It also builds the
 * RecyclerView, whose adapter and swipe helper share the farmers list, and applies localized
 * labels. Results from the add or filter screen (request code 1) either reload with filters or
 * refresh everything. onDestroyView resets the header and unregisters the callbacks set here.
 */
package com.garvavo.cropwiki.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavo.cropwiki.Activities.CaptureFarmer.AddFarmer;
import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.LogUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.adapter.FarmerListAdapter;
import com.garvavo.cropwiki.adapter.ListDividerDecoration;
import com.garvavo.cropwiki.adapter.SwipeCallback;
import com.garvavo.cropwiki.callbacks.ClickListener;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Farmer;
import com.garvavo.cropwiki.models.LocalizedStrings;

import java.util.ArrayList;

public class FarmerListFragment extends android.support.v4.app.Fragment implements ClickListener,SelectionListener {

    private View rootView;
    SessionPrefs prefs;
    HomeActivity homeActivity;

    private RecyclerView farmerRecycler;
    /**
     * Reassigned on every load; the reference itself is not kept beyond starting a single-value
     * read.
     */
    com.google.firebase.database.DatabaseReference farmersRef;
    FarmerListAdapter farmerAdapter;
    public com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension.Callback swipeCallback;
    public com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension itemTouchHelper;
    /**
     * Shared with farmerAdapter, so changes made to this list show after the adapter is notified.
     */
    ArrayList<Farmer> farmers;

    HomeActivity parentActivity;
    LocalizedStrings labels;
    Button addFarmerButton;
    TextView noFarmersText, noFarmersIcon,noDataText;
    /**
     * Last filter values returned from the filter screen; "0" and "" are the defaults before any
     * filter is chosen.
     */
    String stateId = "0", districtId = "0",farmerName="";
    boolean resumed=false;

    /**
     * Starts one asynchronous read of the user's node and passes name, district and state, in that
     * order, plus an empty buffer to FarmerSearchCallback.
     */
    private void loadFarmers(String name,String state,String district) {
        farmersRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("farmerDetails");
        farmersRef.keepSynced(true);
        final ArrayList<Farmer> temp = new ArrayList<>();
        farmersRef.child(prefs.getString("USER_ID")).addListenerForSingleValueEvent(new FarmerSearchCallback(this,name,district,state,temp));
    }

    /**
     * True for null, whitespace-only, or the text "null" in any case after trimming; for example,
     * " NULL " gives true and " x " gives false.
     */
    public static boolean isBlank(String str) {
        return (str== null || str.trim().equals("") || str.trim().toLowerCase().equalsIgnoreCase("null")) ? true : false;
    }

    /**
     * The Firebase read is asynchronous, so the visibility settings below reflect the list as it
     * stands before this load returns. Three empty buffers go to NotesSyncListener for it to fill.
     */
    final void refreshFarmers() {
        homeActivity.showLoadingMessage("Loading");
        farmersRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("farmerDetails");
        farmersRef.keepSynced(true);
        final ArrayList<Farmer> temp = new ArrayList<>();
        final ArrayList<Farmer> temp1 = new ArrayList<>();
        final ArrayList<Farmer> temp2 = new ArrayList<>();
        farmersRef.child(prefs.getString("USER_ID")).addListenerForSingleValueEvent(new NotesSyncListener(this,temp1,temp2,temp));

        if(farmers.size()>0){
            noDataText.setVisibility(View.GONE);
            noFarmersIcon.setVisibility(View.GONE);
            noFarmersText.setVisibility(View.GONE);
        }
        else
        {
            noDataText.setVisibility(View.GONE);
            noFarmersIcon.setVisibility(View.VISIBLE);
            noFarmersText.setVisibility(View.VISIBLE);
        }
        // The add button shows only when no farmers are listed, matching the empty-state text
        // above.
        addFarmerButton.setVisibility(farmers.size()>0?View.GONE:View.VISIBLE);
    }

    private FarmerListAdapter.FarmerListListener farmerClickListener = new FarmerListAdapter.FarmerListListener() {
        @Override
        public void onListChanged() {
            refreshFarmers();
        }

        // Only taps on the creation-date text react, with a toast showing the farmer's sync state;
        // other views in the row are ignored here.
        public void onItemClick(View v, int position) {
            if(v.getId() == R.id.txtfarmercreated)
            {
                if(farmers.get(position).isSynced()) {
                    Toast.makeText(homeActivity, homeActivity.labels.getSYNCED(), Toast.LENGTH_SHORT).show();
                } else{
                    Toast.makeText(homeActivity, homeActivity.labels.getNOT_SYNCED(), Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    private void initViews() {
        farmerRecycler = (RecyclerView) rootView.findViewById(R.id.rcvfarmerlist);
        addFarmerButton = (Button) rootView.findViewById(R.id.btnaddfarmer);
        noFarmersText = (TextView) rootView.findViewById(R.id.nofarmers);
        noDataText = (TextView) rootView.findViewById(R.id.nodata);
        noFarmersIcon = (TextView) rootView.findViewById(R.id.nofarmericon);
        noFarmersIcon.setTypeface(CommonUtils.getSecondaryTypeface(homeActivity));
        farmers = new ArrayList<>();
        farmerRecycler.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(homeActivity, LinearLayoutManager.VERTICAL, false);
        farmerRecycler.setLayoutManager(llm);
        farmerAdapter = new FarmerListAdapter(homeActivity, farmers, farmerClickListener);
        farmerRecycler.setAdapter(farmerAdapter);
        farmerRecycler.addItemDecoration(new ListDividerDecoration(homeActivity));
        // The touch helper is attached to the list and also handed to the adapter, so rows can
        // drive and close their own swipe actions.
        swipeCallback = new SwipeCallback();
        itemTouchHelper = new com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension(swipeCallback);
        itemTouchHelper.attachToRecyclerView(farmerRecycler);
        farmerAdapter.setItemTouchHelper(itemTouchHelper);
        addFarmerButton.setOnClickListener(new AddFarmerIntentListener(this));

    }

    /**
     * Callbacks may arrive off the main thread, so the list refresh is posted to the UI thread;
     * any exception is printed and dropped.
     */
    final void updateListOnUi() {
        try {
            homeActivity.runOnUiThread(new RefreshRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyLabels() {
        noFarmersText.setText(labels.getNO_FARMERS_ADDED_YET());
        addFarmerButton.setText(labels.getADD_NOW());
        homeActivity.titleText.setText(labels.getFARMERS());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the host to reload farmer data once this screen is gone for good.
        homeActivity.refreshFarmerDetails();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        homeActivity.flagIcon.setVisibility(View.VISIBLE);
        // Clears the callbacks set in onActivityCreated, so the host stops calling into a fragment
        // without a view.
        homeActivity.setSyncCallback(null);
        homeActivity.setActionListener(null);
        homeActivity.addText.setVisibility(View.GONE);
        homeActivity.filterText.setVisibility(View.GONE);
        homeActivity.addFilterText.setVisibility(View.GONE);
        homeActivity.flagIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set back to false, so a refresh happens on every resume.
        if(!resumed) {
            refreshFarmers();
            resumed=false;
        }
    }

    public FarmerListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_capture_farmer, container, false);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == 1) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                // If data is null, the exception is caught and printed, and no reload happens in
                // this branch.
                try {
                    stateId = data.getStringExtra("stateid");
                    districtId = data.getStringExtra("districtid");
                    farmerName = data.getStringExtra("farmername");
                    loadFarmers(farmerName,stateId,districtId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(resultCode == Activity.RESULT_CANCELED) {
                try {
                    stateId = data.getStringExtra("stateid");
                    districtId = data.getStringExtra("districtid");
                    farmerName = data.getStringExtra("farmername");
                    refreshFarmers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(resultCode == 7) {
                refreshFarmers();
                Intent intent = new Intent(homeActivity, AddFarmer.class);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (HomeActivity) context;
    }

    @Override
    public void onClick2(View v) {
        LogUtils.log("farmerFragment", "view: " + v.toString());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // prefs and labels must be set before initViews and applyLabels, which read them.
        prefs = SessionPrefs.getInstance(homeActivity);
        labels = (LocalizedStrings) prefs.getObject("ALL_LABELS");
        homeActivity.flagIcon.setVisibility(View.GONE);
        homeActivity.filterText.setVisibility(View.VISIBLE);
        // The filter and add controls use the secondary typeface set just after each text.
        homeActivity.filterText.setText("q");
        homeActivity.filterText.setTypeface(CommonUtils.getSecondaryTypeface(homeActivity));
        homeActivity.addFilterText.setVisibility(View.VISIBLE);
        homeActivity.addFilterText.setText("Y");
        homeActivity.addFilterText.setTypeface(CommonUtils.getSecondaryTypeface(homeActivity));
        homeActivity.addText.setVisibility(View.GONE);
        homeActivity.headerLayout.setVisibility(View.VISIBLE);
        homeActivity.titleText.setText("Farmers");
        homeActivity.setActionListener(this);
        initViews();
        applyLabels();

        // These listeners replace any set on the host's header controls, and onDestroyView does
        // not remove them.
        homeActivity.addFilterText.setOnClickListener(new AddFarmerButtonListener(this));
        homeActivity.filterText.setOnClickListener(new FilterButtonListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept separately from homeActivity, which onAttach already sets from the same host.
        parentActivity = (HomeActivity) getActivity();
    }

    @Override
    public void onSelectionChanged(boolean state, int id) {

    }
}
