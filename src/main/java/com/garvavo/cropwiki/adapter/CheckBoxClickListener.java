/*
 * Forwards a click on a list row's CheckBox to the owning IncomeAdapter's listener, passing the
 * row position read back from the CheckBox tag and the box's new checked state.
 */
package com.garvavo.cropwiki.adapter;

import android.view.View;
import android.widget.CheckBox;

//CheckBox事件监听
class CheckBoxClickListener implements View.OnClickListener {

    CheckBoxClickListener(IncomeAdapter adapter){

        super();
        this.outer=adapter;

    }

    IncomeAdapter outer;

    @Override

    public void onClick(View v) {
        CheckBox cb = (CheckBox)v;
        boolean isChecked = cb.isChecked();
        int position=Integer.parseInt(cb.getTag().toString());
        outer.listener.onItemChecked(position,isChecked);




    }}
