package co.raldevex.qiblacompassarabic.widgets;

import android.content.Context;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

/**
 * Home screen 2x4 widget with the prayer times and the hadith (layout prayer_time_widget_2x4).
 * BasePrayerTimeWidget draws it while its status flag is on.
 */
public class PrayerTime2x4Widget extends BasePrayerTimeWidget {

    @Override
    public void onEnabled(Context context) {
        SettingsInfo.getInstance(context).setHome2x4WidgetStatus(true);
    }

    @Override
    public void onDisabled(Context context) {
        SettingsInfo.getInstance(context).setHome2x4WidgetStatus(false);
    }
}
