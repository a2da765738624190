/*
 * Shows a contact page inside VarietiesDetailsActivity and fills it from contact records read once
 * from the realtime database. It binds views for the address, phone, email, website and three
 * social links. onAttach stores the host activity, onCreateView inflates rootView, and
 * onActivityCreated sets the title and calls initViews, which wires the views and starts
 * loadContacts. That order matters because initViews looks up views in rootView and calls into
 * activity. Taps on the link texts open a viewer, a mail chooser or the host's call-permission
 * flow, each using the text currently shown.
 */
package com.garvavo.cropwiki.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.PermissionUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.ClickListener;
import com.garvavo.cropwiki.models.ContactLangDetail;
import com.garvavo.cropwiki.models.ContactLanguageSet;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

/**
 * Listens for clicks on its own text views, and is also registered with the host activity as its
 * ClickListener through setClickActionListener.
 */
public class ContactUsFragment extends Fragment implements View.OnClickListener, ClickListener {
    private VarietiesDetailsActivity activity;
    private View rootView;
    /**
     * The *IconText and *ArrowText views show glyphs drawn with the app's icon typeface; the other
     * text views show loaded contact values, which onClick reads back when they are tapped.
     */
    private TextView contactText, addressText, phoneText, phoneIconText, emailText, emailIconText, websiteText, followText,
            facebookText, twitterText, youtubeText, facebookArrowText, addressIconText,
            twitterArrowText, youtubeArrowText, websiteIconText;
    private LinearLayout facebookLayout, twitterLayout, youtubeLayout;
    private String TAG = ContactUsFragment.class.getSimpleName();
    /**
     * A new list is created in initViews before each load; populateContacts walks the
     * language-specific lists of its records.
     */
    ArrayList<ContactLanguageSet> contactList;
    SessionPrefs preferences;
    private DatabaseReference databaseReference;

    /**
     * Requires onAttach to have set activity and onCreateView to have set rootView. It hides the
     * host's flag icon, which onDestroy shows again, and hides the add button.
     */
    private void initViews() {
        activity.setClickActionListener(this);
        preferences = SessionPrefs.get(activity);
        activity.flagIcon.setVisibility(View.GONE);
        activity.addButton.setVisibility(View.INVISIBLE);
        followText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_Follow);
        addressText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_Address);
        addressIconText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_AddressIcon);
        phoneText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_PhoneNo);
        phoneIconText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_PhoneNoIcon);
        emailText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_Email);
        emailIconText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_EmailIcon);
        websiteText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_Website);
        websiteIconText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_WebsiteIcon);

        facebookText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_Facebook);
        facebookArrowText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_FacebookArrow);
        twitterText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_Twitter);
        twitterArrowText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_TwitterArrow);
        youtubeText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_YouTube);
        youtubeArrowText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_YouTubeArrow);
        contactText = (TextView) rootView.findViewById(R.id.tv_ConatctUsFragment_ContactText);
        facebookLayout = (LinearLayout) rootView.findViewById(R.id.ll_ConatctUsFragment_Facebook);
        twitterLayout = (LinearLayout) rootView.findViewById(R.id.ll_ConatctUsFragment_Twitter);
        youtubeLayout = (LinearLayout) rootView.findViewById(R.id.ll_ConatctUsFragment_YouTube);
        // Only the icon and arrow views get the icon typeface; the value views keep the default
        // font.
        emailIconText.setTypeface(CommonUtils.getFontTypeface(activity));
        addressIconText.setTypeface(CommonUtils.getFontTypeface(activity));
        phoneIconText.setTypeface(CommonUtils.getFontTypeface(activity));
        websiteIconText.setTypeface(CommonUtils.getFontTypeface(activity));
        twitterArrowText.setTypeface(CommonUtils.getFontTypeface(activity));
        facebookArrowText.setTypeface(CommonUtils.getFontTypeface(activity));
        youtubeArrowText.setTypeface(CommonUtils.getFontTypeface(activity));
        facebookText.setOnClickListener(this);
        twitterText.setOnClickListener(this);
        youtubeText.setOnClickListener(this);
        emailText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        websiteText.setOnClickListener(this);
        contactList = new ArrayList<ContactLanguageSet>();
        // The language defaults to "EN" when no LANGUAGE_ID preference is stored.
        loadContacts(preferences.getString("LANGUAGE_ID", "EN"));
    }

    /**
     * Writes every language-specific detail into the same views, so each entry overwrites the one
     * before it and only the last one stays visible. For example, two entries with mobiles A and B
     * leave phoneText showing B and activity.phoneNumber set to B. If the list is empty, nothing
     * changes.
     */
    final void populateContacts() {
        for (int i = 0; i < contactList.size(); i++) {
            ArrayList<ContactLangDetail> arrayList = new ArrayList<>();
            arrayList.addAll(contactList.get(i).getContactlangSpecificList());
            for (int j = 0; j < arrayList.size(); j++) {
                youtubeText.setText(arrayList.get(j).getYoutubeUrl());
                twitterText.setText(arrayList.get(j).getTwitterUrl());
                facebookText.setText(arrayList.get(j).getFacebookUrl());
                contactText.setText(arrayList.get(j).getTitle());
                websiteText.setText(arrayList.get(j).getWebsiteUrl());
                addressText.setText(arrayList.get(j).getAddress());
                emailText.setText(arrayList.get(j).getEmail());
                phoneText.setText(arrayList.get(j).getMobile());
                // A missing mobile is stored as an empty string, so this loop never writes null
                // into the host's phoneNumber.
                activity.phoneNumber = arrayList.get(j).getMobile() == null ? "" : arrayList.get(j).getMobile();
            }
        }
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
    public void onDestroy() {
        super.onDestroy();
        // Reverses the hiding done in initViews, so the host's flag icon comes back when this
        // fragment is destroyed.
        activity.flagIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contactus, container, false);
        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A nextAnim of 0 means no animation resource was requested, so the default behaviour is
        // kept.
        if (nextAnim == 0)
            return super.onCreateAnimation(transit, enter, nextAnim);
        Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);
        // Attaches an AnimationEndListener built with this fragment to the loaded transition.
        animation.setAnimationListener(new AnimationEndListener(this));
        return animation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity; every later call through
        // activity depends on this field.
        activity = (VarietiesDetailsActivity) context;
    }

    // Shares the app link as plain text
    @Override
    public void onClick2(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        String msg = "https://share.example/app";
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        intent.setType("text/plain");
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.rightIcon.setTypeface(CommonUtils.getFontTypeface(activity));
        // Falls back to the English title when the label set has no CONTACT_US text.
        activity.setActionBarTitle(activity.labels.getCONTACT_US() == null ? "Contact Us" : activity.labels.getCONTACT_US());
        // Runs last, after the title is set and the activity exists, because initViews reads
        // several activity fields.
        initViews();
    }

    /**
     * Builds the path <COUNTRY_ID>/contact, with the country defaulting to "INT", orders it by the
     * id child and reads it once. The result goes to a ContactValueListener given this fragment,
     * langId and a new empty list.
     */
    public void loadContacts(String langId) {
        databaseReference = FirebaseDatabase.getInstance().getReference().child(preferences.getString("COUNTRY_ID", "INT"));
        ArrayList langModelarraylist = new ArrayList<>();
        databaseReference.child("contact").orderByChild("id").addListenerForSingleValueEvent(new ContactValueListener(this, langId, langModelarraylist));
    }

    /**
     * Finds the tapped view by identity. The social and website entries open whatever text the
     * view currently shows, so they lead somewhere only after populateContacts has put a URL
     * there.
     */
    @Override
    public void onClick(View v) {
        try {
            Intent webIntent;
            if (v == facebookText) {
                webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(facebookText.getText().toString()));
            } else if (v == twitterText) {
                Log.d("mytag", "Twitter: " + twitterText.getText().toString());
                webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(twitterText.getText().toString()));
            } else if (v == youtubeText) {
                webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(youtubeText.getText().toString()));
            } else if (v == phoneText) {
                // Calling is handed to the host activity's permission handling with the CALL group
                // instead of being started here.
                activity.handlePermissionAction(PermissionUtils.PermissionGroup.CALL, null);
                return;
            } else if (v == websiteText) {
                // Trimmed so that whitespace around the stored value does not end up in the URI.
                String url = websiteText.getText().toString().trim();
                Intent webIntent2 = new Intent(Intent.ACTION_VIEW);
                webIntent2.setData(Uri.parse(url));
                startActivity(webIntent2);
                return;
            } else if (v == emailText) {
                // The inner try keeps a failure to start the mail chooser from reaching the outer
                // handler; either way the exception is only printed.
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // The message/rfc822 type limits the chooser to apps that handle mail
                    // messages.
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailText.getText().toString().trim()});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "mail body");
                    startActivity(Intent.createChooser(emailIntent, ""));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            } else {
                // Taps on any other view are ignored.
                return;
            }
            startActivity(webIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
