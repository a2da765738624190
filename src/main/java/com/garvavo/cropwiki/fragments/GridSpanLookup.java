package com.garvavo.cropwiki.fragments;

import android.support.v7.widget.GridLayoutManager;

/**
 * Gives every third item, starting with the first, a span of two;
 * all other items span one.
 */
 class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
	GridSpanLookup(FavoritesFragment3 fragment) {
		this.owner = fragment;
	}

	final FavoritesFragment3 owner;

	@Override
	public int getSpanSize(int position) {
		// Positions 0, 3 and 6 span 2, while 1, 2, 4 and 5 span 1.
		return (position % 3 == 0) ? 2 : 1;
	}
}
