/*
 * Shows a list of image strings in a ViewPager, with a row of dot indicators and a cancel button
 * that goes back. The arguments bundle supplies the images under "listitem", the start index as a
 * string under "position" and a "type" string. onActivityCreated reads them, builds the pager
 * through initViews and ImageSliderAdapter, adds dots only when there are ten images or fewer,
 * then moves to the start index. onPageSelected keeps the highlighted dot in step with the pager.
 * Each page decodes its string into bytes through CommonUtils.decodeBase64 and loads them with
 * Glide.
 */
package com.garvavo.cropwiki.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;

import java.util.ArrayList;

public class HatImageSliderFragment extends android.support.v4.app.Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Holds either a VarietiesDetailsActivity or a HomeActivity, set in onAttach; it is used for
     * inflation, Glide and going back.
     */
    private Activity activity;
    private TextView cancelButton;
    ViewPager viewPager;
    private LinearLayout dotsLayout;
    private ImageSliderAdapter adapter;
    private ArrayList<String> images;
    private String type, position;
    private ImageView dots[];
    private int pageCount;
    private View rootView;


    public HatImageSliderFragment() {
        // Required empty public constructor
    }

    private void initViews() {
        cancelButton = (TextView) rootView.findViewById(R.id.tv_HatImageSliderFragment_Cancel);
        cancelButton.setTypeface(CommonUtils.getFontTypeface(activity));

        viewPager = (ViewPager) rootView.findViewById(R.id.vp_HatImageSliderFragment_viewPager);
        dotsLayout = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);

        adapter = new ImageSliderAdapter(activity,images);
        viewPager.setAdapter(adapter);
        cancelButton.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);

        viewPager.setClipToPadding(false);
        // A 90px side padding with clipToPadding off lets neighbouring pages show at both edges,
        // 30px apart; up to three pages on each side stay alive.
        viewPager.setPadding(90,0,90,0);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(30);
    }

    private void addDots() {
        // There is one dot per page, each starting unselected, and each dot's click goes to a
        // PagerPageClickListener given that dot's index.
        pageCount = adapter.getCount();
        dots = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            dots[i] = new ImageView(activity);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.background_circleindicator_nonselected));

           final int position = i;
            dots[position].setOnClickListener(new PagerPageClickListener(this, position));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int dotsMargin = 4;
            params.setMargins(dotsMargin, 0, dotsMargin, 0);
            dotsLayout.addView(dots[i], params);
        }
        // The first dot starts highlighted; an empty image list makes this throw
        // ArrayIndexOutOfBoundsException.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.background_circleindicator_selected));
    }

    // Inflates the slider layout.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_htaimage_slider, container , false);
        return rootView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is neither activity type fails the HomeActivity cast with
        // ClassCastException.
        if(context instanceof VarietiesDetailsActivity) {
            this.activity = (VarietiesDetailsActivity) context;
        }else {
            this.activity = (HomeActivity) context;
        }
    }

    /**
     * Loads the raw image bytes into the view as a bitmap without animation, caching the source
     * data on disk but skipping the memory cache.
     */
    void loadImage(byte[] imagePath, ImageView itemImageView) {
        com.bumptech.glide.BitmapTypeRequest request = com.bumptech.glide.Glide.with(activity).load(imagePath ).asBitmap();
        request.dontAnimate();
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        request.skipMemoryCache( true );
        request.into(itemImageView);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // Highlights the dot of the selected page.
    @Override
    public void onPageSelected(int position) {
        // Above ten images no dots are created and the dots array stays unset, so this guard keeps
        // the loop off it; the limit must match the one in onActivityCreated.
        if(images.size() <= 10) {
            for (int i = 0; i < pageCount; i++) {
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.background_circleindicator_nonselected));
            }

            dots[position].setImageDrawable(getResources().getDrawable(R.drawable.background_circleindicator_selected));
        }
    }

    // Reads the arguments and sets up the slider.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle getData = getArguments();
        images = new ArrayList<>();

        if(getData != null){
            if(getData.containsKey("position")) {
                position = getData.getString("position");
            }

            // The value must be a serializable ArrayList of strings; if the key is missing, images
            // becomes null.
            images = (ArrayList<String>) getData.getSerializable("listitem");
            type = getData.getString("type");
        }
        initViews();

        if(images.size() > 10) {
            dotsLayout.setVisibility(LinearLayout.INVISIBLE);
        }else {
            addDots();
        }
        // The "position" argument is a decimal string; for example, "2" opens the third image.
        int pos = Integer.parseInt(position);
        viewPager.setCurrentItem(pos, true);
    }

    @Override
    public void onClick(View v) {
        if(v == cancelButton){
            activity.onBackPressed();
        }
    }


    public class ImageSliderAdapter extends android.support.v4.view.PagerAdapter {

        // Declare Variables
        private Context context;
        /**
         * This is the same list object as the fragment's images field.
         */
        private ArrayList<String> imagePaths;

        public ImageSliderAdapter(Context context, ArrayList<String> images) {
            this.context = context;
            this.imagePaths = images;
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View itemView = inflater.inflate(R.layout.image_item_htaimageslider, container,
                    false);

            LinearLayout main = (LinearLayout) itemView.findViewById(R.id.ll_ImageSlider_Main);

            final ImageView image = (ImageView) itemView.findViewById(R.id.iv_item_htaimageslider_imageView);
            ViewGroup.LayoutParams imageLayout = image.getLayoutParams();
            // Each page takes the full screen width and a height of width*100/75 in integer math;
            // for example, 1080px wide gives 1440px tall, a 3:4 portrait frame.
            int displaySize = getResources().getDisplayMetrics().widthPixels;
            imageLayout.height = (displaySize * 100/75);
            imageLayout.width = displaySize;
            image.setLayoutParams(imageLayout);

            TextView textView = (TextView) itemView.findViewById(R.id.tv_htaimageslider_Steps);

            // The page's string is decoded to bytes by CommonUtils with the "Notes" argument and
            // then passed to loadImage.
            loadImage(CommonUtils.decodeBase64(context , imagePaths.get(position).toString() , "Notes"), image);

            ((ViewPager) container).addView(itemView);

            // Returning the added view makes it the page key, which isViewFromObject matches by
            // identity and destroyItem removes.
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (View) object;
        }
    }

}
