/*
 * Shows each Crop2 of a list as one tile with an image and a name, and opens VarietyActivity for
 * the tapped crop. Binding reads the crop at the bound position, loads its byte image through
 * Glide into the tile, and shows the name from the first entry of its language list. A click reads
 * the crop again at the holder's current adapter position, logs an analytics event, and starts
 * VarietyActivity with the crop's id, name and info URL as extras. The list is read directly, so
 * the item count and the positions follow its current contents.
 */
package com.garvavo.cropwiki.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.garvavo.cropwiki.Activities.CropsActivity;
import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.Activities.VarietyActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.fragments.CropFragment;
import com.garvavo.cropwiki.models.Crop2;
import com.garvavo.cropwiki.models.CropInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Random;

public class CropMasonryAdapter extends RecyclerView.Adapter<CropMasonryAdapter.CropMasonryViewHolder> {

    private Random random;
    /**
     * Held by reference, not copied, so getItemCount and every lookup see the caller's list as it
     * stands.
     */
    private ArrayList<Crop2> crops;
    private Context context;
    private HomeActivity activity;
    final Handler handler;
    private CropFragment cropsFragment;
    private CropsActivity cropsActivity;
    private SessionPrefs session;


    /**
     * Keeps cropsActivity and leaves cropsFragment null.
     */
    public CropMasonryAdapter(HomeActivity homeActivity, ArrayList<Crop2> arraylist, CropsActivity cropsActivity) {
        random = new Random();
        handler = new Handler();
        context = homeActivity;
        activity = homeActivity;
        crops = arraylist;
        this.cropsActivity = cropsActivity;
    }

    /**
     * This constructor leaves cropsActivity null. Binding and clicks take their context from the
     * views, so either constructor works.
     */
    public CropMasonryAdapter(HomeActivity trailsActivity, ArrayList<Crop2> arraylist, CropFragment cropFragment) {
        random = new Random();
        handler = new Handler();
        context = trailsActivity;
        activity = trailsActivity;
        crops = arraylist;
        cropsFragment = cropFragment;
    }

    @Override
    public int getItemCount() {
        return crops.size();
    }

    @Override
    public void onBindViewHolder(CropMasonryViewHolder crop2GridHolder, int i) {
        // Each lookup in this method calls crops.get(i), so i must lie within the list.
        Log.d("onbindviewholder", "position1: " + i + ", cropmodelsarraylist pos: " + ((Crop2) crops.get(i)).getId());
        if (crop2GridHolder instanceof CropMasonryViewHolder) {
            loadImage(((Crop2) crops.get(i)).getByteImage(), crop2GridHolder.cropImage);
            // The name comes from index 0 of the language list, so a crop with an empty list
            // throws IndexOutOfBoundsException here.
            crop2GridHolder.cropName.setText(((CropInfo) (((Crop2) crops.get(i)).getCropLanguageModelArrayList().get(0))).getCropName());
        }
    }

    /**
     * Loads the raw bytes as a bitmap without a fade and caches with ALL on disk. It skips the
     * memory cache, so each bind gets the image again from disk or from the bytes instead of
     * reusing a decoded bitmap held in memory.
     */
    void loadImage(byte abyte0[], ImageView imageview) {
        com.bumptech.glide.BitmapTypeRequest genericrequestbuilder = Glide.with(imageview.getContext()).load(abyte0).asBitmap();
        genericrequestbuilder.dontAnimate();
        genericrequestbuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        genericrequestbuilder.skipMemoryCache(true);
        genericrequestbuilder.into(imageview);
    }

    @Override
    public CropMasonryViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // attachToRoot is false because RecyclerView adds the view itself. The parent is passed
        // only so the layout's params are resolved against it.
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.listitem_crop_masonry, viewgroup, false);
        return new CropMasonryViewHolder(view);
    }

    public class CropMasonryViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {

        public TextView cropName;
        public ImageView cropImage;
        public RelativeLayout cropLayout;

        @Override
        public void onClick(View view) {
            // All three extras read crops at getAdapterPosition, the holder's current position, so
            // a click on a moved item opens the crop now shown there.
            session = SessionPrefs.getInstance(view.getContext());
            FirebaseAnalytics firebaseanalytics = FirebaseAnalytics.getInstance(view.getContext());
            firebaseanalytics.logEvent("visited_variety_lists", null);
            Intent intent = new Intent(view.getContext(), VarietyActivity.class);
            // The keys cropId, cropName and cropInfoUrl must match what the receiving activity
            // reads.
            intent.putExtra("cropId", ((Crop2) crops.get(getAdapterPosition())).getId());
            intent.putExtra("cropName", ((CropInfo) (((Crop2) crops.get(getAdapterPosition())).getCropLanguageModelArrayList().get(0))).getCropName());
            intent.putExtra("cropInfoUrl", ((CropInfo) (((Crop2) crops.get(getAdapterPosition())).getCropLanguageModelArrayList().get(0))).getCropInfoUrl());
            view.getContext().startActivity(intent);
        }

        public CropMasonryViewHolder(View view) {
            super(view);
            cropName = (TextView) view.findViewById(R.id.tv_cropMasonry_name4);
            cropImage = (ImageView) view.findViewById(R.id.iv_cropMasonry_photo4);
            cropLayout = (RelativeLayout) view.findViewById(R.id.rl_cropMasonry_layout4);
            // Only the outer layout takes clicks, and the listener is set once per holder. The
            // crop is looked up when the click happens, not when the holder is created.
            cropLayout.setOnClickListener(this);
        }
    }
}
