/*
 * Data reaches this screen asynchronously through helper listeners that write into its shared
 * fields: varieties, selectedIds and events. onCreate shows a progress dialog that cannot be
 * cancelled, reads the extras, sets up the bar and grid, and starts a one-shot Firebase query for
 * the crop's varieties. showVarieties joins varieties with the favorite ids and then goes through
 * loadRatings, or straight to setupAdapter when offline. The dialog closes either in the empty
 * branch of showVarieties or through scheduleRefresh after binding. The logout path chains the
 * server call, VarietyResponseCallback and logOutUser, which clears the session flags and returns
 * to LoginActivity.
 */
package com.garvavo.cropwiki.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavo.cropwiki.MyApp;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.AppConstants;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.adapters.VarietyAdapter;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.LocalizedStrings;
import com.garvavo.cropwiki.models.Rating;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the varieties of one crop, given by the cropId, cropName and cropInfoUrl intent extras,
 * in a two-column grid with the user's favorites marked and the average ratings shown.
 */
public class VarietyActivity extends AppCompatActivity {

    /**
     * Log tag for the request parameters printed in loadRatings.
     */
    String tag = VarietyActivity.class.getSimpleName();
    SessionPrefs prefs;
    public LocalizedStrings labels;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    TextView noDataText;
    LinearLayout noDataLayout;
    public TextView backButton;
    public TextView titleView;
    public ImageView flagIcon;
    VarietyAdapter adapter;
    /**
     * Created empty in onCreate and filled by the data listener before showVarieties reads it.
     */
    ArrayList<Crop> varieties;
    /**
     * Average ratings handed to the adapter. It stays empty when offline, because loadRatings is
     * then skipped.
     */
    ArrayList<Rating> events = new ArrayList<>();
    /**
     * Ids of the user's favorite varieties, matched against each variety's getId in showVarieties.
     */
    List<Integer> selectedIds = new ArrayList<>();
    /**
     * The query and listener pair is kept so onDestroy can detach the long-lived favorites
     * listener.
     */
    Query favoritesRef;
    ValueEventListener favoritesListener;
    String cropName;
    String cropInfoUrl;
    int cropId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crops);

        prefs = SessionPrefs.getInstance(getBaseContext());
        // ALL_LABELS must have been stored before this screen opens, because labels is
        // dereferenced right away and getObject returns null for a missing key.
        labels = (LocalizedStrings) prefs.getObject("ALL_LABELS");

        progressDialog = new ProgressDialog(this, R.style.AppCompatDialogStyle);
        // Falls back to a fixed English text when the labels carry no loading string.
        progressDialog.setMessage(labels.getLOADING() == null ? "Loading..." : labels.getLOADING());
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled, so it stays up until showVarieties finds no data or
        // scheduleRefresh dismisses it.
        progressDialog.show();

        Intent intent = getIntent();
        // A missing cropId extra reads as 0, and the query below then asks for varieties whose
        // cropId is 0.
        cropId = intent.getIntExtra("cropId", 0);
        cropName = intent.getStringExtra("cropName");
        cropInfoUrl = intent.getStringExtra("cropInfoUrl");

        backButton = (TextView) findViewById(R.id.tv_CropActivity_ActionBar_Back);
        titleView = (TextView) findViewById(R.id.tv_CropActivity_ActionBar_Title);
        flagIcon = (ImageView) findViewById(R.id.iv_CropActivity_ActionBar_flagIcon);
        backButton.setTypeface(CommonUtils.getFontTypeface(this));
        backButton.setOnClickListener(new BackClickListener2(this));
        // Without a cropName extra, the title shows the localized varieties label.
        titleView.setText(cropName == null ? labels.getVARITIES() : cropName);
        loadFlag();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noDataText = (TextView) findViewById(R.id.tv_FavoriteFragment_NoData);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_FavoriteFragment_NoData);
        recyclerView.setHasFixedSize(true);
        // Two columns. VarietySpanSizeLookup sets how many of them each position spans.
        GridLayoutManager glm = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        glm.setSpanSizeLookup(new VarietySpanSizeLookup(this));
        recyclerView.setLayoutManager(glm);

        varieties = new ArrayList<>();
        // addListenerForSingleValueEvent fires once and detaches itself, so unlike the favorites
        // listener it needs no cleanup in onDestroy.
        MyApp.getInstance().getCountryRef().child("varieties").orderByChild("cropId").equalTo(cropId)
                .addListenerForSingleValueEvent(new VarietyDataListener(this, cropId, prefs.getString("LANGUAGE_ID"), new ArrayList()));
    }

    /**
     * Opens the asset named after COUNTRY_ID, for example "GT.jpg". A missing asset leaves the
     * flag empty.
     */
    private void loadFlag() {
        InputStream is = null;
        try {
            AssetManager am = getAssets();
            is = am.open(prefs.getString("COUNTRY_ID") + ".jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable d = Drawable.createFromStream(is, null);
        flagIcon.setImageDrawable(d);
    }

    /**
     * Favorites sit under the user reference with the "favourite", COUNTRY_ID and TOKEN keys.
     */
    public void loadFavorites() {
        favoritesRef = MyApp.getInstance().getUserRef().child("favourite").child(prefs.getString("COUNTRY_ID")).child(prefs.getString("TOKEN"));
        // addValueEventListener keeps listening, so every change to the user's favorites fires
        // FavoritesListener again until onDestroy removes it.
        favoritesListener = favoritesRef.addValueEventListener(new FavoritesListener(this, new ArrayList()));
    }

    @Override
    protected void onDestroy() {
        // Both may still be null when loadFavorites never ran.
        if (favoritesRef != null && favoritesListener != null) {
            favoritesRef.removeEventListener(favoritesListener);
        }
        super.onDestroy();
    }

    /**
     * Flags the favorite varieties, then either shows the no-data views or fills the grid, asking
     * for the ratings first when online.
     */
    public void showVarieties() {
        // Every variety is checked against every favorite id. For ids 4 and 7 with selectedIds
        // [7], only variety 7 is flagged. Flags are only ever set here, never cleared.
        for (int i = 0; i < varieties.size(); i++) {
            for (int j = 0; j < selectedIds.size(); j++) {
                if (varieties.get(i).getId() == selectedIds.get(j)) {
                    varieties.get(i).setFavorite(true);
                }
            }
        }

        // The empty branch dismisses the dialog itself because setupAdapter, and with it
        // scheduleRefresh, is never reached.
        if (varieties.size() == 0) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(labels.getNO_DATA_FOUND());
        } else {
            noDataText.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Offline, the grid is built at once with whatever events holds, which is empty on
            // first load.
            if (CommonUtils.isNetworkConnected(this)) {
                loadRatings();
            } else {
                setupAdapter();
            }
        }
    }

    /**
     * Requests the average ratings of the crop's varieties; RatingCallback fills events.
     */
    void loadRatings() {
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("countryCode", prefs.getString("COUNTRY_ID"));
        params.addProperty("cropId", cropId);
        params.addProperty("locale", prefs.getString("LANGUAGE_ID"));
        Log.d(tag, "parameters: " + params.toString());

        // Base64.DEFAULT inserts line breaks into its output, which would corrupt the header, so
        // they are stripped before the token goes after "Bearer ".
        String token = Base64.encodeToString(prefs.getString("TOKEN").getBytes(), Base64.DEFAULT).replace("\n", "");
        // Ion runs the request off the main thread and delivers the body as a String, with the
        // response metadata, to RatingCallback.
        com.koushikdutta.ion.Ion.with(this)
                .load(AppConstants.apiBaseUrl + "mobile/v2/get-variety-ratings")
                .setHeader("Authorization", "Bearer " + token)
                .setJsonObjectBody(params)
                .asString()
                .withResponse()
                .setCallback(new RatingCallback(this));
    }

    public void setupAdapter() {
        // Every variety's base64 image is decoded into bytes on the calling thread before the
        // adapter is built, so binding reads ready bytes.
        for (int i = 0; i < varieties.size(); i++) {
            varieties.get(i).setByteImage(CommonUtils.decodeBase64(getApplicationContext(), varieties.get(i).getImage(), "varietyCrop"));
        }
        // events may still be empty here, and the adapter receives the same list object the
        // callbacks fill.
        adapter = new VarietyAdapter(this, varieties, true, events, 0);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by the adapter shortly after the grid is bound; closes the loading dialog.
     */
    public void scheduleRefresh() {
        // runOnUiThread runs the dismissal on the UI thread whichever thread calls this; on the UI
        // thread it runs at once.
        runOnUiThread(new DismissProgressRunnable(this));
    }

    /**
     * Reuses the user-type dialog layout as a prompt that cannot be cancelled, with only the
     * Update button.
     */
    final void showOtherUserTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog layout is inflated with no parent.
        View dialogView = getLayoutInflater().inflate(R.layout.dialouge_other_usertype, null);
        builder.setView(dialogView);
        TextView title = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_title);
        EditText userTypeEdit = (EditText) dialogView.findViewById(R.id.et_DialogOtherUser_UserType);
        TextView cancel = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_Cancel);
        TextView ok = (TextView) dialogView.findViewById(R.id.tv_DialogOtherUser_Ok);
        ok.setText("Update");
        title.setText(getResources().getString(R.string.dialogUpdate));
        // Hiding the text field and Cancel leaves Update as the only control.
        userTypeEdit.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        ok.setOnClickListener(new UpdateClickListener(this));
        // Back and outside taps cannot close the dialog. Update only starts the store activity, so
        // the dialog stays on screen behind it.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Sends COUNTRY_ID and LANGUAGE_ID with the token; AppVersionCallback handles the reply.
     */
    public void updateCatalogHistory() {
        // Any exception while building or sending the request is logged and dropped, so the caller
        // carries on.
        try {
            com.google.gson.JsonObject params = new com.google.gson.JsonObject();
            params.addProperty("countryCode", prefs.getString("COUNTRY_ID"));
            params.addProperty("locale", prefs.getString("LANGUAGE_ID"));
            String token = Base64.encodeToString(prefs.getString("TOKEN").getBytes(), Base64.DEFAULT).replace("\n", "");
            com.koushikdutta.ion.Ion.with(this).load(AppConstants.apiBaseUrl + "mobile/v2/update-catalog-history")
                    .setHeader("Authorization", "Bearer " + token)
                    .setJsonObjectBody(params).asString().withResponse().setCallback(new AppVersionCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a logged-in user the notification token is removed first and VarietyResponseCallback
     * finishes the logout; a guest goes straight to the login screen.
     */
    public void logout() {
        // A missing IS_LOGIN_SKIPPED reads as false, so the user is treated as logged in.
        if (!prefs.getBoolean("IS_LOGIN_SKIPPED")) {
            if (CommonUtils.isNetworkConnected(this)) {
                com.google.gson.JsonObject params = new com.google.gson.JsonObject();
                params.addProperty("osVersion", Build.VERSION.RELEASE);
                params.addProperty("deviceId", CommonUtils.getAndroidId(this));
                // The body identifies the device: OS release, Android id, "A" as the OS code and a
                // fixed version string rather than one read from the package.
                params.addProperty("deviceOs", "A");
                params.addProperty("appVersion", "2.5");
                String token = Base64.encodeToString(prefs.getString("TOKEN").getBytes(), Base64.DEFAULT).replace("\n", "");
                // Ion's two-argument load sets the HTTP method, so this is a DELETE carrying a
                // JSON body.
                com.koushikdutta.ion.Ion.with(this).load("DELETE", AppConstants.apiBaseUrl + "mobile/v2/delete-notification-token")
                        .setHeader("Authorization", "Bearer " + token)
                        .setJsonObjectBody(params).asString().withResponse()
                        .setCallback(new VarietyResponseCallback(this));
            } else {
                // Offline, nothing changes: the session stays as it is and only a toast appears.
                CommonUtils.showToast(this, labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
            }
        } else {
            // A guest records only the last country and language; IS_USER_LOGGED_IN and the other
            // flags are left untouched.
            prefs.setString("LAST_LOGGED_IN_COUNTRY_ID", prefs.getString("COUNTRY_ID"));
            prefs.setString("LAST_LOGGED_IN_LANGUAGE_ID", prefs.getString("LANGUAGE_ID"));
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Clears the login flag, records the last country and language, resets coach and sync state,
     * and leaves for LoginActivity.
     */
    public void logOutUser() {
        prefs.setBoolean("IS_USER_LOGGED_IN", false);
        prefs.setString("LAST_LOGGED_IN_COUNTRY_ID", prefs.getString("COUNTRY_ID"));
        prefs.setString("LAST_LOGGED_IN_LANGUAGE_ID", prefs.getString("LANGUAGE_ID"));
        prefs.setString("COACH_VISIBILITY", "0");
        startActivity(new Intent(this, LoginActivity.class));
        prefs.setString("SYNC_STATUS", "0");
        // finish removes this screen, so Back from the login screen does not return here.
        finish();
    }

    public void signOutFirebase() {
        // Signs out of Firebase Auth only; SessionPrefs is not touched.
        FirebaseAuth.getInstance().signOut();
    }
}
