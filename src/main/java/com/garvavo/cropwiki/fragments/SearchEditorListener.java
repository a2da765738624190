/*
 * Turns a keyboard action in HomeFragment's search box into navigation. On search or enter it
 * hides the keyboard and, when the text is not blank, opens a SearchResultFragment with the text
 * under "Search".
 */
package com.garvavo.cropwiki.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garvavo.cropwiki.Utils.CommonUtils;

class SearchEditorListener implements TextView.OnEditorActionListener {
    final HomeFragment fragment;

    SearchEditorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // 3 = IME search action, 66 = enter key
        if (actionId != 3 && actionId != 66) {
            // Other actions return false, so default handling still runs.
            return handled;
        }
        CommonUtils.hideKeyboard(this.fragment.activity, this.fragment.activity.getCurrentFocus());
        String searchString = this.fragment.searchEditText.getText().toString();
        if (!searchString.trim().isEmpty()) {
            Fragment searchResultFragment = new SearchResultFragment();
            Bundle bundle = new Bundle();
            // The untrimmed text is passed on; only the blank check trims it.
            bundle.putString("Search", searchString);
            searchResultFragment.setArguments(bundle);
            this.fragment.activity.showFragment(searchResultFragment);
        }
        // True even for blank text: the action is consumed without navigating.
        handled = true;
        return handled;
    }
}
