package co.raldevex.qiblacompassarabic.widgets;

import android.content.Context;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

/**
 * Home screen 2x2 clock widget, Arabian style (layout clock2x2_arabian_widget).
 * BasePrayerTimeWidget draws it while its status flag is on.
 */
public class Clock2x2ArabianWidget extends BasePrayerTimeWidget {

    @Override
    public void onEnabled(Context context) {
        SettingsInfo.getInstance(context).setArabianClock2x2WidgetStatus(true);
    }

    @Override
    public void onDisabled(Context context) {
        SettingsInfo.getInstance(context).setArabianClock2x2WidgetStatus(false);
    }
}
