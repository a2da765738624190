/*
 * Shows the reviews of one variety inside VarietiesDetailsActivity: a rating summary filled by
 * ReviewOverviewCallback and a list filled by ReviewListCallback through the inner ReviewAdapter.
 * onAttach stores the host, onCreateView inflates the layout, and onActivityCreated sets the
 * action bar texts before initViews looks up views and starts both requests. The package-private
 * fields are the shared state the two callbacks write to, and both requests show and dismiss the
 * one progressDialog. Tapping the activity's add button opens AddReviewFragment2, and
 * onSelectionChanged reloads both parts.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.callbacks.ClickListener;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Review;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;

import java.util.ArrayList;
import com.garvavo.cropwiki.Utils.AppConstants;

public class ReviewsFragment extends Fragment implements ClickListener,SelectionListener {
    private View rootView;
    private SessionPrefs prefs;
    private ListView reviewList;
    /**
     * ReviewListCallback replaces this list on a successful load. ReviewAdapter reads the field
     * directly, so it must be non-null whenever the adapter is asked for its count.
     */
    ArrayList<Review> reviews;
    ReviewAdapter adapter;
    ProgressDialog progressDialog;
    private LinearLayout noDataLayout;
    RatingBar averageRating;
    TextView totalReviewsText;
    TextView fiveStarText;
    TextView fourStarText;
    TextView threeStarText;
    TextView twoStarText;
    TextView oneStarText;
    ProgressBar fiveStarBar;
    ProgressBar fourStarBar;
    ProgressBar threeStarBar;
    ProgressBar twoStarBar;
    ProgressBar oneStarBar;
    LinearLayout overviewLayout;
    private TextView noDataText;
    private int varietyId;
    VarietiesDetailsActivity activity;

    String tag = ReviewsFragment.class.getSimpleName();

    public ReviewsFragment() {

    }

    private void initViews() {
        // Registers this fragment as the activity's click listener; onClick2 below handles the add
        // button.
        activity.setClickActionListener(this);
        prefs = SessionPrefs.getInstance(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.labels.getLOADING() == null ? "Loading..." : activity.labels.getLOADING());
        progressDialog.setCancelable(false);
        reviews = new ArrayList<>();
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_ReviewsFragment_NoData);
        overviewLayout = (LinearLayout) rootView.findViewById(R.id.ll_ReviewsFragment_ReviewOverview);
        reviewList = (ListView) rootView.findViewById(R.id.lv_ReviewsFragment_reviewsList);
        averageRating = (RatingBar) rootView.findViewById(R.id.rb_Reviewframent_AverageReview);
        // The cast assumes the rating bar's progress drawable is a LayerDrawable with at least
        // three layers. Layers 0 to 2 are all tinted yellow.
        LayerDrawable stars = (LayerDrawable) averageRating.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        //Initializing TextViews
        totalReviewsText = (TextView) rootView.findViewById(R.id.tv_Reviewfragment_totalReview);
        oneStarText = (TextView) rootView.findViewById(R.id.tv_Reviewfragment_1starReview);
        twoStarText = (TextView) rootView.findViewById(R.id.tv_Reviewfragment_2starReview);
        threeStarText = (TextView) rootView.findViewById(R.id.tv_Reviewfragment_3starReview);
        fourStarText = (TextView) rootView.findViewById(R.id.tv_Reviewfragment_4starReview);
        fiveStarText = (TextView) rootView.findViewById(R.id.tv_Reviewfragment_5starReview);
        //initializing ProgressBars
        oneStarBar = (ProgressBar) rootView.findViewById(R.id.pb_Reviewfragment_1starReview);
        twoStarBar = (ProgressBar) rootView.findViewById(R.id.pb_Reviewfragment_2starReview);
        threeStarBar = (ProgressBar) rootView.findViewById(R.id.pb_Reviewfragment_3starReview);
        fourStarBar = (ProgressBar) rootView.findViewById(R.id.pb_Reviewfragment_4starReview);
        fiveStarBar = (ProgressBar) rootView.findViewById(R.id.pb_Reviewfragment_5starReview);
        noDataText = (TextView) rootView.findViewById(R.id.tv_Reviewfragment_NoData);

        // Scaling the bars by 3 on the Y axis makes them look thicker without changing their
        // layout size.
        oneStarBar.setScaleY(3f);
        twoStarBar.setScaleY(3f);
        threeStarBar.setScaleY(3f);
        fourStarBar.setScaleY(3f);
        fiveStarBar.setScaleY(3f);
        Bundle bundle = getArguments();
        // getArguments must be non-null; a missing varietyId key gives 0, which is then sent to
        // both endpoints.
        varietyId = bundle.getInt("varietyId");

        // When offline no request is made: the no-data text is shown and a toast asks the user to
        // check the connection.
        if (CommonUtils.isNetworkConnected(activity)) {
            loadOverview();
            loadReviews();
        } else {
            noDataText.setText(activity.labels.getNO_REVIEWS_AVAILABLE());
            noDataLayout.setVisibility(View.VISIBLE);
            CommonUtils.showToast(activity, activity.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
        }
        // The adapter is created after the requests are started. ReviewListCallback calls
        // notifyDataSetChanged on it, so it must exist by the time that reply is handled.
        adapter = new ReviewAdapter(activity);
        reviewList.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Makes the activity's flag icon visible again when this fragment's view goes away.
        activity.flagIcon.setVisibility(View.VISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reviews, container, false);
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (VarietiesDetailsActivity) context;
    }

    /* Action Bar Button Click Listener */
    @Override
    public void onClick2(View v) {
        // Only the activity's add button is handled. The new fragment gets this varietyId and this
        // fragment as its review listener.
        if (v == activity.addButton) {
            AddReviewFragment2 addReviewFragment = new AddReviewFragment2();
            addReviewFragment.setReviewListener(this);
            Bundle bundle = new Bundle();
            bundle.putInt("varietyId", varietyId);
            addReviewFragment.setArguments(bundle);
            activity.showFragment(addReviewFragment);
        }
    }

    @Override
    public void onSelectionChanged(boolean isSet, int size) {
        // Reloads both the summary and the list. Unlike initViews, the offline path here does not
        // set the no-data text, so the layout shows whatever text it already held.
        if (CommonUtils.isNetworkConnected(activity)) {
            loadOverview();
            loadReviews();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            CommonUtils.showToast(activity, activity.labels.getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER());
        }
    }

    public class ReviewAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public ReviewAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // getCount also updates the no-data layout. Each time the list asks for its size, an
            // empty review list shows the no-reviews label and a non-empty one hides it.
            if (reviews.size() == 0) {
                noDataText.setText(activity.labels.getNO_REVIEWS_AVAILABLE());
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
            return reviews.size();
        }

        @Override
        public Object getItem(int position) {
            return reviews.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused. Inflating with a
            // null parent means the layout root's params are not applied.
            View view = inflater.inflate(R.layout.listitem_review, null);
            Review review = reviews.get(position);
            TextView name = (TextView) view.findViewById(R.id.tv_Reviewframent_Name);
            TextView description = (TextView) view.findViewById(R.id.tv_Reviewframent_Descp);
            TextView date = (TextView) view.findViewById(R.id.tv_Reviewframent_Date);
            RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar_Reviewframent);
            name.setText(review.getFarmerName());
            date.setText(review.getDate());
            // The description row is hidden when its text is empty. getDescription must not be
            // null, which holds for reviews built by ReviewListCallback because optString never
            // returns null.
            description.setVisibility(review.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
            description.setText(review.getDescription());
            ratingBar.setRating(review.getRating());
            return view;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onAttach and onCreateView, so activity and rootView are set when initViews
        // uses them.
        activity.setActionBarTitle(activity.labels.getREVIEWS());
        activity.applyButton.setText(activity.labels.getADD());
        initViews();
    }

    void loadReviews() {
        // The dialog is shared with loadOverview. Both methods show it and each callback dismisses
        // it, so it closes with the first reply.
        progressDialog.setMessage(activity.labels.getFETCHING_REVIEWS() + "......");
        progressDialog.show();

        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("varietyId", varietyId);
        // Only page 1 is requested; no later page is loaded here.
        params.addProperty("page", 1);
        Log.d(tag, params.toString());

        // The stored TOKEN is Base64-encoded before use. Base64.DEFAULT wraps its output with
        // newlines, which are stripped so the Authorization header stays on one line.
        String token = Base64.encodeToString(prefs.getString("TOKEN").getBytes(), Base64.DEFAULT).replace("\n", "");

        com.koushikdutta.ion.Ion.with(this)
                .load(AppConstants.apiBaseUrl + "mobile/v2/get-review-list")
                .setHeader("Authorization", "Bearer " + token)
                .setJsonObjectBody(params)
                .asString()
                .withResponse()
                .setCallback(new ReviewListCallback(this));
    }

    void loadOverview() {

        progressDialog.setMessage(activity.labels.getFETCHING_REVIEWS() + "......");
        progressDialog.show();

        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("varietyId", varietyId);
        // Unlike the list request, this one sends the LANGUAGE_ID from SessionPrefs as locale and
        // no page number.
        params.addProperty("locale",prefs.getString("LANGUAGE_ID"));
        Log.d(tag, params.toString());

        String token = Base64.encodeToString(prefs.getString("TOKEN").getBytes(), Base64.DEFAULT).replace("\n", "");

        com.koushikdutta.ion.Ion.with(this)
                .load(AppConstants.apiBaseUrl + "mobile/v2/get-review-overview")
                .setHeader("Authorization", "Bearer " + token)
                .setJsonObjectBody(params)
                .asString()
                .withResponse()
                .setCallback(new ReviewOverviewCallback(this));
    }

}
