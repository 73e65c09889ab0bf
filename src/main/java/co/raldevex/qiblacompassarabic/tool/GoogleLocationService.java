/*
 * Wraps the fused location provider from Google Play services for one Context. It checks location
 * permission, subscribes a listener to periodic high-accuracy fixes delivered on the main looper,
 * fetches the last known fix, and asks the settings API to switch location on.
 * subscribeLocationUpdates and activateGps share one lazily built LocationRequest, and
 * unsubscribeLocationUpdates reuses the callback made by the first subscribe. Results arrive
 * asynchronously through the nested GoogleLocationListener. isSubscribedToGoogleLocService changes
 * only inside the task success callbacks, so it lags behind the calls that start or stop updates.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class GoogleLocationService {
    private Context context;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private LocationRequest locationRequest;
    private LocationCallback mLocationCallback;
    /**
     * Set true only when requestLocationUpdates succeeds and false only when removeLocationUpdates
     * succeeds; a failed call leaves it unchanged.
     */
    private boolean isSubscribedToGoogleLocService;

    /**
     * The context is kept for permission checks and the settings client, and activateGps uses it
     * as an Activity to start the resolution dialog.
     */
    public GoogleLocationService(Context context) {
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        this.context = context;
    }

    public void subscribeLocationUpdates(GoogleLocationListener locationListener) {
        if(locationRequest == null) {
            createLocationRequest();
        }
        // The callback is built once and captures the listener of the first call, so later calls
        // with another listener keep delivering to the first one. The same object is also the key
        // removeLocationUpdates needs to stop updates.
        if(mLocationCallback == null) {
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(@NonNull LocationResult locationResult) {
                    if(locationResult != null) {
                        // Only the newest fix of a batch is passed on; earlier locations in the
                        // same result are dropped.
                        Location location = locationResult.getLastLocation();
                        locationListener.onLocationUpdate(location);
                    }
                }
            };
        }
        // Without coarse or fine permission the request is skipped silently: the listener gets
        // neither an update nor an error.
        if(checkLocationPermission()) {
            // The main looper makes onLocationResult run on the UI thread.
            mFusedLocationProviderClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.getMainLooper())
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            log("Subscribed location updates with Google Services");
                            isSubscribedToGoogleLocService = true;
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            logError("Subscribe process is failed with Google Services " + e.getMessage());
                        }
                    });
        }
    }

    public void unsubscribeLocationUpdates() {
        // With no callback there was never a subscription to remove. The callback is kept
        // afterwards, so a later subscribe reuses it.
        if(mLocationCallback == null)
            return;
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        isSubscribedToGoogleLocService = false;
                        log("Unsubscribed location updates with Google Services");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        logError("Unsubscribe is failed with Google Mobile Services " + e.getMessage());
                    }
                });
    }

    /**
     * Asks once for the cached fix. A null result is only logged, so sendLastKnownLocation is
     * called only with a non-null location, and not at all without permission or when the task
     * fails.
     */
    public void getLastKnownLocation(GoogleLocationListener locationListener) {
        if(checkLocationPermission()) {
            mFusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location == null) {
                                logError("Location is null");
                                return;
                            }
                            locationListener.sendLastKnownLocation(location);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            logError("getLastKnownLocation process is failed with Google Services " + e.getMessage());
                        }
                    });
        }
    }

    public boolean isSubscribedToGoogleLocService() {
        return isSubscribedToGoogleLocService;
    }

    /**
     * Asks for a fix every 10000 ms (10 s) at high accuracy. The request is built once and shared
     * by subscribing and by the settings check.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Checks whether the device location settings satisfy the shared request, with setAlwaysShow
     * forcing the dialog to appear. Success calls onGpsActivated directly. A failure that can be
     * resolved opens the system dialog instead, and its result goes to the Activity rather than to
     * this listener.
     */
    public void activateGps(final GoogleLocationListener locationListener) {
        SettingsClient client = LocationServices.getSettingsClient(context);
        if(locationRequest == null) {
            createLocationRequest();
        }
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                locationListener.onGpsActivated();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("LocationService", "checkLocation Failure: " + e.getMessage());
                // The cast relies on checkLocationSettings failing with an ApiException. Any
                // status other than the two cases below is only logged, and the listener hears
                // nothing.
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            // Requires the context to be an Activity; the user's choice returns to
                            // its onActivityResult with request code 33.
                            resolvable.startResolutionForResult((Activity) context, 33);
                        } catch (IntentSender.SendIntentException sendEx) {
                            Log.i("GoogleLoc", "PendingIntent unable to execute request.");
                            locationListener.onGpsNotActivated();
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Log.e("GoogleLoc", "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.");
                        locationListener.onGpsNotActivated();
                        break;
                }
            }
        });
    }

    /**
     * Info messages are written at error level too, under the same tag.
     */
    private void log(String msg) {
        logError(msg);
    }

    private void logError(String msg) {
        Log.e("GoogleLoc", msg);
    }

    private boolean checkLocationPermission() {
        int checkCoarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        int checkFine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        // Either permission is enough, so coarse alone still passes.
        return checkCoarse == PackageManager.PERMISSION_GRANTED || checkFine == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Callbacks the service reports to; each is invoked from task or location callbacks on the
     * main thread.
     */
    public interface GoogleLocationListener {
        void onLocationUpdate(Location location);
        void sendLastKnownLocation(Location location);
        void onGpsActivated();
        void onGpsNotActivated();
    }
}
