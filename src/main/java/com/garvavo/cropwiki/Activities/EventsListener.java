/*
 * Builds the event list for one language. Each child becomes an Event that carries only its entry
 * under languageKey. It is appended to the shared eventList only when description, name, organizer
 * and venue are non-empty and varieties is non-null. Afterwards the listener dismisses the loading
 * dialog, copies eventList into the cleared homeActivity.events and notifies syncCallback.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.Event;
import com.garvavo.cropwiki.models.EventLanguage;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class EventsListener implements ValueEventListener {
    final HomeActivity homeActivity;

    final String languageKey;

    final ArrayList eventList;

    EventsListener(HomeActivity activity, String languageKey, ArrayList eventList) {
        homeActivity = activity;
        this.languageKey = languageKey;
        this.eventList = eventList;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Only events is cleared, not eventList. A second snapshot appends to what the first one
        // added, and events then receives both.
        homeActivity.events.clear();
        // Events list
        Event eventModel;
        EventLanguage eventLanguage;
        for (DataSnapshot noteDataSnapshot : dataSnapshot.getChildren()) {
            eventModel = noteDataSnapshot.getValue(Event.class);
            eventLanguage = noteDataSnapshot.child(languageKey).getValue(EventLanguage.class);
            // A child with no entry for languageKey is skipped completely, including its log line.
            if(eventLanguage != null) {
                ArrayList<EventLanguage> eventLanguageList = new ArrayList<>();
                eventLanguageList.add(eventLanguage);
                // The language list is set before the completeness check. Events that fail the
                // check are still changed this way but are never added.
                eventModel.setEventsLanguageSpecificsList(eventLanguageList);
                if (eventLanguage.getDescription() != null && !(eventLanguage.getDescription().isEmpty())
                            && eventLanguage.getEventName()!=null&& !(eventLanguage.getEventName().isEmpty())&&
                            eventLanguage.getOrganizer()!=null&&!(eventLanguage.getOrganizer().isEmpty())&&
                            eventLanguage.getVenue()!=null&&!(eventLanguage.getVenue().isEmpty())&&
                            eventModel.getVarieties()!=null){
                        eventList.add(eventModel);
                }

                Log.d("value :", noteDataSnapshot.getValue().toString());
            }
        }
        homeActivity.loadingDialog.dismiss();
        homeActivity.events.addAll(eventList);
        homeActivity.syncCallback.onSelectionChanged(true, 0);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
