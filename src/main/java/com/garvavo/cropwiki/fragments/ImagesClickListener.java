/*
 * Opens HatImageSliderFragment over a note's images when a thumbnail is tapped.
 */
package com.garvavo.cropwiki.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvavo.cropwiki.models.Note;

class ImagesClickListener implements View.OnClickListener {
    final NotesFragment2.NotesAdapter adapter ;
    final int position;
    final Note note ;

    ImagesClickListener(NotesFragment2.NotesAdapter adapter, Note note, int position){
        this.adapter = adapter;
        this.note = note;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Fragment hatImageSliderFragment = new HatImageSliderFragment();
        Bundle bundle  = new Bundle();
        bundle.putSerializable("listitem",  note.getImages());
        // The index fixed when the listener was built is sent as a string alongside the whole
        // image list, with type set to productdetails.
        bundle.putString("position",String.valueOf(position));
        bundle.putString("type","productdetails");
        hatImageSliderFragment.setArguments(bundle);
        adapter.fragment.activity.showFragment(hatImageSliderFragment);
    }

}
