/*
 * A filter screen for farmer name, state and district that can reopen with an earlier choice
 * already shown. onCreate reads "farmername", "stateid" and "districtid" from its intent and keeps
 * positive ids in selectedStateId and selectedDistrictId, where -1 means none. It then builds both
 * adapters and starts Firebase reads of states and districts. The load listeners refill the shared
 * lists, and when a stored id matches a row they put that row's name in the matching box. Taps on
 * rows update the ids, Reset clears everything, and Apply returns all three values as string
 * extras.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.CustomEditView;
import com.garvavo.cropwiki.Utils.CustomTextView;
import com.garvavo.cropwiki.models.District;
import com.garvavo.cropwiki.models.StateModel;
import com.garvavo.cropwiki.adapter.FilterByTestDistrictAdapter;
import com.garvavo.cropwiki.adapter.TestFilterAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

public class FilterByTest extends AppCompatActivity
{
    private RecyclerView stateRecycler, districtRecycler;
    ExpandableLayout stateLayout, districtLayout;
    CustomEditView nameEdit, stateEdit, districtEdit;

    ArrayList<StateModel> stateItems;
    TestFilterAdapter stateAdapter;

    /**
     * -1 means no state is chosen. The value comes from the "stateid" extra or a state tap, and
     * StateLoadCallback compares it with each state's getId.
     */
    long selectedStateId=-1;
    /**
     * -1 means no district is chosen. A state tap resets it to -1 and clears the district box, and
     * the district listeners compare it with each row's getId.
     */
    int selectedDistrictId=-1;

    ArrayList<District> districtItems;
    FilterByTestDistrictAdapter districtAdapter;
    private CustomTextView titleText;
    private TextInputLayout stateInputLayout, districtInputLayout, nameInputLayout;
    private TextView backButton;
    private TextView resetButton;
    private Button applyButton;

    private com.garvavo.cropwiki.Utils.SessionPrefs languageManager;
    private com.garvavo.cropwiki.models.LocalizedStrings labels;

    private DatabaseReference databaseRef;

    private ProgressDialog progressDialog;
    /**
     * Built during field initialization, before onCreate, so both listeners are ready when
     * setupRecyclers passes them to the adapters.
     */
    private TestFilterAdapter.TestCheckListener stateClickListener = new FilterByTest.StateSelectListener2(this);
    private FilterByTestDistrictAdapter.FilterByTestCheckListener districtClickListener = new FilterByTest.District_Click_filtertest(this);


    /**
     * An id of 0 reads every district with no ordering. Any other id reads only districts whose
     * stateId equals it, so 5.0 matches stateId 5. Both listeners used here show the name of the
     * stored selectedDistrictId if its row arrives.
     */
    private void loadDistricts(double id)
    {

        this.databaseRef = FirebaseDatabase.getInstance().getReference().child("IN");
        this.databaseRef.keepSynced(true);
        ArrayList temp = new ArrayList();
        Query queryRef;
        if (id == 0)
        {
            queryRef = this.databaseRef
                    .child("farmer")
                    .child("district")
                    .child("EN");
            Log.e("queryRef1", ">>>>>>>>>>>" + queryRef);
            queryRef.addListenerForSingleValueEvent(new FilterByTest.DistrictLoadListener(this, temp));
        }
        else
        {
            queryRef = this.databaseRef
                    .child("farmer")
                    .child("district")
                    .child("EN")
                    .orderByChild("stateId")
                    .equalTo(id);
            Log.e("queryRef1", ">>>>>>>>>>>" + queryRef);
            queryRef.addListenerForSingleValueEvent(new FilterTestDistrictsLoadListener(this, temp));
        }
    }

    /**
     * Hides the keyboard, then closes the target list if it is open; otherwise it closes both
     * lists and opens the target, so at most one is open at a time. Exceptions are printed and
     * swallowed.
     */
    void toggleLayout(ExpandableLayout expandableLayout) {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (expandableLayout.isExpanded()) {
                expandableLayout.collapse();
            } else {
                this.stateLayout.collapse();
                this.districtLayout.collapse();

                expandableLayout.expand();
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
    /**
     * Treats null, empty, all-space and any casing of "null" (after trimming) as blank. " NULL "
     * counts as blank and "0" does not.
     */
    public static boolean isBlank(String input)
    {
        return (input == null) || (input.trim().equals("")) || (input.trim().toLowerCase().equalsIgnoreCase("null"));
    }
    /**
     * Does nothing when there is no dialog or it is already hidden; an exception from dismiss is
     * printed, not thrown.
     */
    final void dismissProgress()
    {

        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }
    private void setupRecyclers() {

        // The adapters hold these list instances, and every load listener clears and refills them
        // in place rather than replacing them.
        this.stateItems = new ArrayList();
        this.stateRecycler.setNestedScrollingEnabled(false);
        this.stateRecycler.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.stateRecycler.setLayoutManager(llm);
        this.stateAdapter = new TestFilterAdapter(this, this.stateItems, this.stateClickListener);
        this.stateRecycler.setAdapter(this.stateAdapter);

        this.districtItems = new ArrayList();
        this.districtRecycler.setNestedScrollingEnabled(false);
        this.districtRecycler.setHasFixedSize(true);
        llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.districtRecycler.setLayoutManager(llm);
        this.districtAdapter = new FilterByTestDistrictAdapter(this, this.districtItems, this.districtClickListener);
        this.districtRecycler.setAdapter(this.districtAdapter);
    }

    private void showProgress() {
        try {
            // Each call makes a new dialog, and only the latest one is kept for dismissProgress to
            // close.
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This reads labels for the title, hints and button texts, so onCreate must load labels before
     * calling it.
     */
    private void initViews() {
        this.titleText = (CustomTextView) findViewById(R.id.filterthead);
        titleText.setText(labels.getFILTER_BY());

        this.stateInputLayout = (TextInputLayout) findViewById(R.id.txtfilterStateinput);
        this.districtInputLayout = (TextInputLayout) findViewById(R.id.txtfilterDistrictinput);
        this.nameInputLayout = (TextInputLayout) findViewById(R.id.et_filterfarmer_nameinput);

        this.stateInputLayout.setHint(labels.getSTATE());
        this.districtInputLayout.setHint(labels.getDISTRICT_TALUKA());
        this.nameInputLayout.setHint(labels.getFARMER_NAME());

        this.stateEdit = (CustomEditView) findViewById(R.id.txtfilterState);
        this.districtEdit = (CustomEditView) findViewById(R.id.txtfilterDistrict);
        this.nameEdit=(CustomEditView)findViewById(R.id.et_filterfarmer_name);


        this.backButton = (TextView) findViewById(R.id.backedit);
        this.backButton.setTypeface(CommonUtils.getFontTypeface(this));
        this.resetButton = (TextView) findViewById(R.id.reset);
        this.resetButton.setText(labels.getRESET());

        // The state and district boxes act as buttons: they can't take focus and have no input
        // type, so a tap opens a list instead of the keyboard.
        this.stateEdit.setClickable(true);
        this.stateEdit.setFocusable(false);
        this.stateEdit.setInputType(InputType.TYPE_NULL);
        this.districtEdit.setClickable(true);
        this.districtEdit.setFocusable(false);
        this.districtEdit.setInputType(InputType.TYPE_NULL);

        this.stateRecycler = (RecyclerView) findViewById(R.id.rcvfilterState);
        this.districtRecycler = (RecyclerView) findViewById(R.id.rcvfilterDistrict);


        this.stateLayout = (ExpandableLayout) findViewById(R.id.expfilterState);
        this.districtLayout = (ExpandableLayout) findViewById(R.id.expfilterDistrict);
        this.stateLayout.collapse();
        this.districtLayout.collapse();


        this.applyButton = (Button) findViewById(R.id.btnfilterapply);
        this.applyButton.setText(labels.getAPPLY());
        // stateEdit toggles the state list and districtEdit toggles the district list, and back,
        // Reset and Apply each get their own listener.
        this.stateEdit.setOnClickListener(new FilterTestStateButtonListener(this));
        this.districtEdit.setOnClickListener(new FilterTestDistrictButtonListener(this));
        this.backButton.setOnClickListener(new FilterTestCancelListener(this));
        this.resetButton.setOnClickListener(new FilterTestClearListener(this));
        this.applyButton.setOnClickListener(new FilterTestApplyListener(this));
    }

    public long getSelectedStateId() {
        return this.selectedStateId;
    }

    public int getSelectedDistrictId() {
        return this.selectedDistrictId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_by_test);
        this.languageManager = com.garvavo.cropwiki.Utils.SessionPrefs.getInstance(this);
        this.labels = ((com.garvavo.cropwiki.models.LocalizedStrings)this.languageManager.getObject("ALL_LABELS"));

        // initViews comes after labels are loaded, because it sets localized texts from them.
        this.initViews();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Intent intent = getIntent();
            String farmername = intent.getStringExtra("farmername");
            // An absent, empty or "null" name leaves the name box empty.
            if (!isBlank(farmername)) {
                this.nameEdit.setText(farmername);
            }
            String stateid = intent.getStringExtra("stateid");
            String districtid = intent.getStringExtra("districtid");
            // Ids arrive as strings, and "0" or a negative value keeps the -1 default. districtid
            // is read only when stateid is not blank. With stateid "4" and districtid "9",
            // selectedStateId becomes 4, selectedDistrictId becomes 9, and a district read for
            // state 4 starts.
            if (!isBlank(stateid)) {
                if (Long.valueOf(stateid).longValue() > 0) {
                    this.selectedStateId = Long.valueOf(stateid).longValue();
                    // Firebase delivers the result on the main thread after onCreate returns, by
                    // which point setupRecyclers has created districtItems and the adapter.
                    this.loadDistricts(this.selectedStateId);
                }
                // parseInt throws on a null or non-numeric districtid. The catch then skips the
                // recycler setup and both loads below.
                if (Integer.parseInt(districtid) > 0) {
                    this.selectedDistrictId = Integer.parseInt(districtid);
                }
            }

            // setupRecyclers runs after initViews, because it configures the recyclers that
            // initViews looked up.
            setupRecyclers();
            loadStates();
            // This also reads all districts. With a stored state, two district reads are in flight
            // and each replaces districtItems when it returns.
            loadDistricts(0);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void loadStates()
    {
        // The dialog opened here closes only when StateLoadCallback receives at least one state.
        showProgress();
        this.databaseRef = FirebaseDatabase.getInstance().getReference().child("IN");
        this.databaseRef.keepSynced(true);
        ArrayList temp = new ArrayList();
        this.databaseRef
                .child("farmer")
                .child("state")
                .child("EN")
                .orderByChild("stateName")
                .addListenerForSingleValueEvent(new StateLoadCallback(this, temp));
    }



    /**
     * Fills stateItems from the read, which is ordered by stateName, then restores a stored state
     * choice by marking the row and showing its name.
     */
    private class StateLoadCallback implements ValueEventListener
    {
        private final FilterByTest screen;
        private final ArrayList results;

        StateLoadCallback(FilterByTest filterByTestActivity, ArrayList arrayList)
        {
            this.screen = filterByTestActivity;
            this.results = arrayList;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {

            // Clearing results first means that if this listener fires again, the list is rebuilt
            // rather than extended.
            results.clear();
            for (DataSnapshot stateSnapshot : dataSnapshot.getChildren())
            {
                StateModel state = stateSnapshot.getValue(StateModel.class);
                results.add(state);
                Log.d("value :", stateSnapshot.getValue().toString());
            }
            screen.stateItems.clear();
            screen.stateItems.addAll(results);
            screen.stateAdapter.notifyDataSetChanged();
            // The progress dialog closes only when at least one state arrived; an empty read
            // leaves it showing.
            if (screen.stateItems.size() > 0)
            {
                screen.stateAdapter.notifyDataSetChanged();
                screen.dismissProgress();
            }
            // For a stored id such as 4, the first state whose getId equals 4 is marked selected
            // and its name shown. Without a match the box stays empty.
            if (screen.selectedStateId>0)
            {
                for (int i = 0; i < screen.stateItems.size(); i++)
                {
                    if (screen.stateItems.get(i).getId() == screen.selectedStateId)
                    {
                        screen.stateItems.get(i).setSelected(true);
                        screen.stateEdit.setText(screen.stateItems.get(i).getStateName());
                        break;
                    }
                }
            }
            // This last notify redraws the list so the row marked selected above shows as chosen.
            screen.stateAdapter.notifyDataSetChanged();

        }

        /**
         * A failed read leaves stateItems as it was and the dialog open.
         */
        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    }
    /**
     * A state tap records the state's id, drops any district choice, and reloads only that state's
     * districts.
     */
    private class StateSelectListener2 implements TestFilterAdapter.TestCheckListener
    {
        private final FilterByTest screen;

        StateSelectListener2(FilterByTest filterByTestActivity) {
            this.screen = filterByTestActivity;
        }

        @Override
        public void onItemChecked(int pos, boolean status)
        {
            try
            {
                this.screen.stateEdit.setText(this.screen.stateItems.get(pos).getStateName());
                this.screen.selectedStateId = this.screen.stateItems.get(pos).getId();
                this.screen.districtEdit.setText("");
                this.screen.selectedDistrictId = -1;
                // The state id is passed as a double, so id 12 becomes 12.0 and the query matches
                // districts with stateId 12.
                this.screen.loadDistricts(Double.valueOf(this.screen.stateItems.get(pos).getId()).doubleValue());
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
        }
    }

    /**
     * A district tap shows the row's name and stores its id, and that id is what Apply later
     * sends.
     */
    private class District_Click_filtertest implements FilterByTestDistrictAdapter.FilterByTestCheckListener
    {
        private final FilterByTest screen;

        District_Click_filtertest(FilterByTest filterByTestActivity)
        {
            this.screen = filterByTestActivity;
        }

        @Override
        public void onItemChecked(int pos, boolean status)
        {
            try
            {
                // getId is the same value the load listeners compare with
                // selectedDistrictId.
                this.screen.districtEdit.setText(this.screen.districtItems.get(pos).getDistirctName());
                this.screen.selectedDistrictId = this.screen.districtItems.get(pos).getId();
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
        }
    }

    /**
     * Fills districtItems from the all-districts read. If a district id is stored, the first row
     * with that id has its name put in the district box; the row itself is not marked selected.
     */
    private class DistrictLoadListener implements ValueEventListener
    {
        private final FilterByTest screen;
        private final ArrayList results;

        DistrictLoadListener(FilterByTest filterByTestActivity, ArrayList arrayList)
        {
            this.screen = filterByTestActivity;
            this.results = arrayList;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot)
        {

            // results is not cleared here; it starts empty because loadDistricts creates a new
            // list for each read.
            for (DataSnapshot districtSnapshot : dataSnapshot.getChildren()) {
                District district = districtSnapshot.getValue(District.class);
                results.add(district);
            }
            screen.districtItems.clear();
            screen.districtItems.addAll(results);
            screen.districtAdapter.notifyDataSetChanged();
            // With selectedDistrictId 9, the loop stops at the first district whose getId is 9;
            // with -1 the box is left alone.
            if (screen.selectedDistrictId>0)
            {
                for (int i = 0; i < screen.districtItems.size(); i++)
                {
                    if (screen.districtItems.get(i).getId() == screen.selectedDistrictId)
                    {
                        screen.districtEdit.setText(screen.districtItems.get(i).getDistirctName());
                        break;
                    }
                }
            }

        }

        @Override
        public void onCancelled(DatabaseError databaseError)
        {
        }
    }

    /**
     * Attached to stateEdit, it opens or closes the state list.
     */
    private class FilterTestStateButtonListener implements View.OnClickListener
    {
        private final FilterByTest screen;

        FilterTestStateButtonListener(FilterByTest filterByTestActivity)
        {
            this.screen = filterByTestActivity;
        }

        public void onClick(View v)
        {
            this.screen.toggleLayout(this.screen.stateLayout);
        }
    }

    /**
     * Attached to districtEdit, it opens or closes the district list.
     */
    private class FilterTestDistrictButtonListener implements View.OnClickListener
    {
        private final FilterByTest screen;

        FilterTestDistrictButtonListener(FilterByTest filterByTestActivity)
        {
            this.screen = filterByTestActivity;
        }

        public void onClick(View v)
        {
            this.screen.toggleLayout(this.screen.districtLayout);
        }
    }

    /**
     * The back arrow closes the screen through the activity's normal back handling; this class
     * sets no result.
     */
    private class FilterTestCancelListener implements View.OnClickListener
    {
        private final FilterByTest screen;

        FilterTestCancelListener(FilterByTest filterByTestActivity)
        {
            this.screen = filterByTestActivity;
        }

        public void onClick(View v)
        {
            FilterByTest.this.onBackPressed();
        }
    }

    /**
     * Handles the per-state district read with the same steps as DistrictLoadListener: it replaces
     * districtItems, then shows the stored district's name if its row is among them.
     */
    private class FilterTestDistrictsLoadListener  implements ValueEventListener {
        final FilterByTest screen;

        final ArrayList results;

        FilterTestDistrictsLoadListener(FilterByTest filterByTestActivity, ArrayList arrayList)
        {
            this.screen = filterByTestActivity;
            this.results = arrayList;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot)
        {

            for (DataSnapshot districtSnapshot : dataSnapshot.getChildren()) {
                District district = districtSnapshot.getValue(District.class);
                results.add(district);
            }
            screen.districtItems.clear();
            screen.districtItems.addAll(results);
            screen.districtAdapter.notifyDataSetChanged();
            if (screen.selectedDistrictId>0) {
                for (int i = 0; i < screen.districtItems.size(); i++) {
                    if (screen.districtItems.get(i).getId() == screen.selectedDistrictId) {
                        screen.districtEdit.setText(screen.districtItems.get(i).getDistirctName());
                        break;
                    }
                }
            }

        }

        @Override
        public void onCancelled(DatabaseError databaseError)
        {
        }
    }

    private class FilterTestApplyListener   implements View.OnClickListener
    {
        private final FilterByTest screen;

        FilterTestApplyListener(FilterByTest filterByTestActivity)
        {
            this.screen = filterByTestActivity;
        }

        public void onClick(View v)
        {
            // Nothing happens unless CommonUtils.isNetworkConnected returns true, so the screen
            // stays open while offline.
            if (CommonUtils.isNetworkConnected(FilterByTest.this))
            {
                Intent intent = new Intent();
                // The name is sent as typed, so an empty box sends an empty string.
                intent.putExtra("farmername", this.screen.nameEdit.getText().toString());
                // Ids are sent as text with "0" for none, as the list reads them. onCreate reads that as no
                // selection when the screen is reopened with these extras.
                intent.putExtra("stateid", String.valueOf(Math.max(0, this.screen.selectedStateId)));
                intent.putExtra("districtid", String.valueOf(Math.max(0, this.screen.selectedDistrictId)));

                this.screen.setResult(RESULT_OK, intent);
                this.screen.finish();
                this.screen.onBackPressed();
            }
        }
    }

    /**
     * Reset clears the three boxes, unmarks every state and district row, and redraws both lists.
     * It then sets both ids back to -1, so a following Apply sends "0" for each.
     */
    private class FilterTestClearListener  implements View.OnClickListener
    {
        private final FilterByTest screen;

        FilterTestClearListener(FilterByTest filterByTestActivity)
        {
            this.screen = filterByTestActivity;
        }

        public void onClick(View v)
        {
            this.screen.nameEdit.setText("");
            this.screen.stateEdit.setText("");
            this.screen.districtEdit.setText("");

            for (int i = 0; i < this.screen.stateItems.size(); i++)
            {
                this.screen.stateItems.get(i).setSelected(false);
            }
            this.screen.stateAdapter.notifyDataSetChanged();
            for (int j = 0; j < this.screen.districtItems.size(); j++)
            {
                this.screen.districtItems.get(j).setSelected(false);
            }
            this.screen.districtAdapter.notifyDataSetChanged();

            this.screen.selectedStateId = -1L;
            this.screen.selectedDistrictId = -1;
        }
    }
}
