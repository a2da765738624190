/*
 * Runs a screen that collects a farmer's profile: name, family size, state, district, taluka,
 * annual income, crops and seed brands, plus the device location. onCreate checks location
 * permission, binds the views, gives each pick-list its own RecyclerView and adapter inside a
 * collapsible section, and then starts one-shot Firebase Realtime Database reads under
 * "IN/farmer/...". The result listeners are separate classes that receive this activity and reach
 * the shared selection fields through the public getters. Crop lists are picked in
 * MajorCropsSearch, which is launched with request code 9; its "type" extra tells onActivityResult
 * which id list to replace. syncFarmer posts a record through Volley when the network is up.
 * Otherwise it stores the record as pending in FarmerDatabase and opens ThankScreen, whose result
 * code decides whether this screen finishes.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.CustomEditView;
import com.garvavo.cropwiki.Utils.CustomTextView;
import com.garvavo.cropwiki.Utils.NetworkUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.Utils.VolleyManager;
import com.garvavo.cropwiki.database.FarmerDatabase;
import com.garvavo.cropwiki.models.AnnualIncome;
import com.garvavo.cropwiki.models.CropType;
import com.garvavo.cropwiki.models.District;
import com.garvavo.cropwiki.models.LocalizedStrings;
import com.garvavo.cropwiki.models.SeedBrand;
import com.garvavo.cropwiki.models.StateModel;
import com.garvavo.cropwiki.models.Taluka;
import com.garvavo.cropwiki.adapter.AddFarmerCropAdapter;
import com.garvavo.cropwiki.adapter.AddFarmerIncomeAdapter;
import com.garvavo.cropwiki.adapter.AddFarmerSecondCropAdapter;
import com.garvavo.cropwiki.adapter.AddFarmerThirdCropAdapter;
import com.garvavo.cropwiki.adapter.AddSeedBrandAdapter;
import com.garvavo.cropwiki.adapter.DistrictAdapter;
import com.garvavo.cropwiki.adapter.DistrictSelectAdapter;
import com.garvavo.cropwiki.adapter.StateSearchAdapter;
import com.garvavo.cropwiki.adapter.TalukaAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;
import com.garvavo.cropwiki.Utils.AppConstants;

public class AddFarmer extends AppCompatActivity implements DialogInterface.OnDismissListener, View.OnClickListener {

    private boolean permissionRequested = false;
    /**
     * Cached copy of the "count_key" value in this activity's private preferences. getFarmerCount
     * refreshes it and resetCount sets it to zero.
     */
    public int farmerCount;

    /**
     * Each of these gets its hint twice in bindViews: first an English default, then the localized
     * label. If reading the labels throws, the English hint stays.
     */
    private TextInputLayout stateInputLayout, familySizeInputLayout, nameInputLayout, currentCropsInputLayout, nextCropInputLayout, cropInputLayout,
            districtInputLayout, incomeInputLayout, seedBrandInputLayout;
    EditText nameInput, familySizeInput, districtInput, incomeInput;
    CustomEditView stateInput;
    private EditText cropInput, currentCropsInput, nextCropInput, seedBrandInput, talukaInput, testInput;
    /**
     * Shared by every load method. Each one points it again at the "IN" root before building its
     * own query, so it only ever holds that root.
     */
    com.google.firebase.database.DatabaseReference dbReference;
    SessionPrefs labelsManager;
    com.garvavo.cropwiki.Utils.LocationService locationHelper;
    /**
     * Read from the session store under "ALL_LABELS" in onCreate. It must be non-null before
     * bindViews, because the submit button text is read from it outside that method's try block.
     */
    LocalizedStrings labels;

    /**
     * toggleLayout keeps at most one of these sections open. Opening one first collapses all the
     * others.
     */
    private ExpandableLayout stateLayout, districtLayout, incomeLayout, cropLayout, seedBrandLayout, currentCropsLayout, nextCropLayout, talukaLayout, testLayout;
    private RecyclerView stateRecycler, districtRecycler, incomeRecycler, cropRecycler, currentCropsRecycler, nextCropRecycler, seedBrandRecycler, talukaRecycler, testRecycler;
    private EditText searchStateInput;

    StateModel selectedState;
    ArrayList<String> selectedStateIds;
    StateSearchAdapter stateAdapter;
    ArrayList<StateModel> stateList;
    /**
     * Listener fields are built when the activity is constructed, before onCreate. That is why the
     * adapters created in setupRecyclerViews can take them even though some are declared further
     * down the class.
     */
    private StateSearchAdapter.StateSearchCheckListener stateClickListener = new StateSelectListener(this);

    private StateSearchAdapter.SearchTextListener stateSelectListener = new NoOpStringListener(this);

    AnnualIncome selectedIncome;
    AddFarmerIncomeAdapter incomeAdapter;
    ArrayList<AnnualIncome> incomeList;

    /**
     * Selected ids are held as strings. The show methods match them against
     * String.valueOf(item.getId()), so an id stored in any other form would never match. These
     * lists are null until setupRecyclerViews creates them.
     */
    ArrayList<String> selectedCurrentCropIds, selectedMajorCropIds, selectedNextCropIds, selectedSeedBrandIds, selectedDistrictIds;
    ArrayList<CropType> currentCropList, nextCropList, cropList;


    AddFarmerCropAdapter cropAdapter;
    AddFarmerSecondCropAdapter currentCropAdapter;

    AddFarmerThirdCropAdapter nextCropAdapter;
    ArrayList<SeedBrand> seedBrandList;
    AddSeedBrandAdapter seedBrandAdapter;

    ArrayList<District> districtList;
    DistrictSelectAdapter districtAdapter;
    District selectedDistrict;
    private TextView backButton;

    Taluka selectedTaluka;
    DistrictAdapter testAdapter;
    TalukaAdapter talukaAdapter;
    private ArrayList<Taluka> talukaList;
    private ArrayList<District> testList;
    private CustomTextView titleView;
    /**
     * Set once in onCreate from the device clock and default time zone. dateTime uses the pattern
     * "yyyy-MM-dd HH:mm:ss", and timeStamp uses the same fields as a 14-digit string with no
     * separators.
     */
    String dateTime, timeStamp;


    private Button submitButton;
    /**
     * Request code used to start ThankScreen. onActivityResult checks the literal 1 for the same
     * case, so both must stay equal.
     */
    static final Integer thankRequestCode = 1;
    /**
     * Boxed Doubles taken from LocationService. onCreate compares them with equals(0.0), so only
     * an exact 0.0 in both counts as "no fix".
     */
    Double latitude, longitude;
    /**
     * Only one dialog is tracked. showProgress replaces this reference on every call, so
     * dismissProgress closes only the most recently shown dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Checks fine location only. Coarse location is not consulted.
     */
    private boolean hasLocationPermission() {
        return android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 200 is the value onRequestPermissionsResult looks for.
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(AddFarmer.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
    }


    /**
     * The order of steps matters. Labels load before bindViews, which reads them. bindViews
     * assigns the recycler and search fields that setupRecyclerViews uses. The adapters exist
     * before loadStates and loadDistricts start their reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.garvavo.cropwiki.R.layout.activity_add_farmer_sample);
        labelsManager = SessionPrefs.getInstance(AddFarmer.this);
        labels = (LocalizedStrings) labelsManager.getObject("ALL_LABELS");
        locationHelper = new com.garvavo.cropwiki.Utils.LocationService(this);
        // Coordinates are read once before the permission check and read again in the granted
        // branch from a new LocationService.
        latitude = locationHelper.getLatitude();
        longitude = locationHelper.getLongitude();
        requestLocationPermission();
        // Keeps the keyboard hidden on entry, since most inputs here open lists rather than take
        // typing.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        if (!hasLocationPermission()) {
            requestLocationPermission();
        } else {
            locationHelper = new com.garvavo.cropwiki.Utils.LocationService(this);
            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();
            Log.e("location", ">>>>>>>>>>" + latitude + "," + longitude);
            // A 0.0, 0.0 pair is taken to mean no location was obtained, so the user is sent to
            // the GPS settings dialog.
            if (latitude.equals(0.0) && longitude.equals(0.0)) {
                locationHelper.showGpsSettingsDialog();
            }
        }

        bindViews();

        setupRecyclerViews();
        loadStates();

        // A stateId of 0 asks for every district rather than one state's. The call also chains the
        // income, crop and seed brand loads.
        loadDistricts(0);
        dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

        Log.e("timeStamp", ">>>>>>>" + dateTime);

    }

    /**
     * Zeroes the cached field, then increments the stored counter: the stored value is read with 0
     * as the default, one is added, and the result is written back with a synchronous commit. For
     * example, a stored 4 becomes 5, and a missing key becomes 1.
     */
    public void resetCount() {

        farmerCount = 0;
        getPreferences(0).edit();
        int count = getPreferences(0).getInt("count_key", farmerCount);
        count = count + 1;
        getPreferences(0).edit().putInt("count_key", count).commit();
    }

    /**
     * When "count_key" is absent, the current farmerCount is returned as the default and kept.
     */
    public int getFarmerCount() {
        farmerCount = getPreferences(0).getInt("count_key", farmerCount);
        Log.e("count", ">>>>>>>" + farmerCount);
        return farmerCount;
    }

    /**
     * Opens a non-cancelable progress dialog before the read. It stays up until dismissProgress is
     * called. keepSynced(true) asks Firebase to keep this node cached locally, so the read can be
     * served while offline. States come back ordered by "stateName", and the single snapshot goes
     * to StateDataListener along with an empty list.
     */
    public void loadStates() {
        showProgress();

        dbReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("IN");
        dbReference.keepSynced(true);
        ArrayList<StateModel> baseList = new ArrayList<>();
        dbReference.child("farmer").child("state").child("EN").orderByChild("stateName").addListenerForSingleValueEvent(new StateDataListener(AddFarmer.this, baseList));

    }

    /**
     * Every list is set up the same way. LinearLayoutManager orientation 1 is vertical and not
     * reversed. Nested scrolling is turned off so the enclosing scroll view moves the list. Each
     * adapter keeps the same ArrayList instance that is assigned to the field here.
     */
    private void setupRecyclerViews() {

        stateList = new ArrayList<>();

        stateRecycler.setNestedScrollingEnabled(false);
        stateRecycler.setHasFixedSize(true);
        final LinearLayoutManager gridLayout3 = new LinearLayoutManager(AddFarmer.this, 1, false);
        stateRecycler.setLayoutManager(gridLayout3);
        stateAdapter = new StateSearchAdapter(AddFarmer.this, stateList, stateClickListener, stateSelectListener);
        stateRecycler.setAdapter(stateAdapter);

        // Typing in the state search box goes to FarmerSearchTextWatcher, which receives this
        // activity.
        searchStateInput.addTextChangedListener(new FarmerSearchTextWatcher(AddFarmer.this));

        districtList = new ArrayList<>();

        districtRecycler.setNestedScrollingEnabled(false);
        districtRecycler.setHasFixedSize(true);
        final LinearLayoutManager gridLayout4 = new LinearLayoutManager(AddFarmer.this, 1, false);
        districtRecycler.setLayoutManager(gridLayout4);
        districtAdapter = new DistrictSelectAdapter(AddFarmer.this, districtList, districtListener);
        districtRecycler.setAdapter(districtAdapter);

        talukaList = new ArrayList<>();

        talukaRecycler.setNestedScrollingEnabled(false);
        talukaRecycler.setHasFixedSize(true);
        final LinearLayoutManager gridLayout9 = new LinearLayoutManager(AddFarmer.this, 1, false);
        talukaRecycler.setLayoutManager(gridLayout9);
        talukaAdapter = new TalukaAdapter(AddFarmer.this, talukaList, talukaListener);
        talukaRecycler.setAdapter(talukaAdapter);


        incomeList = new ArrayList<>();

        incomeRecycler.setNestedScrollingEnabled(false);
        incomeRecycler.setHasFixedSize(true);
        final LinearLayoutManager gridLayout5 = new LinearLayoutManager(AddFarmer.this, 1, false);
        incomeRecycler.setLayoutManager(gridLayout5);
        incomeAdapter = new AddFarmerIncomeAdapter(AddFarmer.this, incomeList, incomeListener);
        incomeRecycler.setAdapter(incomeAdapter);

        cropList = new ArrayList<>();

        cropRecycler.setNestedScrollingEnabled(false);
        cropRecycler.setHasFixedSize(true);
        final LinearLayoutManager gridLayout6 = new LinearLayoutManager(AddFarmer.this, 1, false);
        cropRecycler.setLayoutManager(gridLayout6);
        cropAdapter = new AddFarmerCropAdapter(AddFarmer.this, cropList, cropListener);
        cropRecycler.setAdapter(cropAdapter);

        currentCropList = new ArrayList<>();

        currentCropsRecycler.setNestedScrollingEnabled(false);
        currentCropsRecycler.setHasFixedSize(true);
        final LinearLayoutManager gridLayout7 = new LinearLayoutManager(AddFarmer.this, 1, false);
        currentCropsRecycler.setLayoutManager(gridLayout7);
        currentCropAdapter = new AddFarmerSecondCropAdapter(AddFarmer.this, currentCropList, currentCropListener);
        currentCropsRecycler.setAdapter(currentCropAdapter);

        nextCropList = new ArrayList<>();

        nextCropRecycler.setNestedScrollingEnabled(false);
        nextCropRecycler.setHasFixedSize(true);
        final LinearLayoutManager gridLayout8 = new LinearLayoutManager(AddFarmer.this, 1, false);
        nextCropRecycler.setLayoutManager(gridLayout8);
        nextCropAdapter = new AddFarmerThirdCropAdapter(AddFarmer.this, nextCropList, nextCropListener);
        nextCropRecycler.setAdapter(nextCropAdapter);


        seedBrandList = new ArrayList<>();

        seedBrandRecycler.setNestedScrollingEnabled(false);
        seedBrandRecycler.setHasFixedSize(true);
        final LinearLayoutManager gridLayout10 = new LinearLayoutManager(AddFarmer.this, 1, false);
        seedBrandRecycler.setLayoutManager(gridLayout10);
        seedBrandAdapter = new AddSeedBrandAdapter(AddFarmer.this, seedBrandList, seedBrandListener);
        seedBrandRecycler.setAdapter(seedBrandAdapter);


        // Selection lists start empty, so getters and show methods see an empty list rather than
        // null once this method has run.
        selectedStateIds = new ArrayList<>();
        selectedSeedBrandIds = new ArrayList<>();
        selectedDistrictIds = new ArrayList<>();
        selectedNextCropIds = new ArrayList<>();
        selectedCurrentCropIds = new ArrayList<>();
        selectedMajorCropIds = new ArrayList<>();

        // The "test" section reuses DistrictAdapter with its own list and listener, separate from
        // the district section above.
        testList = new ArrayList<>();

        testRecycler.setNestedScrollingEnabled(false);
        testRecycler.setHasFixedSize(true);
        final LinearLayoutManager gridLayout11 = new LinearLayoutManager(AddFarmer.this, 1, false);
        testRecycler.setLayoutManager(gridLayout11);
        testAdapter = new DistrictAdapter(AddFarmer.this, testList, testListener);
        testRecycler.setAdapter(testAdapter);

    }

    private DistrictSelectAdapter.DistrictSelectItemListener districtListener = new DistrictSelectListener(AddFarmer.this);

    private TalukaAdapter.TalukaSelectListener talukaListener = new TalukaSelectListener(AddFarmer.this);

    /**
     * Despite its type, testListener is a CropCheckListener instance. Use the class as it stands.
     */
    private DistrictAdapter.DistrictSelectListener testListener = new CropCheckListener(AddFarmer.this);


    private AddFarmerIncomeAdapter.AddFarmerIncomeCheckListener incomeListener = new IncomeSelectListener(AddFarmer.this);


    private AddFarmerCropAdapter.AddFarmerCropCheckListener cropListener = new CurrentCropCheckListener(AddFarmer.this);

    private AddFarmerThirdCropAdapter.AddFarmerThirdCropCheckListener nextCropListener = new CropItemListener(AddFarmer.this);

    private AddFarmerSecondCropAdapter.AddFarmerSecondCropCheckListener currentCropListener = new CropItemCallback(AddFarmer.this);

    private AddSeedBrandAdapter.SeedBrandCheckListener seedBrandListener = new SeedItemListener(AddFarmer.this);


    /**
     * Must run before setupRecyclerViews, which reads the recycler fields assigned here.
     */
    private void bindViews() {
        titleView = findViewById(com.garvavo.cropwiki.R.id.titleadd);
        stateInputLayout = (TextInputLayout) findViewById(com.garvavo.cropwiki.R.id.txtStateinput);
        familySizeInputLayout = (TextInputLayout) findViewById(com.garvavo.cropwiki.R.id.txtet_SignUpfarmer_family_sizeinput);
        nameInputLayout = (TextInputLayout) findViewById(com.garvavo.cropwiki.R.id.et_SignUpfarmer_nameinput);
        districtInputLayout = (TextInputLayout) findViewById(com.garvavo.cropwiki.R.id.txtDistrictinput);
        incomeInputLayout = (TextInputLayout) findViewById(com.garvavo.cropwiki.R.id.txtincomeinput);
        cropInputLayout = (TextInputLayout) findViewById(com.garvavo.cropwiki.R.id.txtcropinput);
        currentCropsInputLayout = (TextInputLayout) findViewById(com.garvavo.cropwiki.R.id.txtcurrentcropsinput);
        nextCropInputLayout = (TextInputLayout) findViewById(com.garvavo.cropwiki.R.id.txtnextcropinput);
        seedBrandInputLayout = (TextInputLayout) findViewById(com.garvavo.cropwiki.R.id.txtseedbrandinput);

        stateInputLayout.setHint("State");
        familySizeInputLayout.setHint("Family Size");
        nameInputLayout.setHint("Farmer Name");
        districtInputLayout.setHint("District/Taluka");
        incomeInputLayout.setHint("Average annual income last 3 years");
        cropInputLayout.setHint("Major crops grown last 3 years");
        currentCropsInputLayout.setHint("Current crops under cultivation");
        nextCropInputLayout.setHint("Next crop focus");
        seedBrandInputLayout.setHint("Seeds (Brands) used");

        submitButton= findViewById(R.id.btnaddsubmit);
        submitButton.setText(labels.getPROCEED());
        nameInput = (EditText) findViewById(R.id.et_SignUpfarmer_name);
        familySizeInput = (EditText) findViewById(R.id.et_SignUpfarmer_family_size);
        stateInput = (CustomEditView) findViewById(R.id.txtState);
        districtInput = (EditText) findViewById(R.id.txtDistrict);
        incomeInput = (EditText) findViewById(R.id.txtincome);
        cropInput = (EditText) findViewById(R.id.txtcrop);
        seedBrandInput = (EditText) findViewById(R.id.txtseedbrand);
        talukaInput = (EditText) findViewById(R.id.txttaluka);
        testInput = (EditText) findViewById(R.id.txtTest);
        currentCropsInput = (EditText) findViewById(R.id.txtcurrentcrops);
        nextCropInput = (EditText) findViewById(R.id.txtnextcrop);
        backButton = findViewById(R.id.backedit);
        backButton.setTypeface(CommonUtils.getFontTypeface(AddFarmer.this));



        searchStateInput = (EditText) findViewById(R.id.addsearchstate);

        backButton.setOnClickListener(new CancelFarmerClickListener(AddFarmer.this));
        // Each picker field is clickable but not focusable, and input type 0 means no keyboard. A
        // tap therefore reaches onClick as a plain click and opens a list instead of editing text.
        stateInput.setClickable(true);
        stateInput.setFocusable(false);
        stateInput.setInputType(0);

        districtInput.setClickable(true);
        districtInput.setFocusable(false);
        districtInput.setInputType(0);

        incomeInput.setClickable(true);
        incomeInput.setFocusable(false);
        incomeInput.setInputType(0);

        cropInput.setClickable(true);
        cropInput.setFocusable(false);
        cropInput.setInputType(0);
        // Multi-line so that a long comma-joined list of crop names wraps instead of being cut
        // off.
        cropInput.setSingleLine(false);

        currentCropsInput.setClickable(true);
        currentCropsInput.setFocusable(false);
        currentCropsInput.setInputType(0);
        currentCropsInput.setSingleLine(false);


        nextCropInput.setClickable(true);
        nextCropInput.setFocusable(false);
        nextCropInput.setInputType(0);
        nextCropInput.setSingleLine(false);


        seedBrandInput.setClickable(true);
        seedBrandInput.setFocusable(false);
        seedBrandInput.setInputType(0);
        seedBrandInput.setSingleLine(false);


        talukaInput.setClickable(true);
        talukaInput.setFocusable(false);
        talukaInput.setInputType(0);

        testInput.setClickable(true);
        testInput.setFocusable(false);
        testInput.setInputType(0);

        stateLayout=findViewById(R.id.expState);
        districtLayout =findViewById(R.id.expDistrict);
        incomeLayout =findViewById(R.id.expincome);
        cropLayout =findViewById(R.id.expcrop);
        seedBrandLayout =findViewById(R.id.expseedbrand);
        talukaLayout =findViewById(R.id.expTaluka);
        currentCropsLayout =findViewById(R.id.expcurrentcrops);
        nextCropLayout =findViewById(R.id.expnextcrop);
        testLayout =findViewById(R.id.expTest);

        stateRecycler =findViewById(R.id.rcvState);
        incomeRecycler =findViewById(R.id.rcvincome);
        cropRecycler =findViewById(R.id.rcvcrop);
        seedBrandRecycler =findViewById(R.id.rcvseedbrand);
        districtRecycler =findViewById(R.id.rcvDistrict);
        currentCropsRecycler =findViewById(R.id.rcvcurrentcrops);
        nextCropRecycler =findViewById(R.id.rcvnextcrop);
        testRecycler =findViewById(R.id.rcvTest);
        talukaRecycler =findViewById(R.id.rcvTaluka);

        // collapse(false) closes these four sections without animation. The remaining sections use
        // the ExpandableLayout default collapse().
        stateLayout.collapse(false);
        districtLayout.collapse(false);
        talukaLayout.collapse(false);
        testLayout.collapse(false);
        incomeLayout.collapse();
        seedBrandLayout.collapse();
        cropLayout.collapse();
        currentCropsLayout.collapse();
        nextCropLayout.collapse();

        // All picker fields share this activity's onClick, which switches on the view id.
        stateInput.setOnClickListener(this);
        seedBrandInput.setOnClickListener(this);
        currentCropsInput.setOnClickListener(this);
        nextCropInput.setOnClickListener(this);
        cropInput.setOnClickListener(this);
        incomeInput.setOnClickListener(this);
        districtInput.setOnClickListener(this);
        talukaInput.setOnClickListener(this);
        testInput.setOnClickListener(this);

        // Saving is handled by SaveFarmerClick, not by onClick.
        submitButton.setOnClickListener(new SaveFarmerClick(this));

        // Localized hints replace the English ones set above. Any exception here is swallowed, and
        // the English defaults remain.
        try {


            stateInputLayout.setHint(labels.getSTATE());
            familySizeInputLayout.setHint(labels.getFAMILY_SIZE());
            nameInputLayout.setHint(labels.getFARMER_NAME());
            districtInputLayout.setHint(labels.getDISTRICT_TALUKA());
            incomeInputLayout.setHint(labels.getAVERAGE_ANNUAL_INCOME());
            cropInputLayout.setHint(labels.getMAJOR_CROP_GROWN());
            currentCropsInputLayout.setHint(labels.getCURRENT_CROPS());
            nextCropInputLayout.setHint(labels.getNEXT_CROP());
            seedBrandInputLayout.setHint(labels.getSEED_BRAND());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With stateId 0.0, all districts are read ordered by the "distirctName" key and passed to
     * DistrictDataListener. Otherwise only districts whose "stateId" equals the given number are
     * read and passed to SortedDistrictListener. Each branch gets its own empty list.
     */
    void loadDistricts(final double stateId) {

        dbReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("IN");
        dbReference.keepSynced(true);
        ArrayList<District> baseList = new ArrayList<>();
        com.google.firebase.database.Query queryRef;
        if (stateId == 0.0) {

            queryRef = dbReference.child("farmer").child("district").child("EN").orderByChild("distirctName");
            Log.e("queryRef1", ">>>>>>>>>>>" + queryRef);
            queryRef.addListenerForSingleValueEvent(new DistrictDataListener(AddFarmer.this, baseList));

        } else {

            queryRef = dbReference.child("farmer").child("district").child("EN").orderByChild("stateId").equalTo(stateId);
            Log.e("queryRef1", ">>>>>>>>>>>" + queryRef);
            queryRef.addListenerForSingleValueEvent(new SortedDistrictListener(AddFarmer.this, baseList));
        }

        // This call chains further loads, so every district reload also issues new reads for
        // incomes, all three crop lists and seed brands.
        loadIncomes();
    }

    /**
     * Reads annual income options without any ordering and hands the snapshot to
     * CropCategoryListener.
     */
    private void loadIncomes() {

        dbReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("IN");
        dbReference.keepSynced(true);
        ArrayList<AnnualIncome> baseList = new ArrayList<>();
        dbReference.child("farmer").child("annualIncome").child("EN").addListenerForSingleValueEvent(new CropCategoryListener(AddFarmer.this, baseList));

        // loadCrops in turn starts loadSeedBrands. The current and next crop loads follow
        // directly, so five reads are issued from here with no waiting between them.
        loadCrops();
        loadCurrentCropOptions();
        loadNextCropOptions();
    }

    /**
     * The same crop query, ordered by "cropName", is issued three times. This method and the next
     * two each pair it with a different listener class and a fresh empty list.
     */
    private void loadCrops() {
        dbReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("IN");
        dbReference.keepSynced(true);
        ArrayList<CropType> baseList = new ArrayList<>();
        dbReference.child("farmer").child("crop").child("EN").orderByChild("cropName").addListenerForSingleValueEvent(new CropListener(AddFarmer.this, baseList));
        loadSeedBrands();
    }

    private void loadCurrentCropOptions() {
        dbReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("IN");
        dbReference.keepSynced(true);
        ArrayList<CropType> baseList = new ArrayList<>();
        dbReference.child("farmer").child("crop").child("EN").orderByChild("cropName").addListenerForSingleValueEvent(new VillageDataListener(AddFarmer.this, baseList));
    }

    private void loadNextCropOptions() {
        dbReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("IN");
        dbReference.keepSynced(true);
        ArrayList<CropType> baseList = new ArrayList<>();
        dbReference.child("farmer").child("crop").child("EN").orderByChild("cropName").addListenerForSingleValueEvent(new SeasonCropListener(AddFarmer.this, baseList));
    }

    /**
     * Seed brands are read ordered by "seedBrandName", and the snapshot goes to WardDataListener.
     */
    private void loadSeedBrands() {

        dbReference = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("IN");
        dbReference.keepSynced(true);
        ArrayList<SeedBrand> baseList = new ArrayList<>();
        dbReference.child("farmer").child("seedBrand").child("EN").orderByChild("seedBrandName").addListenerForSingleValueEvent(new WardDataListener(AddFarmer.this, baseList));
    }


    // Collapses the given section if open; otherwise collapses every section and expands the given one.
    private void toggleLayout(ExpandableLayout expandableLayout) {
        // The keyboard is hidden before any section opens or closes. A failure anywhere in this
        // method is printed and ignored, leaving the sections as they were.
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            if (expandableLayout.isExpanded()) {

                expandableLayout.collapse();
            } else {
                stateLayout.collapse();
                districtLayout.collapse();
                talukaLayout.collapse();
                this.testLayout.collapse();
                 seedBrandLayout.collapse();
                incomeLayout.collapse();
                cropLayout.collapse();
                currentCropsLayout.collapse();
                nextCropLayout.collapse();
                expandableLayout.expand();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true for null, for a string that is empty after trimming, or for the word "null" in
     * any case. For example, "  NULL " gives true, while "0" gives false.
     */
    public static boolean isBlank(String str) {
        if (str == null || str.trim().equals("")
                || str.trim().toLowerCase().equalsIgnoreCase("null")) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Request code 9 comes from MajorCropsSearch. Its "type" extra picks the list: "1" for major
     * crops, "2" for current crops, "3" for next crops. The returned list replaces the field
     * reference, and the matching text field is refreshed. If no Intent or type comes back, the
     * call on it throws, and the catch leaves all selections unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {


        if (requestCode == 9) {
            try {
                if (data.getStringExtra("type").equals("2")) {
                    selectedCurrentCropIds = data.getStringArrayListExtra("selectedcurrentcrop");
                    showCurrentCrops();
                } else if (data.getStringExtra("type").equals("1")) {
                    selectedMajorCropIds = data.getStringArrayListExtra("selectedcurrentcrop");
                    showMajorCrops();
                } else if (data.getStringExtra("type").equals("3")) {
                    selectedNextCropIds = data.getStringArrayListExtra("selectedcurrentcrop");
                    showNextCrops();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Request code 1 comes from ThankScreen. Result code 7 or a cancel is passed on to this
        // activity's caller with an empty Intent, and then this screen finishes. Any other result
        // code keeps the screen open.
        if (requestCode == 1) {
            if (resultCode == 7) {
                this.setResult(7, new Intent());
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                this.setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        }

    }

    /**
     * When the network is available, a progress dialog is shown and a POST to the sync endpoint is
     * queued on the shared Volley queue. The outcome is left to the response and error listener
     * classes. When offline, the id (as a string) and the crop season id are saved as a pending
     * row in the local database, and ThankScreen opens with the request code that onActivityResult
     * handles.
     */
    public void syncFarmer(int id, String cropSeasonId) {


        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgress();
            AddFarmerRequest farmerRequest = new AddFarmerRequest(this, Request.Method.POST,
                    AppConstants.apiBaseUrl + "mobile/v2/sync-farmer-details", new AddFarmerResponseListener(AddFarmer.this),
                    new AddFarmerErrorListener(AddFarmer.this), id, cropSeasonId);

            VolleyManager.getInstance(this).addToRequestQueue(farmerRequest);
        } else {

            FarmerDatabase farmerDatabase = new FarmerDatabase(this);
            farmerDatabase.insertPendingFarmer(String.valueOf(id), cropSeasonId);
            startActivityForResult(new Intent(AddFarmer.this, ThankScreen.class), thankRequestCode);
        }


    }

    /**
     * Result code 5 is set before super.onBackPressed finishes the activity. Setting it after
     * finishing would not reach the caller.
     */
    @Override
    public void onBackPressed() {
        this.setResult(5, new Intent());
        super.onBackPressed();
    }

    /**
     * The district list opens only after a state is selected, and the taluka list only after a
     * district is selected. Otherwise a toast is shown. The three crop fields open
     * MajorCropsSearch with request code 9, sending the current selection and a type of "1", "2"
     * or "3" that comes back in onActivityResult.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtState: {
                toggleLayout(stateLayout);
                break;
            }
            case R.id.txtDistrict: {
                if (getState() == null) {
                    Toast.makeText(AddFarmer.this, "Please select state.", Toast.LENGTH_SHORT).show();

                } else {
                    toggleLayout(districtLayout);
                }
                break;
            }

            case R.id.txttaluka: {
                if (getDistrict() == null) {
                    Toast.makeText(AddFarmer.this, "Please select district.", Toast.LENGTH_SHORT).show();

                } else {
                    toggleLayout(talukaLayout);
                }
                break;
            }

            case R.id.txtcrop: {
                Intent in = new Intent(AddFarmer.this, MajorCropsSearch.class);
                in.putExtra("selectedcurrentcrop", selectedMajorCropIds);
                in.putExtra("type", "1");

                startActivityForResult(in, 9);
                break;
            }

            case R.id.txtincome: {

                toggleLayout(incomeLayout);

                break;
            }
            case R.id.txtcurrentcrops: {
                Intent in = new Intent(AddFarmer.this, MajorCropsSearch.class);
                in.putExtra("selectedcurrentcrop", selectedCurrentCropIds);
                in.putExtra("type", "2");

                startActivityForResult(in, 9);
                break;


            }

            case R.id.txtnextcrop: {
                Intent in = new Intent(AddFarmer.this, MajorCropsSearch.class);
                in.putExtra("selectedcurrentcrop", selectedNextCropIds);
                in.putExtra("type", "3");

                startActivityForResult(in, 9);
                break;
            }

            case R.id.txtseedbrand: {

                toggleLayout(seedBrandLayout);
                break;
            }

            case R.id.txtTest: {

                toggleLayout(testLayout);
                break;
            }

            default:
                break;
        }
    }

    /**
     * These getters return the fields themselves, not copies. Listener classes that change a
     * returned list are changing this activity's selection directly.
     */
    public StateModel getState() {
        return selectedState;
    }

    public ArrayList<String> getSelectedStateIds() {
        return selectedStateIds;
    }

    public AnnualIncome getSelectedIncome() {
        return selectedIncome;
    }

    public Taluka getSelectedTaluka() {
        return selectedTaluka;
    }

    public ArrayList<String> getSelectedSeedBrandIds() {
        return selectedSeedBrandIds;
    }

    /**
     * Builds a new non-cancelable dialog on each call. If showing it throws, the error is printed
     * and the screen carries on without a dialog.
     */
    private void showProgress() {
        try {
            progressDialog = new ProgressDialog(AddFarmer.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog only if one exists and is showing, so it can be called any number of
     * times.
     */
    final void dismissProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<String> getSelectedMajorCropIds() {
        return selectedMajorCropIds;
    }

    public ArrayList<String> getSelectedCurrentCropIds() {
        return selectedCurrentCropIds;
    }

    public ArrayList<String> getSelectedNextCropIds() {
        return selectedNextCropIds;
    }

    public District getDistrict() {
        return selectedDistrict;
    }

    /**
     * Builds the display text by walking the adapter's items in adapter order, not selection
     * order, and keeping those whose id is selected. Selected ids missing from the adapter are
     * skipped. For example, with ids ["3","7"] and adapter items 7 "Wheat" then 3 " Rice", the
     * text is "Wheat, Rice". An empty selection clears the field.
     */
    final void showCurrentCrops() {
        try {

            if (selectedCurrentCropIds.size() > 0) {
                StringBuilder sb = new StringBuilder();
                List<CropType> list = currentCropAdapter.getItems();
                for (CropType item : list) {
                    if (selectedCurrentCropIds.contains(String.valueOf(item.getId()))) {
                        if (sb.toString().isEmpty()) {
                            sb.append(item.getCropName().trim());
                        } else {
                            sb.append(", ").append(item.getCropName().trim());
                        }
                    }
                }
                currentCropsInput.setText(sb.toString());
            } else {
                currentCropsInput.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showCurrentCrops, but reads the next-crop adapter and writes to the next-crop
     * field.
     */
    final void showNextCrops() {
        try {

            if (selectedNextCropIds.size() > 0) {
                StringBuilder sb = new StringBuilder();
                List<CropType> list = nextCropAdapter.getItems();
                for (CropType item : list) {
                    if (selectedNextCropIds.contains(String.valueOf(item.getId()))) {
                        if (sb.toString().isEmpty()) {
                            sb.append(item.getCropName().trim());
                        } else {
                            sb.append(", ").append(item.getCropName().trim());
                        }
                    }
                }
                nextCropInput.setText(sb.toString());
            } else {
                nextCropInput.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like showCurrentCrops, but matches the major crop ids against the main crop adapter's
     * items.
     */
    final void showMajorCrops() {
        try {

            if (selectedMajorCropIds.size() > 0) {
                StringBuilder sb = new StringBuilder();
                List<CropType> list = cropAdapter.getItems();
                for (CropType item : list) {
                    if (selectedMajorCropIds.contains(String.valueOf(item.getId()))) {
                        if (sb.toString().isEmpty()) {
                            sb.append(item.getCropName().trim());
                        } else {
                            sb.append(", ").append(item.getCropName().trim());
                        }
                    }
                }
                cropInput.setText(sb.toString());
            } else {
                cropInput.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the trimmed names of the selected seed brands with ", ", in the adapter's order. Any
     * exception, including a null name, is printed and leaves the field text unchanged.
     */
    final void showSeedBrands() {
        try {

            if (selectedSeedBrandIds.size() > 0) {
                StringBuilder sb = new StringBuilder();
                List<SeedBrand> list = seedBrandAdapter.getItems();
                for (SeedBrand item : list) {
                    if (selectedSeedBrandIds.contains(String.valueOf(item.getId()))) {
                        if (sb.toString().isEmpty()) {
                            sb.append(item.getSeedBrandName().trim());
                        } else {
                            sb.append(", ").append(item.getSeedBrandName().trim());
                        }
                    }
                }
                seedBrandInput.setText(sb.toString());
            } else {
                seedBrandInput.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 200) {
            if (grantResults.length != 0
                    && (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }


}
