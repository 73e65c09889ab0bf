/*
 * Application class that runs app-wide setup at start and offers cached device identifier helpers.
 * onCreate makes a logging call and the DexBridge call, then runs safedk_MyApplication_onCreate.
 * That method calls the base onCreate and publishes the static instance. It records the available
 * service type in PermissionsInfo, hands the application to AppOpenAdManager, starts Firebase when
 * Google services are present, sets up the security provider and TLS, and starts Time4J.
 * getMiddlePartOfDeviceId builds on getDeviceIdentifierLabel, which reads ANDROID_ID and
 * uppercases it.
 */
package co.raldevex.qiblacompassarabic;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import co.raldevex.qiblacompassarabic.model.DistributeType;
import co.raldevex.qiblacompassarabic.tool.AppOpenAdManager;
import co.raldevex.qiblacompassarabic.tool.PermissionsInfo;
import co.raldevex.qiblacompassarabic.util.ServiceUtil;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.net.ssl.SSLContext;

import net.time4j.android.ApplicationStarter;

public class MyApplication extends MultiDexApplication {

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Null until safedk_MyApplication_onCreate runs, so getInstance returns null before then.
     */
    public static MyApplication instance;

    private String deviceId;
    private String middlePartOfDeviceId;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.e("MyApp", "attachBaseContext");
    }

    public String getDeviceIdentifierLabel() {
        // A null ANDROID_ID is not cached, so the lookup is retried on each call.
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.e("Mobile", "DeviceId: " + deviceId);
            if (deviceId != null) {
                Log.e("Mobile", "DevicMd5: " + MD5(deviceId).toUpperCase(Locale.ENGLISH));
            }

            if (deviceId != null) {
                deviceId = deviceId.toUpperCase(Locale.ENGLISH);
            }
        }
        return deviceId;
    }

    /**
     * Hex-encodes the MD5 digest in lowercase, two digits per byte, giving 32 characters; returns
     * null if MD5 or UTF-8 is unavailable.
     */
    public String MD5(String md5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] array = md.digest(md5.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps a leading zero:
                // byte 0x0A gives 10a, then 0a.
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    public String getMiddlePartOfDeviceId() {
        if (middlePartOfDeviceId == null) {
            String deviceIdentifierLabel = getDeviceIdentifierLabel();
            if (deviceIdentifierLabel != null) {
                // Takes the centred 8 characters: length 16 gives start 4, so characters 4 to 11.
                // With an odd surplus such as length 17 the start is still 4 and the extra
                // character falls on the right. Shorter ids leave the result null and uncached.
                if (deviceIdentifierLabel.length() > 8) {
                    int halfFirstIndex = (deviceIdentifierLabel.length() - 8) / 2;
                    middlePartOfDeviceId = deviceIdentifierLabel.substring(halfFirstIndex, halfFirstIndex + 8);
                } else if (deviceIdentifierLabel.length() == 8) {
                    middlePartOfDeviceId = deviceIdentifierLabel;
                }
            }
        }
        return middlePartOfDeviceId;
    }

    public static void safedk_MyApplication_onCreate(MyApplication application) {
        // The base onCreate runs before any service setup.
        application.superOnCreate();
        Log.e("MyApp", "Application onCreate");
        instance = application;

        // The detected service type is stored in the PermissionsInfo singleton.
        DistributeType availableService = ServiceUtil.getDistributeType(application);
        PermissionsInfo.getInstance().setAvailableService(availableService);

        AppOpenAdManager appOpenAdManager = AppOpenAdManager.getInstance(application.getApplicationContext());
        appOpenAdManager.setMyApplication(application);

        // Firebase starts only when Google services are available; otherwise isHmsAvailable runs
        // and its result is ignored.
        if (ServiceUtil.isGmsAvailable(application)) {
            Log.e("MyApp", "Firebase will be initialized");
            FirebaseApp.initializeApp(application);
        } else {
            ServiceUtil.isHmsAvailable(application);
        }

        try {
            // Updates the Play services security provider, then builds a TLSv1.2 context with
            // default keys, trust and randomness. Failures are only printed, so startup goes on.
            ProviderInstaller.installIfNeeded(application.getApplicationContext());
            SSLContext sslCtx = SSLContext.getInstance("TLSv1.2");
            sslCtx.init(null, null, null);
            sslCtx.createSSLEngine();
        } catch (GooglePlayServicesRepairableException
                | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException
                | KeyManagementException e) {
            e.printStackTrace();
        }

        ApplicationStarter.initialize(application, true);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lco/raldevex/qiblacompassarabic/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        safedk_MyApplication_onCreate(this);
    }

    /**
     * Lets the static setup method reach super.onCreate, which it cannot call directly.
     */
    private void superOnCreate() {
        super.onCreate();
    }
}
