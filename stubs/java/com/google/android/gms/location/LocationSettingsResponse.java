// Stand-in for a Google Play services location settings response; Play services are not on this device.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
