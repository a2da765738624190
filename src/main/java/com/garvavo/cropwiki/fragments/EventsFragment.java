/*
 * Lists events supplied by the host HomeActivity. setupView runs from onActivityCreated, after
 * onAttach and onCreateView have stored the activity and root view. It creates an empty list, asks
 * the activity to load events for the saved language, and wires an adapter and click listener to
 * the ListView. When the activity reports a sync through onSelectionChanged, the fragment copies
 * activity.events into its own list and refreshes the adapter. The adapter reads that shared list
 * directly and also toggles the empty-state text, while EventClickListener reads the same list to
 * open the tapped event.
 */
package com.garvavo.cropwiki.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavo.cropwiki.Activities.HomeActivity;
import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.CustomTextView;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.callbacks.SelectionListener;
import com.garvavo.cropwiki.models.Event;
import com.garvavo.cropwiki.models.EventLanguage;

import java.util.ArrayList;

/**
 * Fragment class for Events Screen
 */
public class EventsFragment extends android.support.v4.app.Fragment implements SelectionListener{

    /**
     * Package-visible so that EventClickListener can reach the activity and the events list.
     */
    HomeActivity activity;
    private SessionPrefs prefs;
    private View rootView;
    ArrayList<Event> events;
    /***************************Listviews*********************************/
    private ListView listView;
    /***************************Java Constructs***************************/
    private EventsAdapter adapter;
    private ProgressDialog progressDialog;
    private TextView noDataView;
    private String tag = EventsFragment.class.getSimpleName();

    // Inflates the events layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_events, container, false);

        return rootView;
    }

    // Keeps a reference to the host activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (HomeActivity) context;
    }

    @Override
    public void onSelectionChanged(boolean arg0, int arg1) {
        activity.setTitleText(activity.labels.getEVENTS() == null ? "Events" : activity.labels.getEVENTS());
        // Clears before appending, so each call holds the activity list once. events must
        // already exist, which setupView ensures.
        events.clear();
        events.addAll(activity.events);
        adapter.notifyDataSetChanged();
    }

    // Sets the title and sets up the view
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitleText(activity.labels.getEVENTS() == null ? "Events" : activity.labels.getEVENTS());
        setupView();
    }

    /**
     * This method instantiate, declare and setup data to the fields of events fragment
     */
    private void setupView(){

        activity.setSyncCallback(this);
        prefs = SessionPrefs.getInstance(activity);
        progressDialog=new ProgressDialog(activity);
        progressDialog.setMessage(activity.labels.getLOADING()!=null?activity.labels.getLOADING():"Loading...");
        progressDialog.setCancelable(false);

         // Created before loadEvents and before the adapter, since the adapter and
         // onSelectionChanged both read this list and would fail on null.
         events=new ArrayList<>();
         activity.loadEvents(prefs.getString("LANGUAGE_ID"));
        listView = (ListView)rootView.findViewById(R.id.lv_EventsFragment_EventList);
        noDataView=(TextView)rootView.findViewById(R.id.tv_EventFragment_NoData);

        adapter = new EventsAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EventClickListener(this));

    }

    /**
     * This class is adapter class to provide and manage inflation of view for events screen
     */
    public class  EventsAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;

        public EventsAdapter(Context context){
            this.context = context;
            inflater=LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Sets the empty-state text each time the ListView asks for the count, so an empty
            // list shows the NO_EVENTS_AVAILABLE label and a filled one hides it.
            if (events.size()==0){
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setText(activity.labels.getNO_EVENTS_AVAILABLE());
            }else {
                noDataView.setVisibility(View.GONE);
            }
            return events.size();
        }

        @Override
        public Object getItem(int arg0) {

            return events.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {

            // The position doubles as the row id, matching how EventClickListener indexes events
            // with the position it receives.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView; with a null parent, the
            // row's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.listitem_events, null);
            Event event = events.get(position);

            CustomTextView eventName = (CustomTextView)convertView.findViewById(R.id.tv_eventName);
            CustomTextView eventDate = (CustomTextView)convertView.findViewById(R.id.tv_eventDate);
            TextView layoutImageIcon=(TextView)convertView.findViewById(R.id.tv_rightArrowIcon);
            layoutImageIcon.setTypeface(CommonUtils.getFontTypeface(context));

            // Only the first language entry is read; an empty language list makes get(0) throw.
            if (event.getEventsLanguageSpecificsList().get(0)!=null){
                eventName.setText(((EventLanguage)event.getEventsLanguageSpecificsList().get(0)).getEventName().toString());
            }
            eventDate.setText(event.getDate().toString());


            return convertView;


        }
    }


}
