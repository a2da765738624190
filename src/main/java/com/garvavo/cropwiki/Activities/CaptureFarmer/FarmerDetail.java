/*
 * Shows one farmer's record read-only and hands editing to ActivityEditFarmer. onCreate takes the
 * Farmer from the launching intent and may jump straight to the editor. It then builds the
 * localized form, fills the name and family size, and starts five single Firebase reads of lookup
 * lists under IN/farmer/<list>/EN, each with its own listener and a fresh list. Results come back
 * through onActivityResult, and a back press sends its own result code to the caller.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.CustomTextView;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.models.Farmer;
import com.garvavo.cropwiki.models.LocalizedStrings;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class FarmerDetail extends AppCompatActivity {
    EditText stateEdit;
    EditText districtEdit;
    EditText cropsGrownEdit;
    EditText incomeEdit;
    EditText currentCropsEdit;
    EditText nextCropEdit;
    EditText seedBrandEdit;
    private SessionPrefs languageManager;
    private LocalizedStrings labels;
    private TextInputLayout nameInput, sizeInput, stateInput, districtInput, cropsGrownInput, incomeInput, currentCropsInput, nextCropInput, seedBrandInput;
    private EditText nameEdit, sizeEdit;

    private TextView editLabel, backButton;

    private CustomTextView headerText;
    /**
     * Comes from the "capturefarmer" extra, and onCreate dereferences it, so the launching intent
     * must carry a Farmer there.
     */
    Farmer farmer;
    /**
     * Each fetch method reassigns this to the same IN node, so it only ever holds the last
     * reference built.
     */
    DatabaseReference databaseRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_detail);
        languageManager = SessionPrefs.getInstance(this);
        labels = (LocalizedStrings) languageManager.getObject("ALL_LABELS");
        farmer = (Farmer) getIntent().getSerializableExtra("capturefarmer");

        // Without an "editdirect" extra, str is null and equals throws, and the catch turns that
        // into the plain read-only view. With "1" the editor opens under request code 1, while
        // this screen still builds underneath so that onActivityResult can react to the editor.
        try {
            String str = getIntent().getStringExtra("editdirect");
            if (str.equals("1")) {
                Intent intent = new Intent(this, ActivityEditFarmer.class);
                intent.putExtra("directedit", "1");
                intent.putExtra("capturefarmer", this.farmer);
                startActivityForResult(intent, 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A missing "capturefarmer" extra makes farmer null, and this line then throws and ends
        // onCreate.
        Log.e("stateid", ">>>>>" + this.farmer.getStateId());
        // initViews must come before fillFields, because fillFields writes into the EditTexts that
        // initViews looks up.
        initViews();
        fillFields();
        fetchState();
        fetchDistrict();
        fetchAnnualIncome();
        fetchSeedBrand();
        fetchCrops();
    }

    private void initViews() {
        headerText = (CustomTextView) findViewById(R.id.fardetailhead);
        headerText.setText(labels.getFARMER_DETAIL());

        nameInput = (TextInputLayout) findViewById(R.id.edtfarnameinput);
        sizeInput = (TextInputLayout) findViewById(R.id.edtfarsizeinput);
        stateInput = (TextInputLayout) findViewById(R.id.edtfarstateinput);
        districtInput = (TextInputLayout) findViewById(R.id.edtfardistrictinput);
        cropsGrownInput = (TextInputLayout) findViewById(R.id.edtfarcropsgrownlastinput);
        incomeInput = (TextInputLayout) findViewById(R.id.edtfarincomeinput);
        currentCropsInput = (TextInputLayout) findViewById(R.id.edtfarcurrentcropsinput);
        nextCropInput = (TextInputLayout) findViewById(R.id.edtfarnextcropsinput);
        seedBrandInput = (TextInputLayout) findViewById(R.id.edtfarseedbrandinput);

        // These fixed English hints are set first, and the localized labels set just below replace
        // them.
        nameInput.setHint("Farmer Name");
        sizeInput.setHint("Family Size");
        stateInput.setHint("State");
        districtInput.setHint("District/Taluka");
        cropsGrownInput.setHint("Major crops grown last 3 years");
        incomeInput.setHint("Average annual income last 3 years");
        currentCropsInput.setHint("Current crops under cultivation");
        nextCropInput.setHint("Next crop focus");
        seedBrandInput.setHint("Seeds (Brands) used");

        stateInput.setHint(labels.getSTATE());
        sizeInput.setHint(labels.getFAMILY_SIZE());
        nameInput.setHint(labels.getFARMER_NAME());
        districtInput.setHint(labels.getDISTRICT_TALUKA());
        incomeInput.setHint(labels.getAVERAGE_ANNUAL_INCOME());
        cropsGrownInput.setHint(labels.getMAJOR_CROP_GROWN());
        currentCropsInput.setHint(labels.getCURRENT_CROPS());
        nextCropInput.setHint(labels.getNEXT_CROP());
        seedBrandInput.setHint(labels.getSEED_BRAND());

        nameEdit = (EditText) findViewById(R.id.edtfarname);
        sizeEdit = (EditText) findViewById(R.id.edtfarsize);
        stateEdit = (EditText) findViewById(R.id.edtfarstate);
        districtEdit = (EditText) findViewById(R.id.edtfardistrict);
        cropsGrownEdit = (EditText) findViewById(R.id.edtfarcropsgrownlast);
        incomeEdit = (EditText) findViewById(R.id.edtfarincome);
        currentCropsEdit = (EditText) findViewById(R.id.edtfarcurrentcrops);
        nextCropEdit = (EditText) findViewById(R.id.edtfarnextcrops);
        seedBrandEdit = (EditText) findViewById(R.id.edtfarseedbrand);
        editLabel = (TextView) findViewById(R.id.txtedit);
        editLabel.setText(labels.getEDIT_FARMER());
        backButton=(TextView)findViewById(R.id.backedit);
        backButton.setTypeface(CommonUtils.getFontTypeface(this));
        backButton.setOnClickListener(new FarmerDetailCloseClick(this));

        // Every field is disabled, so the record can change only through the edit screen opened
        // from editLabel.
        nameEdit.setEnabled(false);
        sizeEdit.setEnabled(false);
        stateEdit.setEnabled(false);
        districtEdit.setEnabled(false);
        cropsGrownEdit.setEnabled(false);
        incomeEdit.setEnabled(false);
        currentCropsEdit.setEnabled(false);
        nextCropEdit.setEnabled(false);
        seedBrandEdit.setEnabled(false);
        editLabel.setOnClickListener(new EditFarmerClick(this));
    }

    private void fillFields() {
        nameEdit.setText(farmer.getFarmerName());
        // Only the name and family size are written here; this method sets no other field.
        sizeEdit.setText(farmer.getFamilySize());
    }

    private void fetchAnnualIncome() {
        // keepSynced(true) asks Firebase to keep this node cached and updated locally, so later
        // reads can be answered from the local copy. This read targets IN/farmer/annualIncome/EN.
        databaseRef = FirebaseDatabase.getInstance().getReference().child("IN");
        databaseRef.keepSynced(true);
        ArrayList temp = new ArrayList();
        databaseRef
                .child("farmer")
                .child("annualIncome")
                .child("EN")
                .addListenerForSingleValueEvent(new AnnualIncomeDataListener(this, temp));
    }

    private void fetchCrops() {
        databaseRef = FirebaseDatabase.getInstance().getReference().child("IN");
        databaseRef.keepSynced(true);
        ArrayList temp = new ArrayList();
        // This read targets IN/farmer/crop/EN, and CropDataListener gets a fresh empty list to
        // fill.
        databaseRef.child("farmer").child("crop").child("EN").addListenerForSingleValueEvent(new CropDataListener(this, temp));
    }

    private void fetchDistrict() {
        databaseRef = FirebaseDatabase.getInstance().getReference().child("IN");
        databaseRef.keepSynced(true);
        ArrayList temp = new ArrayList();
        databaseRef
                .child("farmer")
                .child("district")
                .child("EN")
                .addListenerForSingleValueEvent(new DistrictDataListener2(this, temp));
    }

    private void fetchSeedBrand() {
        databaseRef = FirebaseDatabase.getInstance().getReference().child("IN");
        databaseRef.keepSynced(true);
        ArrayList temp = new ArrayList();
        databaseRef
                .child("farmer")
                .child("seedBrand")
                .child("EN")
                .addListenerForSingleValueEvent(new SeedBrandDataListener(this, temp));

    }

    private void fetchState() {
        // This reads the state list at IN/farmer/state/EN once, without ordering, unlike the
        // filter screens.
        databaseRef = FirebaseDatabase.getInstance().getReference().child("IN");
        databaseRef.keepSynced(true);
        ArrayList temp = new ArrayList();
        databaseRef
                .child("farmer")
                .child("state")
                .child("EN")
                .addListenerForSingleValueEvent(new StateDataListener2(this, temp));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the direct-edit launch from onCreate; results for any other code are
        // ignored.
        if (requestCode == 1)
            try {
                // The screen closes only if the editor echoes "directedit" as "1". A missing extra
                // throws on null, is caught, and the screen stays.
                if (resultCode == RESULT_OK) {
                    String str = data.getStringExtra("directedit");
                    if (str.equals("1"))
                        finish();
                } else if (resultCode == 0) {
                    Intent intent = new Intent();
                    setResult(0, intent);
                    finish();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
    }

    @Override
    public void onBackPressed() {
        // Result code 5 lets the caller tell a back press apart from RESULT_OK (-1) and
        // RESULT_CANCELED (0).
        Intent intent = new Intent();
        setResult(5, intent);
        super.onBackPressed();
    }

}
