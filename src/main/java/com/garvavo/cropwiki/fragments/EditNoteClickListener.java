/*
 * Opens AddNoteFragment to edit one note. It passes the variety id and the crop and variety names
 * from the notes fragment, the note itself as a parcelable, and an origin marker of notesFragment.
 */
package com.garvavo.cropwiki.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.garvavo.cropwiki.models.Note;

class EditNoteClickListener implements View.OnClickListener {
    final NotesFragment2.NotesAdapter adapter;
    final Note note ;

    EditNoteClickListener(NotesFragment2.NotesAdapter adapter, Note note){
        this.adapter = adapter;
        this.note = note;
    }

    @Override
    public void onClick(View view) {
        Fragment noteFragment = new AddNoteFragment();
        Bundle bundle = new Bundle();

        Log.d("varietyid", "varietyId onclick edit: " + adapter.fragment.varietyId);
        // The variety id and names are read from the adapter's fragment at click time, not when
        // the listener was built.
        bundle.putInt("varietyId",  adapter.fragment.varietyId);
        bundle.putString("cropName",adapter.fragment.cropName );
        bundle.putString("varietyName", adapter.fragment.varietyName);
          bundle.putString("isComingFrom", "notesFragment");
        bundle.putParcelable("notesFragment", note);

        noteFragment.setArguments(bundle);

        adapter.fragment.activity.showFragment(noteFragment);
    }
}
