/*
 * Click handler on a note row that opens AddNoteFragment through the notes fragment's activity,
 * passing the note as a Parcelable together with its numeric variety id and an origin marker.
 */
package com.garvavo.cropwiki.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.garvavo.cropwiki.models.Note;

class EditNoteClickListener3 implements View.OnClickListener{
    final NotesFragment.NotesAdapter owner;
    final Note note;

    EditNoteClickListener3(final NotesFragment.NotesAdapter adapter,final Note note){
        this.owner =adapter;
        this.note =note;
    }


    @Override
    public void onClick(View v) {
        Log.d("varietyId", "varietyId edit: " + note.getVarietyId());
        android.support.v4.app.Fragment newFragment = new AddNoteFragment();
        Bundle args = new Bundle();
        Log.d("varietyid", "varietyId edit click : " + owner.fragment.varietyId);
        // Integer.parseInt throws NumberFormatException when the note's variety id is null or not
        // a plain integer.
        args.putInt("varietyId", Integer.parseInt(note.getVarietyId()));
        args.putString("isComingFrom", "notesFragment");
        args.putParcelable("notesFragment", note);
        newFragment.setArguments(args);
        owner.fragment.activity.showFragment(newFragment);
    }
}
