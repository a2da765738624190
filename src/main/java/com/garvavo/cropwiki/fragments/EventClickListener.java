/*
 * Opens the variety list for a tapped event. The event at the clicked position in the fragment's
 * events list is packed into a Bundle and handed to the host activity with a new
 * VarietyListFragment.
 */
package com.garvavo.cropwiki.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.garvavo.cropwiki.models.Event;
import com.garvavo.cropwiki.models.EventLanguage;

import java.io.Serializable;

class EventClickListener implements AdapterView.OnItemClickListener {
    final EventsFragment eventsFragment;

    EventClickListener(EventsFragment eventsFragment) {
        this.eventsFragment = eventsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        android.support.v4.app.Fragment fragment = new VarietyListFragment();
        Bundle bundle = new Bundle();
        Log.d("events", "events: " + ((Event)this.eventsFragment.events.get(position)).getId());
        // The whole Event goes in as Serializable, so its class must implement Serializable or
        // this cast fails.
        bundle.putSerializable("eventDetails", (Serializable) this.eventsFragment.events.get(position));
        // Uses the name from the first language entry; an event with an empty language list makes
        // get(0) throw.
        bundle.putString("eventTitle", ((EventLanguage)((Event)this.eventsFragment.events.get(position)).getEventsLanguageSpecificsList().get(0)).getEventName());
        bundle.putString("isComingFrom", "Events");
        bundle.putInt("eventId", ((Event)this.eventsFragment.events.get(position)).getId());
        fragment.setArguments(bundle);
        this.eventsFragment.activity.showFragment(fragment);
    }
}
