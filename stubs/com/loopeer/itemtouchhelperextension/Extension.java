package com.loopeer.itemtouchhelperextension;

/**
 * Stand-in for ItemTouchHelperExtension's Extension: a view holder that tells how far a swipe opens
 * its row, in pixels.
 */
public interface Extension {

    float getActionWidth();
}
