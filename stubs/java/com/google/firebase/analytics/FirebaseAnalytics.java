// Stand-in for Firebase Analytics (keeps logged events and user properties in memory); the real service cannot run here.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<Object[]> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();

    public static final class Param {
        public static final String ITEM_NAME = "item_name";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Events are only kept in memory, with a copy of the params, and nothing is sent, unlike
     * Firebase, which uploads them.
     */
    public synchronized void logEvent(String name, Bundle params) {
        events.add(new Object[]{name, params == null ? null : new Bundle(params)});
    }

    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}
