/*
 * Orders OrderedLabel rows by ascending order id.
 */
package com.garvavo.cropwiki.fragments;

import com.garvavo.cropwiki.models.OrderedLabel;

import java.util.Comparator;

class OrderIdComparator implements Comparator<OrderedLabel> {
    final LabelsSyncListener listener;
    OrderIdComparator(LabelsSyncListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int compare(OrderedLabel m1, OrderedLabel m2) {
        // For example, -2 sorts before -1 and 0; with the small ids LabelsSyncListener builds, the
        // subtraction cannot overflow.
        return (m1.getOrderId() - m2.getOrderId());
    }
}
