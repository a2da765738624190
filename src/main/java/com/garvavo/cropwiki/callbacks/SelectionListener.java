/*
 * Callback that reports a selection flag together with the int position it applies to.
 */
package com.garvavo.cropwiki.callbacks;

public interface SelectionListener {
    void onSelectionChanged(boolean selected, int position);
}
