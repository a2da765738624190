/*
 * Callback contract with one method, onClick2, which receives the clicked View.
 */
package com.garvavo.cropwiki.callbacks;

import android.view.View;

public interface ClickListener {
    void onClick2(View v);
}
