// Stand-in for the Google Maps ready callback; the Maps service is not on this device.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
