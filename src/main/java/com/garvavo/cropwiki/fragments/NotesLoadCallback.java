/*
 * Receives the Firebase read of a variety's notes for NotesFragment3. It dismisses the progress
 * dialog and rebuilds both the shared list and the fragment's notes from the snapshot's children.
 * Each Note is tagged with its database key, and then onSelectionChanged is called so the fragment
 * redraws.
 */
package com.garvavo.cropwiki.fragments;

import android.util.Log;

import com.garvavo.cropwiki.models.Note;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

class NotesLoadCallback implements ValueEventListener {
  final ArrayList list;

  final NotesFragment3 fragment;
  
  NotesLoadCallback(NotesFragment3 paramNotesFragment3, ArrayList paramArrayList) {
    this.fragment = paramNotesFragment3;
    this.list = paramArrayList;
  }
  
  @Override
  public void onDataChange(DataSnapshot snapshot) {
    this.fragment.progressDialog.dismiss();
    // Both lists are cleared first, so each data change replaces the notes instead of appending to
    // them.
    this.list.clear();
    this.fragment.notes.clear();
    for (DataSnapshot child : snapshot.getChildren()) {
      Note note = child.getValue(Note.class);
      Log.d("value :","notesfragment "+child.getValue().toString());
      Log.d("key :","notesfragment "+child.getKey());
      note.setNoteKey(child.getKey().toString());
      this.list.add(note);
    } 
    this.fragment.notes.addAll(this.list);
    this.fragment.onSelectionChanged(true, 0);
  }
  
  @Override
  public void onCancelled(DatabaseError error) {}
}
