/*
 * Activity for picking crops from the Firebase crop list, with search and reset. onCreate reads
 * labels, type and prior selections from session and intent, builds the views, then loads all
 * crops. Searching re-reads the same node and filters names on the client. Check boxes update
 * selectedCrops through CropSelectionListener.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.CustomTextView;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.adapter.CropAdapter;
import com.garvavo.cropwiki.models.CropType;
import com.garvavo.cropwiki.models.LocalizedStrings;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class MajorCropsSearch extends AppCompatActivity {
    private Button submitButton;
    private CustomTextView headerText;
    EditText searchEditText;
    private RecyclerView recyclerView;
    CropAdapter adapter;
    /**
     * Chooses the header: "2" is current crops, "1" is major crops grown, "3" is next crop. Any
     * other value leaves the header text as laid out.
     */
    String type;
    /**
     * Crop ids as strings, edited through CropSelectionListener as rows are checked or unchecked.
     */
    ArrayList<String> selectedCrops;
    private Button searchButton;
    private Button resetButton;
    private TextView backEdit;
    private LocalizedStrings labels;
    private SessionPrefs utils;
    private DatabaseReference database;
    /**
     * Backing list shared with the adapter. The Firebase listeners refill this same object and
     * then notify the adapter.
     */
    ArrayList<CropType> crops;
    /**
     * Created with the activity so it exists before initViews hands it to CropAdapter.
     */
    private CropAdapter.CropSelectListener cropSelectionListener = new CropSelectionListener(this);


    public static boolean isBlank(String data) {

        // Trims before comparing, so " NULL " and "" both count as blank while "rice" does not. A
        // null argument is caught by the first test before trim is called.
        if ((data == null || data.trim().equals("")) || data.trim().toLowerCase().equalsIgnoreCase("null")) {
            return true;
        }
        return false;
    }

    void searchCrops(String query) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() must return a view here, since its window token is read directly to
        // hide the keyboard.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Clears the shared list at once. CropSearchListener refills it with matches when the read
        // completes.
        crops.clear();
        this.database = FirebaseDatabase.getInstance().getReference().child("IN");
        // keepSynced(true) keeps this node cached and current locally, so later reads can be
        // answered from the local copy.
        this.database.keepSynced(true);
        // A fresh accumulator per search stops results from an earlier query carrying over into
        // this one.
        ArrayList values = new ArrayList();
        this.database.child("farmer").child("crop").child("EN").orderByChild("cropName").addListenerForSingleValueEvent(new CropSearchListener(this, query, values));
    }


    /**
     * Reads every crop under IN/farmer/crop/EN ordered by cropName with no filter, passing a new
     * list to CropValueListener.
     */
    final void loadCrops() {
        this.database = FirebaseDatabase.getInstance().getReference().child("IN");
        this.database.keepSynced(true);
        ArrayList<CropType> values = new ArrayList<>();
        this.database.child("farmer").child("crop").child("EN").orderByChild("cropName").addListenerForSingleValueEvent(new CropValueListener(this, values));
    }


    /**
     * Returns the live list, so callers see later check-box changes.
     */
    public ArrayList<String> getSelectedCrops() {
        return selectedCrops;
    }


    private void initViews() {
        submitButton = (Button) findViewById(R.id.btncropsubmit);
        this.headerText = (CustomTextView) findViewById(R.id.searchcropheader);
        searchEditText= (EditText) findViewById(R.id.edtsearch);
        searchEditText.setHint(labels.getSEARCH_CROPS());
        searchButton = (Button) findViewById(R.id.btnsearch);
        searchButton.setText(labels.getSEARCH());
        resetButton = (Button) findViewById(R.id.btnreset);
        resetButton.setText(labels.getRESET());
        backEdit = (TextView) findViewById(R.id.backedit);
        // type must be non-null here, because equals is called on it.
        if (type.equals("2")) {
            headerText.setText(labels.getCURRENT_CROPS());
        } else if (type.equals("1")) {
            this.headerText.setText(labels.getMAJOR_CROP_GROWN());
        } else if (type.equals("3")) {
            this.headerText.setText(labels.getNEXT_CROP());
        }
        backEdit.setTypeface(CommonUtils.getFontTypeface(this));
        backEdit.setOnClickListener(new SearchBackClickListener(this));
        LinearLayoutManager layoutManager;
        this.recyclerView = (RecyclerView) findViewById(R.id.currentcropscultivation);
        // crops is created here, so initViews must run before loadCrops or searchCrops touch it.
        crops = new ArrayList<>();
        this.recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter receives the same crops list that the listeners clear and refill.
        adapter = new CropAdapter(MajorCropsSearch.this, crops, cropSelectionListener);
        recyclerView.setAdapter(adapter);
        submitButton.setOnClickListener(new CropSearchDoneListener(this));
        searchButton.setOnClickListener(new CropSearchClickListener(this));
        resetButton.setOnClickListener(new ClearSearchListener(this));
    }


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_major_crops_search);
        this.utils = SessionPrefs.getInstance(this);
        // labels must be loaded before initViews, which reads hint and button text from it.
        this.labels = (LocalizedStrings) utils.getObject("ALL_LABELS");
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        selectedCrops = new ArrayList<>();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // This replaces the list allocated above. If the intent lacks the extra, selectedCrops
        // becomes null.
        selectedCrops = intent.getStringArrayListExtra("selectedcurrentcrop");
        initViews();
        // Called after initViews so that crops and adapter exist when results arrive.
        this.loadCrops();
    }
}
