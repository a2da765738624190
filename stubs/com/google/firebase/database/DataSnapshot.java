package com.google.firebase.database;

// Stands in for the Firebase Realtime Database snapshot: an immutable copy of one location of the
// in-memory tree, read as plain values or as the app's model classes.

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;
    private final Query order;

    DataSnapshot(DatabaseReference ref, Object node, Query order) {
        this.ref = ref;
        this.node = node;
        this.order = order;
    }

    Object node() {
        return node;
    }

    public boolean exists() {
        return node != null;
    }

    public Object getValue() {
        return ClassMapper.toPlain(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return (T) ClassMapper.convert(ClassMapper.toPlain(node), valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (String key : order.orderedKeys((Map<String, Object>) node)) {
                children.add(new DataSnapshot(ref.child(key), ((Map) node).get(key), ref));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        Object child = node;
        for (String key : childRef.path.subList(ref.path.size(), childRef.path.size())) {
            child = child instanceof Map ? ((Map) child).get(key) : null;
        }
        return new DataSnapshot(childRef, child, childRef);
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
