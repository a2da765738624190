/*
 * Binds the home screen's farmer list, where rows show swipe actions for edit and delete and can
 * be dragged. onCreateViewHolder always yields a FarmerEditViewHolder or its subclass.
 * FarmerViewHolder.bind fills the name and sync icon and starts two Firebase reads whose listeners
 * later set the state and district names. onBindViewHolder attaches listeners that carry the
 * bind-time position and reach back into this adapter's package-visible fields. moveFarmer
 * reorders the backing list and rebinds the shifted rows, and syncFarmer posts a farmer's sync to
 * the server or queues it in FarmerDatabase when offline.
 */
package com.garvavo.cropwiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.NetworkUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.Utils.VolleyManager;
import com.garvavo.cropwiki.database.FarmerDatabase;
import com.garvavo.cropwiki.models.District;
import com.garvavo.cropwiki.models.Farmer;
import com.garvavo.cropwiki.models.LocalizedStrings;
import com.garvavo.cropwiki.models.StateModel;

import java.util.ArrayList;
import com.garvavo.cropwiki.Utils.AppConstants;

public class FarmerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible so the listener classes in this package can read these fields;
     * FarmerEditClickListener, for one, uses activity, farmers and itemTouchHelper.
     */
    HomeActivity activity;
    /**
     * Null until setItemTouchHelper is called, yet the touch and edit listeners call into it.
     */
    com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension itemTouchHelper;
    /**
     * Held by reference: moveFarmer reorders this same list, and row listeners and snapshot
     * callbacks index into it by position.
     */
    ArrayList<Farmer> farmers;
    FarmerListListener listener;

    public FarmerListAdapter(HomeActivity activity, ArrayList<Farmer> items, FarmerListListener listener) {
        this.activity = activity;
        this.farmers = items;
        this.listener = listener;
    }

    private LayoutInflater getInflater() {
        return LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return farmers.size();
    }

    /**
     * Sends one farmer sync with from as sequenceNo and s as farmerId. For example, syncFarmer(3,
     * "F12") posts sequenceNo=3 and farmerId=F12 when online; offline it calls queueSync("3",
     * "F12") instead.
     */
    public void syncFarmer(int from, String s) {

        if (NetworkUtils.isOnline(activity)) {
            // method 1 is a POST request
            SyncFarmerRequest gsonRequest = new SyncFarmerRequest(this, 1, AppConstants.apiBaseUrl + "mobile/v2/sync-farmer-details",
                    new SyncSuccessListener(this),
                    new SyncErrorListener(this), from, s);
            // Volley performs the request in the background and hands the reply to
            // SyncSuccessListener or the failure to SyncErrorListener.
            VolleyManager.getInstance(activity).addToRequestQueue(gsonRequest);
        } else {
            // offline: keep the sync for later
            FarmerDatabase farmerDatabase = new FarmerDatabase(activity);
            farmerDatabase.queueSync(String.valueOf(from), s);
        }
    }

    /**
     * Must be set before rows are touched or edited, since FarmerItemTouchListener and
     * FarmerEditClickListener call this helper.
     */
    public void setItemTouchHelper(com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // every row uses the swipe holder
        return 1002;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = getInflater().inflate(R.layout.list_item_main, viewGroup, false);
        // getItemViewType returns 1002 for every row, so rows get FarmerSwipeViewHolder; both
        // branches produce a FarmerEditViewHolder, and onBindViewHolder attaches the edit
        // listeners to either.
        if (viewType == 1001) {
            return new FarmerEditViewHolder(view);
        } else {
            return new FarmerSwipeViewHolder(view);
        }
    }

    /**
     * Moves one farmer in the list. Example: [A,B,C,D,E] with from=1, to=4 removes B to give
     * [A,C,D,E], then inserts B at index 4 to give [A,C,D,E,B], so B ends at the reported target.
     */
    public void moveFarmer(int from, int to) {
        // from and to must both lie in 0..size-1, or ArrayList throws IndexOutOfBoundsException.
        Farmer farmer = farmers.remove(from);
        farmers.add(to, farmer);
        notifyItemMoved(from, to);
        // Rebinds the shifted rows, so their click listeners hold the new positions.
        notifyItemRangeChanged(Math.min(from, to), Math.abs(from - to) + 1, farmer);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder xholder, final int position) {
        // Every holder created by onCreateViewHolder is a FarmerViewHolder, so this cast holds.
        FarmerViewHolder holder = (FarmerViewHolder) xholder;
        // bind reads the farmer list through getLayoutPosition(), both directly and later in the
        // Firebase callbacks, rather than through this position argument.
        holder.bind(farmers.get(position));

        // Listeners keep the bind-time position; moveFarmer rebinds the rows a move shifts.
        holder.contentView.setOnClickListener(new OpenFarmerDetailListener(this, position));
        // FarmerSwipeViewHolder extends FarmerEditViewHolder, so swipe rows take the second
        // branch.
        if (xholder instanceof FarmerPlaceholderViewHolder) {
            FarmerPlaceholderViewHolder placeHolder = (FarmerPlaceholderViewHolder) xholder;
            placeHolder.placeholderView.setOnClickListener(new NoOpClickListener(this));

        } else if (xholder instanceof FarmerEditViewHolder) {
            final FarmerEditViewHolder editHolder = (FarmerEditViewHolder) xholder;
            editHolder.deleteContainer.setOnClickListener(new FarmerDeleteDialogListener(this, position));
            // Swipe labels are read on each bind from the session object stored under ALL_LABELS.
            LocalizedStrings strings = (LocalizedStrings) SessionPrefs.getInstance(activity).getObject("ALL_LABELS");
            editHolder.editLabel.setText(strings.getEDIT_FARMER());
            editHolder.deleteLabel.setText(strings.getDELETE());

            // The delete container, delete button, edit container and edit image button each get
            // their own listener, all holding this bind-time position.
            editHolder.deleteButton.setOnClickListener(new FarmerDeleteAltDialogListener(this, position));
            editHolder.editButton.setOnClickListener(new EditFarmerDirectListener(this, position));
            editHolder.editButtonB.setOnClickListener(new FarmerEditClickListener(this, position));
        }
    }


    class FarmerPlaceholderViewHolder extends FarmerViewHolder {

        View placeholderView;

        protected FarmerPlaceholderViewHolder() {
            super((View) null);
        }
    }

    /**
     * Row holder with swipe actions: it adds the edit and delete controls and their labels from
     * list_item_main to the base row views.
     */
    class FarmerEditViewHolder extends FarmerViewHolder implements com.loopeer.itemtouchhelperextension.Extension {
        LinearLayout editButton;
        LinearLayout deleteContainer;
        ImageButton editButtonB;
        ImageButton deleteButton;
        TextView editLabel;
        TextView deleteLabel;

        public FarmerEditViewHolder(View itemView) {
            super(itemView);

            editButton = (LinearLayout) itemView.findViewById(R.id.edit_button);
            deleteContainer = (LinearLayout) itemView.findViewById(R.id.fardelete);
            editLabel = (TextView) itemView.findViewById(R.id.swipeedit);
            deleteLabel = (TextView) itemView.findViewById(R.id.swipedelete);
            deleteButton = (ImageButton) itemView.findViewById(R.id.fardeletebutton);
            editButtonB = (ImageButton) itemView.findViewById(R.id.edit_button_b);

        }

        /**
         * Reports actionContainer's current width to the swipe library; View.getWidth is 0 until
         * the row has been laid out.
         */
        @Override
        public float getActionWidth() {
            return actionContainer.getWidth();
        }
    }

    /**
     * Same views and action width as FarmerEditViewHolder; it is the type created for view type
     * 1002, which every row uses.
     */
    class FarmerSwipeViewHolder extends FarmerEditViewHolder implements com.loopeer.itemtouchhelperextension.Extension {

        public FarmerSwipeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public float getActionWidth() {
            return actionContainer.getWidth();
        }
    }

    /**
     * Base row holder: it finds the shared row views and, in bind, fills them and starts the
     * Firebase lookups.
     */
    class FarmerViewHolder extends RecyclerView.ViewHolder {
        // outer adapter, read by the listener classes of this package
        final FarmerListAdapter adapter = FarmerListAdapter.this;
        TextView nameView;
        TextView districtView;
        TextView stateView;
        View contentView;
        View actionContainer;
        ImageView syncIcon;

        public FarmerViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.txtfarmername);
            districtView = (TextView) itemView.findViewById(R.id.txtdistrict);
            contentView = itemView.findViewById(R.id.view_list_main_content);
            actionContainer = itemView.findViewById(R.id.view_list_repo_action_container);
            stateView = (TextView) itemView.findViewById(R.id.txtstate);
            syncIcon = (ImageView) itemView.findViewById(R.id.imgsync);
        }

        public void bind(Farmer farmer) {
            nameView.setText(farmer.getFarmerName());
            // Status "S" gets the synced icon and every other value gets the not-synced icon.
            if (farmer.getStatus().equals("S")) {
                syncIcon.setImageResource(R.drawable.sync);
            } else {
                syncIcon.setImageResource(R.drawable.notsync);
            }

            // state and district names are looked up in the database
            com.google.firebase.database.FirebaseDatabase database = com.google.firebase.database.FirebaseDatabase.getInstance();
            com.google.firebase.database.DatabaseReference myRef = database.getReference().child("IN");
            // keepSynced(true) has the Firebase client keep this subtree cached and updated
            // locally, so the single-value reads below can be served from that cache.
            myRef.keepSynced(true);
            // Each bind creates fresh lists, so every callback scans only the snapshot it
            // received.
            ArrayList<StateModel> states = new ArrayList<>();
            com.google.firebase.database.DatabaseReference myRef1 = myRef.child("farmer").child("state").child("EN");
            // Both reads finish asynchronously; the names appear after bind returns and are
            // matched against whatever farmer the holder shows by then.
            myRef1.addListenerForSingleValueEvent(new StateSnapshotListener(this, states));

            ArrayList<District> districtRModel = new ArrayList<>();
            int districtId = farmers.get(getLayoutPosition()).getDistrictId();
            com.google.firebase.database.DatabaseReference myRef2 = myRef.child("farmer").child("district").child("EN");
            myRef2.addListenerForSingleValueEvent(new DistrictSnapshotListener(this, districtRModel));

            // Setting the touch listener on every bind replaces the previous one, so each holder
            // keeps a single FarmerItemTouchListener.
            itemView.setOnTouchListener(new FarmerItemTouchListener(this));

        }
    }


    public interface FarmerListListener {
        void onListChanged();
    }
}
