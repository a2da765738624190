/*
 * A filter screen where the user types a farmer name and picks a state and a district from two
 * collapsible lists filled from Firebase. onCreate wires the views, builds both adapters over
 * empty lists, and starts one read of all states and one of all districts. Each listener callback
 * clears and refills the shared list in place and then notifies its adapter. Picking a state shows
 * its name, records it and reloads only that state's districts, while picking a district records
 * it. Apply returns the name and both ids as extras, Reset clears them, and back returns code 5.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.CustomTextView;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.models.District;
import com.garvavo.cropwiki.models.StateModel;
import com.garvavo.cropwiki.adapter.FilterByScreenDistrictAdapter;
import com.garvavo.cropwiki.adapter.StateFilterAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

public class FilterByScreen extends AppCompatActivity
{
    private RecyclerView stateRecycler, districtRecycler;
    ExpandableLayout stateLayout, districtLayout;
    EditText nameEdit, stateEdit, districtEdit;

    /**
     * This is the list backing stateAdapter. The listeners clear and refill this same instance, so
     * replacing it after setupRecyclers would leave the adapter on the old list.
     */
    ArrayList<StateModel> stateItems;
    StateFilterAdapter stateAdapter;

    ArrayList<District> districtItems;
    FilterByScreenDistrictAdapter districtAdapter;

    private CustomTextView titleText;
    private TextView backButton, resetButton;
    private Button applyButton;

    private com.garvavo.cropwiki.models.LocalizedStrings labels;
    SessionPrefs languageManager;
    /**
     * Null until a state row is tapped, and null again after Reset; Apply sends "0" when it is
     * null.
     */
    com.garvavo.cropwiki.models.StateModel selectedState;
    com.garvavo.cropwiki.models.District selectedDistrict;

    DatabaseReference databaseRef;

    private ProgressDialog progressDialog;

    /**
     * Field initializers run before onCreate, so both listeners exist by the time setupRecyclers
     * passes them to the adapters.
     */
    private StateFilterAdapter.ItemCheckListener stateListener = new FilterByScreen.State_click_filter(this);
    private FilterByScreenDistrictAdapter.FilterByScreenCheckListener districtListener = new FilterByScreen.Distrcit_Click_filter(this);

    //Loading states from database
    public void loadStates()
    {
        // The dialog opened here is closed by FilterStatesLoadListener once at least one state
        // arrives.
        showProgress();
        databaseRef = FirebaseDatabase.getInstance().getReference().child("IN");
        databaseRef.keepSynced(true);
        // Every load builds a new temp list for its listener, so rows from different reads never
        // mix.
        ArrayList temp = new ArrayList();
        databaseRef
                .child("farmer")
                .child("state")
                .child("EN")
                .orderByChild("stateName").addListenerForSingleValueEvent(new FilterStatesLoadListener(this, temp));
    }

    /**
     * Does nothing when no dialog was made or it is already hidden; errors from dismiss are
     * printed, not thrown.
     */
    final void dismissProgress()
    {
        try
        {
            if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
            {
                this.progressDialog.dismiss();
                return;
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    //Loading districts from database
    void loadDistricts(double id)
    {
        // An id of 0 means no state and reads all districts ordered by "distirctName". Any other
        // id reads only districts whose stateId equals it, so loadDistricts(4.0) matches children
        // with stateId 4. equalTo is given a double, which is why the parameter is a double.
        databaseRef = FirebaseDatabase.getInstance().getReference().child("IN");
        databaseRef.keepSynced(true);
        ArrayList temp = new ArrayList();
        Query queryRef;
        if (id == 0)
        {
            queryRef = databaseRef
                    .child("farmer")
                    .child("district")
                    .child("EN")
                    .orderByChild("distirctName");
            Log.e("queryRef1", ">>>>>>>>>>>" + queryRef);
            // The two branches use different listener classes, but both replace districtItems with
            // the rows read.
            queryRef.addListenerForSingleValueEvent(new FilterByScreen.FilterDistrictDataListener(this, temp));
        }
        else
        {
            queryRef = databaseRef
                    .child("farmer")
                    .child("district")
                    .child("EN")
                    .orderByChild("stateId")
                    .equalTo(id);

            Log.e("queryRef1", ">>>>>>>>>>>" + queryRef);
            queryRef.addListenerForSingleValueEvent(new FilterDistrictsLoadListener(this, temp));
        }
    }

    /**
     * Hides the keyboard first. If the target list is open it closes; otherwise both lists close
     * and the target opens, so at most one list is open at a time. Exceptions are printed and
     * swallowed.
     */
    void toggleLayout(ExpandableLayout expandableLayout) {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (expandableLayout.isExpanded()) {
                expandableLayout.collapse();
            } else {
                stateLayout.collapse();
                districtLayout.collapse();

                expandableLayout.expand();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initViews() {
        stateEdit = (EditText) findViewById(R.id.txtfilterState);
        districtEdit = (EditText) findViewById(R.id.txtfilterDistrict);

        backButton = (TextView) findViewById(R.id.backedit);
        backButton.setTypeface(CommonUtils.getFontTypeface(this));
        resetButton = (TextView) findViewById(R.id.reset);
        applyButton = (Button) findViewById(R.id.btnaddapply);

        // The state and district boxes act as buttons: they can't take focus and have no input
        // type, so a tap opens a list instead of the keyboard.
        stateEdit.setClickable(true);
        stateEdit.setFocusable(false);
        stateEdit.setInputType(InputType.TYPE_NULL);
        districtEdit.setClickable(true);
        districtEdit.setFocusable(false);
        districtEdit.setInputType(InputType.TYPE_NULL);

        stateLayout = (ExpandableLayout) findViewById(R.id.expfilterState);
        districtLayout = (ExpandableLayout) findViewById(R.id.expfilterDistrict);
        // collapse(false) starts both lists closed without animating.
        this.stateLayout.collapse(false);
        this.districtLayout.collapse(false);

        stateRecycler = (RecyclerView) findViewById(R.id.rcvfilterState);
        districtRecycler = (RecyclerView) findViewById(R.id.rcvfilterDistrict);


        // Judging by their onClick bodies, the listener on stateEdit toggles stateLayout and the
        // one on districtEdit toggles districtLayout.
        stateEdit.setOnClickListener(new FilterByScreen.FilterDistrictButtonListener(this));
        districtEdit.setOnClickListener(new FilterByScreen.FilterStateButtonListener(this));
        backButton.setOnClickListener(new FilterByScreen.FilterCancelListener(this));
        resetButton.setOnClickListener(new FilterByScreen.FilterResultCancelListener(this));
        applyButton.setOnClickListener(new FilterByScreen.FilterApplyListener(this));


    }

    private void setupRecyclers()
    {
        // The adapters keep references to these lists, and the load listeners later refill them in
        // place.
        this.stateItems = new ArrayList();
        this.stateRecycler.setNestedScrollingEnabled(false);
        // setHasFixedSize tells RecyclerView that changes to the adapter's contents don't change
        // the view's own size.
        this.stateRecycler.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.stateRecycler.setLayoutManager(llm);
        this.stateAdapter = new StateFilterAdapter(this, this.stateItems, this.stateListener);
        this.stateRecycler.setAdapter(this.stateAdapter);

        this.districtItems = new ArrayList();
        this.districtRecycler.setNestedScrollingEnabled(false);
        this.districtRecycler.setHasFixedSize(true);
        llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.districtRecycler.setLayoutManager(llm);
        this.districtAdapter = new FilterByScreenDistrictAdapter(this, this.districtItems, this.districtListener);
        this.districtRecycler.setAdapter(this.districtAdapter);
    }

    private void showProgress()
    {
        try {
            // Each call makes a new dialog, and the field keeps only the latest one for
            // dismissProgress.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public com.garvavo.cropwiki.models.StateModel getSelectedState()
    {
        return this.selectedState;
    }
    public com.garvavo.cropwiki.models.District getSelectedDistrict()
    {
        return this.selectedDistrict;
    }


    @Override
    public void onBackPressed() {

        // Result code 5 marks a back press, which callers can tell apart from RESULT_OK (-1) and
        // RESULT_CANCELED (0).
        Intent intent = new Intent();
        setResult(5,intent);
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_by_screen);

        nameEdit = (EditText) findViewById(R.id.et_filterfarmer_name);
        titleText = (CustomTextView) findViewById(R.id.filterbyhead);

        languageManager = SessionPrefs.getInstance(this);
        labels = (com.garvavo.cropwiki.models.LocalizedStrings)languageManager.getObject("ALL_LABELS");

        // The keyboard stays closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The order matters: initViews finds the recyclers that setupRecyclers configures, and the
        // lists and adapters must exist before the load callbacks fill them.
        this.initViews();
        this.setupRecyclers();
        this.loadStates();
        // An id of 0 loads every district, so the district list has rows before any state is
        // picked.
        this.loadDistricts(0);

    }



    /**
     * Handles a tap in the district list: it copies the row's name into the district box and keeps
     * that row as selectedDistrict. A position outside districtItems throws inside the try and is
     * only printed.
     */
    private class Distrcit_Click_filter implements FilterByScreenDistrictAdapter.FilterByScreenCheckListener
    {
        private final FilterByScreen screen;

        Distrcit_Click_filter(FilterByScreen filterByScreen)
        {
            this.screen = filterByScreen;

        }
        @Override
        public void onItemChecked(int pos, boolean status)
        {
            try
            {

                this.screen.districtEdit.setText(this.screen.districtItems.get(pos).getDistirctName());
                this.screen.selectedDistrict = screen.districtItems.get(pos);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles a tap in the state list: it shows the state's name, starts a district reload for
     * that state, and then records the state as selectedState.
     */
    private class State_click_filter implements StateFilterAdapter.ItemCheckListener
    {
        private final FilterByScreen screen;

        State_click_filter(FilterByScreen filterByScreen) {
            screen = filterByScreen;
        }

        @Override
        public void onItemChecked(int pos, boolean status) {
            try {
                this.screen.stateEdit.setText(this.screen.stateItems.get(pos).getStateName());
                // The state id is turned into a double for loadDistricts, so id 12 becomes 12.0
                // and the query matches districts with stateId 12.
                this.screen.loadDistricts(Double.valueOf(this.screen.stateItems.get(pos).getId()).doubleValue());
                screen.selectedState = screen.stateItems.get(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Attached to districtEdit, it opens or closes the district list.
     */
    private class FilterStateButtonListener implements View.OnClickListener
    {
        private final FilterByScreen screen;

        FilterStateButtonListener(FilterByScreen filterByScreen)
        {
            this.screen = filterByScreen;
        }

        public void onClick(View v)
        {
            this.screen.toggleLayout(this.screen.districtLayout);
        }
    }

    /**
     * Attached to stateEdit, it opens or closes the state list.
     */
    private class FilterDistrictButtonListener  implements View.OnClickListener
    {
        private final FilterByScreen screen;

        FilterDistrictButtonListener(FilterByScreen filterByScreen)
        {
            this.screen = filterByScreen;
        }

        public void onClick(View v)
        {
            this.screen.toggleLayout(this.screen.stateLayout);
        }
    }

    /**
     * The back arrow goes through onBackPressed, so it returns code 5 just like the system back
     * key.
     */
    private class FilterCancelListener implements View.OnClickListener
    {
        private final FilterByScreen screen;

        FilterCancelListener(FilterByScreen filterByScreen)
        {
            this.screen = filterByScreen;
        }

        public void onClick(View v)
        {
            this.screen.onBackPressed();
        }
    }

    /**
     * Reset clears the three boxes and both selections, but leaves the loaded state and district
     * lists as they are.
     */
    private class FilterResultCancelListener implements View.OnClickListener
    {
        private final FilterByScreen screen;

        FilterResultCancelListener(FilterByScreen filterByScreen)
        {
            this.screen = filterByScreen;
        }

        public void onClick(View v)
        {
            this.screen.nameEdit.setText("");
            this.screen.stateEdit.setText("");
            this.screen.districtEdit.setText("");
            this.screen.selectedDistrict = null;
            this.screen.selectedState = null;

        }
    }

    private class FilterApplyListener   implements View.OnClickListener
    {
        private final FilterByScreen screen;

        FilterApplyListener(FilterByScreen filterByScreen)
        {
            this.screen = filterByScreen;
        }

        public void onClick(View v)
        {
            // Nothing happens unless CommonUtils.isNetworkConnected returns true, so the screen
            // stays open while offline.
            if (CommonUtils.isNetworkConnected(screen)) {

                Intent intent = new Intent();
                intent.putExtra("farmername", screen.nameEdit.getText().toString());
                // Ids go out as strings, with "0" when nothing is picked. A state with id 3 and no
                // district gives stateid "3" and districtid "0".
                if (screen.selectedState != null) {
                    intent.putExtra("stateid", String.valueOf(screen.selectedState.getId()));
                } else {
                    intent.putExtra("stateid", "0");
                }
                if (screen.selectedDistrict != null) {
                    intent.putExtra("districtid", String.valueOf(screen.selectedDistrict.getId()));
                } else {
                    intent.putExtra("districtid", "0");
                }

                // The caller reads "farmername", "stateid" and "districtid".
                screen.setResult(RESULT_OK, intent);
                screen.finish();
                screen.onBackPressed();
            }
        }
    }

    /**
     * Replaces stateItems with the states read, which the query orders by stateName.
     */
    private class FilterStatesLoadListener  implements ValueEventListener {
        final FilterByScreen screen;

        final ArrayList results;

        FilterStatesLoadListener(FilterByScreen filterByScreen, ArrayList arrayList)
        {
            this.screen = filterByScreen;
            this.results = arrayList;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot)
        {
            // Clearing first means that if this listener fires again, the list is rebuilt rather
            // than extended.
            this.results.clear();
            for (DataSnapshot snapshot : dataSnapshot.getChildren())
            {
                StateModel state = snapshot.getValue(StateModel.class);
                this.results.add(state);
                Log.d("value :", snapshot.getValue().toString());
            }
            this.screen.stateItems.clear();
            this.screen.stateItems.addAll(this.results);
            this.screen.stateAdapter.notifyDataSetChanged();
            // The progress dialog closes only when at least one state arrived; an empty read
            // leaves it showing.
            if (this.screen.stateItems.size() > 0)
            {
                this.screen.stateAdapter.notifyDataSetChanged();
                this.screen.dismissProgress();
            }
        }

        /**
         * A failed read changes nothing, so both the list and the dialog stay as they were.
         */
        @Override
        public void onCancelled(DatabaseError databaseError)
        {
        }
    }

    /**
     * Used for the all-districts read. It reads and writes the outer screen's fields directly
     * instead of going through screen.
     */
    private class FilterDistrictDataListener  implements ValueEventListener {
        final FilterByScreen screen;

        final ArrayList results;

        FilterDistrictDataListener(FilterByScreen filterByScreen, ArrayList arrayList) {
            this.screen = filterByScreen;
            this.results = arrayList;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // results is not cleared here; it starts empty because loadDistricts makes a new list
            // for each read.
            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                com.garvavo.cropwiki.models.District district = snapshot.getValue(com.garvavo.cropwiki.models.District.class);
                results.add(district);
            }
            districtItems.clear();
            districtItems.addAll(results);
            districtAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    }

    /**
     * Used for the per-state read, it replaces districtItems with only the districts of the chosen
     * state.
     */
    private class FilterDistrictsLoadListener implements ValueEventListener {
        final FilterByScreen screen;

        final ArrayList results;

        FilterDistrictsLoadListener(FilterByScreen filterByScreen, ArrayList arrayList) {
            this.screen = filterByScreen;
            this.results = arrayList;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {

            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                com.garvavo.cropwiki.models.District district = snapshot.getValue(com.garvavo.cropwiki.models.District.class);
                this.results.add(district);
            }
            this.screen.districtItems.clear();
            this.screen.districtItems.addAll(this.results);
            this.screen.districtAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    }
}
