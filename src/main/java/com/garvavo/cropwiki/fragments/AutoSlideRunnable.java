package com.garvavo.cropwiki.fragments;

class AutoSlideRunnable implements Runnable {

  final DelayedUiTask owner;

  AutoSlideRunnable(final DelayedUiTask delayedUiTask) {
    this.owner = delayedUiTask;
  }

  @Override
  public void run() {
    if (this.owner.owner.position <= this.owner.owner.sliderAdapter.a()) {
      this.owner.owner.eventsPager.setCurrentItem(this.owner.owner.position);
      this.owner.owner.position++;
    } else {
     this.owner. owner.position = 0;
      this.owner.owner.eventsPager.setCurrentItem(this.owner.owner.position);
    }
  }
}
