/*
 * Reads Note children from a Firebase snapshot and tags each note with its child key. The notes
 * rebuild both the caller's list and activity.languages, which are cleared first. Finally
 * syncCallback is notified at index 0. The loading dialog is dismissed at the start of every
 * delivery.
 */
package com.garvavo.cropwiki.Activities;

import android.util.Log;

import com.garvavo.cropwiki.models.Note;

import java.util.ArrayList;

class NotesLoadListener implements com.google.firebase.database.ValueEventListener {
    private final HomeActivity activity;
    private final ArrayList notes;

    NotesLoadListener(HomeActivity activity, ArrayList notes) {
        this.activity = activity;
        this.notes = notes;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
        activity.loadingDialog.dismiss();
        notes.clear();
        activity.languages.clear();
        for (com.google.firebase.database.DataSnapshot data : snapshot.getChildren()) {
            Note model = data.getValue(Note.class);
            Log.d("value :", "notesfragment " + data.getValue().toString());
            Log.d("key :", "notesfragment " + data.getKey());
            // The key comes from the snapshot node itself, not from the stored fields, so each
            // note carries the key of its own child node.
            model.setNoteKey(data.getKey().toString());
            notes.add(model);
        }
        activity.languages.addAll(notes);
        activity.syncCallback.onSelectionChanged(true, 0);
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
        // On cancel the dialog is closed and the error logged; syncCallback is not called and both
        // lists keep their previous contents.
        activity.loadingDialog.dismiss();
        Log.e("error :", "notesfragment " + error.getMessage());
    }
}
