/*
 * Shows search results for crop families, crops and varieties in one ListView, with three tabs
 * switching between them; the result lists live on the hosting HomeActivity. setUpViews binds the
 * views, copies the activity's current results into three local lists and starts a search for the
 * saved, passed or typed term. When the activity later calls onSelectionChanged through the
 * callback registered with setSyncCallback, the lists are rebuilt, the tab counts are updated and
 * the adapter for the selected tab is set. The three inner adapters read the fragment's own list
 * fields, so rows change by clearing or refilling those lists and calling notifyDataSetChanged.
 * The lifecycle methods keep the callback registration and the last search term across pause, stop
 * and language changes.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.CustomTextView;
import com.garvavo.cropwiki.Utils.DebugLog;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Category;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Crop2;
import com.garvavo.cropwiki.models.CropInfo;
import com.garvavo.cropwiki.models.CropLabel;
import com.garvavo.cropwiki.models.Variety;

import java.util.ArrayList;

/**
 * The three selection flags are set together in each tab branch of onClick, so after a tab click
 * only one of them is true. Each tab's adapter is created where that tab becomes selected, and
 * familyAdapter is created in setUpViews for the initial families tab, so later
 * notifyDataSetChanged calls target an adapter that has been built.
 */
public class SearchResultFragment extends Fragment implements View.OnClickListener, SelectionListener {
    private View rootView;
    HomeActivity homeActivity;
    private TextView searchIcon;
    private CustomTextView familiesTab, cropsTab, varietiesTab;
    private TextView noDataText;
    private ListView resultList;
    private FamilyAdapter familyAdapter;
    private CropAdapter cropAdapter;
    private VarietyAdapter varietyAdapter;
    private String tag = SearchResultFragment.class.getSimpleName();
    /**
     * Filled from homeActivity.families. The adapters read this field on every call, so whatever
     * list it holds is what the families tab shows.
     */
    ArrayList<Category> families;
    /**
     * Holds Crop2 items taken from homeActivity.varieties, with repeated ids dropped and
     * first-seen order kept. Shown under the crops tab.
     */
    ArrayList<Crop2> crops;
    /**
     * Holds Crop items taken from homeActivity.notes, with repeated ids dropped. Shown under the
     * varieties tab.
     */
    ArrayList<Crop> varieties;
    /**
     * The families tab is the one selected when the fragment is first created.
     */
    private boolean familiesSelected = true;
    private boolean cropsSelected = false;
    private boolean varietiesSelected = false;
    private EditText searchInput;
    private ProgressDialog progressDialog;
    /**
     * Last non-empty search text, saved in onPause. setUpViews prefers it over the argument text,
     * so a rebuilt screen repeats the user's own search.
     */
    private String lastSearch = "";
    /**
     * Set true by onCreateView and false by onPause. onStop reloads search terms for the language
     * only while it is false, that is, after the fragment has paused since its view was created.
     */
    private boolean languageApplied = false;
    private SessionPrefs prefManager;

    /**
     * Passes null to setSyncCallback to drop the registration made in onResume and setUpViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        homeActivity.setSyncCallback(null);
    }

    /**
     * Resets languageApplied so that the following onStop reloads terms. The typed text is saved
     * only when it is non-empty. If the field is emptied before pausing, the earlier lastSearch
     * stays, and setUpViews restores it.
     */
    @Override
    public void onPause() {
        super.onPause();
        languageApplied = false;
        if (searchInput.getText() != null && !searchInput.getText().toString().equalsIgnoreCase(""))
            lastSearch = searchInput.getText().toString();
    }

    /**
     * Registers again as the activity's callback each time the fragment returns to the foreground.
     * When the IS_LANGUAGE_CHANGED preference is set, it rebuilds all views and reruns the search,
     * so the labels follow the new language.
     */
    @Override
    public void onResume() {
        super.onResume();
        DebugLog.debug(tag, "onResume");
        homeActivity.setSyncCallback(this);
        prefManager = SessionPrefs.getInstance(getContext());

        if (prefManager.getBoolean("IS_LANGUAGE_CHANGED")) {
            setUpViews();
        }
    }

    /**
     * When the language has changed, rebuilds the views and, if languageApplied is false, asks the
     * activity to load search terms for the stored LANGUAGE_ID. onPause runs before onStop in the
     * Android lifecycle and clears the flag, so the load happens on each stop while the preference
     * is set.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (prefManager.getBoolean("IS_LANGUAGE_CHANGED")) {
            setUpViews();
            if (!languageApplied) {
                homeActivity.loadSearchTermAt(prefManager.getInt("LANGUAGE_ID"));
                languageApplied = false;
            }
        }
    }

    /**
     * Only inflates and keeps the root view. setUpViews finds every child view through rootView,
     * so this must run before it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {

        rootView = inflater.inflate(R.layout.fragment_search_result, group, false);
        languageApplied = true;
        return rootView;
    }

    /**
     * The host must be a HomeActivity, since any other context makes the cast throw
     * ClassCastException. Every later step reads results, labels and the title through this
     * reference.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (HomeActivity) context;
    }

    /**
     * Sets the title from the activity's SEARCH_RESULT label, then builds the screen. Exceptions
     * from setUpViews are caught here and only printed, so a failure leaves the screen partly
     * bound. The calls from onResume and onStop have no such guard.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        homeActivity.setTitleText(homeActivity.labels.getSEARCH_RESULT());
        try {
            setUpViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole screen: it binds views and listeners, copies the activity's results, sets
     * labels with English fallbacks, picks the search term and starts the search, then sets the
     * families adapter. It can run several times (on creation, on resume or on stop after a
     * language change), and each run makes new lists, a new progress dialog and a new adapter.
     */
    private void setUpViews() {
        CommonUtils.hideKeyboard(homeActivity, homeActivity.getCurrentFocus());
        homeActivity.setSyncCallback(this);

        prefManager = SessionPrefs.getInstance(homeActivity);
        progressDialog = new ProgressDialog(homeActivity);
        progressDialog.setMessage(homeActivity.labels.getLOADING() != null ? homeActivity.labels.getLOADING() : "Loading...");
        progressDialog.setCancelable(false);
        families = new ArrayList<>();
        crops = new ArrayList<>();
        varieties = new ArrayList<>();
        searchIcon = (TextView) rootView.findViewById(R.id.tv_SearchResultFragment_SearchIcon);
        familiesTab = (CustomTextView) rootView.findViewById(R.id.tv_SearchResultFragment_Families);
        cropsTab = (CustomTextView) rootView.findViewById(R.id.tv_SearchResultFragment_Crops);
        noDataText = (CustomTextView) rootView.findViewById(R.id.tv_SearchResultFragment_NoData);
        resultList = (ListView) rootView.findViewById(R.id.lv_SearchResultFragment_SearchCropDetails);
        varietiesTab = (CustomTextView) rootView.findViewById(R.id.tv_SearchResultFragment_Varieties);
        searchInput = (EditText) rootView.findViewById(R.id.et_SearchResultFragment_Search);
        searchIcon.setTypeface(CommonUtils.getFontTypeface(homeActivity));

        familiesTab.setOnClickListener(this);
        cropsTab.setOnClickListener(this);
        varietiesTab.setOnClickListener(this);
        searchIcon.setOnClickListener(this);

        families.clear();
        crops.clear();
        varieties.clear();
        families.addAll(homeActivity.families);

        // Seeds crops with the activity's first entry. With an empty list the inner loop below has
        // nothing to scan, so it would never add anything.
        if (crops.size() <= 0 && homeActivity.varieties.size() > 0) {
            crops.add(homeActivity.varieties.get(0));
        }

        // Copy the results, skipping entries whose id is already present
        if (homeActivity.varieties.size() > 0) {
            // Example: activity ids [5, 7, 5, 9] and seed [5]. The first 5 matches at j=0 and
            // breaks. 7 reaches the last index and is added, then the next j meets the new 7 and
            // breaks. The second 5 breaks at once. 9 is added at j=1, giving [5, 7, 9]. An item is
            // added only after every existing entry has been checked.
            for (int i = 0; i < homeActivity.varieties.size(); i++) {
                for (int j = 0; j < crops.size(); j++) {
                    if (homeActivity.varieties.get(i).getId() == crops.get(j).getId()) {
                        break;
                    } else if (j == crops.size() - 1) {
                        crops.add(homeActivity.varieties.get(i));
                    }
                }
            }
        }

        // Applies the same seed-then-scan rule as for crops, this time to homeActivity.notes, to
        // fill varieties.
        if (varieties.size() <= 0 && homeActivity.notes.size() > 0) {
            varieties.add(homeActivity.notes.get(0));
        }


        if (homeActivity.notes.size() > 0) {
            for (int i = 0; i < homeActivity.notes.size(); i++) {
                for (int j = 0; j < varieties.size(); j++) {
                    if (homeActivity.notes.get(i).getId() == varieties.get(j).getId()) {
                        break;
                    } else if (j == varieties.size() - 1) {
                        varieties.add(homeActivity.notes.get(i));
                    }
                }
            }
        }

        // Labels come from the activity's label set. Each one falls back to an English string when
        // the label is null.
        noDataText.setText(homeActivity.labels.getNO_RESULT_FOUND() == null ? "No result found" : homeActivity.labels.getNO_RESULT_FOUND());

        searchInput.setHint(homeActivity.labels.getSEARCH_HERE() == null ? "Search here" : homeActivity.labels.getSEARCH_HERE());
        familiesTab.setText(homeActivity.labels.getFAMILIES() == null ? "Crop families" : homeActivity.labels.getFAMILIES());
        cropsTab.setText(homeActivity.labels.getCROPS() == null ? "Crops" : homeActivity.labels.getCROPS());
        varietiesTab.setText(homeActivity.labels.getVARITIES() == null ? "Varieties" : homeActivity.labels.getVARITIES());

        Log.d("searchResult", "search title: " + homeActivity.labels.getSEARCH_RESULT());
        homeActivity.titleText.setText(homeActivity.labels.getSEARCH_RESULT());
        // The arguments bundle must be non-null, because getString is called on it directly. The
        // "Search" key supplies the initial text; without it, the SEARCH label goes into the
        // field.
        Bundle bundle = getArguments();
        homeActivity.setSyncCallback(this);

        searchInput.setText(bundle.getString("Search") == null ? homeActivity.labels.getSEARCH() : bundle.getString("Search"));

        // Order of preference: first lastSearch from an earlier pause, then whatever the field now
        // holds (the argument text or the SEARCH label).
        String search;
        if (lastSearch != null && !lastSearch.equalsIgnoreCase("")) {
            search = lastSearch;
            searchInput.setText(search);
        } else {
            search = searchInput.getText().toString();
        }


        // Emptiness is checked before trimming, so text made only of spaces passes and is sent as
        // an empty term. Before each search, familyIndex is reset to 0 and the term is trimmed and
        // lowercased. The list is shown straight away, and onSelectionChanged later switches to
        // the no-result text if the selected tab has no results.
        if (!search.isEmpty()) {
            homeActivity.familyIndex = 0;
            homeActivity.startSearch(search.trim().toLowerCase());
            resultList.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        } else {
            resultList.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }


        // The families adapter is set here whatever tab flag is currently true. The adapter
        // matching the flag is set when onSelectionChanged runs.
        familyAdapter = new FamilyAdapter(homeActivity, families, crops, varieties);
        resultList.setAdapter(familyAdapter);

        // Editor actions on the search field go to a listener constructed with this fragment.
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Reruns the search for the current field text. With empty text it does not clear the lists.
     * Instead it notifies the selected tab's adapter, appends "(0)" to each tab label (a CROP
     * label "Crop" becomes "Crop(0)") and shows the no-result text. A null label makes the ternary
     * yield the bare English default without a count.
     */
    final void refreshSearch() {
        CommonUtils.hideKeyboard(homeActivity, homeActivity.getCurrentFocus());
        String search = searchInput.getText().toString();

        if (!search.isEmpty()) {
            homeActivity.familyIndex = 0;
            homeActivity.startSearch(search.trim().toLowerCase());
            resultList.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        } else {
            if (familiesSelected) {
                familyAdapter.notifyDataSetChanged();
            } else if (cropsSelected) {
                cropAdapter.notifyDataSetChanged();
            } else if (varietiesSelected) {
                varietyAdapter.notifyDataSetChanged();
            }
            cropsTab.setText(homeActivity.labels.getCROP() == null ? "Crop" : homeActivity.labels.getCROP() + "(0)");
            varietiesTab.setText(homeActivity.labels.getVARITIES() == null ? "Varieties" : homeActivity.labels.getVARITIES() + "(0)");
            familiesTab.setText(homeActivity.labels.getFAMILIES() == null ? "Crop families" : homeActivity.labels.getFAMILIES() + "(0)");

            resultList.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(homeActivity.labels.getNO_RESULT_FOUND() == null ? "No result found" : homeActivity.labels.getNO_RESULT_FOUND());
        }
    }

    /**
     * Makes this fragment the activity's callback again without waiting for onResume.
     */
    public void registerListener() {
        homeActivity.setSyncCallback(SearchResultFragment.this);
    }

    /**
     * Runs when the activity calls back through the registered callback. It rebuilds the three
     * lists from the activity with the same repeated-id filtering as setUpViews and writes each
     * count into its tab label. For the selected tab it then creates a fresh adapter, highlights
     * that tab green with white text, gives the others black text on a bordered background, and
     * shows either the list or the no-result text.
     */
    @Override
    public void onSelectionChanged(boolean isSyncError, int finalProgress) {
        // The lists are cleared and refilled in place, so the adapter set below reads the new
        // contents.
        crops.clear();
        families.clear();
        families.addAll(homeActivity.families);
        varieties.clear();

        if (crops.size() <= 0 && homeActivity.varieties.size() > 0) {
            crops.add(homeActivity.varieties.get(0));
        }

        if (homeActivity.varieties.size() > 0) {
            for (int i = 0; i < homeActivity.varieties.size(); i++) {
                for (int j = 0; j < crops.size(); j++) {
                    if (homeActivity.varieties.get(i).getId() == crops.get(j).getId()) {
                        break;
                    } else if (j == crops.size() - 1) {
                        crops.add(homeActivity.varieties.get(i));
                    }
                }
            }
        }

        if (varieties.size() <= 0 && homeActivity.notes.size() > 0) {
            varieties.add(homeActivity.notes.get(0));
        }

        if (homeActivity.notes.size() > 0) {
            for (int i = 0; i < homeActivity.notes.size(); i++) {
                for (int j = 0; j < varieties.size(); j++) {
                    if (homeActivity.notes.get(i).getId() == varieties.get(j).getId()) {
                        break;
                    } else if (j == varieties.size() - 1) {
                        varieties.add(homeActivity.notes.get(i));
                    }
                }
            }
        }

        // Example: a CROP label of "Crop" with three crops gives "Crop(3)". A null label gives
        // "Crop" with no count.
        cropsTab.setText(homeActivity.labels.getCROP() == null ? "Crop" : homeActivity.labels.getCROP() + "(" + crops.size() + ")");
        varietiesTab.setText(homeActivity.labels.getVARITIES() == null ? "Varieties" : homeActivity.labels.getVARITIES() + "(" + varieties.size() + ")");
        familiesTab.setText(homeActivity.labels.getFAMILIES() == null ? "Crop families" : homeActivity.labels.getFAMILIES() + "(" + families.size() + ")");

        homeActivity.titleText.setText(homeActivity.labels.getSEARCH_RESULT() == null ? "Search Result" : homeActivity.labels.getSEARCH_RESULT());
        // Checked in the order crops, families, varieties. Because onClick sets the flags
        // together, at most one branch matches after a tab click.
        if (cropsSelected) {
            if (crops.size() > 0) {
                resultList.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            } else {
                resultList.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
            cropAdapter = new CropAdapter(homeActivity, families, crops, varieties);
            resultList.setAdapter(cropAdapter);
            familiesTab.setTextColor(getResources().getColor(R.color.black));
            familiesTab.setBackgroundResource(R.drawable.background_green_border);
            cropsTab.setTextColor(getResources().getColor(R.color.white));
            cropsTab.setBackgroundColor(getResources().getColor(R.color.green));
            varietiesTab.setTextColor(getResources().getColor(R.color.black));
            varietiesTab.setBackgroundResource(R.drawable.background_green_border);
            if (crops.size() == 0) {
                resultList.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                noDataText.setText(homeActivity.labels.getNO_RESULT_FOUND() != null ? homeActivity.labels.getNO_RESULT_FOUND() : "No result found");
            } else {
                resultList.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            }
            cropAdapter.notifyDataSetChanged();
        } else if (familiesSelected) {
            if (families.size() > 0) {
                resultList.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            } else {
                resultList.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                noDataText.setText(homeActivity.labels.getNO_RESULT_FOUND() == null ? "No result found" : homeActivity.labels.getNO_RESULT_FOUND());
            }
            familyAdapter = new FamilyAdapter(homeActivity, families, crops, varieties);
            resultList.setAdapter(familyAdapter);
            familiesTab.setTextColor(getResources().getColor(R.color.white));
            familiesTab.setBackgroundColor(getResources().getColor(R.color.green));
            cropsTab.setTextColor(getResources().getColor(R.color.black));
            cropsTab.setBackgroundResource(R.drawable.background_green_border);
            varietiesTab.setTextColor(getResources().getColor(R.color.black));
            varietiesTab.setBackgroundResource(R.drawable.background_green_border);
            if (families.size() == 0) {
                resultList.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                noDataText.setText(homeActivity.labels.getNO_RESULT_FOUND() != null ? homeActivity.labels.getNO_RESULT_FOUND() : "No result found");
            } else {
                resultList.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            }
            familyAdapter.notifyDataSetChanged();
        } else if (varietiesSelected) {
            if (varieties.size() > 0) {
                resultList.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            } else {
                resultList.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
            varietyAdapter = new VarietyAdapter(homeActivity, families, crops, varieties);
            resultList.setAdapter(varietyAdapter);
            familiesTab.setTextColor(homeActivity.getResources().getColor(R.color.black));
            familiesTab.setBackgroundResource(R.drawable.background_green_border);
            cropsTab.setTextColor(homeActivity.getResources().getColor(R.color.black));
            cropsTab.setBackgroundResource(R.drawable.background_green_border);
            varietiesTab.setTextColor(homeActivity.getResources().getColor(R.color.white));
            varietiesTab.setBackgroundColor(homeActivity.getResources().getColor(R.color.green));
            if (varieties.size() == 0) {
                resultList.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                noDataText.setText(homeActivity.labels.getNO_RESULT_FOUND() != null ? homeActivity.labels.getNO_RESULT_FOUND() : "No result found");
            } else {
                resultList.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            }
            varietyAdapter.notifyDataSetChanged();
        }
        // Runs after whichever branch was taken, including when no flag is set.
        progressDialog.dismiss();

    }

    /**
     * Handles the three tabs and the search icon. A tab click makes only that tab selected, shows
     * the list or the no-result text depending on that tab's list size, sets a new adapter over
     * the current lists and restyles the tabs. It does not search again.
     */
    @Override
    public void onClick(View view) {
        CommonUtils.hideKeyboard(homeActivity, view);
        if (view == familiesTab) {
            CommonUtils.hideKeyboard(homeActivity, homeActivity.getCurrentFocus());
            varietiesSelected = false;
            cropsSelected = false;
            familiesSelected = true;
            if (families.size() > 0) {
                resultList.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            } else {
                resultList.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                noDataText.setText(homeActivity.labels.getNO_RESULT_FOUND() == null ? "No result found" : homeActivity.labels.getNO_RESULT_FOUND());
            }
            familyAdapter = new FamilyAdapter(homeActivity, families, crops, varieties);
            resultList.setAdapter(familyAdapter);
            familiesTab.setTextColor(getResources().getColor(R.color.white));
            familiesTab.setBackgroundColor(getResources().getColor(R.color.green));
            cropsTab.setTextColor(getResources().getColor(R.color.black));
            cropsTab.setBackgroundResource(R.drawable.background_green_border);
            varietiesTab.setTextColor(getResources().getColor(R.color.black));
            varietiesTab.setBackgroundResource(R.drawable.background_green_border);
        } else if (view == cropsTab) {
            CommonUtils.hideKeyboard(homeActivity, homeActivity.getCurrentFocus());
            cropsSelected = true;
            varietiesSelected = false;
            familiesSelected = false;
            if (crops.size() > 0) {
                resultList.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            } else {
                resultList.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
            cropAdapter = new CropAdapter(homeActivity, families, crops, varieties);
            resultList.setAdapter(cropAdapter);
            familiesTab.setTextColor(getResources().getColor(R.color.black));
            familiesTab.setBackgroundResource(R.drawable.background_green_border);
            cropsTab.setTextColor(getResources().getColor(R.color.white));
            cropsTab.setBackgroundColor(getResources().getColor(R.color.green));
            varietiesTab.setTextColor(getResources().getColor(R.color.black));
            varietiesTab.setBackgroundResource(R.drawable.background_green_border);

        } else if (view == varietiesTab) {
            CommonUtils.hideKeyboard(homeActivity, homeActivity.getCurrentFocus());
            varietiesSelected = true;
            cropsSelected = false;
            familiesSelected = false;
            // The varieties tab takes its empty-state text from the NO_DATA_FOUND label, whereas
            // the other paths use NO_RESULT_FOUND.
            noDataText.setText(homeActivity.labels.getNO_DATA_FOUND());
            if (varieties.size() > 0) {
                resultList.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            } else {
                resultList.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
            varietyAdapter = new VarietyAdapter(homeActivity, families, crops, varieties);
            resultList.setAdapter(varietyAdapter);
            familiesTab.setTextColor(getResources().getColor(R.color.black));
            familiesTab.setBackgroundResource(R.drawable.background_green_border);
            cropsTab.setTextColor(getResources().getColor(R.color.black));
            cropsTab.setBackgroundResource(R.drawable.background_green_border);
            varietiesTab.setTextColor(getResources().getColor(R.color.white));
            varietiesTab.setBackgroundColor(getResources().getColor(R.color.green));

        } else if (view == searchIcon) {
            String search = searchInput.getText().toString();
            if (!search.isEmpty()) {
                homeActivity.familyIndex = 0;
                homeActivity.startSearch(search.trim().toLowerCase());
                resultList.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            } else {
                families.clear();
                crops.clear();
                varieties.clear();
                if (familiesSelected) {
                    familyAdapter.notifyDataSetChanged();
                } else if (cropsSelected) {
                    cropAdapter.notifyDataSetChanged();
                } else if (varietiesSelected) {
                    varietyAdapter.notifyDataSetChanged();
                }
                noDataText.setVisibility(View.VISIBLE);
                cropsTab.setText(homeActivity.labels.getCROP() == null ? "Crop" : homeActivity.labels.getCROP() + "(0)");
                varietiesTab.setText(homeActivity.labels.getVARITIES() == null ? "Varieties" : homeActivity.labels.getVARITIES() + "(0)");
                familiesTab.setText(homeActivity.labels.getFAMILIES() == null ? "Crop families" : homeActivity.labels.getFAMILIES() + "(0)");
            }
        }
    }


    /**
     * Counts and rows come from the fragment's varieties field, not from the constructor's list
     * arguments; of those arguments, only crops is kept. Each row shows the name from the first
     * entry of the item's variety language models, cast to Variety, so that list must have at
     * least one entry.
     */
    public class VarietyAdapter extends BaseAdapter {
        final SearchResultFragment fragment = SearchResultFragment.this;
        private LayoutInflater inflater;
        private Context context;
        private ArrayList<Crop2> crops;

        public VarietyAdapter(Context context, ArrayList<Category> tempCategoryList, ArrayList<Crop2> crops, ArrayList<Crop> tempVarietyList) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.crops = crops;

        }

        @Override
        public int getCount() {
            return varieties.size();
        }

        @Override
        public Object getItem(int i) {
            return varieties.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Item ids are list positions, so they shift whenever the lists are rebuilt.
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            // Each call inflates a new row from listitem_searchlist and attaches a click listener
            // that receives this adapter and the row position.
            convertView = inflater.inflate(R.layout.listitem_searchlist, null);
            TextView txtMain = (TextView) convertView.findViewById(R.id.tv_listitemSearch_MainText);
            TextView txtSub = (TextView) convertView.findViewById(R.id.tv_listitemSearch_SubText);
            txtMain.setText(((Variety) (varieties.get(i)).getVarietyLanguageModels().get(0)).getVarietyName());

            TextView imgSelection = (TextView) convertView.findViewById(R.id.iv_listitemSearch_SelectionArrow);
            View view = convertView.findViewById(R.id.v_listitemCommonListing_seperator);
            imgSelection.setTypeface(CommonUtils.getFontTypeface(homeActivity));
            convertView.setOnClickListener(new SearchVarietyClickListener(this, i));
            return convertView;
        }
    }

    /**
     * Counts and rows come from the fragment's crops field; the constructor's list arguments are
     * not kept.
     */
    public class CropAdapter extends BaseAdapter {
        final SearchResultFragment fragment = SearchResultFragment.this;
        private LayoutInflater inflater;
        private Context context;


        public CropAdapter(Context context, ArrayList<Category> tempCategoryList, ArrayList<Crop2> tempCropList, ArrayList<Crop> tempVarietyList) {
            this.context = context;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return crops.size();
        }

        @Override
        public Object getItem(int i) {
            return crops.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            convertView = inflater.inflate(R.layout.listitem_searchlist, null);
            TextView txtMain = (TextView) convertView.findViewById(R.id.tv_listitemSearch_MainText);
            TextView txtSub = (TextView) convertView.findViewById(R.id.tv_listitemSearch_SubText);
            // A null language model list gives an empty label. Otherwise the first entry, cast to
            // CropInfo, supplies the crop name, so a non-null list must not be empty.
            if (crops.get(i).getCropLanguageModelArrayList() != null) {
                Log.d("croplist", "croplist: " + ((CropInfo) crops.get(i).getCropLanguageModelArrayList().get(0)).getCropName());
            }
            txtMain.setText(crops.get(i).getCropLanguageModelArrayList() == null ? "" : ((CropInfo) crops.get(i).getCropLanguageModelArrayList().get(0)).getCropName());

            TextView imgSelection = (TextView) convertView.findViewById(R.id.iv_listitemSearch_SelectionArrow);
            View view = convertView.findViewById(R.id.v_listitemCommonListing_seperator);
            imgSelection.setTypeface(CommonUtils.getFontTypeface(homeActivity));
            // Crop rows get a VarietyClickListener built with this adapter and the row position.
            convertView.setOnClickListener(new VarietyClickListener(this, i));
            return convertView;
        }
    }


    /**
     * Reads the fragment's families field. Each row's text is the family name from the first
     * language model, cast to CropLabel, so that entry must exist.
     */
    public class FamilyAdapter extends BaseAdapter {
        final SearchResultFragment fragment = SearchResultFragment.this;
        private LayoutInflater inflater;
        private Context context;

        public FamilyAdapter(Context context, ArrayList<Category> tempCategoryList, ArrayList<Crop2> tempCropList, ArrayList<Crop> tempVarietyList) {
            this.context = context;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return families.size();
        }

        @Override
        public Object getItem(int i) {
            return families.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            convertView = inflater.inflate(R.layout.listitem_searchlist, null);
            TextView txtMain = (TextView) convertView.findViewById(R.id.tv_listitemSearch_MainText);
            TextView txtSub = (TextView) convertView.findViewById(R.id.tv_listitemSearch_SubText);
            txtMain.setText(((CropLabel) families.get(i).getLanguageModelArrayList().get(0)).getFamilyName());
            TextView imgSelection = (TextView) convertView.findViewById(R.id.iv_listitemSearch_SelectionArrow);
            View view = convertView.findViewById(R.id.v_listitemCommonListing_seperator);
            imgSelection.setTypeface(CommonUtils.getFontTypeface(homeActivity));
            // Family rows get a SearchFamilyClickListener built with this adapter and the row
            // position.
            convertView.setOnClickListener(new SearchFamilyClickListener(this, i));
            return convertView;
        }
    }


}
