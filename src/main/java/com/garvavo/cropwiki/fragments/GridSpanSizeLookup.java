/*
 * Gives every third grid position, counting from 0, two spans and the rest one: positions 0, 3 and
 * 6 take 2.
 */
package com.garvavo.cropwiki.fragments;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final CropFragment fragment;

    GridSpanSizeLookup(CropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return (position % 3) == 0 ? 2 : 1;
    }
}
