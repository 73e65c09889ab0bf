package co.raldevex.qiblacompassarabic.widgets;

import android.content.Context;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

/**
 * Home screen 4x4 clock widget (layout clock4x4_widget).
 * BasePrayerTimeWidget draws it while its status flag is on.
 */
public class Clock4x4Widget extends BasePrayerTimeWidget {

    @Override
    public void onEnabled(Context context) {
        SettingsInfo.getInstance(context).setClock4x4WidgetStatus(true);
    }

    @Override
    public void onDisabled(Context context) {
        SettingsInfo.getInstance(context).setClock4x4WidgetStatus(false);
    }
}
