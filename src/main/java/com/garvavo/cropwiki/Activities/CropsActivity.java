/*
 * Shows the crops of one family in a two-column grid, with the family name as the title and a
 * country flag from the app's assets in the header. onCreate builds the views at once unless the
 * IS_LANGUAGE_CHANGED preference is set. When it is set, onResume first reloads the families for
 * the stored language and then builds the views. initViews reads familyId and familyName from the
 * launching intent, shows a non-cancelable progress dialog, and starts a single Firebase query for
 * the crops of that family, whose result goes to CropsDataListener.
 */
package com.garvavo.cropwiki.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavo.cropwiki.MyApp;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.DebugLog;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.adapters.CropMasonryAdapter;
import com.garvavo.cropwiki.models.Crop2;
import com.garvavo.cropwiki.models.LocalizedStrings;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CropsActivity extends AppCompatActivity
{

    public ArrayList<Crop2> crops;
    ArrayList<Crop2> cropList;

    CropMasonryAdapter adapter;
    RecyclerView recyclerView;
    SessionPrefs prefs;
    public LocalizedStrings labels;
    TextView noDataText;
    LinearLayout noDataLayout;
    HomeActivity homeActivity;
    private RelativeLayout headerLayout;
    public TextView backButton;
    public TextView titleView;
    public ImageView flagIcon;
    ProgressDialog progressDialog;
    public ValueEventListener listener;
    private String tag = CropsActivity.class.getSimpleName();
    int loadCount = 0;
    String familyName;
    int familyId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crops);

        // prefs is needed by initViews and onResume, and onCreate always runs before onResume, so
        // it is set before either reads it.
        prefs = SessionPrefs.getInstance(getBaseContext());

        // After a language change the views are built in onResume instead
        if (!prefs.getBoolean("IS_LANGUAGE_CHANGED", false)) {
            DebugLog.debug(tag, "onResume oncreate: " + prefs.getBoolean("IS_LANGUAGE_CHANGED"));
            initViews();
        }
    }

    /**
     * Opens the asset named by the COUNTRY_ID preference plus ".jpg" and sets it on the flag icon;
     * for example, a stored id of 7 opens 7.jpg. An IOException is printed and the stream stays
     * null.
     */
    private void loadFlag()
    {
        AssetManager am =null;
        InputStream is = null;
        try {
            am = getAssets();
            is = am.open(prefs.getString("COUNTRY_ID").toString()+".jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Drawable d = Drawable.createFromStream(is, null);

        flagIcon.setImageDrawable(d);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        DebugLog.debug("onResume", "onResume of CropsActivity " + prefs.getBoolean("IS_LANGUAGE_CHANGED"));
        // The flag defaults to false and is not cleared here, so each resume while it stays true
        // repeats both calls below.
        if(prefs.getBoolean("IS_LANGUAGE_CHANGED",false))
        {
            // loadFamilies only registers a listener, so the family results arrive after initViews
            // has already run.
            loadFamilies(prefs.getString("LANGUAGE_ID"));

            initViews();
        }
    }

    /**
     * Expects ALL_LABELS in prefs to hold a LocalizedStrings object and the launching intent to
     * carry extras, because both are read here without checks.
     */
    private void initViews()
    {
        labels = (LocalizedStrings) prefs.getObject("ALL_LABELS");

        progressDialog = new ProgressDialog(this, R.style.AppCompatDialogStyle);
        ProgressDialog dialog = this.progressDialog;
        String defaultMessage = "Loading...";
        // Falls back to "Loading..." when the stored labels have no LOADING text.
        dialog.setMessage(this.labels.getLOADING() == null ? defaultMessage : this.labels.getLOADING());
        progressDialog.setCancelable(false);

        progressDialog.show();

        cropList = new ArrayList<>();

        Intent intent = getIntent();
        // Bundle.getInt returns 0 when familyId is absent from the extras, so the query below
        // would then match crops whose familyId is 0.
        familyId= intent.getExtras().getInt("familyId");

        familyName = intent.getStringExtra("familyName");
        backButton = (TextView) findViewById(R.id.tv_CropActivity_ActionBar_Back);
        titleView = (TextView) findViewById(R.id.tv_CropActivity_ActionBar_Title);
        flagIcon = (ImageView)findViewById(R.id.iv_CropActivity_ActionBar_flagIcon);


        backButton.setTypeface(CommonUtils.getFontTypeface(this));

        titleView.setText(familyName);

        backButton.setOnClickListener(new BackClickListener(this));

        loadFlag();
        new HomeActivity();

        crops = new ArrayList<>();

        crops = new ArrayList<>();

        ArrayList crops2 = new ArrayList();

        // Runs once against the country node held by MyApp; orderByChild with equalTo returns only
        // the children under crops whose familyId equals this family's id. getCountryRef is
        // non-null only after MyApp has run loadFamilies, initReferences or setCountryRef.
        MyApp.getInstance().getCountryRef().child("crops").orderByChild("familyId").equalTo(familyId).addListenerForSingleValueEvent(new CropsDataListener(this, crops2));

        Log.d("firebase", "firebase call");

        headerLayout = (RelativeLayout) findViewById(R.id.rl_FavoriteFragment_Main);

        headerLayout.setAlpha(1);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        noDataText = (TextView) findViewById(R.id.tv_FavoriteFragment_NoData);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_FavoriteFragment_NoData);

        recyclerView.setHasFixedSize(true);
        // The grid has 2 spans, and CropSpanSizeLookup decides how many of the two columns each
        // item takes.
        GridLayoutManager glm = new GridLayoutManager(this.getApplicationContext(), 2, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(glm);
        glm.setSpanSizeLookup(new CropSpanSizeLookup(this));

    }

    /**
     * Registers a persistent listener on the country's families, ordered by displayOrder.
     * FamilyNameListener gets this activity, an empty list and the language id, and the newest
     * listener is kept in the listener field.
     */
    public void loadFamilies(final String languageId)
    {

        ArrayList families = new ArrayList();

        Query firebaseDatabase = MyApp.getInstance().getCountryRef().child("families").orderByChild("displayOrder");
        FamilyNameListener valueEventListener = new FamilyNameListener(this,families, languageId);
        firebaseDatabase.addValueEventListener(valueEventListener);
        this.listener = valueEventListener;
    }

}
