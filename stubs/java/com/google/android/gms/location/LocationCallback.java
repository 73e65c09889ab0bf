// Stand-in for the Google Play services location callback; Play services are not on this device.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
