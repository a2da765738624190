/*
 * Lets a user edit a farmer record passed in the launching Intent, then either sends the edit to
 * the server or queues it locally. onCreate copies the farmer's state, district, income, crop and
 * seed-brand ids into fields and binds the views. It then builds one adapter per pick list and
 * starts single-value Firebase reads under the IN node for states, districts, crops, seed brands
 * and incomes. Separate listener classes receive those reads and the row clicks, and work on this
 * activity's package-private fields and getters, so the selection lists are state shared between
 * them. Crop picks can also come back from a search screen through onActivityResult, which then
 * rebuilds the matching text field.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.CustomTextView;
import com.garvavo.cropwiki.Utils.NetworkUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.Utils.VolleyManager;
import com.garvavo.cropwiki.adapter.DistrictEditAdapter;
import com.garvavo.cropwiki.adapter.EditFarmerCropAdapter;
import com.garvavo.cropwiki.adapter.EditFarmerSecondCropAdapter;
import com.garvavo.cropwiki.adapter.EditFarmerThirdCropAdapter;
import com.garvavo.cropwiki.adapter.EditSeedBrandAdapter;
import com.garvavo.cropwiki.adapter.EditStateAdapter;
import com.garvavo.cropwiki.adapter.IncomeAdapter;
import com.garvavo.cropwiki.database.FarmerDatabase;
import com.garvavo.cropwiki.models.AnnualIncome;
import com.garvavo.cropwiki.models.CropType;
import com.garvavo.cropwiki.models.District;
import com.garvavo.cropwiki.models.Farmer;
import com.garvavo.cropwiki.models.LocalizedStrings;
import com.garvavo.cropwiki.models.SeedBrand;
import com.garvavo.cropwiki.models.StateModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.cachapa.expandablelayout.ExpandableLayout;
import com.garvavo.cropwiki.Utils.AppConstants;

/**
 * UI references and selection state sit on package-private fields so the listener classes in this
 * package can read and change them.
 */
public class ActivityEditFarmer extends AppCompatActivity {

    private TextView backButton;
    private CustomTextView headerText;
    private TextInputLayout farmerNameInput, familySizeInput, stateInput, districtInput,
            majorCropsInput, incomeInput, currentCropsInput, seedBrandInput,nextCropInput;
    private Button submitButton;
    ExpandableLayout stateLayout, districtLayout,seedBrandLayout, incomeLayout;
    private ExpandableLayout majorCropsLayout;

    EditText farmerNameEdit, familySizeEdit, stateEdit, districtEdit, incomeEdit;
    private EditText currentCropsEdit,nextCropEdit,seedBrandEdit, majorCropsEdit;
    private RecyclerView stateList,districtList,seedBrandList, incomeList;
    private RecyclerView majorCropsList;
    LocalizedStrings labels;

    private ExpandableLayout currentCropsLayout;
    private ExpandableLayout nextCropLayout;
    private RecyclerView currentCropsList,nextCropsList;
    private ProgressDialog progressDialog;
    SessionPrefs sessionPrefs;
    com.google.firebase.database.DatabaseReference firebaseRef;
    EditStateAdapter stateAdapter;
    ArrayList<StateModel> stateItems;
    /**
     * Stays -1 when no farmer extra is present; otherwise holds the farmer's state id, exposed
     * through getStateId.
     */
    long stateId = -1;
    EditFarmerCropAdapter majorCropsAdapter;
    ArrayList<CropType> majorCropsItems;
    EditFarmerSecondCropAdapter currentCropsAdapter;
    ArrayList<CropType> currentCropsItems;
    EditFarmerThirdCropAdapter nextCropsAdapter;
    ArrayList<CropType> nextCropsItems;

    DistrictEditAdapter districtAdapter;
    ArrayList<District> districtItems;
    /**
     * Stays -1 unless onCreate copies a district id from the farmer extra.
     */
    int districtId = -1;
    EditSeedBrandAdapter seedBrandAdapter;
    ArrayList<SeedBrand> seedBrandItems;
    IncomeAdapter incomeAdapter;
    ArrayList<AnnualIncome> incomeItems;
    /**
     * Defaults to 0 when no farmer is passed in.
     */
    int incomeId;

    /**
     * Ids are held as strings and matched against String.valueOf(item id), so id 12 matches only
     * the string "12". The lists are created here so onCreate can addAll into them before any view
     * exists.
     */
    ArrayList<String> selectedMajorCropIds = new ArrayList<>();
    ArrayList<String> selectedSeedBrandIds = new ArrayList<>();
    ArrayList<String> selectedCurrentCropIds = new ArrayList<>();
    ArrayList<String> selectedNextCropIds = new ArrayList<>();
    /**
     * Creation time of this screen, formatted in onCreate.
     */
    String timeStamp;
    /**
     * Read from the launching Intent and handed back unchanged to the caller in onBackPressed.
     */
    String directEdit;
    Farmer capturedFarmer;
    /**
     * The listeners are built during field initialisation and hold this activity. Each one gets
     * row callbacks from the adapter it is passed to in setupRecyclerViews.
     */
    private EditStateAdapter.EditStateCheckListener stateClickListener = new EditStateSelectListener(this);

    /**
     * Given to DistrictEditAdapter in setupRecyclerViews.
     */
    private DistrictEditAdapter.DistrictEditSelectListener currentCropListener = new EditDistrictSelectListener(this);

    private EditSeedBrandAdapter.EditSeedCheckListener seedBrandListener = new EditSeedCheckListener(this);

    /**
     * Given to EditFarmerSecondCropAdapter, the current-crops list.
     */
    private EditFarmerSecondCropAdapter.EditFarmerSecondCropCheckListener majorCropListener = new EditCropCheckListener(this);

    private EditFarmerThirdCropAdapter.EditFarmerThirdCropCheckListener nextCropListener = new EditNextCropCheckListener(this);

    /**
     * Given to EditFarmerCropAdapter, the major-crops list.
     */
    private EditFarmerCropAdapter.EditFarmerCropCheckListener incomeListener = new CurrentCropToggleListener(this);

    /**
     * Given to IncomeAdapter, the income list.
     */
    private IncomeAdapter.OnItemCheckedListener districtListener = new AnnualIncomeSelectListener(this);

    // Loads the annual income options.
    private void loadSeedBrands() {

        // Each loader fetches the root reference again and calls keepSynced(true) on the IN
        // subtree, asking the Firebase client to keep that data current in its local cache.
        firebaseRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("IN");
        firebaseRef.keepSynced(true);

        final ArrayList<AnnualIncome> requestResults = new ArrayList<>();
        // Reads the English (EN) annual income list. An empty list is handed to the listener
        // together with this activity.
        com.google.firebase.database.DatabaseReference requestListRef = firebaseRef.child("farmer").child("annualIncome").child("EN");
        requestListRef.addListenerForSingleValueEvent(new EditIncomeLoadListener(this, requestResults));
    }

    /**
     * Reads the same crop path as loadNextCrops and loadIncomes. Only the listener class differs,
     * so each crop list gets its own fetch and its own result list.
     */
    private void loadCurrentCrops() {

        firebaseRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("IN");
        firebaseRef.keepSynced(true);

        final ArrayList<CropType> requestResults = new ArrayList<>();
        com.google.firebase.database.DatabaseReference requestListRef = firebaseRef.child("farmer").child("crop").child("EN");
        requestListRef.addListenerForSingleValueEvent(new EditIncomesLoadListener(this, requestResults));
    }

    private void loadNextCrops() {
        firebaseRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("IN");
        firebaseRef.keepSynced(true);

        final ArrayList<CropType> requestResults = new ArrayList<>();
        com.google.firebase.database.DatabaseReference requestListRef = firebaseRef.child("farmer").child("crop").child("EN");
        requestListRef.addListenerForSingleValueEvent(new EditLandsLoadListener(this, requestResults));
    }

    // Loads the crop list.
    private void loadIncomes() {
        firebaseRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("IN");
        firebaseRef.keepSynced(true);

        final ArrayList<CropType> requestResults = new ArrayList<>();
        com.google.firebase.database.DatabaseReference requestListRef = firebaseRef.child("farmer").child("crop").child("EN");
        requestListRef.addListenerForSingleValueEvent(new EditCropsLoadListener(this, requestResults));
    }

    /**
     * Seed brands come from farmer/seedBrand/EN with their own listener.
     */
    private void loadSeedBrandsList() {
        firebaseRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("IN");
        firebaseRef.keepSynced(true);

        final ArrayList<SeedBrand> requestResults = new ArrayList<>();
        com.google.firebase.database.DatabaseReference requestListRef = firebaseRef.child("farmer").child("seedBrand").child("EN");
        requestListRef.addListenerForSingleValueEvent(new EditValuesLoadListener(this, requestResults));
    }

    /**
     * Must run after initViews, which looks up the RecyclerViews, and before the loaders start, so
     * every adapter and its backing list exist when a callback needs them.
     */
    private void setupRecyclerViews() {

        stateItems = new ArrayList<>();
        // Nested scrolling is turned off and the size is fixed in the same way for all seven
        // lists.
        stateList.setNestedScrollingEnabled(false);
        stateList.setHasFixedSize(true);
        // Every list gets its own LinearLayoutManager because a layout manager can be attached to
        // only one RecyclerView.
        LinearLayoutManager llManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        stateList.setLayoutManager(llManager);
        stateAdapter = new EditStateAdapter(this, stateItems, stateClickListener);
        stateList.setAdapter(stateAdapter);

        districtItems = new ArrayList<>();
        districtList.setNestedScrollingEnabled(false);
        districtList.setHasFixedSize(true);
        LinearLayoutManager llmanager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        districtList.setLayoutManager(llmanager);
        districtAdapter = new DistrictEditAdapter(this, districtItems, currentCropListener);
        districtList.setAdapter(districtAdapter);

        majorCropsItems = new ArrayList<>();
        majorCropsList.setNestedScrollingEnabled(false);
        majorCropsList.setHasFixedSize(true);
        LinearLayoutManager llmajor = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        majorCropsList.setLayoutManager(llmajor);
        majorCropsAdapter = new EditFarmerCropAdapter(this, majorCropsItems, incomeListener);
        majorCropsList.setAdapter(majorCropsAdapter);

        seedBrandItems = new ArrayList<>();
        seedBrandList.setNestedScrollingEnabled(false);
        seedBrandList.setHasFixedSize(true);
        LinearLayoutManager llseed = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        seedBrandList.setLayoutManager(llseed);
        seedBrandAdapter = new EditSeedBrandAdapter(this, seedBrandItems, seedBrandListener);
        seedBrandList.setAdapter(seedBrandAdapter);

        incomeItems = new ArrayList<>();
        incomeList.setNestedScrollingEnabled(false);
        incomeList.setHasFixedSize(true);
        LinearLayoutManager llmana = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        incomeList.setLayoutManager(llmana);
        incomeAdapter = new IncomeAdapter(this, incomeItems, districtListener);
        incomeList.setAdapter(incomeAdapter);

        currentCropsItems = new ArrayList<>();
        currentCropsList.setNestedScrollingEnabled(false);
        currentCropsList.setHasFixedSize(true);
        LinearLayoutManager llmanager4 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        currentCropsList.setLayoutManager(llmanager4);
        currentCropsAdapter = new EditFarmerSecondCropAdapter(this, currentCropsItems, majorCropListener);
        currentCropsList.setAdapter(currentCropsAdapter);

        nextCropsItems = new ArrayList<>();
        nextCropsList.setNestedScrollingEnabled(false);
        nextCropsList.setHasFixedSize(true);
        LinearLayoutManager llmanager5 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        nextCropsList.setLayoutManager(llmanager5);
        nextCropsAdapter = new EditFarmerThirdCropAdapter(this, nextCropsItems, nextCropListener);
        nextCropsList.setAdapter(nextCropsAdapter);
    }


    /**
     * Creates a new non-cancelable dialog on each call and overwrites the field, so
     * dismissProgress can close only the latest one. Exceptions from show are printed, not
     * rethrown.
     */
    private void showProgress() {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs labels to be set first, since every localized text below dereferences it.
     */
    private void initViews() {

        headerText = (CustomTextView) findViewById(R.id.editheadert);
        headerText.setText(labels.getEDIT_FARMER());

        farmerNameInput = (TextInputLayout) findViewById(R.id.edtedfarnameinput);
        familySizeInput = (TextInputLayout) findViewById(R.id.edtedfarsizeinput);
        stateInput = (TextInputLayout) findViewById(R.id.edtedstateinput);
        districtInput = (TextInputLayout) findViewById(R.id.edteddistrictinput);
        majorCropsInput = (TextInputLayout) findViewById(R.id.edtedmajorcropsinput);
        incomeInput = (TextInputLayout) findViewById(R.id.edtedincomeinput);
        currentCropsInput = (TextInputLayout) findViewById(R.id.edtedcurrentcropsinput);
        nextCropInput = (TextInputLayout) findViewById(R.id.edtednextcropinput);
        seedBrandInput = (TextInputLayout) findViewById(R.id.edtedseedbrandinput);

        // These English hints are replaced at once by the localized labels set just below.
        farmerNameInput.setHint("Farmer Name");
        familySizeInput.setHint("Family Size");
        stateInput.setHint("State");
        districtInput.setHint("District/Taluka");
        majorCropsInput.setHint("Major crops grown last 3 years");
        incomeInput.setHint("Average annual income last 3 years");
        currentCropsInput.setHint("Current crops under cultivation");
        nextCropInput.setHint("Next crop focus");
        seedBrandInput.setHint("Seeds (Brands) used");

        stateInput.setHint(labels.getSTATE());
        familySizeInput.setHint(labels.getFAMILY_SIZE());
        farmerNameInput.setHint(labels.getFARMER_NAME());
        districtInput.setHint(labels.getDISTRICT_TALUKA());
        incomeInput.setHint(labels.getAVERAGE_ANNUAL_INCOME());
        majorCropsInput.setHint(labels.getMAJOR_CROP_GROWN());
        currentCropsInput.setHint(labels.getCURRENT_CROPS());
        nextCropInput.setHint(labels.getNEXT_CROP());
        seedBrandInput.setHint(labels.getSEED_BRAND());

        farmerNameEdit = (EditText) findViewById(R.id.edtedfarname);
        familySizeEdit = (EditText) findViewById(R.id.edtedfarsize);
        stateEdit = (EditText) findViewById(R.id.edtedstate);
        majorCropsEdit = (EditText) findViewById(R.id.edtedmajorcrops);
        districtEdit = (EditText) findViewById(R.id.edteddistrict);
        seedBrandEdit = (EditText) findViewById(R.id.edtedseedbrand);
        incomeEdit = (EditText) findViewById(R.id.edtedincome);
        nextCropEdit = (EditText) findViewById(R.id.edtednextcrop);
        currentCropsEdit = (EditText) findViewById(R.id.edtedcurrentcrops);

        backButton = (TextView) findViewById(R.id.backedit);
        backButton.setTypeface(CommonUtils.getFontTypeface(this));
        backButton.setOnClickListener(new EditFarmerDoneListener(this));

        // Picker fields are clickable but not focusable, so a tap fires the click listener wired
        // at the end of this method instead of placing a cursor. State, district and income also
        // get the TYPE_NULL input type.
        stateEdit.setClickable(true);
        stateEdit.setFocusable(false);
        stateEdit.setInputType(InputType.TYPE_NULL);

        districtEdit.setClickable(true);
        districtEdit.setFocusable(false);
        districtEdit.setInputType(InputType.TYPE_NULL);

        majorCropsEdit.setClickable(true);
        majorCropsEdit.setFocusable(false);

        incomeEdit.setClickable(true);
        incomeEdit.setFocusable(false);
        incomeEdit.setInputType(InputType.TYPE_NULL);

        currentCropsEdit.setClickable(true);
        currentCropsEdit.setFocusable(false);

        nextCropEdit.setClickable(true);
        nextCropEdit.setFocusable(false);

        seedBrandEdit.setClickable(true);
        seedBrandEdit.setFocusable(false);

        stateLayout = (ExpandableLayout) findViewById(R.id.expedState);
        majorCropsLayout = (ExpandableLayout) findViewById(R.id.expedmajorcrops);
        districtLayout = (ExpandableLayout) findViewById(R.id.expedistrict);
        seedBrandLayout = (ExpandableLayout) findViewById(R.id.expedseedbrand);
        incomeLayout = (ExpandableLayout) findViewById(R.id.expedincome);
        currentCropsLayout = (ExpandableLayout) findViewById(R.id.expedcurrentcrops);
        nextCropLayout = (ExpandableLayout) findViewById(R.id.expednextcrop);

        // collapse(false) shuts each panel without animation, so the screen opens with all pickers
        // closed.
        stateLayout.collapse(false);
        majorCropsLayout.collapse(false);
        districtLayout.collapse(false);
        seedBrandLayout.collapse(false);
        incomeLayout.collapse(false);
        currentCropsLayout.collapse(false);
        nextCropLayout.collapse(false);

        stateList = (RecyclerView) findViewById(R.id.rcvedState);
        majorCropsList = (RecyclerView) findViewById(R.id.rcvedmajorcrops);
        districtList = (RecyclerView) findViewById(R.id.rcvedistrcict);
        seedBrandList = (RecyclerView) findViewById(R.id.rcvedseedbrand);
        incomeList = (RecyclerView) findViewById(R.id.rcvedincome);
        currentCropsList = (RecyclerView) findViewById(R.id.rcvedcurrentcrops);
        nextCropsList = (RecyclerView) findViewById(R.id.rcvednextcrops);

        submitButton = (Button) findViewById(R.id.editsubmit);
        submitButton.setText(labels.getPROCEED());

        stateEdit.setOnClickListener(new EditStateButtonListener(this));
        majorCropsEdit.setOnClickListener(new EditCropPickerClickListener(this));
        districtEdit.setOnClickListener(new EditDistrictButtonListener(this));
        seedBrandEdit.setOnClickListener(new EditCropButtonListener(this));
        incomeEdit.setOnClickListener(new EditIncomeButtonListener(this));
        currentCropsEdit.setOnClickListener(new CurrentCropClickListener(this));
        nextCropEdit.setOnClickListener(new SecondaryCropClickListener(this));
        submitButton.setOnClickListener(new SaveFarmerClickListener(this));
    }

    // A state id of 0 loads every district, otherwise only the districts of that state.
    void loadDistricts(double stateIdCheck) {
        firebaseRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("IN");
        firebaseRef.keepSynced(true);

        ArrayList<District> requestResults = new ArrayList<>();
        com.google.firebase.database.Query queryRef;
        com.google.firebase.database.ValueEventListener listener;
        // The state id is compared as a number. equalTo(double) matches children whose stateId is
        // numerically equal, so a stored 5 matches a passed 5L that was widened to 5.0.
        if (stateIdCheck == 0) {
            queryRef = firebaseRef.child("farmer").child("district").child("EN");
            Log.e("queryRef1", ">>>>>>>>>>>" + queryRef);
            // The two branches use different listener classes, so the all-districts result and the
            // one-state result are handled separately.
            listener = new DistrictLogLoadListener(this, requestResults);
        } else {
            queryRef = firebaseRef.child("farmer").child("district").child("EN").orderByChild("stateId").equalTo(stateIdCheck);
            Log.e("queryRef1", ">>>>>>>>>>>" + queryRef);
            listener = new EditDistrictsLoadListener(this, requestResults);
        }
        queryRef.addListenerForSingleValueEvent(listener);
    }

    /**
     * Hides the soft keyboard, then either closes the given panel if it is open, or closes the
     * state, major-crop, district, seed-brand and income panels and opens the given one. The
     * current-crop and next-crop panels are not closed by this method.
     */
    void toggleLayout(ExpandableLayout layout) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


            if (layout.isExpanded()) {
                layout.collapse();
            } else {
                stateLayout.collapse();
                majorCropsLayout.collapse();
                districtLayout.collapse();
                seedBrandLayout.collapse();
                incomeLayout.collapse();
                layout.expand();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats null, whitespace-only text and the word null in any case as blank. For example, "
     * NULL " trims to "NULL", matches "null" and returns true.
     */
    public static boolean isBlank(String str) {
        return (str == null || str.trim().equals("") || str.trim().toLowerCase().equalsIgnoreCase("null"));
    }

    /**
     * Rebuilds the major-crops field from the adapter's items in adapter order, joining with ", "
     * the trimmed names of those whose id is selected. For example, items 7 Rice, 3 Wheat, 5 Maize
     * with selection ["3","7"] give "Rice, Wheat". Selected ids not yet in the adapter are left
     * out, and an empty selection clears the field.
     */
    final void updateMajorCropsText() {
        try {
            if (selectedMajorCropIds.size() > 0) {
                StringBuilder sbTemp = new StringBuilder();
                for (CropType cropType : majorCropsAdapter.getItems()) {
                    if (selectedMajorCropIds.contains(String.valueOf(cropType.getId()))) {
                        if (sbTemp.toString().isEmpty()) {
                            sbTemp.append(cropType.getCropName().trim());
                        } else {
                            sbTemp.append(", ");
                            sbTemp.append(cropType.getCropName().trim());
                        }
                    }
                }
                majorCropsEdit.setText(sbTemp.toString());
            } else {
                majorCropsEdit.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same joining rule as updateMajorCropsText, applied to the current-crop selection and
     * adapter.
     */
    final void updateCurrentCropsText() {
        try {
            if (selectedCurrentCropIds.size() > 0) {
                StringBuilder sbTemp = new StringBuilder();
                for (CropType cropType : currentCropsAdapter.getItems()) {
                    if (selectedCurrentCropIds.contains(String.valueOf(cropType.getId()))) {
                        if (sbTemp.toString().isEmpty()) {
                            sbTemp.append(cropType.getCropName().trim());
                        } else {
                            sbTemp.append(", ");
                            sbTemp.append(cropType.getCropName().trim());
                        }
                    }
                }
                currentCropsEdit.setText(sbTemp.toString());
            } else {
                currentCropsEdit.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same joining rule, applied to the next-crop selection and adapter.
     */
    final void updateNextCropsText() {
        try {
            if (selectedNextCropIds.size() > 0) {
                StringBuilder sbTemp = new StringBuilder();
                for (CropType cropType : nextCropsAdapter.getItems()) {
                    if (selectedNextCropIds.contains(String.valueOf(cropType.getId()))) {
                        if (sbTemp.toString().isEmpty()) {
                            sbTemp.append(cropType.getCropName().trim());
                        } else {
                            sbTemp.append(", ");
                            sbTemp.append(cropType.getCropName().trim());
                        }
                    }
                }
                nextCropEdit.setText(sbTemp.toString());
            } else {
                nextCropEdit.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same joining rule, using seed brand names from the seed brand adapter.
     */
    final void updateSeedBrandsText() {
        try {
            if (selectedSeedBrandIds.size() > 0) {
                StringBuilder sbTemp = new StringBuilder();
                for (SeedBrand item : seedBrandAdapter.getItems()) {
                    if (selectedSeedBrandIds.contains(String.valueOf(item.getId()))) {
                        if (sbTemp.toString().isEmpty()) {
                            sbTemp.append(item.getSeedBrandName().trim());
                        } else {
                            sbTemp.append(", ");
                            sbTemp.append(item.getSeedBrandName().trim());
                        }
                    }
                }
                seedBrandEdit.setText(sbTemp.toString());
            } else {
                seedBrandEdit.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog was ever created or it is already closed.
     */
    final void dismissProgress() {

        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With a network, shows the progress dialog and queues a request built with method 1 (POST in
     * Volley) to the sync-farmer-details endpoint. The success and error listener classes receive
     * the outcome.
     */
    public void submitFarmer(final int sequenceNo, final String farmerId) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgress();
            FarmerSequenceRequest request = new FarmerSequenceRequest(this, 1, AppConstants.apiBaseUrl + "mobile/v2/sync-farmer-details",
                    new EditFarmerSuccessListener(this), new EditFarmerErrorListener(this),sequenceNo,farmerId);
            VolleyManager.getInstance(this).addToRequestQueue(request);
        } else {

            // Offline, the sequence number is stored as a string together with the farmer id as a
            // pending sync. The screen then finishes with result code 0, which is RESULT_CANCELED.
            FarmerDatabase farmerDatabase = new FarmerDatabase(this);
            farmerDatabase.savePendingSync(String.valueOf(sequenceNo), farmerId);
            Intent intent = new Intent();
            setResult(0, intent);
            finish();
        }
    }

    public long getStateId() {
        return stateId;
    }

    public int getDistrictId() {
        return districtId;
    }

    // "type" tells which crop list was picked: 1 major, 2 current, 3 next.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9 is handled, and resultCode is not checked. If the search screen
        // closes without a result, data is null, the exception is caught and the selections stay
        // as they were.
        if (requestCode == 9) {
            try {

                if(data.getStringExtra("type").equals("2"))
                {
                    // Each branch replaces the whole list with the one returned under the same
                    // extra key, rather than merging into it.
                    selectedCurrentCropIds = data.getStringArrayListExtra("selectedcurrentcrop");
                    updateCurrentCropsText();
                }else if(data.getStringExtra("type").equals("1"))
                {
                    selectedMajorCropIds = data.getStringArrayListExtra("selectedcurrentcrop");
                    updateMajorCropsText();
                }else if (data.getStringExtra("type").equals("3"))
                {
                    selectedNextCropIds = data.getStringArrayListExtra("selectedcurrentcrop");
                    updateNextCropsText();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Puts the directedit value back and sets RESULT_OK before finish, so the caller receives
        // it. super.onBackPressed runs after finish.
        Intent intent = new Intent();
        intent.putExtra("directedit", directEdit);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_farmer);
        sessionPrefs = SessionPrefs.getInstance(this);
        // Localized labels are read from session prefs before initViews, which needs them.
        labels = (LocalizedStrings) sessionPrefs.getObject("ALL_LABELS");

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        try {
            Intent intent = getIntent();
            directEdit = intent.getStringExtra("directedit");

            // The pattern yyyy-MM-dd HH:mm:ss is applied with the device's default locale and time
            // zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            timeStamp = dateFormat.format(date);
            Log.e("timeStamp", ">>>>>>>" + timeStamp);

            // When the farmer extra is present, its ids are copied into the fields, with addAll
            // appending to the lists created at declaration.
            capturedFarmer = (Farmer) intent.getSerializableExtra("capturefarmer");
            if (capturedFarmer != null) {
                stateId = capturedFarmer.getStateId();
                districtId = capturedFarmer.getDistrictId();
                selectedMajorCropIds.addAll(capturedFarmer.getMajorCropsGrown());
                selectedSeedBrandIds.addAll(capturedFarmer.getSeedBrandId());
                incomeId = capturedFarmer.getAnnualIncomeId();
                selectedCurrentCropIds.addAll(capturedFarmer.getFarmerCurrentCrops());
                selectedNextCropIds.addAll(capturedFarmer.getNextCropFocus());

            }

            // Order matters: views first, then adapters, then the asynchronous loads. Everything
            // runs inside one try, so an exception in any step skips every step after it,
            // including filling in the name and family size.
            initViews();
            setupRecyclerViews();
            loadStates();
            // Passes the farmer's state id, so the district list is filtered to that state unless
            // the id is 0.
            loadDistricts(capturedFarmer.getStateId());
            loadCurrentCrops();
            loadNextCrops();
            loadIncomes();
            loadSeedBrandsList();
            loadSeedBrands();

            farmerNameEdit.setText(capturedFarmer.getFarmerName());
            familySizeEdit.setText(capturedFarmer.getFamilySize());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getIncomeId() {
        return incomeId;
    }

    /**
     * The getters return the live lists, so a caller that changes one changes this activity's
     * selection.
     */
    public ArrayList<String> getSelectedSeedBrandIds() {
        return selectedSeedBrandIds;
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

    /**
     * Shows the progress dialog, then reads the states sorted by their stateName child. Nothing in
     * this method dismisses the dialog.
     */
    public void loadStates() {
        showProgress();
        firebaseRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("IN");
        firebaseRef.keepSynced(true);

        ArrayList<StateModel> requestResults = new ArrayList<>();
        com.google.firebase.database.DatabaseReference requestListRef = firebaseRef.child("farmer").child("state").child("EN");
        com.google.firebase.database.Query sortByChildQuery = requestListRef.orderByChild("stateName");
        sortByChildQuery.addListenerForSingleValueEvent(new EditStatesLoadListener(this, requestResults));

    }
}
