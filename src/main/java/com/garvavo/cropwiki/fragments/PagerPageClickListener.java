/*
 * Each slider page gets one of these; a click moves the host's ViewPager to the page's stored
 * position.
 */
package com.garvavo.cropwiki.fragments;

import android.view.View;

class PagerPageClickListener implements View.OnClickListener {

	final int position;
	final HatImageSliderFragment host;

	PagerPageClickListener(HatImageSliderFragment host, int position) {
		this.host = host;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		host.viewPager.getCurrentItem();
		host.viewPager.setCurrentItem(position);
	}
}
