/*
 * Builds the home screen inside HomeActivity: a looping image slider, a search box, shortcuts to
 * events and crop families, a QR scanner entry and a coach overlay. onAttach stores the host
 * activity, and onActivityCreated then calls initViews to look up and wire the views, so later
 * handlers rely on both. Localized texts come from activity.labels through loadLabels. When labels
 * are present, a Timer runs DelayedUiTask every five seconds until onDestroyView cancels it. All
 * clicks go through the single onClick, which opens menu items, search results or the camera
 * permission flow.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.AppConstants;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.DebugLog;
import com.garvavo.cropwiki.Utils.PermissionUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.SelectionListener;

import java.util.ArrayList;
import java.util.Timer;

public class HomeFragment extends Fragment implements View.OnClickListener, SelectionListener {
    private String tag = HomeFragment.class.getSimpleName();
    private View rootView;
    private EditText searchInput;
    SliderAdapter sliderAdapter;
    ViewPager eventsPager;
    EditText searchEditText;
    HomeActivity activity;
    private SessionPrefs preferences;
    private ProgressDialog progressDialog;
    private TextView searchIcon, qrIcon, searchCropText,orText;
    RelativeLayout mainLayout;
    private LinearLayout searchLayout, eventsLayout, familiesLayout;
    private TextView eventsIcon, eventsText, familiesIcon, familiesText,menuText,gotItText,goToEventText,selectFamiliesText,searchCropsText,barcodeText;
    private ImageView sliderLogo;
    /**
     * Drawable ids shown by the slider, indexed in step with sliderTexts.
     */
    private ArrayList<Integer> sliderImageIds;
    /**
     * Slider captions; slot i pairs with sliderImageIds slot i.
     */
    private ArrayList<String> sliderTexts;
    private RelativeLayout coachLayout;
    int currentPage = 0;
    /**
     * Created only when labels are available, and set to null after cancelling so onDestroyView
     * can safely run again.
     */
    private Timer timer;

    @Override
    public void onPause() {
        super.onPause();
        // Relies on initViews having set searchInput.
        CommonUtils.hideKeyboard(activity, activity.getCurrentFocus());
        searchInput.clearFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log(tag, "onResume1");
        // Shows the activity header each time the home screen comes back to the front.
        activity.headerLayout.setVisibility(View.VISIBLE);
        CommonUtils.hideKeyboard(activity, activity.getCurrentFocus());
        searchInput.clearFocus();
        CommonUtils.hideKeyboard(activity, activity.getCurrentFocus());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other host.
        activity = (HomeActivity) context;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An exception during setup is only printed, so a failure part way through leaves the
        // remaining views unwired.
        try {
            activity.setTitleText("Home");
            CommonUtils.hideKeyboard(activity, activity.getCurrentFocus());
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void initViews() {
        mainLayout = rootView.findViewById(R.id.rl_HomeFragment_Main);
        searchLayout = rootView.findViewById(R.id.ll_HomeFragment_SearchLayout);
        RelativeLayout.LayoutParams l=(RelativeLayout.LayoutParams)searchLayout.getLayoutParams();
        coachLayout = rootView.findViewById(R.id.rl_Coach_Main);
        menuText = rootView.findViewById(R.id.tv_Coach_Menu);
        gotItText = rootView.findViewById(R.id.tv_HomeFragment_Coach_GotIt);
        goToEventText = rootView.findViewById(R.id.tv_Coach_GoToEvent);
        selectFamiliesText = rootView.findViewById(R.id.tv_Coach_SelectFamilies);
        searchCropsText = rootView.findViewById(R.id.tv_Coach_SearchCrops);
        barcodeText = rootView.findViewById(R.id.tv_Coach_Barcode);

        eventsPager = (ViewPager) rootView.findViewById(R.id.vp_HomeFragment_events);
        activity.setSyncCallback(this);
        preferences = SessionPrefs.getInstance(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        searchEditText = (EditText) rootView.findViewById(R.id.et_HomeFragment_Search);
        searchIcon = (TextView) rootView.findViewById(R.id.tv_HomeActivity_SearchIcon);
        qrIcon = (TextView) rootView.findViewById(R.id.tv_HomeActivity_QRIcon);
        searchCropText = (TextView) rootView.findViewById(R.id.tv_HomeFragment_SearchTheCropText);
        orText = (TextView) rootView.findViewById(R.id.tv_HomeFragment_OR);
        // Same view id as searchEditText, so both fields refer to one EditText.
        searchInput = rootView.findViewById(R.id.et_HomeFragment_Search);
        sliderLogo = rootView.findViewById(R.id.iv_home_slider_logo);
        eventsLayout = rootView.findViewById(R.id.ll_HomeFragment_Events);
        familiesLayout = rootView.findViewById(R.id.ll_HomeFragment_Families);
        eventsIcon = rootView.findViewById(R.id.tv_HomeFragment_EventsIcon);
        eventsText = rootView.findViewById(R.id.tv_HomeFragment_Events);
        familiesIcon = rootView.findViewById(R.id.tv_HomeFragment_FamiliesIcon);
        familiesText = rootView.findViewById(R.id.tv_HomeFragment_Families);

        eventsIcon.setTypeface(CommonUtils.getFontTypeface(activity));
        familiesIcon.setTypeface(CommonUtils.getFontTypeface(activity));
        searchIcon.setTypeface(CommonUtils.getFontTypeface(activity));
        qrIcon.setTypeface(CommonUtils.getFontTypeface(activity));


        // Giving the coach overlay a click listener makes it clickable, so taps land on it instead
        // of the controls beneath; onClick only hides the keyboard for it.
        coachLayout.setOnClickListener(this);
        gotItText.setOnClickListener(this);
        eventsLayout.setOnClickListener(this);
        familiesLayout.setOnClickListener(this);
        qrIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        sliderTexts = new ArrayList<>();
        sliderImageIds = new ArrayList<>();
        // The adapter is attached while both lists are still empty; the notifyDataSetChanged after
        // they are filled makes the pager pick up the real count.
        sliderAdapter = new SliderAdapter();
        eventsPager.setAdapter(sliderAdapter);





        // Three slides, so getCount reports 3 * 1000 = 3000 pages.
        sliderImageIds.add(R.drawable.img_1);
        sliderImageIds.add(R.drawable.img_2);
        sliderImageIds.add(R.drawable.img_3);


        // Fills the captions before the branch below checks activity.labels.
        loadLabels();
        // Without labels, or without their abbreviations, the coach overlay stays hidden and no
        // auto-scroll timer is started.
        if (activity.labels == null || activity.labels.getABBREVIATIONS()==null)
        {
            coachLayout.setVisibility(View.GONE);
            eventsLayout.setVisibility(View.VISIBLE);
            familiesLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            eventsPager.setCurrentItem(0,false);
        }
        else
        {
            // The overlay shows while the stored value is "1"; tapping "got it" stores "2", so it
            // is not shown on later visits.
            if(preferences.getString("COACH_VISIBILITY").equals("1"))
            {
                coachLayout.setVisibility(View.VISIBLE);

                // The activity's menu stays unclickable until "got it" dismisses the overlay.
                activity.menuText.setClickable(false);

            }
            // A one-shot trigger: the flag is cleared right away, so after a skipped login the
            // overlay appears on this visit only.
            if( preferences.getFlag("IS_LOGIN_SKIPPED").equals(true) && preferences.getFlag("isloginskipmenu").equals(true))
            {
                preferences.putFlag("isloginskipmenu",false);
                coachLayout.setVisibility(View.VISIBLE);
                activity.menuText.setClickable(false);
            }

            searchLayout.setVisibility(View.VISIBLE);
            eventsLayout.setVisibility(View.VISIBLE);
            familiesLayout.setVisibility(View.VISIBLE);

            timer = new Timer();
            // The task runs immediately and then every 5000 ms on the Timer's own background
            // thread.
            timer.schedule(new DelayedUiTask(this),  0, 5000);

        }
        sliderAdapter.notifyDataSetChanged();
        // KEYCODE_ENTER is passed as the IME action id tied to the "Search" label.
        searchEditText.setImeActionLabel("Search", KeyEvent.KEYCODE_ENTER);
        searchEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        searchEditText.setOnEditorActionListener(new SearchEditorListener(this));
    }

    @Override
    public void onSelectionChanged(boolean isSelected, int position) {

    }

    /**
     * Replaces the current screen with a new QR product scanner fragment through the activity.
     */
    public void openFragment() {
        QrProductScannerFragment productScannerFragment = new QrProductScannerFragment();
        activity.showFragment(productScannerFragment);
    }


    /**
     * Pager adapter that makes the slider seem endless: it reports far more pages than there are
     * images and maps each page back onto the image list.
     */
    public class SliderAdapter extends PagerAdapter {
        final HomeFragment fragment = HomeFragment.this;
        // The images repeat this many times so the slider can keep scrolling
        public int loopFactor = 1000;


        public SliderAdapter() {
        }

        @Override
        public int getCount() {
            // With three images this is 3000 pages; with none it reports a single page.
            return sliderImageIds != null && sliderImageIds.size() > 0 ? (sliderImageIds.size() * loopFactor) : 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView = LayoutInflater.from(activity).inflate(R.layout.listitem_viewpager, container, false);
            ImageView ivImage = (ImageView) rootView.findViewById(R.id.iv_listitem_ViewPager);
            TextView tvHomeSliderText = (TextView) rootView.findViewById(R.id.tv_homeFragment_HomeText);
            // Folds the virtual page onto a real slide; for example, page 1504 % 3 = 1 shows
            // img_2.
            position = position % sliderImageIds.size();
            ivImage.setImageResource(sliderImageIds.get(position));
            // There can be fewer captions than images, for instance when labels were missing; such
            // slides get an empty caption.
            tvHomeSliderText.setText(position < sliderTexts.size() ? sliderTexts.get(position) : "");
            container.addView(rootView);
            rootView.setOnClickListener(new HideKeyboardListener(this));
            return rootView;
        }

        /**
         * Together with saveState returning null, the adapter keeps no state across recreation.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a page matches its key
            // when the two are the same view.
            return view.equals(object);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

    /**
     * Copies localized texts from activity.labels onto the views, falling back to a built-in
     * English string wherever a label is null; when labels are null, no view is changed.
     */
    public void loadLabels() {
        if( activity.labels!=null) {
            DebugLog.log(tag,"labelModel: not null");
            menuText.setText(activity.labels.getMENU_ICON()==null?"Menu Icon":activity.labels.getMENU_ICON());
            gotItText.setText(activity.labels.getOKAY_GOT_IT()==null?"Okay, Got it":activity.labels.getOKAY_GOT_IT());
            goToEventText.setText(activity.labels.getGO_TO_EVENT()==null?"Go to Event":activity.labels.getGO_TO_EVENT());
            selectFamiliesText.setText(activity.labels.getSELECT_FAMILIES()==null?"Select Families":activity.labels.getSELECT_FAMILIES());
            searchCropsText.setText(activity.labels.getSEARCH_CROPS()==null? "Search crops":activity.labels.getSEARCH_CROPS());
            Log.d("labelModel", "labelmodel: "+ activity.labels.getBARCODE_SCANNER());
            barcodeText.setText(activity.labels.getBARCODE_SCANNER()==null?"QR code Scanner":activity.labels.getBARCODE_SCANNER());
            eventsText.setText(activity.labels.getEVENTS()==null? "Events":activity.labels.getEVENTS());
            familiesText.setText(activity.labels.getFAMILIES()==null?"Crop families":activity.labels.getFAMILIES());
            orText.setText(activity.labels.getOR()==null? "Or":activity.labels.getOR());
            searchCropText.setText(activity.labels.getSEARCH_THE_CROP_TO_GET_DETAILS()==null?"Search the crop to get details" : activity.labels.getSEARCH_THE_CROP_TO_GET_DETAILS());
            // This label has no fallback, so a null value leaves the field without a hint.
            searchEditText.setHint(activity.labels.getSEARCH_HERE());

            // Captions are appended in the order of img_1, img_2 and img_3. A second call would
            // append more, but pages are taken modulo three, so only slots 0 to 2 are ever read.
            sliderTexts.add(activity.labels.getA_GOOD_SEED_CAN_CHANGE_THE_LIVES_OF_MILLIONS()==null?"":activity.labels.getA_GOOD_SEED_CAN_CHANGE_THE_LIVES_OF_MILLIONS());
            sliderTexts.add(activity.labels.getINCREASING_FARMERS_INCOME_WITH_BETTER_SEEDS_FOR_BETTER_YIELD()==null?"":activity.labels.getINCREASING_FARMERS_INCOME_WITH_BETTER_SEEDS_FOR_BETTER_YIELD());
            sliderTexts.add(activity.labels.getSERVING_FARMERS_IN_THE_TROPICAL_WORLD()==null?"":activity.labels.getSERVING_FARMERS_IN_THE_TROPICAL_WORLD());

        }

        else
        {
            DebugLog.log(tag,"labelModel: null");
        }
    }
    @Override
    public void onClick(View v) {
        // Runs for every click, including taps on the coach overlay that match no branch below.
        CommonUtils.hideKeyboard(activity, v);
        // Views are compared by reference against the fields set in initViews.
        if (v==gotItText)
        {
            coachLayout.setVisibility(View.GONE);
            activity.menuText.setClickable(true);
            // Storing "2" stops the check in initViews from showing the overlay again.
            preferences.putString("COACH_VISIBILITY","2");
        }
        else if (v == eventsLayout) {
            activity.openMenuItem(AppConstants.MenuItem.EVENTS);
        } else if (v == familiesLayout) {
            activity.openMenuItem(AppConstants.MenuItem.FAMILY);

        }
        else if (v==qrIcon)
        {
            // The scanner is not opened directly; the activity first runs its camera permission
            // handling and is given this fragment.
            activity.handlePermissionRequest(PermissionUtils.PermissionGroup.ONLY_CAMERA,null,(HomeFragment)this);
        }
        else if (v==searchIcon)
        {
            String searchWord = searchEditText.getText().toString();
            // Blank or whitespace-only text is ignored, but the untrimmed text is what goes into
            // the "Search" argument.
            if (!searchWord.trim().isEmpty()) {
                SearchResultFragment searchResultFragment = new SearchResultFragment();
                Bundle bundle = new Bundle();
                bundle.putString("Search", searchWord);
                searchResultFragment.setArguments(bundle);
                activity.showFragment(searchResultFragment);
            }
        }
    }
}
