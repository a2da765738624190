/*
 * Shows a searchable list of countries fetched from the server, then lets the user pick a language
 * for the chosen country in a dialog. On save, it deletes the user's Firebase favourite and notes
 * entries for the stored country and then requests labels for the new language. onActivityCreated
 * binds the views, builds three dialogs and starts the country request; the network callbacks, the
 * search watcher and the row click listeners all receive this fragment and work on its shared
 * fields. CountryListAdapter serves both the country list and the language list, switching row
 * layout on isLanguageMode. The language dialog is the hub: the confirm dialog leads into it, and
 * its Proceed button either continues or opens a memory notice.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.models.SelectableOption;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import com.garvavo.cropwiki.Utils.AppConstants;

public class CountrySelectFragment extends android.support.v4.app.Fragment implements View.OnClickListener, DialogInterface.OnDismissListener
{
    /**
     * languageDialog holds the language list with Proceed and close buttons, and
     * otherUserTypeDialog is reused as an OK-only notice; all three dialogs are created once in
     * onActivityCreated and released in onDestroy.
     */
    android.support.v7.app.AlertDialog languageDialog, otherUserTypeDialog;
    private View v;
    HomeActivity activity;
    ListView countryListView, languageListView;
    CountryListAdapter countryAdapter, languageAdapter;
    ArrayList<SelectableOption> languageList;

    /**
     * Unfiltered source that filterCountries reads from; an adapter's own list is cleared and
     * refilled from this one on every search.
     */
    ArrayList<SelectableOption> allCountries;
    /**
     * Replaced with a fresh empty list each time loadCountries runs.
     */
    ArrayList<SelectableOption> loadedCountries;

    private TextView searchLabel;
    private EditText searchInput;
    private TextView backButton;
    private TextView closeButton, listTitleText, saveButton;
    private RelativeLayout headerLayout;


    String logTag = CountrySelectFragment.class.getSimpleName();

    String countryCodeFilter = "";
    SessionPrefs prefs;
    /**
     * Code of the language picked in the dialog; empty means none, which the Proceed handler
     * rejects with a toast. loadLanguages and the close button both reset it.
     */
    String selectedLanguageCode = "";

    private TextView otherUsertitle, otherUserOk, otherUserCancel;
    private EditText otherUserTypeInput;
    private TextView changeCountryTitle, changeCountryOk, changeCountryCancel;
    private EditText changeCountryInput;
    android.support.v7.app.AlertDialog countryChangeDialog;
    /**
     * True while the adapter should draw language rows (no flag) instead of country rows; cleared
     * whenever the language dialog is dismissed or the country-change confirmation is cancelled.
     */
    boolean isLanguageMode = false;
    String countryName = "";
    String selectedCountryCode = "";

    // Inflates the fragment layout.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.activity_select_country, container, false);
        return v;
    }

    /**
     * Runs before onActivityCreated, so activity is set before it is used there; the cast throws
     * ClassCastException if the host is not a HomeActivity.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        activity = (HomeActivity) context;
    }

    // Binds the views, builds the dialogs and starts loading the countries.
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        prefs = SessionPrefs.getInstance(activity);
        languageList = new ArrayList<>();
        allCountries = new ArrayList<>();
        // v is the view inflated in onCreateView, which the fragment lifecycle calls before this
        // method.
        countryListView = (ListView) v.findViewById(R.id.lv_SearchCountryList);
        searchLabel = (TextView) v.findViewById(R.id.tv_SelectCountryActivity_Search);
        searchInput = (EditText) v.findViewById(R.id.et_SelectCountryActivity_Search);
        backButton = (TextView) v.findViewById(R.id.tv_SelectCountryActivity_ActionBar_Back);
        headerLayout = (RelativeLayout) v.findViewById(R.id.ll_HomeActivity_ActionBar_Header);
        searchLabel.setTypeface(CommonUtils.getFontTypeface(activity));
        backButton.setTypeface(CommonUtils.getFontTypeface(activity));
        headerLayout.setVisibility(View.INVISIBLE);

        // Countries are only requested when a connection is present; otherwise a toast is shown
        // and no request is made.
        if (CommonUtils.isNetworkConnected(activity))
        {
            loadCountries();
        }
        else
        {
            CommonUtils.showToast(activity, activity.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View languagePopupView = inflater.inflate(R.layout.dialogue_commonlist, null);
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity, com.garvavo.cropwiki.R.style.AlertDialogStyle);

        dialogBuilder.setView(languagePopupView);
        languageDialog = dialogBuilder.create();
        // Not cancelable, so the back key and outside touches leave it open; it closes only
        // through the close button or the Proceed path.
        languageDialog.setCancelable(false);

        closeButton = (TextView) languagePopupView.findViewById(R.id.tv_Dialog_LanguageSelection_Close);
        languageListView = (ListView) languagePopupView.findViewById(R.id.lv_SelectLanguage);
        saveButton = (TextView) languagePopupView.findViewById(R.id.tv_DialogCommonList_Save);
        listTitleText = (TextView) languagePopupView.findViewById(R.id.tv_listitemCommonListing_Title);
        closeButton.setTypeface(CommonUtils.getFontTypeface(activity));
        // Only the language dialog reports dismissals to this fragment, so onDismiss always means
        // that dialog closed, whichever button caused it.
        languageDialog.setOnDismissListener(this);
        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        // applyLabels writes to saveButton and listTitleText, which are bound only a few lines
        // above, so this call has to stay after them.
        applyLabels();
        setupOtherUserDialog();
        setupCountryChangeDialog();
    }

    private void loadCountries()
    {
        loadedCountries = new ArrayList<>();
        ProgressDialog progressDialog = new ProgressDialog(activity, R.style.AppCompatDialogStyle);
        String token = prefs.getString("TOKEN");
        // Base64.DEFAULT wraps its output and ends it with a newline, so newlines are stripped to
        // keep the Authorization header on a single line.
        String encodedToken = Base64.encodeToString(token.getBytes(), Base64.DEFAULT).replace("\n", "");
        progressDialog.setMessage(activity.labels.getLOADING() != null ? activity.labels.getLOADING() : "Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Asynchronous GET; CountriesCallback gets this fragment and the non-cancelable progress
        // dialog, and receives the body as a string together with the response metadata.
        com.koushikdutta.ion.Ion.with(activity).load(AppConstants.apiBaseUrl + "mobile/v2/get-catalog-countries")
                .setHeader("Authorization", "Bearer " + encodedToken)
                .asString().withResponse()
                .setCallback(new CountriesCallback(this, progressDialog));
    }

    /**
     * Builds an OK-only notice from the other-user-type layout: the text input and Cancel are
     * hidden and the title carries the out-of-memory label. Proceed shows it when isLowMemory
     * reports true.
     */
    private void setupOtherUserDialog()
    {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View selectDepartmentView = inflater.inflate(R.layout.dialouge_other_usertype, null);
        android.support.v7.app.AlertDialog.Builder deptDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity, com.garvavo.cropwiki.R.style.AlertDialogStyle);
        deptDialogBuilder.setView(selectDepartmentView);
        otherUserTypeDialog = deptDialogBuilder.create();
        otherUserTypeDialog.setCancelable(false);

        otherUsertitle = (TextView) selectDepartmentView.findViewById(R.id.tv_DialogOtherUser_title);

        otherUserTypeInput = (EditText) selectDepartmentView.findViewById(R.id.et_DialogOtherUser_UserType);
        otherUserCancel = (TextView) selectDepartmentView.findViewById(R.id.tv_DialogOtherUser_Cancel);
        otherUserOk = (TextView) selectDepartmentView.findViewById(R.id.tv_DialogOtherUser_Ok);
        otherUsertitle.setText(activity.labels.getOUTOF_MEMORY());
        otherUserTypeInput.setVisibility(View.GONE);
        otherUserCancel.setVisibility(View.GONE);
        otherUserOk.setOnClickListener(this);
        otherUserOk.setText(activity.labels.getOK() == null ? "Ok" : activity.labels.getOK());
    }

    /**
     * Builds a confirmation from the same layout, hiding only the input and keeping Cancel; OK
     * leads on to the language dialog, while Cancel leaves language mode.
     */
    private void setupCountryChangeDialog()
    {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View selectDepartmentView = inflater.inflate(R.layout.dialouge_other_usertype, null);
        android.support.v7.app.AlertDialog.Builder deptDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity, com.garvavo.cropwiki.R.style.AlertDialogStyle);
        deptDialogBuilder.setView(selectDepartmentView);
        countryChangeDialog = deptDialogBuilder.create();
        countryChangeDialog.setCancelable(false);

        changeCountryTitle = (TextView) selectDepartmentView.findViewById(R.id.tv_DialogOtherUser_title);

        changeCountryInput = (EditText) selectDepartmentView.findViewById(R.id.et_DialogOtherUser_UserType);
        changeCountryCancel = (TextView) selectDepartmentView.findViewById(R.id.tv_DialogOtherUser_Cancel);
        changeCountryOk = (TextView) selectDepartmentView.findViewById(R.id.tv_DialogOtherUser_Ok);
        changeCountryTitle.setText(activity.labels.getCHANGE_COUNTRY_LOOSE_CONTENTS());
        changeCountryInput.setVisibility(View.GONE);
        changeCountryCancel.setOnClickListener(this);
        changeCountryCancel
                .setText(activity.labels.getCANCEL() == null ? "Cancel" : activity.labels.getCANCEL());
        changeCountryOk.setOnClickListener(this);
        changeCountryOk.setText(activity.labels.getOK() == null ? "Ok" : activity.labels.getOK());
    }

    // Dismisses and releases the dialogs.
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Each dialog is dismissed if showing before its reference is dropped; all three must have
        // been created in onActivityCreated for these checks to run.
        if (languageDialog.isShowing())
        {
            languageDialog.dismiss();
        }
        if (otherUserTypeDialog.isShowing())
        {
            otherUserTypeDialog.dismiss();
        }
        if (countryChangeDialog.isShowing())
        {
            countryChangeDialog.dismiss();
        }
        languageDialog = null;
        otherUserTypeDialog = null;
        countryChangeDialog = null;
    }

    /**
     * Keeps the list reference it is given rather than a copy, so filtering changes that list
     * directly; every getView inflates a fresh row.
     */
    public class CountryListAdapter extends BaseAdapter
    {
        final CountrySelectFragment owner = CountrySelectFragment.this;
        ArrayList<SelectableOption> countries;

        private LayoutInflater inflater;

        /**
         * Constructs a new Adapter for the given Context.
         *
         * @param context   The Context used to inflate the rows.
         * @param countries The items to show; filtering rewrites this list in place.
         */
        public CountryListAdapter(Context context, ArrayList<SelectableOption> countries)
        {
            this.context = context;
            this.countries = countries;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Rebuilds countries from allCountries: an empty filter restores every entry, otherwise
         * only entries whose value starts with the filter, ignoring case, are kept, and the result
         * is sorted by name. Example: "In" becomes "in", which keeps "India" and "Indonesia" but
         * not "Spain". Entries with a null value are skipped while filtering.
         */
        public void filterCountries(String filter)
        {
            filter = filter.toLowerCase();
            countries.clear();
            if (filter.length() == 0)
            {
                countries.addAll(allCountries);
            }
            else
            {
                for (SelectableOption option : allCountries)
                {
                    if (option.getValue() != null && option.getValue().toLowerCase().startsWith(filter))
                    {
                        countries.add(option);
                    }
                }
            }
            Collections.sort(countries, new CountryNameComparator());
            // Tells the attached ListView to redraw from the rebuilt list.
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return countries.size();
        }

        @Override
        public Object getItem(int position)
        {
            return countries.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The position doubles as the id, so ids shift whenever filtering reorders the list.
            return position;
        }

        /**
         * Get a View that displays the data at the specified position in the data set. A new row
         * is inflated on every call.
         *
         * @param position    The position of the item within the adapter's data set of the item whose view
         *                    we want
         * @param convertView Not reused.
         * @param parent      Not used.
         * @return A View corresponding to the data at the specified position.
         * @see android.widget.ListView
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = null;
            SelectableOption option = countries.get(position);
            // In language mode the language row layout is used with no flag; otherwise the country
            // row layout is used and also shows a flag.
            if (isLanguageMode)
            {
                v = inflater.inflate(R.layout.listitem_languagepopup, null);
            }
            else
            {
                v = inflater.inflate(R.layout.listitem_commonlisting, null);

                ImageView countryFlag = (ImageView) v.findViewById(R.id.iv_listitemCommonListing_Flag);
                countryFlag.setVisibility(View.VISIBLE);
                View seperator = v.findViewById(R.id.v_listitemCommonListing_seperator);
                InputStream dstr = null;
                try
                {
                    // The flag is read from the app assets by the option key plus ".jpg", so a key
                    // of "IN" needs an asset named "IN.jpg"; when the asset is missing the
                    // exception is printed and dstr stays null.
                    dstr = getActivity().getAssets().open(option.getKey() + ".jpg");
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                Drawable d = Drawable.createFromStream(dstr, null);
                Log.d(logTag, "dvalue: " + d);
                countryFlag.setImageDrawable(d);
            }

            // Each row gets its own listener bound to this adapter and the row's option.
            v.setOnClickListener(new CountryClickListener(this, option));
            TextView attributeName = (TextView) v.findViewById(R.id.tv_listitemCommonListing_Name);
            ImageView imgCheck = (ImageView) v.findViewById(R.id.iv_listitemCommonListing_SelectionImage);
            attributeName.setText(option.getValue());
            // The check icon mirrors the option's selected flag, so a selection change appears
            // only after the adapter redraws.
            imgCheck.setImageResource(option.isSelected() ? com.garvavo.cropwiki.R.drawable.option_selected : com.garvavo.cropwiki.R.drawable.option_unselected);
            return v;
        }

        private Context context;
    }

    /**
     * Clears any earlier language choice, then POSTs {"countryCode": countryCode} as JSON;
     * LanguagesCallback gets this fragment and the progress dialog, which here is left cancelable.
     */
    void loadLanguages(String countryCode)
    {
        selectedLanguageCode = "";
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.labels.getLOADING() != null ? activity.labels.getLOADING() : "Loading...");
        progressDialog.show();

        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("countryCode", countryCode);

        Log.d(logTag, params.toString());

        com.koushikdutta.ion.Ion.with(activity).load(AppConstants.apiBaseUrl + "mobile/v2/get-language-by-country-code")
                .setJsonObjectBody(params).asString().withResponse()
                .setCallback(new LanguagesCallback(this, progressDialog));
    }

    /**
     * POSTs the locale in lower case, so "EN" is sent as {"locale":"en"}, and hands the response
     * to SettingsResponseCallback together with this fragment and the progress dialog.
     */
    void loadLabels(String language)
    {
        ProgressDialog progressDialog = new ProgressDialog(activity, R.style.AppCompatDialogStyle);
        progressDialog.setMessage(activity.labels.getLOADING() != null ? activity.labels.getLOADING() : "Loading...");
        progressDialog.show();
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("locale", language.toLowerCase());

        Log.d(logTag, params.toString());
        com.koushikdutta.ion.Ion.with(activity).load(AppConstants.apiBaseUrl + "mobile/v2/get-label-and-validation")
                .setJsonObjectBody(params).asString().withResponse().setCallback(new SettingsResponseCallback(this, progressDialog));
    }

    /**
     * Orders options by value ignoring case; filterCountries uses it after every rebuild.
     */
    class CountryNameComparator implements Comparator<SelectableOption>
    {
        @Override
        public int compare(SelectableOption selectableOption, SelectableOption t1)
        {
            return selectableOption.getValue().compareToIgnoreCase(t1.getValue());
        }
    }

    /**
     * Dispatches by identity against the views wired in onActivityCreated and the two dialog
     * setups.
     */
    @Override
    public void onClick(View v)
    {
        if (v == saveButton)
        {
            // The network check comes first, so neither the Firebase deletions nor the label
            // request run offline.
            if (!CommonUtils.isNetworkConnected(activity))
            {
                CommonUtils.showToast(activity, activity.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
                return;
            }
            if (!selectedLanguageCode.isEmpty())
            {
                // On the normal path the language dialog is dismissed, which also clears
                // isLanguageMode through onDismiss; then the favourite and notes entries for the
                // stored country are removed, and only after that are labels for the new language
                // requested. With low memory the notice replaces the dialog and nothing is
                // deleted.
                if (!isLowMemory())
                {
                    languageDialog.dismiss();
                    removeFavouriteCountry();
                    deleteNotes();
                    loadLabels(selectedLanguageCode);
                }
                else
                {
                    languageDialog.dismiss();
                    otherUserTypeDialog.show();
                }
            }
            else
            {
                CommonUtils.showToast(activity, activity.labels.getONE_LANGUAGE() != null ? activity.labels.getONE_LANGUAGE() : "Select 1 Language");
            }
        }
        else if (v == closeButton)
        {
            // A click that arrives after the dialog has closed changes nothing.
            if (!languageDialog.isShowing())
            {
                return;
            }
            // Clearing both codes means the dialog starts with no choice the next time it opens.
            selectedLanguageCode = "";
            selectedCountryCode = "";
            isLanguageMode = false;
            languageDialog.dismiss();
        }
        else if (v == otherUserOk)
        {
            otherUserTypeDialog.dismiss();
        }
        else if (v == changeCountryCancel)
        {
            // Cancelling the country change leaves language mode, so the adapter draws country
            // rows again.
            countryChangeDialog.dismiss();
            isLanguageMode = false;
        }
        else if (v == changeCountryOk)
        {
            // Confirming the country change opens the language dialog; isLanguageMode is left as
            // it is.
            countryChangeDialog.dismiss();
            languageDialog.show();
        }

    }

    /**
     * Deletes users/AUTHID/favourite/COUNTRY_ID/TOKEN, with each segment read from SessionPrefs;
     * removeValue runs asynchronously and its result is not checked. Exceptions thrown while
     * building the path are printed and swallowed.
     */
    public void removeFavouriteCountry()
    {
        try
        {
            com.google.firebase.database.DatabaseReference firebaseDatabase = com.google.firebase.database.FirebaseDatabase.getInstance().getReference();
            new ArrayList<>();
            com.google.firebase.database.DatabaseReference query = firebaseDatabase.child("users").child(prefs.getString("AUTHID")).child("favourite").child(prefs.getString("COUNTRY_ID")).child(prefs.getString("TOKEN"));
            query.removeValue();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same as removeFavouriteCountry but for the notes branch: it deletes
     * users/AUTHID/notes/COUNTRY_ID/TOKEN, logs the reference and swallows any exception.
     */
    public void deleteNotes()
    {
        try
        {
            com.google.firebase.database.DatabaseReference firebaseDatabase = com.google.firebase.database.FirebaseDatabase.getInstance().getReference();
            new ArrayList<>();
            com.google.firebase.database.DatabaseReference queryRef = firebaseDatabase.child("users").child(prefs.getString("AUTHID")).child("notes").child(prefs.getString("COUNTRY_ID")).child(prefs.getString("TOKEN"));
            Log.d("notes", "queryRef: " + queryRef);
            queryRef.removeValue();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Estimates free heap as the maximum heap minus the heap in use, in whole mebibytes. With max
     * 256, total 180 and free 20, used is 160 and available is 96, so the result is false;
     * anything below 70 counts as low.
     */
    public boolean isLowMemory()
    {
        Runtime runtime = Runtime.getRuntime();

        long usedMemInMB = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L;
        long maxHeapSizeInMB = runtime.maxMemory() / 1048576L;
        long availHeapSizeInMB = maxHeapSizeInMB - usedMemInMB;
        Log.d("mem", "memory in Country Fragment: " + availHeapSizeInMB);
        if (availHeapSizeInMB < 70)
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Applies the server-provided labels, falling back to English defaults where a label is null;
     * the title is passed through without a fallback.
     */
    public void applyLabels()
    {
        activity.setTitleText(activity.labels.getSELECT_COUNTRY());
        saveButton.setText(activity.labels.getPROCEED() != null ? activity.labels.getPROCEED() : "Proceed");
        listTitleText.setText(activity.labels.getSELECT_LANGUAGES() != null ? activity.labels.getSELECT_LANGUAGES() : "Select Languages");
        searchInput.setHint(activity.labels.getSEARCH_HERE() != null ? activity.labels.getSEARCH_HERE() : "Search here");
    }

    /**
     * Registered only on languageDialog; leaving language mode here makes the adapter draw country
     * rows again.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        isLanguageMode = false;
    }
}
