/*
 * Shows contact details (address, phone, email, website and three social links) and turns taps on
 * them into outgoing intents. onAttach stores the host HomeActivity. onActivityCreated then reads
 * ids from SessionPrefs, starts a one-time Firebase read through loadContacts, and runs initViews,
 * which binds the views and shows a blocking progress dialog. onSelectionChanged later dismisses
 * that dialog and copies the loaded ContactLangDetail fields into the views and into
 * homeActivity.phoneNumber. A phone tap goes through the activity's permission request before
 * onRequestPermissionsResult dials, and onDestroy shows again the flag icon that initViews hid.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.PermissionUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.ClickListener;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.ContactLangDetail;
import com.garvavo.cropwiki.models.ContactLanguageSet;

import java.util.ArrayList;

/**
 * Passed to homeActivity.setActionListener in initViews; it also implements ClickListener through
 * onClick2 and SelectionListener through onSelectionChanged.
 */
public class ContactUsFragment2 extends Fragment implements View.OnClickListener, ClickListener, SelectionListener {
    private SessionPrefs preferenceHelper;
    private String TAG = ContactUsFragment2.class.getSimpleName();
    private View rootView;
    private TextView addressView, addressIconView, phoneView, phoneIconView, emailView, emailIconView, websiteView, websiteIconView, facebookView, twitterView, youtubeView, facebookArrowView, twitterArrowView, youtubeArrowView, followView, contactTextView;
    private LinearLayout  facebookLayout, twitterLayout, youtubeLayout;
    /**
     * Set in onAttach by casting the context, so a host that is not a HomeActivity throws
     * ClassCastException; every other method reads it.
     */
    HomeActivity homeActivity;
    /**
     * Shown non-cancelable in initViews and dismissed only in onSelectionChanged, so the screen
     * stays blocked until that callback runs.
     */
    private ProgressDialog progressDialog;


    /**
     * Must run after onCreateView has set rootView, since every lookup goes through it;
     * onActivityCreated calls it after loadContacts has started the read.
     */
    private void initViews() {
        homeActivity.setActionListener(this);
        progressDialog = new ProgressDialog(homeActivity, R.style.AppCompatDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Hidden while this screen is up; onDestroy makes it visible again.
        homeActivity.flagIcon.setVisibility(View.GONE);

        followView = rootView.findViewById(R.id.tv_ConatctUsFragment_Follow);
        addressView = rootView.findViewById(R.id.tv_ConatctUsFragment_Address);
        addressIconView = rootView.findViewById(R.id.tv_ConatctUsFragment_AddressIcon);
        phoneView = rootView.findViewById(R.id.tv_ConatctUsFragment_PhoneNo);
        phoneIconView = rootView.findViewById(R.id.tv_ConatctUsFragment_PhoneNoIcon);
        emailView = rootView.findViewById(R.id.tv_ConatctUsFragment_Email);
        emailIconView = rootView.findViewById(R.id.tv_ConatctUsFragment_EmailIcon);
        websiteView = rootView.findViewById(R.id.tv_ConatctUsFragment_Website);
        websiteIconView = rootView.findViewById(R.id.tv_ConatctUsFragment_WebsiteIcon);
        facebookView = rootView.findViewById(R.id.tv_ConatctUsFragment_Facebook);
        facebookArrowView = rootView.findViewById(R.id.tv_ConatctUsFragment_FacebookArrow);
        twitterView = rootView.findViewById(R.id.tv_ConatctUsFragment_Twitter);
        twitterArrowView = rootView.findViewById(R.id.tv_ConatctUsFragment_TwitterArrow);
        youtubeView = rootView.findViewById(R.id.tv_ConatctUsFragment_YouTube);
        youtubeArrowView = rootView.findViewById(R.id.tv_ConatctUsFragment_YouTubeArrow);
        contactTextView = rootView.findViewById(R.id.tv_ConatctUsFragment_ContactText);
        facebookLayout = rootView.findViewById(R.id.ll_ConatctUsFragment_Facebook);
        twitterLayout = rootView.findViewById(R.id.ll_ConatctUsFragment_Twitter);
        youtubeLayout = rootView.findViewById(R.id.ll_ConatctUsFragment_YouTube);

        // Only the icon and arrow views get the typeface from CommonUtils; the text views keep
        // their default font.
        emailIconView.setTypeface(CommonUtils.getFontTypeface(homeActivity));
        addressIconView.setTypeface(CommonUtils.getFontTypeface(homeActivity));
        phoneIconView.setTypeface(CommonUtils.getFontTypeface(homeActivity));
        websiteIconView.setTypeface(CommonUtils.getFontTypeface(homeActivity));
        twitterArrowView.setTypeface(CommonUtils.getFontTypeface(homeActivity));
        facebookArrowView.setTypeface(CommonUtils.getFontTypeface(homeActivity));
        youtubeArrowView.setTypeface(CommonUtils.getFontTypeface(homeActivity));

        // Only these six text views get a listener. onClick tells them apart by reference, so
        // icons, arrows and the layouts do not react to taps.
        facebookView.setOnClickListener(this);
        twitterView.setOnClickListener(this);
        youtubeView.setOnClickListener(this);
        emailView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        websiteView.setOnClickListener(this);

        // Starts empty here; onSelectionChanged iterates it, so with no entries only the follow
        // label gets set.
        contactList = new ArrayList<>();
    }

    /**
     * Non-cancelable, so back or an outside tap cannot close it; the only exit is the positive
     * button handled by SettingsDialogListener.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder appSettingsDialog = new AlertDialog.Builder(homeActivity, R.style.AppTheme);
        appSettingsDialog.setTitle("Required permissions are disabled");
        appSettingsDialog.setMessage("Please enable all required permissions");
        appSettingsDialog.setCancelable(false);
        appSettingsDialog.setPositiveButton(getString(R.string.permissions_opensettings), new SettingsDialogListener(this));
        appSettingsDialog.create().show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the hiding done in initViews so other screens show the flag icon.
        homeActivity.flagIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.fragment_contactus, container, false);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("onRequestPermissions", requestCode + "");
        boolean isValid = true;
        // places the call once every requested permission was granted
        if (requestCode == 236) {
            // Stops at the first denied result and shows the settings dialog once; an empty
            // grantResults array leaves isValid true.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    isValid = false;
                    showPermissionDialog();
                    break;
                }
            }
            if (isValid) {
                try {
                    // Takes the number from the displayed text, so " 12345 " becomes tel:12345
                    // after trim; ACTION_CALL dials directly, which is why it waits for the
                    // permission result.
                    String abc = "tel:" + phoneView.getText().toString().trim();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(abc));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (HomeActivity) context;
    }

    /**
     * Sends a fixed plain-text link with ACTION_SEND and lets the system pick the receiving app;
     * the passed view is not read.
     */
    @Override
    public void onClick2(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://links.example/app");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }


    @Override
    public void onSelectionChanged(boolean fromLanguageChange, int event) {


        // Dismisses the dialog from initViews before the views are filled.
        progressDialog.dismiss();

        // Each detail of each set overwrites the same views, so the values left on screen come
        // from the last detail of the last set; null fields become empty strings.
        for (int i = 0; i < contactList.size(); i++) {
            ArrayList<ContactLangDetail> langDetails = new ArrayList<>();
            // Copies into a fresh list so the inner loop runs over its own snapshot of
            // getContactlangSpecificList.
            langDetails.addAll(contactList.get(i).getContactlangSpecificList());

            try {
                for (int j = 0; j < langDetails.size(); j++) {
                    youtubeView.setText(langDetails.get(j).getYoutubeUrl() == null ? "" : langDetails.get(j).getYoutubeUrl());
                    twitterView.setText(langDetails.get(j).getTwitterUrl() == null ? "" : langDetails.get(j).getTwitterUrl());
                    facebookView.setText(langDetails.get(j).getFacebookUrl() == null ? "" : langDetails.get(j).getFacebookUrl());
                    contactTextView.setText(langDetails.get(j).getTitle() == null ? "" : langDetails.get(j).getTitle());
                    websiteView.setText(langDetails.get(j).getWebsiteUrl() == null ? "" : langDetails.get(j).getWebsiteUrl());
                    addressView.setText(langDetails.get(j).getAddress() == null ? "" : langDetails.get(j).getAddress());
                    emailView.setText(langDetails.get(j).getEmail() == null ? "" : langDetails.get(j).getEmail());
                    phoneView.setText(langDetails.get(j).getMobile() == null ? "" : langDetails.get(j).getMobile());
                    // Stored on the activity too, so homeActivity.phoneNumber matches the text
                    // shown in phoneView.
                    homeActivity.phoneNumber = langDetails.get(j).getMobile() == null ? "" : langDetails.get(j).getMobile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set after the loop, so the follow label is filled even when contactList is empty.
        followView.setText(homeActivity.labels.getFOLLOW());


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before loadContacts, which reads COUNTRY_ID from it.
        preferenceHelper = SessionPrefs.getInstance(homeActivity);
        // Falls back to the literal "Contact Us" when the labels object has no text for it.
        homeActivity.setTitleText(homeActivity.labels.getCONTACT_US() == null ? "Contact Us" : homeActivity.labels.getCONTACT_US());
        loadContacts(preferenceHelper.getString("LANGUAGE_ID"));

        // Runs after the read has been started; the views and contactList are created here before
        // the screen is used.
        initViews();
    }

    /**
     * Language sets whose language-specific detail lists feed onSelectionChanged; created in
     * initViews.
     */
    ArrayList<ContactLanguageSet> contactList;

    // queries the contact entries of the current country, ordered by id
    public void loadContacts(String languageId) {
        // Passed to CatalogLoadListener along with this fragment and languageId, which handle the
        // query result.
        final ArrayList<ContactLanguageSet> data = new ArrayList<>();
        // The path is COUNTRY_ID/contact under the database root; a single-value listener reads it
        // once and does not follow later changes.
        com.google.firebase.database.FirebaseDatabase.getInstance()
                .getReference()
                .child(preferenceHelper.getString("COUNTRY_ID"))
                .child("contact")
                .orderByChild("id")
                .addListenerForSingleValueEvent(new CatalogLoadListener(this, languageId, data));

    }


    @Override
    public void onClick(View v) {
        Intent intent;
        try {
            // Views are matched by reference against the fields set in initViews; each social view
            // opens its own displayed text as an ACTION_VIEW URI.
            if (v == facebookView) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookView.getText().toString()));
                startActivity(intent);
            } else if (v == twitterView) {
                Log.d("mytag", "Twitter: " + twitterView.getText().toString());
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitterView.getText().toString()));
                startActivity(intent);
            } else if (v == youtubeView) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeView.getText().toString()));
                startActivity(intent);
            } else if (v == phoneView) {
                // No call is placed here. The activity requests the CALL permission group, and
                // onRequestPermissionsResult dials the number shown in phoneView.
                homeActivity.handlePermissionRequest(PermissionUtils.PermissionGroup.CALL, null, null);
            } else if (v == websiteView) {
                // The website text is trimmed, unlike the social URLs, before being parsed.
                String url = websiteView.getText().toString().trim();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(browserIntent);
            } else if (v == emailView) {
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type limits the chooser to mail apps. The recipient is
                    // the trimmed address, with fixed subject and body strings and an empty
                    // chooser title.
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailView.getText().toString().trim()});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "mail body");
                    startActivity(Intent.createChooser(emailIntent, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            // Any failure to start an activity, e.g. ActivityNotFoundException when no app handles
            // the URI, is logged and the tap is ignored.
            e.printStackTrace();
        }

    }
}
