/*
 * Fills a grid of crop variety cards, each with a Base64-decoded image loaded through Glide, the
 * first language's variety name, an average rating when a Rating with the same id exists, and a
 * favorite mark when enabled. Which constructor is used decides which activity supplies the
 * context and whether usesFragment is set. usesFragment and source then steer clicks: the click is
 * logged to Firebase Analytics, then either VarietiesDetailsActivity is started with extras, or,
 * for a nonzero source, a VarietyDetailsFragment2 is shown in HomeActivity with the same data in a
 * Bundle. Binding also posts a delayed runnable back to this adapter.
 */
package com.garvavo.cropwiki.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.VarietiesDetailsActivity;
import com.garvavo.cropwiki.Activities.VarietyActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.fragments.FavoritesFragment3;
import com.garvavo.cropwiki.fragments.VarietyDetailsFragment2;
import com.garvavo.cropwiki.fragments.VarietyListFragment;
import com.garvavo.cropwiki.models.Crop;
import com.garvavo.cropwiki.models.Rating;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Random;

public class VarietyAdapter extends RecyclerView.Adapter<VarietyAdapter.VarietyViewHolder> {

    /**
     * Indexed by adapter position in both binding and clicks, so its contents must match what the
     * RecyclerView was last notified about.
     */
    private ArrayList<Crop> varieties;
    /**
     * Holds whichever activity the constructor received; it feeds the font, Base64 decoding, Glide
     * and the Intent built when source is nonzero.
     */
    private Context context;
    private HomeActivity homeActivity;
    /**
     * Set only by the VarietyActivity constructor; onClick uses it when source is 0 and
     * usesFragment is false.
     */
    VarietyActivity varietyActivity;
    /**
     * When false, every card's favorite mark is INVISIBLE regardless of the crop's flag.
     */
    private boolean showFavorite = false;
    private Random random = new Random();
    /**
     * Replaced by the constructor's list; it is scanned in full on every bind.
     */
    private ArrayList<Rating> ratings = new ArrayList<Rating>();
    /**
     * Reassigned on each click and only read there for the analytics event name.
     */
    private SessionPrefs sessionPrefs;
    /**
     * 0 makes a click start the detail activity; any other value shows the detail fragment inside
     * homeActivity instead.
     */
    int source = 0;
    FavoritesFragment3 homeFragment;
    VarietyListFragment detailFragment;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the adapter must
     * be built on a thread that has one, normally the main thread.
     */
    final Handler handler = new Handler();


    /**
     * Set only by the VarietyListFragment constructor; with source 0 it selects homeActivity
     * rather than varietyActivity for logging and launching.
     */
    boolean usesFragment = false;

    public VarietyAdapter(HomeActivity homeActivity, ArrayList<Crop> varieties, boolean showFavorite, ArrayList<Rating> ratings
            ,FavoritesFragment3 homeFragment,int source) {
        this.varieties = varieties;
        this.homeActivity = homeActivity;
        this.context = homeActivity;
        this.showFavorite = showFavorite;
        this.ratings = ratings;
        this.homeFragment = homeFragment;
        this.source = source;
        Log.d("adapter", "adapter simple constructor called");
    }

    /**
     * Logging ratings.size() here means a null ratings list fails at construction.
     */
    public VarietyAdapter(HomeActivity homeActivity, ArrayList<Crop> varieties, boolean showFavorite, ArrayList<Rating> ratings
            , VarietyListFragment detailFragment, int source) {
        this.varieties = varieties;
        this.homeActivity = homeActivity;
        this.context = homeActivity;
        this.showFavorite = showFavorite;
        this.ratings = ratings;
        this.detailFragment = detailFragment;
        this.source = source;
        usesFragment = true;
        Log.d("adapter", "adapter simple constructor1 called " + ratings.size());
    }

    /**
     * homeActivity stays null here, while the nonzero-source click path calls
     * homeActivity.showFragment.
     */
    public VarietyAdapter(VarietyActivity varietyActivity, ArrayList<Crop> varieties, boolean showFavorite, ArrayList<Rating> ratings, int source) {
        this.varieties = varieties;
        this.varietyActivity = varietyActivity;
        this.context = varietyActivity;
        this.showFavorite = showFavorite;
        this.ratings = ratings;
        this.source = source;
        Log.d("adapter", "adapter simple constructor1 called " + ratings.size());
    }



    @Override
    public int getItemCount() {
        Log.d("adapter", "varietyAdapter" + varieties.size());
        return varieties.size();
    }

    /**
     * Declared as an inner class so clicks can read the adapter's source, usesFragment, activities
     * and varieties.
     */
    public class VarietyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView photoView;
        public TextView nameView, favoriteMark, ratingView;
        public LinearLayout ratingLayout;
        public RelativeLayout layout;

        public VarietyViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_cropMasonry_name4);
            photoView = (ImageView) itemView.findViewById(R.id.iv_cropMasonry_photo4);
            favoriteMark = (TextView) itemView.findViewById(R.id.tv_cropMasonry_Mark4);
            // Applied once when the holder is created, since holders are reused across positions.
            favoriteMark.setTypeface(CommonUtils.getFontTypeface(context));
            ratingLayout = (LinearLayout) itemView.findViewById(R.id.ll_VarietyMasonryFragment_avgRating4);
            ratingView = (TextView) itemView.findViewById(R.id.tv_VarietyMasonryFragment_avgRating4);
            layout = (RelativeLayout) itemView.findViewById(R.id.rl_cropMasonry_layout4);
            // The whole card layout takes the click, not only the image or name.
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Analytics goes through varietyActivity only in the plain-activity case; every other
            // combination logs through homeActivity.
            if (source == 0 && !usesFragment) {
                sessionPrefs = SessionPrefs.getInstance(varietyActivity);
                FirebaseAnalytics.getInstance(varietyActivity).logEvent(sessionPrefs.EVENT_VISITED_VARIETY_DETAIL, null);
            }else {
                sessionPrefs = SessionPrefs.getInstance(homeActivity);
                FirebaseAnalytics.getInstance(homeActivity).logEvent(sessionPrefs.EVENT_VISITED_VARIETY_DETAIL, null);
            }

            // An empty list, sent as "varietyList" in both the Intent and the fragment Bundle.
            ArrayList<String> list = new ArrayList<>();

            Intent i;

           if(source==0) {

               if(usesFragment)
                i = new Intent(homeActivity, VarietiesDetailsActivity.class);
               else
                   i = new Intent(varietyActivity, VarietiesDetailsActivity.class);
            }else {
               i = new Intent(context, VarietiesDetailsActivity.class);
            }
            i.putExtra("varietyList", list);
            // getAdapterPosition gives the holder's current position, so the crop is looked up as
            // it stands at click time rather than at bind time.
            i.putExtra("cropinfourl", varieties.get(this.getAdapterPosition()).getCropInfoUrl());
            i.putExtra("pos", "3");
            i.putExtra("varietyId", varieties.get(this.getAdapterPosition()).getId());


            if (source == 0) {
                if(usesFragment)
                homeActivity.startActivity(i);
                else
                    varietyActivity.startActivity(i);

            }else {
                // The Bundle mirrors the Intent extras and also serializes the full varieties list
                // under "VarietyModel".
                Fragment f = new VarietyDetailsFragment2();
                Bundle args = new Bundle();
                args.putSerializable("varietyList", list);
                args.putString("pos", "3");
                args.putSerializable("VarietyModel", varieties);
                args.putString("cropinfourl", varieties.get(this.getAdapterPosition()).getCropInfoUrl());
                args.putInt("varietyId", varieties.get(this.getAdapterPosition()).getId());
                f.setArguments(args);
                homeActivity.showFragment(f);
            }
        }
    }

    @Override
    public VarietyAdapter.VarietyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the grid card layout and return the appropriate view holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_crop_masonry, parent, false);
        VarietyAdapter.VarietyViewHolder vh = new VarietyAdapter.VarietyViewHolder(v);
        return vh;
    }

    /**
     * Every view property is set on each bind because holders are recycled and may carry the
     * previous crop's rating, mark or image.
     */
    @Override
    public void onBindViewHolder(VarietyAdapter.VarietyViewHolder holder, int position) {

        Log.d("onbindviewholder", "position1: " + position + ", cropvarietysarraylist pos: " + varieties.get(position).getId());
        if (holder instanceof VarietyViewHolder) {
            // The Base64 image is decoded again on every bind; the bytes go to loadImage.
            loadImage(CommonUtils.decodeBase64(context, varieties.get(position).getImage(), "varietyCrop"), holder.photoView);
            // Only the first language model's name is shown, so each crop needs at least one.
            holder.nameView.setText(varieties.get(position).getVarietyLanguageModels().get(0).getVarietyName());
            // Hidden first and shown only on a match. The loop does not stop at a match, so with
            // rating ids [5, 7, 5] and crop id 5 the third rating's text is what remains.
            holder.ratingLayout.setVisibility(View.GONE);
            for(int i = 0; i < ratings.size(); i++) {
                if(varieties.get(position).getId() == ratings.get(i).getId()) {
                    holder.ratingLayout.setVisibility(View.VISIBLE);
                    holder.ratingView.setText(ratings.get(i).getRating());
                }
            }
            // INVISIBLE rather than GONE keeps the mark's space, so names line up whether or not a
            // crop is a favorite.
            if (showFavorite && varieties.get(position).isFavorite())
                holder.favoriteMark.setVisibility(View.VISIBLE);
            else
                holder.favoriteMark.setVisibility(View.INVISIBLE);

            Log.d("varietyAdapter", "varietyAdapter: " + position + " == " + varieties.size());
            // With 5 crops a runnable is posted only when position 3 binds. With 2 crops one is
            // posted on every bind, so positions 0 and 1 post two. Each one runs 500 ms later on
            // the handler's thread.
            if (varieties.size() > 3) {
                if (position == 3) {
                    handler.postDelayed(new DeferredToggleRunnable(this), 500);

                }
            }
            else {
                handler.postDelayed(new DeferredToggleTask(this), 500);

            }
        }

    }

    /**
     * Loads the decoded bytes as a bitmap with no animation, caching the source on disk but
     * skipping the memory cache; into(iv) starts the request for that view.
     */
    void loadImage(byte[] data, ImageView iv) {
        com.bumptech.glide.BitmapTypeRequest builder = Glide.with(context).load(data).asBitmap();
        builder.dontAnimate();
        builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        builder.skipMemoryCache(true);
        builder.into(iv);
    }

}
