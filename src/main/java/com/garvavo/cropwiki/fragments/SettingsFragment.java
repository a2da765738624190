/*
 * Shows the settings menu with rows for language, country, profile and password, each opening its
 * own fragment in the host HomeActivity. onAttach keeps the activity, onCreateView inflates the
 * layout, and onActivityCreated calls initViews, which binds the rows, registers this fragment as
 * the activity's sync callback and fills in the labels. When the activity reports a selection
 * change, onSelectionChanged refreshes the title and row labels from the activity's current
 * labels. The profile and password rows are hidden when login was skipped.
 */
package com.garvavo.cropwiki.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.SelectionListener;

/**
 * A simple {@link l} subclass.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener, SelectionListener{

    /**
     * Inflated layout; every view lookup in initViews goes through it.
     */
    private View rootView;
    private String TAG = SettingsFragment.class.getSimpleName();
    private SessionPrefs prefs;
    private LinearLayout languageLayout, passwordLayout,countryLayout, profileLayout;
    private TextView languageLabel, profileLabel, passwordLabel, countryLabel;
    private TextView profileArrow, profileIcon, countryArrow, countryIcon, languageArrow, passwordArrow, passwordIcon, languageIcon;
    /**
     * Set in onAttach; provides the labels, the title, fragment navigation and the sync callback
     * hook.
     */
    private HomeActivity homeActivity;

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Must run after onCreateView because it reads rootView. The row layouts bound here are the
     * click targets, so onClick compares against these exact instances.
     */
    private void initViews() {
        // Registering here routes the activity's selection events to onSelectionChanged.
        homeActivity.setSyncCallback(this);
        prefs = SessionPrefs.getInstance(homeActivity);

        profileArrow = (TextView) rootView.findViewById(R.id.tv_SettingsFragment_ProfileArrow);
        profileIcon = (TextView) rootView.findViewById(R.id.tv_SettingsFragment_ProfileIcon);
        countryArrow = (TextView) rootView.findViewById(R.id.tv_SettingsFragment_CountryArrow);
        countryIcon = (TextView) rootView.findViewById(R.id.tv_SettingsFragment_CountryIcon);
        languageArrow = (TextView) rootView.findViewById(R.id.tv_SettingsFragment_LanguageArrow);
        languageIcon = (TextView) rootView.findViewById(R.id.tv_SettingsFragment_LanguageIcon);
        passwordArrow = (TextView) rootView.findViewById(R.id.tv_SettingsFragment_PasswordArrow);
        passwordIcon = (TextView) rootView.findViewById(R.id.tv_SettingsFragment_PasswordIcon);
        languageLayout = (LinearLayout) rootView.findViewById(R.id.ll_SettingsFragment_Language);
        countryLayout = (LinearLayout) rootView.findViewById(R.id.ll_SettingsFragment_Country);
        passwordLayout = (LinearLayout) rootView.findViewById(R.id.ll_SettingsFragment_Password);
        profileLayout = (LinearLayout) rootView.findViewById(R.id.ll_SettingsFragment_Profile);
        passwordLabel = (TextView) rootView.findViewById(R.id.tv_SettingsFragment_PasswordLabel);
        countryLabel = (TextView) rootView.findViewById(R.id.tv_SettingsFragment_CountryLabel);
        languageLabel = (TextView) rootView.findViewById(R.id.tv_SettingsFragment_LanguageLabel);
        profileLabel = (TextView) rootView.findViewById(R.id.tv_SettingsFragment_ProfileLabel);

        // Arrow and icon views take the typeface from CommonUtils, while the label views keep
        // their default typeface.
        profileArrow.setTypeface(CommonUtils.getFontTypeface(homeActivity));
        profileIcon.setTypeface(CommonUtils.getFontTypeface(homeActivity));
        countryIcon.setTypeface(CommonUtils.getFontTypeface(homeActivity));
        countryArrow.setTypeface(CommonUtils.getFontTypeface(homeActivity));
        languageArrow.setTypeface(CommonUtils.getFontTypeface(homeActivity));
        languageIcon.setTypeface(CommonUtils.getFontTypeface(homeActivity));
        passwordArrow.setTypeface(CommonUtils.getFontTypeface(homeActivity));
        passwordIcon.setTypeface(CommonUtils.getFontTypeface(homeActivity));

        languageLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        countryLayout.setOnClickListener(this);

        // updateLabels needs the label views bound above, so this call must stay after the
        // lookups.
        updateLabels();
        // When IS_LOGIN_SKIPPED is true, the profile and password rows are hidden, so their clicks
        // can't be reached; language and country stay visible either way.
        if(prefs.getBoolean("IS_LOGIN_SKIPPED")){
            profileLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
        }else {
            profileLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
        }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any host other than HomeActivity.
        this.homeActivity = (HomeActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated (savedInstanceState);
        initViews();
    }

    /**
     * Both parameters are ignored; any selection change simply reapplies the labels.
     */
    @Override
    public void onSelectionChanged(boolean isSelected, int lastSelectedPosition) {
        updateLabels();
    }

    /**
     * Each text falls back to an English default when its label is null; for example, a null
     * getCOUNTRY() shows "Country". The title is set on the activity rather than in this layout.
     */
    public void updateLabels(){
        homeActivity.setTitleText(homeActivity.labels.getSETTINGS()==null?"Setting":homeActivity.labels.getSETTINGS());
        profileLabel.setText(homeActivity.labels.getPROFILE()==null?"Profile":homeActivity.labels.getPROFILE());
        countryLabel.setText(homeActivity.labels.getCOUNTRY()==null? "Country":homeActivity.labels.getCOUNTRY());
        languageLabel.setText(homeActivity.labels.getLANGUAGE()==null? "Language":homeActivity.labels.getLANGUAGE());
        passwordLabel.setText(homeActivity.labels.getPASSWORD()==null? "Password":homeActivity.labels.getPASSWORD());
    }

    /**
     * Builds the fragment for the tapped row and hands it to homeActivity.showFragment. Language
     * and country get an empty Bundle as arguments, while profile and password get none. Taps from
     * any other view return early, so showFragment never receives null.
     */
    @Override
    public void onClick(View v) {

        Bundle bundle;
        Fragment fragment = null;

        if (v == languageLayout){
            fragment = new LanguageFragment();
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }else if (v == countryLayout){
            // The country screen needs a connection; when offline, the branch shows a toast and
            // returns without navigating.
            if (CommonUtils.isNetworkConnected(getContext())){
                fragment = new CountrySelectFragment();
                bundle = new Bundle();
                fragment.setArguments(bundle);
            }else {
                // Falls back to "Check your internet connection" when the label is null.
                CommonUtils.showToast(homeActivity, homeActivity.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER()==null?"Check your internet connection":homeActivity.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
                return;
            }
        }else if (v == profileLayout){
            fragment = new UpdateProfileFragment();
        }else if (v == passwordLayout){
            fragment = new ChangePasswordFragment();
        }else {
            return;
        }
        homeActivity.showFragment(fragment);
    }
}
