/*
 * Shows a disclaimer page read from the Firebase Realtime Database. onAttach stores the host
 * activity and onCreateView stores the inflated root, and onActivityCreated needs both. It uses
 * them to set the title, show a non-cancelable loading dialog, find the WebView and subscribe to
 * COUNTRY_ID/disclaimer/<language>. The subscription is kept in two fields so loadDisclaimer can
 * replace it and onDestroyView can drop it, leaving at most one listener attached by this
 * fragment.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.SelectionListener;

public class DisclaimerFragment extends android.support.v4.app.Fragment implements SelectionListener {
    String label;
    private HomeActivity activity;
    private SessionPrefs prefs;

    WebView webView;
    ProgressDialog progressDialog;
    private View rootView;
    private String tag = DisclaimerFragment.class.getSimpleName();
    /**
     * Together with disclaimerListener, this identifies the current subscription; both are null
     * before the first load and after the view is destroyed.
     */
    private com.google.firebase.database.DatabaseReference disclaimerRef;
    private com.google.firebase.database.ValueEventListener disclaimerListener;

    // Inflates the disclaimer layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_disclaimer, container, false);
        return rootView;
    }

    // Detaches the disclaimer listener together with the view
    @Override
    public void onDestroyView() {
        if (disclaimerRef != null && disclaimerListener != null) {
            disclaimerRef.removeEventListener(disclaimerListener);
        }
        // Cleared so that a later loadDisclaimer does not try to remove a listener that is already
        // detached.
        disclaimerRef = null;
        disclaimerListener = null;
        super.onDestroyView();
    }

    // Keeps a reference to the host activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a HomeActivity.
        activity = (HomeActivity) context;
    }

    /**
     * Does nothing, so sync callbacks from the activity leave the shown disclaimer unchanged.
     */
    @Override
    public void onSelectionChanged(boolean arg0, int arg1) {}

    // Sets the title and sets up the view
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitleText(activity.labels.getDISCLAIMER() == null ? "Disclaimer" : activity.labels.getDISCLAIMER());
        setupView();
    }

    private void setupView(){
        activity.setSyncCallback(this);
        prefs = SessionPrefs.getInstance(activity);

        progressDialog=new ProgressDialog(activity, R.style.AppCompatDialogStyle);
        progressDialog.setMessage(activity.labels.getLOADING()!=null?activity.labels.getLOADING():"Loading...");
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
        webView = (WebView)rootView.findViewById(R.id.wv_DisclaimerFragment_disclaimer);
        loadDisclaimer(prefs.getString("LANGUAGE_ID"));
    }

    public void loadDisclaimer(String languageId){
        com.google.firebase.database.DatabaseReference dbRef= com.google.firebase.database.FirebaseDatabase.getInstance().getReference();
        // Detaches the previous subscription first, so calling this again, for instance with
        // another language, keeps one listener rather than stacking them.
        if (disclaimerRef != null && disclaimerListener != null) {
            disclaimerRef.removeEventListener(disclaimerListener);
        }
        // For country id "c1" and language id "en" the path is c1/disclaimer/en.
        disclaimerRef = dbRef.child(prefs.getString("COUNTRY_ID"))
                .child("disclaimer")
                .child(languageId);
        // addValueEventListener returns the listener it was given, which is kept here for later
        // removal.
        disclaimerListener = disclaimerRef.addValueEventListener(new DisclaimerListener(this));
    }

}
