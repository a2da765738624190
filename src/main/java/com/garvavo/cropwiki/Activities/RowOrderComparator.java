package com.garvavo.cropwiki.Activities;

import com.garvavo.cropwiki.models.OrderedLabel;

import java.util.Comparator;

/**
 * Sorts detail rows by ascending orderId. The owner is kept but never used in compare.
 */
class RowOrderComparator implements Comparator<OrderedLabel>
{
    final LabelsListener owner;

    RowOrderComparator(LabelsListener owner) {
        this.owner = owner;
    }

    @Override
    public int compare(OrderedLabel o1, OrderedLabel o2) {
        // The cropName row (-2) and the familyName row (-1) sort before every pendingList position,
        // because indexOf returns 0 or more for any row added.
        return o1.getOrderId() - o2.getOrderId();
    }
}
