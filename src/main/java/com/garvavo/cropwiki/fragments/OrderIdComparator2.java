/*
 * Comparator that orders OrderedLabel items by ascending order id; compare uses only the two
 * labels.
 */
package com.garvavo.cropwiki.fragments;

import com.garvavo.cropwiki.models.OrderedLabel;

import java.util.Comparator;

class OrderIdComparator2 implements Comparator<OrderedLabel> {
  final VarietyDetailsFragment2 fragment;
  
  OrderIdComparator2(VarietyDetailsFragment2 paramVarietyDetailsFragment) {
    this.fragment = paramVarietyDetailsFragment;
  }
  
  @Override
  public int compare(OrderedLabel paramOrderedLabel1, OrderedLabel paramOrderedLabel2) {
    // The sign of the difference decides the order, e.g. order ids 2 and 5 give -3, so the label
    // with 2 sorts first.
    return paramOrderedLabel1.getOrderId() - paramOrderedLabel2.getOrderId();
  }
}
