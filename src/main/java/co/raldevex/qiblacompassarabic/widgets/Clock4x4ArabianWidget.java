package co.raldevex.qiblacompassarabic.widgets;

import android.content.Context;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

/**
 * Home screen 4x4 clock widget, Arabian style (layout clock4x4_arabian_widget).
 * BasePrayerTimeWidget draws it while its status flag is on.
 */
public class Clock4x4ArabianWidget extends BasePrayerTimeWidget {

    @Override
    public void onEnabled(Context context) {
        SettingsInfo.getInstance(context).setArabianClock4x4WidgetStatus(true);
    }

    @Override
    public void onDisabled(Context context) {
        SettingsInfo.getInstance(context).setArabianClock4x4WidgetStatus(false);
    }
}
