package co.raldevex.qiblacompassarabic.util;

import android.content.Context;
import android.content.pm.PackageManager;

import co.raldevex.qiblacompassarabic.model.DistributeType;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Tells which mobile services platform the device has: Google Play services, or else Huawei
 * Mobile Services (HMS Core installed).
 */
public class ServiceUtil {

    private static final String HMS_CORE_PACKAGE = "com.huawei.hwid";

    public static boolean isGmsAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    public static boolean isHmsAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Huawei only when Google services are missing and HMS Core is there; Google otherwise.
     */
    public static DistributeType getDistributeType(Context context) {
        if (!isGmsAvailable(context) && isHmsAvailable(context)) {
            return DistributeType.HUAWEI_SERVICES;
        }
        return DistributeType.GOOGLE_SERVICES;
    }
}
