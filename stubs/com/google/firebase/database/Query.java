package com.google.firebase.database;

// Stands in for the Firebase Realtime Database query: ordering by a child or by key, range and
// equality filters over one location of the in-memory tree.

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final List<String> path;
    private final String orderChild;
    private final boolean orderKey;
    private final Object start;
    private final Object end;

    Query(List<String> path, String orderChild, boolean orderKey, Object start, Object end) {
        this.path = path;
        this.orderChild = orderChild;
        this.orderKey = orderKey;
        this.start = start;
        this.end = end;
    }

    /**
     * Here a second orderBy call quietly replaces the first and clears any bounds, where the real
     * client throws IllegalArgumentException; the child name is also looked up as one key, so a
     * nested path such as a/b finds no value, unlike the real client.
     */
    public Query orderByChild(String path) {
        return new Query(this.path, path, false, null, null);
    }

    public Query orderByKey() {
        return new Query(path, null, true, null, null);
    }

    /**
     * Calling startAt or equalTo twice just overwrites the bound here; the real client throws.
     */
    public Query startAt(String value) {
        return new Query(path, orderChild, orderKey, value, end);
    }

    public Query endAt(String value) {
        return new Query(path, orderChild, orderKey, start, value);
    }

    public Query equalTo(String value) {
        return new Query(path, orderChild, orderKey, value, value);
    }

    public Query equalTo(double value) {
        return new Query(path, orderChild, orderKey, value, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(this, listener, false);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(this, listener, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().unlisten(this, listener);
    }

    /**
     * Does nothing here, where the real client keeps this location fresh in its local cache even
     * with no listener attached.
     */
    public void keepSynced(boolean keepSynced) {
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    DataSnapshot snapshot() {
        Object node = FirebaseDatabase.getInstance().nodeAt(path);
        if ((start != null || end != null) && node instanceof Map) {
            Map<String, Object> kept = new HashMap<>();
            for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
                Object value = orderKey ? child.getKey() : orderValue(child.getValue());
                if ((start == null || compare(value, start) >= 0) && (end == null || compare(value, end) <= 0)) {
                    kept.put(child.getKey(), child.getValue());
                }
            }
            node = kept.isEmpty() ? null : kept;
        } else if (start != null || end != null) {
            node = null;
        }
        return new DataSnapshot(getRef(), node, this);
    }

    List<String> orderedKeys(final Map<String, Object> node) {
        List<String> keys = new ArrayList<>(node.keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                int byValue = orderChild == null ? 0 : Query.this.compare(orderValue(node.get(a)), orderValue(node.get(b)));
                return byValue != 0 ? byValue : compareKeys(a, b);
            }
        });
        return keys;
    }

    private Object orderValue(Object child) {
        return orderChild != null && child instanceof Map ? ((Map) child).get(orderChild) : null;
    }

    private int compare(Object a, Object b) {
        if (orderKey) {
            return compareKeys((String) a, (String) b);
        }
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) {
            return rank;
        }
        if (a instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        return value instanceof String ? 3 : 4;
    }

    static int compareKeys(String a, String b) {
        Integer intA = intKey(a);
        Integer intB = intKey(b);
        if (intA != null && intB != null) {
            return intA.compareTo(intB);
        }
        if (intA != null || intB != null) {
            return intA != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})") || key.equals("-0")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }
}
