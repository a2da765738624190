/*
 * Lists the language options for the current country inside VarietiesDetailsActivity.
 * onActivityCreated sets the title and calls setupViews, which attaches a LanguageValueListener to
 * the country's languages node and builds the list adapter. The shared selectedLanguages list is
 * copied into varieties whenever onSelectionChanged runs, and LanguageAdapter renders varieties
 * row by row. onDestroyView detaches the database listener and shows the activity's flag icon
 * again.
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

import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.LanguageModel;
import com.garvavo.cropwiki.models.LanguageOption;

import java.util.ArrayList;

public class LanguageFragment2 extends Fragment implements View.OnClickListener, SelectionListener{
    private String tag = LanguageFragment2.class.getSimpleName();
    private View rootView;
    private boolean initialized = false;
    private ListView listView;
    private LanguageAdapter adapter;
    VarietiesDetailsActivity activity;
    /**
     * Backing list for LanguageAdapter, rebuilt from selectedLanguages on every
     * onSelectionChanged.
     */
    ArrayList<LanguageModel> varieties ;
    /**
     * After loadLanguages runs, this points at the country node, so onDestroyView can remove the
     * listener from the same languages child it was added to.
     */
    com.google.firebase.database.DatabaseReference databaseRef;
    private com.google.firebase.database.ValueEventListener languageListener;
    SessionPrefs prefs;
    public ArrayList<LanguageModel> selectedLanguages = new ArrayList<>();;

    private void setupViews() {
        // Routes the activity's other-action taps to this fragment's onClick, which does nothing.
        activity.setOtherActionListener(this);
        prefs = SessionPrefs.getInstance(activity);
        Typeface.createFromAsset(activity.getAssets(), "catalog.ttf");
        varieties = new ArrayList<>();
        // Starts the database listener before the ListView and adapter are bound.
        loadLanguages(prefs.getString("LANGUAGE_ID"));

        listView = (ListView) rootView.findViewById(R.id.lv_LanguageFragment_List);
        adapter = new LanguageAdapter(activity);
        listView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (languageListener != null) {
            // Must use the same path as loadLanguages; otherwise the listener would stay attached
            // after the view is gone.
            databaseRef.child("languages").removeEventListener(languageListener);
            languageListener = null;
        }
        activity.flagIcon.setVisibility(View.VISIBLE);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_language, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity.
        activity = (VarietiesDetailsActivity) context;
    }

    @Override
    public void onSelectionChanged(boolean isTrue, int pos) {
        // Clears and refills the list, so after each call it shows exactly the current contents of
        // selectedLanguages; both arguments are ignored.
        varieties.clear();
        varieties.addAll(selectedLanguages);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setActionBarTitle(activity.labels.getLANGUAGE());
        setupViews();
    }

    @Override
    public void onClick(View view) {}

    public class LanguageAdapter extends BaseAdapter {
        final LanguageFragment2 languageFragment = LanguageFragment2.this;
        private Context context;
        private LayoutInflater inflater;

        public LanguageAdapter(Context context){
            this.context = context;
            inflater = LayoutInflater.from(context);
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
            // Row ids are simply positions.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            View rootView = inflater.inflate(R.layout.listitem_commonlisting, null, false);
            final LanguageModel variety = varieties.get(position);

            // Each model must hold at least one entry, and the first must be a LanguageOption; an
            // empty list throws IndexOutOfBoundsException and another type throws
            // ClassCastException.
            final LanguageOption languageOption = (LanguageOption) variety.getSpecificModelArrayList().get(0);

            TextView text = (TextView) rootView.findViewById(R.id.tv_listitemCommonListing_Name);
            text.setText(languageOption.getName());
            final ImageView selectionImage = (ImageView) rootView.findViewById(R.id.iv_listitemCommonListing_SelectionImage);
            rootView.findViewById(R.id.v_listitemCommonListing_seperator);

            selectionImage.setImageResource((languageOption.isSelected()) ? R.drawable.option_selected : R.drawable.option_unselected);
            rootView.setOnClickListener(new LanguageClickListener(this, variety, languageOption));
            return rootView;
        }
    }

    public void loadLanguages(String languageId) {
        // Starts from the database root, then narrows to the stored country, or to INT when no
        // country is stored.
        databaseRef = com.google.firebase.database.FirebaseDatabase.getInstance().getReference();
        databaseRef = databaseRef.child(prefs.getString("COUNTRY_ID", "INT"));
        // keepSynced keeps this country subtree cached locally and kept in sync.
        databaseRef.keepSynced(true);
        final ArrayList languages = new ArrayList<>();
        // Kept in a field so onDestroyView can remove it; the new languages list is handed to it
        // along with the language id.
        languageListener = new LanguageValueListener(this, languageId, languages);
        // addValueEventListener delivers the current value and every later change until the
        // listener is removed.
        databaseRef.child("languages").addValueEventListener(languageListener);

    }
}
