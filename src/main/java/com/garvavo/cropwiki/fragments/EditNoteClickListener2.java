/*
 * Click handler for a note's edit control in NotesFragment3's list. It opens AddNoteFragment2 with
 * the variety id and the crop and variety names read from the adapter's fragment. It also passes
 * the note itself as a Parcelable under "notesFragment", with "isComingFrom" set to
 * "notesFragment".
 */
package com.garvavo.cropwiki.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.garvavo.cropwiki.models.Note;

class EditNoteClickListener2 implements View.OnClickListener {
  /**
   * Captured when the row is bound, so each row's listener always opens the note it was created
   * for.
   */
  final Note note;
  
  final NotesFragment3.NotesAdapter adapter;
  
  EditNoteClickListener2(NotesFragment3.NotesAdapter paramNotesAdapter, Note paramNote) {
    this.adapter = paramNotesAdapter;
    this.note = paramNote;
  }
  
  @Override
  public void onClick(View paramView) {
    Fragment addeFragment = new AddNoteFragment2();
    Bundle localBundle = new Bundle();

    Log.d("varietyid","varietyId onclick edit: "+this.adapter.fragment.varietyId);
    localBundle.putInt("varietyId", this.adapter.fragment.varietyId);
    localBundle.putString("cropName", this.adapter.fragment.cropName);
    localBundle.putString("varietyName", this.adapter.fragment.varietyName);

    localBundle.putString("isComingFrom", "notesFragment");
    localBundle.putParcelable("notesFragment",this.note);
    addeFragment.setArguments(localBundle);
    this.adapter.fragment.activity.showFragment(addeFragment);
  }
}
