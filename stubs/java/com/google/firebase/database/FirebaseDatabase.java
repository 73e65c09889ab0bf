// Stand-in for Firebase Realtime Database (reads stubs/data/database.json, keeps writes in memory); the real service cannot run here.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    /** Tree of TreeMap / String / Long / Double / Boolean; a map is replaced, never changed, on a write. */
    private Object root;
    private final List<Object[]> valueListeners = new ArrayList<>();

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            // Writes are never saved back to this file, so each run starts from its contents, or
            // from an empty tree when it is missing.
            File file = new File(System.getProperty("stubs.data"), "database.json");
            Object tree = null;
            if (file.exists()) {
                try {
                    tree = normalize(new JSONTokener(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).nextValue());
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot read " + file, e);
                }
            }
            instance = new FirebaseDatabase(tree);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized DataSnapshot snapshot(String path) {
        return new DataSnapshot(path, get(root, path));
    }

    synchronized void addValueListener(String path, ValueEventListener listener) {
        valueListeners.add(new Object[]{path, listener});
    }

    synchronized void write(String path, Object value) {
        Object oldRoot = root;
        root = put(root, segments(path), 0, normalize(value));
        for (Object[] registration : valueListeners) {
            String listenedPath = (String) registration[0];
            Object now = get(root, listenedPath);
            if (!Objects.equals(get(oldRoot, listenedPath), now)) {
                ValueEventListener listener = (ValueEventListener) registration[1];
                DataSnapshot snapshot = new DataSnapshot(listenedPath, now);
                post(() -> listener.onDataChange(snapshot));
            }
        }
    }

    /** Runs the handler on the current value and writes its result in one step, so that no other write comes between. */
    synchronized void runTransaction(String path, Transaction.Handler handler) {
        // The handler runs once, on the caller's thread, while this object is locked, unlike
        // Firebase, which may run it several times before the write is accepted.
        Transaction.Result result = handler.doTransaction(new MutableData(get(root, path)));
        if (result.success) {
            write(path, result.value);
        }
        DataSnapshot snapshot = snapshot(path);
        // onComplete always gets a null error, unlike Firebase, which passes one when the
        // transaction fails.
        post(() -> handler.onComplete(null, result.success, snapshot));
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static String[] segments(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }

    static Object get(Object node, String path) {
        for (String segment : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] segments, int index, Object value) {
        if (index == segments.length) {
            return value;
        }
        TreeMap<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = put(copy.get(segments[index]), segments, index + 1, value);
        if (child == null) {
            copy.remove(segments[index]);
        } else {
            copy.put(segments[index], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** Maps and arrays become TreeMaps (array index as key), whole numbers Long, other numbers Double, as the real client reads them. */
    private static Object normalize(Object value) {
        TreeMap<String, Object> map = new TreeMap<>();
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                putChild(map, key, normalize(json.opt(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                putChild(map, String.valueOf(i), normalize(array.opt(i)));
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(map, String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                putChild(map, String.valueOf(i), normalize(list.get(i)));
            }
        } else if (value instanceof Number) {
            Number number = (Number) value;
            return number.doubleValue() == number.longValue() ? (Object) number.longValue() : (Object) number.doubleValue();
        } else {
            return value == JSONObject.NULL ? null : value;
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(TreeMap<String, Object> map, String key, Object child) {
        if (child != null) {
            map.put(key, child);
        }
    }
}
