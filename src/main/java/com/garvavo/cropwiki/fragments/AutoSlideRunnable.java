/*
 * Each run shows the fragment's currentPage in the events pager and then increments it; once
 * currentPage exceeds the slider adapter's count, it resets to zero and shows the first page.
 */
package com.garvavo.cropwiki.fragments;

class AutoSlideRunnable implements Runnable {

  final DelayedUiTask owner;

  AutoSlideRunnable(final DelayedUiTask delayedUiTask) {
    this.owner = delayedUiTask;
  }

  @Override
  public void run() {
    if (this.owner.fragment.currentPage <= this.owner.fragment.sliderAdapter.getCount()) {
      this.owner.fragment.eventsPager.setCurrentItem(this.owner.fragment.currentPage);
      this.owner.fragment.currentPage++;
    } else {
     this.owner. fragment.currentPage = 0;
      this.owner.fragment.eventsPager.setCurrentItem(this.owner.fragment.currentPage);
    }
  }
}
