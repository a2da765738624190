/*
 * Shows a list of languages, each with a selected or unselected marker. Once the activity is
 * created, the fragment sets the title, registers itself with the HomeActivity as sync callback
 * and asks the activity to load languages for the stored LANGUAGE_ID. The list starts empty and is
 * filled only when onSelectionChanged copies the activity's languageModels and refreshes the
 * adapter. Tapping a row hands its model and option to LanguageSelectListener, and tearing down
 * the view makes the activity's flag icon visible again.
 */
package com.garvavo.cropwiki.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.LanguageModel;
import com.garvavo.cropwiki.models.LanguageOption;

import java.util.ArrayList;

public class LanguageFragment extends Fragment implements View.OnClickListener, SelectionListener {
    //Vars
    private View rootView;
    private String TAG = LanguageFragment.class.getSimpleName();
    private boolean loaded = false;

    //Widgets
    private ListView languageList;

    //Other
    private LanguageAdapter adapter;
    SessionPrefs prefs;
    ArrayList<LanguageModel> languages;
    HomeActivity activity;
    /**
     * Needs activity from onAttach and rootView from onCreateView, which is why onActivityCreated
     * calls it; languages must exist before the adapter counts it.
     */
    private void setUpList(){
        activity.setSyncCallback(this);
        prefs = SessionPrefs.getInstance(activity);

        final Typeface fontAwesome = Typeface.createFromAsset(activity.getAssets(), "catalog.ttf");

        languages = new ArrayList<>();


        activity.loadLanguages(prefs.getString("LANGUAGE_ID"));


        languageList = (ListView)rootView.findViewById(R.id.lv_LanguageFragment_List);
        adapter = new LanguageAdapter(activity);
        languageList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onSelectionChanged(boolean send, int position) {

        languages.clear();
        languages.addAll(activity.languageModels);
        adapter.notifyDataSetChanged();
    }
    /**
     * Reads the fragment's languages list directly, so every change to that list needs
     * notifyDataSetChanged.
     */
    public class LanguageAdapter extends BaseAdapter{
        final LanguageFragment fragment = LanguageFragment.this;
        private LayoutInflater inflater;
        private Context context;
        public LanguageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }
        @Override
        public int getCount() {
            return languages.size();
        }

        @Override
        public Object getItem(int i) {
            return languages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call rather than reusing the passed view.
            View mView = inflater.inflate(R.layout.listitem_commonlisting, null);

            LanguageModel language = languages.get(i);
            // Only the first entry of the model's specific list is shown; it must exist and be a
            // LanguageOption, or get(0) or the cast throws.
            LanguageOption temp1 = (LanguageOption) language.getSpecificModelArrayList().get(0);


            TextView tvName = (TextView) mView.findViewById(R.id.tv_listitemCommonListing_Name);
            tvName.setText(temp1.getName() != null ? temp1.getName() : "");

            ImageView ivImage = (ImageView) mView.findViewById(R.id.iv_listitemCommonListing_SelectionImage);
            View line = (View)mView.findViewById(R.id.v_listitemCommonListing_seperator);

            ivImage.setImageResource(temp1.isSelected() ? R.drawable.option_selected : R.drawable.option_unselected);
            mView.setOnClickListener(new LanguageSelectListener(this, language, temp1));
            return mView;
        }
    }

    //Lifecycle Callbacks
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a HomeActivity.
        activity = (HomeActivity)context;

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Title text comes from the activity's labels, so they must be loaded before this screen
        // appears.
        activity.setTitleText(activity.labels.getLANGUAGE());
        setUpList();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_language, container, false);
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.flagIcon.setVisibility(View.VISIBLE);

    }
}
