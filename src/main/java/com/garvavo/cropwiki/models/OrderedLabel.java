/*
 * Serializable key/value pair tagged with an int order id. The only declared constructor takes all
 * three, so no empty instance can be built. The labels string is not a constructor argument and
 * stays null until setLabels is called.
 */
package com.garvavo.cropwiki.models;

import java.io.Serializable;

public class OrderedLabel implements Serializable {
    private int orderId;
    private String key;
    private String value;
    private String labels;



    /**
     * Sets order id, key and value together; labels stays at its null default.
     */
    public OrderedLabel(int orderId, String key, String value) {
        this.orderId = orderId;
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getLabels() {
        return labels;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
