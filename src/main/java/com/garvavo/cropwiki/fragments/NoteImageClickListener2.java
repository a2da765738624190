/*
 * Click handler on a note image that opens HatImageSliderFragment with all of that note's images,
 * the row position as a string and the type "productdetails".
 */
package com.garvavo.cropwiki.fragments;

import android.os.Bundle;
import android.view.View;

import com.garvavo.cropwiki.models.Note;

class NoteImageClickListener2 implements View.OnClickListener{
    final Note note;
    final int position;
    final NotesFragment.NotesAdapter owner;

    NoteImageClickListener2(final NotesFragment.NotesAdapter adapter,final Note note,final int position){
        owner=adapter;
        this.note=note;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        android.support.v4.app.Fragment newFragment = new HatImageSliderFragment();
        Bundle args = new Bundle();
        // putSerializable needs the list returned by getImages to be Serializable.
        args.putSerializable("listitem", note.getImages());
        args.putString("position", String.valueOf(position));
        args.putString("type", "productdetails");
        newFragment.setArguments(args);
        owner.fragment.activity.showFragment(newFragment);

    }
}
