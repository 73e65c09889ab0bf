package co.raldevex.qiblacompassarabic.widgets;

import android.content.Context;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

/**
 * Home screen 2x2 widget with the prayer times (layout prayer_time_widget_2x2).
 * BasePrayerTimeWidget draws it while its status flag is on.
 */
public class PrayerTime2x2Widget extends BasePrayerTimeWidget {

    @Override
    public void onEnabled(Context context) {
        SettingsInfo.getInstance(context).setHome2x2WidgetStatus(true);
    }

    @Override
    public void onDisabled(Context context) {
        SettingsInfo.getInstance(context).setHome2x2WidgetStatus(false);
    }
}
