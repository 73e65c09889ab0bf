/*
 * Shared helpers for the readers: the current language tag comes from the SettingsInfo singleton,
 * and hasNetworkConnection is true whenever the system reports any active network, without testing
 * that a server can be reached.
 */
package co.raldevex.qiblacompassarabic.reader;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

public abstract class BaseReader {

    public static String getCurrentLanguageTag(Activity act) {
        return SettingsInfo.getInstance(act).getSelectedLanguageTag();
    }

    protected static boolean hasNetworkConnection(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

}
