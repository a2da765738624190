/*
 * Firebase callback for NotesFragment that rebuilds the note list on each data change. Each
 * first-level child is a variety and each of its children a note, which takes its variety id and
 * note key from the snapshot keys. The notes are gathered into the list given at construction,
 * then copied into the fragment's notes, after which the adapter is refreshed and the no-data
 * panel is switched.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;
import android.view.View;

import com.garvavo.cropwiki.models.Note;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

class NotesResultListener
        implements com.google.firebase.database.ValueEventListener
{

    final NotesFragment owner;
    final ArrayList loadedNotes;

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot datasnapshot)
    {
        Iterator iterator;
        owner.progressDialog.dismiss();
        // Both lists are emptied first, so a repeated change event replaces the notes instead of
        // adding to them.
        loadedNotes.clear();
        owner.notes.clear();
             iterator = datasnapshot.getChildren().iterator();
        while(iterator.hasNext())
        {
            com.google.firebase.database.DataSnapshot datasnapshot1 = (com.google.firebase.database.DataSnapshot)iterator.next();
            Log.d("Key :", datasnapshot1.getKey().toString());
            Iterator iterator1 = datasnapshot1.getChildren().iterator();
            while(iterator1.hasNext())
            {
                com.google.firebase.database.DataSnapshot datasnapshot2;
                // For example, a child "12" holding a child "k1" yields a Note with varietyId "12"
                // and noteKey "k1".
                Note subcatelist = (Note)(datasnapshot2 = (com.google.firebase.database.DataSnapshot)iterator1.next()).getValue(Note.class);
                subcatelist.setVarietyId(datasnapshot1.getKey().toString());
                Log.d("value :","menu " + datasnapshot2.getValue().toString());
                Log.d("key :","menu " + datasnapshot2.getKey().toString());
                subcatelist.setNoteKey(datasnapshot2.getKey().toString());
                loadedNotes.add(subcatelist);
            }

        }

        Log.d("value :", loadedNotes.size() + "-----");
        Collections.reverse(owner.notes);
        owner.notes.addAll(loadedNotes);
        owner.adapter.notifyDataSetChanged();
        owner.progressDialog.dismiss();
        if(owner.notes.size()==0){
            owner.noDataLayout.setVisibility(View.VISIBLE);
            owner.noDataText.setText(owner.activity.labels.getNO_NOTES_AVAILABLE());
        }
        else{
            owner.noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError adatabaseerror) {

    }

    NotesResultListener(final NotesFragment fragment, final ArrayList notes)
    {
        this.owner = fragment;
        this.loadedNotes = notes;
    }
}
