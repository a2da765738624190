/*
 * Lets the user pick a country and then a language before labels are loaded. On start it fetches
 * the country list, or shows a retry dialog when offline. The country list and the shared list
 * dialog both use CountryAdapter, which switches row layout on languagePopupMode, and typing in
 * the search field filters allCountries by name prefix. Proceed sends the chosen language code to
 * the labels endpoint, and closing or dismissing the list dialog turns language mode off again.
 */
package com.garvavo.cropwiki.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.Marker;
import com.garvavo.cropwiki.models.SelectableOption;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import com.garvavo.cropwiki.Utils.AppConstants;

/**
 * The activity is its own click and dismiss listener, so every dialog button goes through onClick
 * and the list dialog resets its mode through onDismiss.
 */
public class SelectCountryActivity extends AppCompatActivity implements Marker, View.OnClickListener, DialogInterface.OnDismissListener {

    // region "Declarations"
    String TAG = SelectCountryActivity.class.getSimpleName();
    // DEFINE RECYCLERVIEW OR LISTVIEW Object
    private TextView titleView, noInternetTitle,retryButton,cancelButton;
    ListView countryListView, languageListView;
    CountryAdapter countryAdapter, languageAdapter;
    private EditText searchEdit, userTypeInput;
    private TextView searchLabel, proceedButton, closeButton, backButton;
    AlertDialog listDialog;
    private AlertDialog noInternetDialog;
    SessionPrefs prefs;
    TextView updateButton;
    /**
     * Empty strings mean nothing is chosen yet; onClick checks selectedLanguageCode with isEmpty
     * before loading labels.
     */
    String searchText = "", selectedLanguageCode = "", selectedCountryName = "", selectedLanguageName = "";
    ArrayList<SelectableOption> languages, countries, allCountries;
    /**
     * When true, CountryAdapter draws language rows without flags; onDismiss, the close button and
     * onDestroy set it back to false.
     */
    boolean languagePopupMode = false;
    // endregion


    // region "Alert Dialog"
    final void showUpdateDialog() {
        // Reuses the other-user-type dialog layout with the input and cancel views hidden, leaving
        // a non-cancelable dialog whose only action is the Update button.
        AlertDialog.Builder builder = new AlertDialog.Builder(SelectCountryActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogue_invite = inflater.inflate(R.layout.dialouge_other_usertype, null);
        builder.setView(dialogue_invite);
        TextView title = (TextView) dialogue_invite.findViewById(R.id.tv_DialogOtherUser_title);
        final EditText input = (EditText) dialogue_invite.findViewById(R.id.et_DialogOtherUser_UserType);
        final TextView cancel = (TextView) dialogue_invite.findViewById(R.id.tv_DialogOtherUser_Cancel);
        updateButton = (TextView) dialogue_invite.findViewById(R.id.tv_DialogOtherUser_Ok);

        updateButton.setText("Update");

        title.setText(getResources().getString(R.string.dialogUpdate));

        input.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        updateButton.setOnClickListener(new UpdateClickListener(this));
        builder.setCancelable(false);

        builder.create().show();

    }

    /**
     * Builds the no-internet dialog once. onCreate calls it before the connectivity check because
     * the offline branch shows this dialog, and Retry and Cancel are routed to onClick through
     * this activity.
     */
    private void setupNoInternetDialog() {
        LayoutInflater dialogInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialouge_other_usertype = dialogInflater.inflate(R.layout.dialouge_other_usertype, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setView(dialouge_other_usertype);
        noInternetDialog = builder.create();

        noInternetTitle = (TextView) dialouge_other_usertype.findViewById(R.id.tv_DialogOtherUser_title);
        userTypeInput = (EditText) dialouge_other_usertype.findViewById(R.id.et_DialogOtherUser_UserType);
        cancelButton = (TextView) dialouge_other_usertype.findViewById(R.id.tv_DialogOtherUser_Cancel);
        retryButton = (TextView) dialouge_other_usertype.findViewById(R.id.tv_DialogOtherUser_Ok);

        noInternetTitle.setText(getResources().getString(R.string.Sync_NoInternetConn));

        cancelButton.setText("Cancel");
        retryButton.setText("Retry");

        userTypeInput.setVisibility(View.GONE);

        noInternetTitle.setTextColor(getResources().getColor(R.color.black));
        noInternetTitle.setPadding(0, 40, 0, 50);
        cancelButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }
    // endregion


    // region "APIs calling - loadLanguages(),loadLabels(),loadCountries(),onClick()"
    void loadLanguages(String countryCode) {
        // The user cannot cancel this dialog; it is passed to LanguagesCallback together with the
        // activity.
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppCompatDialogStyle);
        progressDialog.setMessage("Loading......");
        progressDialog.setCancelable(false);
        progressDialog.show();

        com.google.gson.JsonObject requestParams = new com.google.gson.JsonObject();
        // The request body is a single JSON object, for example {"countryCode":"IN"} when called
        // with IN.
        requestParams.addProperty("countryCode", countryCode);
        Log.d(TAG, requestParams.toString());

        // Ion.with returns one builder object that implements each of these builder interfaces.
        // The casts only expose the methods for each step: load the URL, set the JSON body, then
        // read the response as a string with headers.
        com.koushikdutta.ion.builder.LoadBuilder<com.koushikdutta.ion.builder.Builders.Any.B> builder = com.koushikdutta.ion.Ion.with(this);
        builder.load(AppConstants.apiBaseUrl + "mobile/v2/get-language-by-country-code");
        com.koushikdutta.ion.builder.RequestBuilder body = (com.koushikdutta.ion.builder.Builders.Any.B) builder;
        body.setJsonObjectBody(requestParams);
        ((com.koushikdutta.ion.builder.Builders.Any.F) body).asString().withResponse().setCallback(new LanguagesCallback(this, progressDialog));
    }

    void loadLabels(String languageCode) {
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppCompatDialogStyle);
        progressDialog.setMessage("Loading......");
        progressDialog.setCancelable(false);
        progressDialog.show();

        com.google.gson.JsonObject requestParams = new com.google.gson.JsonObject();
        // The locale is lowercased before sending, so a code of EN goes out as en.
        requestParams.addProperty("locale", languageCode.toLowerCase());
        Log.d(TAG, requestParams.toString());

        com.koushikdutta.ion.builder.LoadBuilder<com.koushikdutta.ion.builder.Builders.Any.B> builder = com.koushikdutta.ion.Ion.with(this);
        builder.load(AppConstants.apiBaseUrl + "mobile/v2/get-label-and-validation");
        com.koushikdutta.ion.builder.RequestBuilder body = (com.koushikdutta.ion.builder.Builders.Any.B) builder;
        body.setJsonObjectBody(requestParams);
        ((com.koushikdutta.ion.builder.Builders.Any.F) body).asString().withResponse().setCallback(new LocaleCallback(this, progressDialog));
    }

    void loadCountries() {
        // A fresh list is made on every call, including retries from the no-internet dialog.
        countries = new ArrayList<>();

        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppCompatDialogStyle);
        progressDialog.setMessage("Loading......");
        progressDialog.setCancelable(false);
        progressDialog.show();

        com.koushikdutta.ion.builder.LoadBuilder<com.koushikdutta.ion.builder.Builders.Any.B> builder = com.koushikdutta.ion.Ion.with(this);
        // This request sends no body; CountryNamesCallback receives the activity and the dialog.
        builder.load(AppConstants.apiBaseUrl + "mobile/v2/get-countries");
        ((com.koushikdutta.ion.builder.Builders.Any.B) builder).asString().withResponse().setCallback(new CountryNamesCallback(this, progressDialog));
    }


    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity, since the views of both dialogs share this one
        // listener.
        if (v == proceedButton) {
            if (CommonUtils.isNetworkConnected(this)) {
                // Labels are requested only once a language has been picked; otherwise a toast
                // asks for one.
                if (!selectedLanguageCode.isEmpty())
                    loadLabels(selectedLanguageCode);
                else
                    CommonUtils.showToast(this, "Please select a language");
            } else
                CommonUtils.showToast(this, "Please check internet connection or try again later.");
        } else if (v == closeButton) {
            // Closing clears the picked language and refreshes countryAdapter before dismissing,
            // so its rows redraw in the country layout.
            languagePopupMode = false;
            selectedLanguageCode = "";
            selectedLanguageName = "";
            countryAdapter.notifyDataSetChanged();
            listDialog.dismiss();
        } else if (v == retryButton) {
            // The dialog is dismissed first and shown again only if the device is still offline,
            // so it stays up through repeated Retry taps until a connection exists.
            noInternetDialog.dismiss();
            if (CommonUtils.isNetworkConnected(SelectCountryActivity.this))
                loadCountries();
            else
                noInternetDialog.show();
        } else if (v == cancelButton) {
            noInternetDialog.dismiss();
        }
    }
    // endregion


    // region "onCreate(),onDestroy(),onDismiss()"
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);

        // Retrieve Preference
        prefs = SessionPrefs.getInstance(this);

        // languages and allCountries exist from the start; countries is created by loadCountries.
        languages = new ArrayList<>();
        allCountries = new ArrayList<>();

        countryListView = (ListView) findViewById(R.id.lv_SearchCountryList);
        searchLabel = (TextView) findViewById(R.id.tv_SelectCountryActivity_Search);
        searchEdit = (EditText) findViewById(R.id.et_SelectCountryActivity_Search);
        backButton = (TextView) findViewById(R.id.tv_SelectCountryActivity_ActionBar_Back);

        searchLabel.setTypeface(CommonUtils.getFontTypeface(this));
        backButton.setTypeface(CommonUtils.getFontTypeface(this));

        setupNoInternetDialog();
        if (CommonUtils.isNetworkConnected(SelectCountryActivity.this)) {
            loadCountries();
        } else {
            noInternetDialog.show();
        }

        // region "Dialogue"
        LayoutInflater dialogInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialouge_commonlist = dialogInflater.inflate(R.layout.dialogue_commonlist, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setView(dialouge_commonlist);
        // The list dialog is built once and reused for every language pick. With
        // setCancelable(false) below, the back key and outside taps do not close it, which leaves
        // the Close button.
        listDialog = builder.create();
        listDialog.setCancelable(false);

        titleView = (TextView) dialouge_commonlist.findViewById(R.id.tv_listitemCommonListing_Title);
        languageListView = (ListView) dialouge_commonlist.findViewById(R.id.lv_SelectLanguage);
        proceedButton = (TextView) dialouge_commonlist.findViewById(R.id.tv_DialogCommonList_Save);
        closeButton = (TextView) dialouge_commonlist.findViewById(R.id.tv_Dialog_LanguageSelection_Close);

        proceedButton.setText("Proceed");

        // Any dismissal, by Close or otherwise, resets languagePopupMode through onDismiss.
        listDialog.setOnDismissListener(this);
        // endregion

        proceedButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        closeButton.setTypeface(CommonUtils.getFontTypeface(this));

        // Every text change in the search field goes to SearchTextWatcher, which is given this
        // activity.
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing before the activity goes away avoids leaking
        // its window.
        if (listDialog.isShowing()) {
            languagePopupMode = false;
            listDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        languagePopupMode = false;
    }
    // endregion

    // region "Country Adapter"
    public class CountryAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        /**
         * filter clears this list and refills it in place from allCountries.
         */
        ArrayList<SelectableOption> items;
        final SelectCountryActivity activity = SelectCountryActivity.this;

        public CountryAdapter(Context ctx, ArrayList<SelectableOption> list) {
            context = ctx;
            items = list;
            inflater = LayoutInflater.from(ctx);
        }

        /**
         * Rebuilds items from allCountries. An empty query clears every selection flag and shows
         * all countries; otherwise only names starting with the lowercased query are kept, so in
         * matches India and Indonesia but not Spain. Null names are skipped when matching, and the
         * result is always sorted by name.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase();
            items.clear();

            if (charText.length() == 0) {
                for (int i = 0; i < allCountries.size(); i++)
                    allCountries.get(i).setSelected(false);
                items.addAll(allCountries);
            } else
                for (SelectableOption country : allCountries)
                    if (country.getValue() != null)
                        if (country.getValue().toLowerCase().startsWith(charText))
                            items.add(country);

            Collections.sort(items, new CountryComparator());
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so ids change whenever filtering changes the
            // list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SelectableOption country = items.get(position);

            View view;
            // Row layout follows languagePopupMode, which lets one adapter class serve both the
            // country list and the language dialog.
            if (languagePopupMode)
                view = inflater.inflate(R.layout.listitem_languagepopup, null);
            else
                view = inflater.inflate(R.layout.listitem_commonlisting, null);

            if (!languagePopupMode) {
                ImageView flagImage = (ImageView) view.findViewById(R.id.iv_listitemCommonListing_Flag);
                flagImage.setVisibility(View.VISIBLE);

                view.findViewById(R.id.v_listitemCommonListing_seperator);

                // Flag images are stored in assets as <country key>.jpg
                InputStream ims = null;
                try {
                    // If the asset cannot be opened, the exception is only logged and ims stays
                    // null.
                    ims = getAssets().open(country.getKey() + ".jpg");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Drawable d = Drawable.createFromStream(ims, null);
                flagImage.setImageDrawable(d);
            }

            TextView nameView = (TextView) view.findViewById(R.id.tv_listitemCommonListing_Name);
            nameView.setText(country.getValue());

            ImageView selectionImage = (ImageView) view.findViewById(R.id.iv_listitemCommonListing_SelectionImage);
            // Selection state lives on each SelectableOption, so the icon reflects setSelected
            // calls made elsewhere, such as in filter.
            int drawableId = country.isSelected() ? R.drawable.option_selected : R.drawable.option_unselected;
            selectionImage.setImageResource(drawableId);

            // Each row gets a new click listener that holds the adapter and that row's option.
            view.setOnClickListener(new CountryClickListener(this, country));
            return view;
        }
    }
    // endregion

    // region "CountryComparator()"
    class CountryComparator implements Comparator<SelectableOption> {
        @Override
        public int compare(SelectableOption c1, SelectableOption c2) {
            // The ordering ignores case, so canada and Canada compare equal.
            return c1.getValue().compareToIgnoreCase(c2.getValue());
        }
    }
    // endregion
}
