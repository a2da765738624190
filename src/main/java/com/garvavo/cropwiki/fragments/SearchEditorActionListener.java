/*
 * Refreshes the search fragment when the keyboard's search key is pressed and returns true to mark
 * the action as consumed; for any other action it returns false, so the text view handles it as
 * usual.
 */
package com.garvavo.cropwiki.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchResultFragment searchResultFragment;

    SearchEditorActionListener(SearchResultFragment searchResultFragment) {
        this.searchResultFragment = searchResultFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchResultFragment.refreshSearch();
            return true;
        }
        return false;
    }
}
