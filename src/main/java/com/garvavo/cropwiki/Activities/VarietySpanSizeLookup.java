/*
 * Span sizes for the variety grid: positions 0, 3, 6 and so on take two spans and the rest take
 * one. The held activity plays no part in the result.
 */
package com.garvavo.cropwiki.Activities;

import android.support.v7.widget.GridLayoutManager;

class VarietySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final VarietyActivity activity;

    VarietySpanSizeLookup(VarietyActivity activity) {
        this.activity = activity;
    }

    // Every third item spans two columns
    @Override
    public int getSpanSize(int i) {
        return (i % 3 == 0 ? 2 : 1);
    }
}
