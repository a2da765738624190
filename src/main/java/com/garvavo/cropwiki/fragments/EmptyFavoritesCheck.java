package com.garvavo.cropwiki.fragments;

import android.view.View;

/**
 * Shows the "no favorites" message when there are no varieties
 * to display.
 */
 class EmptyFavoritesCheck implements Runnable {
	EmptyFavoritesCheck(FavoritesFragment3 fragment) {
		this.owner = fragment;
	}

	final FavoritesFragment3 owner;

	@Override
	public void run() {
		if (owner.varieties.size() == 0) {
			owner.progressDialog.dismiss();
			owner.noDataText.setText(this.owner.activity.labels.getFAVORITE_NOT_AVAILABLE());
			owner.noDataLayout.setVisibility(View.VISIBLE);
		}
	}
}
