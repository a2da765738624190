/*
 * Makes the tapped user-type option the only selected one in the profile fragment's list and
 * copies its key and name into the fragment. Key 4 opens the dialog for a custom user type with
 * the keyboard forced visible; any other key clears the custom type input and value. The adapter
 * is then refreshed so the rows redraw.
 */
package com.garvavo.cropwiki.fragments;

import android.view.View;
import android.view.WindowManager;

import com.garvavo.cropwiki.models.SelectableOption;

class OptionClickListener implements View.OnClickListener {

    final UpdateProfileFragment.UserTypeAdapter adapter;
    final SelectableOption option;

    OptionClickListener(UpdateProfileFragment.UserTypeAdapter adapter, SelectableOption option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        for (SelectableOption temp : adapter.fragment.userTypes) {
            if (temp.isSelected()) {
                temp.equals(option);
                temp.setSelected(false);
            }
        }
        option.setSelected(true);
        adapter.fragment.selectedTypeKey = option.getKey();
        adapter.fragment.selectedTypeName = option.getValue();
        // Integer.parseInt throws NumberFormatException if the option key is not numeric.
        if (Integer.parseInt(option.getKey()) == 4 && option.isSelected() == true) {

            adapter.fragment.otherUserTypeDialog.show();
            adapter.fragment.otherUserTypeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            adapter.fragment.otherUserTypeInput.setText("");
            adapter.fragment.otherUserType = "";
        }
        adapter.notifyDataSetChanged();
    }
}
