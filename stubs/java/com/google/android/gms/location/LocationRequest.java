// Stand-in for a Google Play services location request; Play services are not on this device.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long interval = 3600000;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    /** The stand-in always listens to every enabled provider, whatever the priority. */
    public LocationRequest setPriority(int priority) {
        return this;
    }
}
