/*
 * Click handler for one row of SignupActivity's user-type adapter. It makes the clicked option the
 * only selected one and stores its numeric key and text on the activity. For key 4 it opens the
 * dialog for a custom type with the soft keyboard forced visible; any other key clears the custom
 * text. The adapter is then redrawn.
 */
package com.garvavo.cropwiki.Activities;

import android.view.View;
import android.view.WindowManager;

import com.garvavo.cropwiki.models.SelectableOption;

class OptionClickListener implements View.OnClickListener {
    private final SignupActivity.UserTypeAdapter adapter;
    final SelectableOption item;

    OptionClickListener(SignupActivity.UserTypeAdapter adapter, SelectableOption item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Every option is deselected before the clicked one is selected, so at most one stays
        // selected.
        for (SelectableOption userType : adapter.activity.userTypes) {
            if (userType.isSelected()) {
                userType.equals(item);
                userType.setSelected(false);
            }
        }
        item.setSelected(true);

        // getKey must be a numeric string, or parseInt throws NumberFormatException. Example: "4"
        // sets userTypeId to 4 and opens the custom-type dialog.
        adapter.activity.userTypeId = Integer.parseInt(item.getKey());
        adapter.activity.selectedUserTypeText = item.getValue();

        if (Integer.parseInt(item.getKey()) == 4 && item.isSelected()) {
            adapter.activity.otherUserTypeDialog.show();
            adapter.activity.otherUserTypeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            adapter.activity.otherUserTypeEdit.setText("");
            adapter.activity.otherUserType = "";
        }

        adapter.notifyDataSetChanged();
    }
}
