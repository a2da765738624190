/*
 * Click handler for a note's image in NotesFragment3's list. It opens HatImageSliderFragment with
 * the note's image list under "listitem", the stored position and the type "productdetails".
 */
package com.garvavo.cropwiki.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvavo.cropwiki.models.Note;

class NoteImageClickListener implements View.OnClickListener {
  final int position;
  
  final Note note;
  
  final NotesFragment3.NotesAdapter adapter;
  
  NoteImageClickListener(NotesFragment3.NotesAdapter paramNotesAdapter, Note paramNote, int paramInt) {
    this.adapter = paramNotesAdapter;
    this.note = paramNote;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView) {
    Fragment imageSliderFragment = new HatImageSliderFragment();
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("listitem",this.note.getImages());
    // The position is sent as a String, so the slider must parse it back into a number.
    localBundle.putString("position", String.valueOf(this.position));
    localBundle.putString("type", "productdetails");
    imageSliderFragment.setArguments(localBundle);
    this.adapter.fragment.activity.showFragment(imageSliderFragment);
  }
}
