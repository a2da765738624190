package com.google.firebase.database;

// Stands in for the Firebase Realtime Database client: one in-memory JSON tree, seeded from the
// class-path resource seed.json, with listeners called back on the main thread.

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static FirebaseDatabase instance;

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private long lastPushTime;
    private final int[] lastRandomChars = new int[12];

    private FirebaseDatabase() {
        root = loadSeed();
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** Puts the tree back to seed.json and drops every listener (for tests and the start). */
    public static void reset() {
        FirebaseDatabase db = getInstance();
        synchronized (db) {
            db.root = loadSeed();
            db.registrations.clear();
        }
    }

    /** The whole tree as it stands now, for the backend stand-in; a write replaces nodes and never changes them. */
    public Object tree() {
        return nodeAt(new ArrayList<String>());
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }

    /**
     * Does nothing here: nothing is kept on disk, and a call after the instance is in use is
     * accepted, where the real client throws a DatabaseException.
     */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    synchronized Object nodeAt(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map) node).get(key);
        }
        return node;
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean continuous) {
        DataSnapshot snapshot = query.snapshot();
        if (continuous) {
            registrations.add(new Registration(query, listener, snapshot.node()));
        }
        // Only onDataChange is ever posted here: no read is refused, so onCancelled, which the
        // real client calls when the server denies a listener, never runs.
        post(listener, snapshot);
    }

    synchronized void unlisten(Query query, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.listener == listener && registration.query.path.equals(query.path)) {
                it.remove();
            }
        }
    }

    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, value);
        changed(path);
    }

    synchronized void update(List<String> path, Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            List<String> childPath = new ArrayList<>(path);
            childPath.addAll(DatabaseReference.segments(entry.getKey()));
            root = put(root, childPath, 0, ClassMapper.toTree(entry.getValue()));
        }
        changed(path);
    }

    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        char[] key = new char[20];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        if (now != lastPushTime) {
            for (int i = 0; i < 12; i++) {
                lastRandomChars[i] = random.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandomChars[i] == 63) {
                lastRandomChars[i] = 0;
                i--;
            }
            lastRandomChars[i]++;
        }
        lastPushTime = now;
        for (int i = 0; i < 12; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
        }
        return new String(key);
    }

    private void changed(List<String> path) {
        for (Registration registration : registrations) {
            List<String> listened = registration.query.path;
            int common = Math.min(listened.size(), path.size());
            if (!listened.subList(0, common).equals(path.subList(0, common))) {
                continue;
            }
            DataSnapshot snapshot = registration.query.snapshot();
            Object node = snapshot.node();
            if (node == null ? registration.lastNode != null : !node.equals(registration.lastNode)) {
                registration.lastNode = node;
                post(registration.listener, snapshot);
            }
        }
    }

    private static void post(final ValueEventListener listener, final DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> copy = node instanceof Map ? new HashMap<String, Object>((Map) node) : new HashMap<String, Object>();
        String key = path.get(index);
        Object child = put(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    private static Object loadSeed() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("seed.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return fromJson(new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("seed.json could not be read", e);
        }
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object child = fromJson(((JSONObject) json).get(key));
                if (child != null) {
                    map.put(key, child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(fromJson(((JSONArray) json).get(i)));
            }
            return ClassMapper.toTree(list);
        }
        return json == JSONObject.NULL ? null : ClassMapper.toTree(json);
    }

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        Object lastNode;

        Registration(Query query, ValueEventListener listener, Object lastNode) {
            this.query = query;
            this.listener = listener;
            this.lastNode = lastNode;
        }
    }
}
