/*
 * Collects a star rating and review text for one variety and submits them to the review API. The
 * hosting HomeActivity must be attached first, because onCreateView already reads its labels.
 * onActivityCreated sets the title and save-button text, then runs setupViews, which needs the
 * views bound in onCreateView and a varietyId argument. A tap on the activity's apply text reaches
 * onClick2, which checks connectivity and the rating before sendReview posts JSON.
 * ReviewSubmitCallback then handles the reply, dismissing the progress dialog and notifying the
 * stored SelectionListener on success.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.CustomEditView;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.ClickListener;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.Utils.AppConstants;

public class AddReviewFragment extends Fragment implements ClickListener {
    private LinearLayout mainLayout;
    /**
     * Log tag; ReviewSubmitCallback also reads it when a review is added.
     */
    String tag = AddReviewFragment.class.getSimpleName();
    /**
     * Package-visible fields such as activity, progressDialog and callback are read directly by
     * ReviewSubmitCallback.
     */
    HomeActivity activity;
    private View rootView;
    private SessionPrefs prefs;
    ProgressDialog progressDialog;
    private RatingBar ratingBar ;
    private CustomEditView reviewText;
    /**
     * Read from the fragment arguments in setupViews; getInt yields 0 when the key is absent.
     */
    private int varietyId ;
    private TextView rateLabel;
    SelectionListener callback;

    private void setupViews() {
        // Registers this fragment so the activity forwards header taps to onClick2.
        activity.setActionListener(this);
        prefs = SessionPrefs.getInstance(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);

        // getArguments() must be non-null here, so the fragment has to be created with a bundle,
        // as onClick2 does.
        varietyId = getArguments().getInt("varietyId");

        rateLabel.setText(activity.labels.getRATE_THIS_VARIETY());
        reviewText.setHint(activity.labels.getWRITE_REVIEW());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts the activity title back to the review label when this screen goes away.
        activity.setTitleText(activity.labels.getREVIEW());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_add_review, container, false);
        ratingBar = (RatingBar)rootView.findViewById(R.id.ratingBar1);
        reviewText = (CustomEditView)rootView.findViewById(R.id.et_AddaNoteFragment_TextArea);
        rateLabel = (TextView) rootView.findViewById(R.id.tv_AddNoteFragment_RatethisVariety);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.ll_AddReviewFragment_main);
        // A hint shows only while the label has no text, and setupViews later sets the text.
        rateLabel.setHint(activity.labels.getRESISTANCE_HR());
        ratingBar.setOnRatingBarChangeListener(new AddReviewRatingListener(this));
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity =(HomeActivity) context;

    }

    @Override
    public void onClick2(View view) {
        if (view == activity.applyText){
            CommonUtils.hideKeyboard(activity, rootView);
            if (CommonUtils.isNetworkConnected(activity)) {
                // The float rating is truncated, so 0.5 stars becomes 0 and is rejected, while 3.5
                // stars is accepted and later sent as 3.
                if ((int) ratingBar.getRating() > 0) {
                    sendReview();
                } else CommonUtils.showToast(activity, activity.labels.getSAVE_REVIEW());
            }
            else CommonUtils.showToast(activity, activity.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
        }
        else if (view == activity.addText){
            // Opens a fresh review screen for the same variety, passing on the same callback.
            Fragment addReviewFragment = new AddReviewFragment();
            ((AddReviewFragment) addReviewFragment).setCallback(callback);
            Bundle bundle = new Bundle();
            bundle.putInt("varietyId", varietyId);

            addReviewFragment.setArguments(bundle);
            activity.showFragment(addReviewFragment);

        }
    }
    public void setCallback(SelectionListener selectionListener){
      callback = selectionListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitleText(activity.labels.getADD_REVIEW());
        activity.applyText.setText(activity.labels.getSAVE());
        // Must follow onCreateView, since setupViews writes into the views bound there.
        setupViews();
    }

    void sendReview (){
        // Falls back to a fixed message when the loading label is missing.
        progressDialog.setMessage(activity.labels.getLOADING()==null?"Loading...":activity.labels.getLOADING());
        // Stays visible until ReviewSubmitCallback dismisses it.
        progressDialog.show();
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("varietyId",varietyId);
        params.addProperty("rating",(int)ratingBar.getRating());
        params.addProperty("review", reviewText.getText().toString());
        params.addProperty("locale", prefs.getString("LANGUAGE_ID"));
        params.addProperty("country", prefs.getString("COUNTRY_ID"));


        Log.d(tag, params.toString());

        // Base64.DEFAULT inserts line breaks, which are stripped so the header value stays on one
        // line.
        String authorization = Base64.encodeToString(prefs.getString("TOKEN").getBytes(), Base64.DEFAULT).replace("\n", "");
        com.koushikdutta.ion.Ion.with(activity).load(AppConstants.apiBaseUrl + "mobile/v2/add-variety-review").
                setHeader("Authorization", "Bearer " +authorization).
                setJsonObjectBody(params).asString().
                withResponse().
                setCallback(new ReviewSubmitCallback(this));
    }
}
