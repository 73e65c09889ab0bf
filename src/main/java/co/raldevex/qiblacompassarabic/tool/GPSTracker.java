/*
 * Gets the device location for an activity through GoogleLocationService and passes each fix to an
 * ILocationWatcher. getLocation builds the service and its callback once. Then, if a location
 * permission is granted, it subscribes straight away when GPS is on or the caller allowed GPS to
 * be off; otherwise it asks once for GPS to be turned on and subscribes after either answer. A
 * last-known fix is reported as not final, while a live fix is final and ends the subscription.
 * isSearching stops getLocation from subscribing twice and lets stopUsingGPS unsubscribe only
 * once.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;

import co.raldevex.qiblacompassarabic.model.DistributeType;

public class GPSTracker extends Service implements LocationListener {

    /**
     * isFinal is false for a last-known fix and true for a live update, after which updates stop.
     */
    public interface ILocationWatcher {
        void onLocationIsReady(Location location, boolean isFinal);
    }

    private final Context mContext;
    private Activity activity;
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    boolean canGetLocation = false;

    Location location;
    double latitude;
    double longitude;

    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;

    protected LocationManager locationManager;
    private ILocationWatcher listener;
    private DistributeType distributeType;
    private GoogleLocationService googleLocationService;
    private GoogleLocationService.GoogleLocationListener googleLocationListener;
    /**
     * isGpsQuestionAsked makes the request to turn on GPS happen at most once per instance.
     */
    private boolean isSearching, isGpsQuestionAsked;
    /**
     * Defaults to false, in which case GPS must be on, or turned on after the prompt, before a
     * subscription starts.
     */
    private boolean getLocationEvenIfGpsOff;

    /**
     * Only this constructor sets activity and locationManager, and getLocation needs both to do
     * any work.
     */
    public GPSTracker(Context context,Activity _activity, ILocationWatcher _listener, DistributeType _distributeType) {
        mContext = context;
        if (_listener != null)
            listener = _listener;
        distributeType = _distributeType;
        activity = _activity;
        isSearching = false;
        locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
    }

    /**
     * Leaves activity, locationManager and listener null, so getLocation just returns the cached
     * location, which is null until onLocationChanged supplies one.
     */
    public GPSTracker(Context context, DistributeType _distributeType) {
        mContext = context;
        isSearching = false;
    }

    public Location getLocation() {
        if (activity == null || locationManager == null)
            return location;
        // Built once and reused, so subscribe and unsubscribe always go through the same listener
        // object.
        if (googleLocationService == null) {
            googleLocationService = new GoogleLocationService(activity);
            googleLocationListener = new GoogleLocationService.GoogleLocationListener() {
                @Override
                public void onLocationUpdate(Location location) {
                    msg("Location taken");
                    updateLocation(location);
                }

                @Override
                public void sendLastKnownLocation(Location location) {
                    msg("Last Known Loc taken");
                    updateLocation(location, false);
                }

                @Override
                public void onGpsActivated() {
                    subscribeGoogleLocation();
                }

                @Override
                public void onGpsNotActivated() {
                    subscribeGoogleLocation();
                }
            };
        }
        // Skipped while a subscription is active, which keeps repeated getLocation calls from
        // subscribing again.
        if (!isSearching) {
            if (checkLocationPermission()) {
                if (getLocationEvenIfGpsOff)
                    subscribeGoogleLocation();
                else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    subscribeGoogleLocation();
                else {
                    if (!isGpsQuestionAsked) {
                        isGpsQuestionAsked = true;
                        googleLocationService.activateGps(googleLocationListener);
                    }
                }
            }
        }
        // Returns the last cached fix at once; new fixes arrive later through the watcher.
        return location;
    }

    private void subscribeGoogleLocation() {
        Log.e("GoogleLoc", "Subscribe requested");
        googleLocationService.subscribeLocationUpdates(googleLocationListener);
        isSearching = true;
    }

    public void setGetLocationEvenIfGpsOff(boolean _getLocationEvenIfGpsOff) {
        getLocationEvenIfGpsOff = _getLocationEvenIfGpsOff;
    }

    /**
     * Does nothing unless a subscription is active, so repeated calls unsubscribe only once.
     */
    public void stopUsingGPS() {
        if (googleLocationService != null) {
            if (isSearching) {
                Log.e("GoogleLoc", "Unsubscribe requested");
                googleLocationService.unsubscribeLocationUpdates();
                isSearching = false;
            }
        }
    }

    /**
     * Gives the latitude of the last fix, or 0.0 before any fix because the field starts at its
     * default value.
     */
    public double getLatitude() {
        if (location != null)
            latitude = location.getLatitude();

        return latitude;
    }

    public double getLongitude() {
        if (location != null)
            longitude = location.getLongitude();

        return longitude;
    }

    /**
     * Becomes true with the first non-null fix and is never reset.
     */
    public boolean canGetLocation() {
        return this.canGetLocation;
    }

    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS Settings");
        alertDialog
                .setMessage("GPS is disabled. Do you want to go to settings menu?");

        alertDialog.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivity(intent);
                    }
                });

        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    /**
     * Fixes from the platform listener are treated as final, just like live updates from the
     * subscription.
     */
    @Override
    public void onLocationChanged(Location loc) {
        updateLocation(loc);
    }

    private void updateLocation(Location loc) {
        updateLocation(loc, true);
    }

    /**
     * Null fixes are ignored. A final fix is passed to the watcher first and then ends the
     * subscription, so the next getLocation call can subscribe again.
     */
    private void updateLocation(Location loc, boolean isFinalResult) {
        if (loc != null) {
            location = loc;
            canGetLocation = true;
            latitude = loc.getLatitude();
            longitude = loc.getLongitude();
            fireLocationIsReady(loc, isFinalResult);
            if (isFinalResult)
                stopUsingGPS();
        }
    }

    public void msg(String message) {
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Either coarse or fine permission is enough to start the search.
     */
    private boolean checkLocationPermission() {
        int permissionLocation1 = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionLocation2 = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION);

        return permissionLocation1 == PackageManager.PERMISSION_GRANTED
                || permissionLocation2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returning null means this service cannot be bound.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    private void fireLocationIsReady(Location location, boolean isFinalResult) {
        if (listener != null) {
            listener.onLocationIsReady(location, isFinalResult);
        }
    }
}
