package co.raldevex.qiblacompassarabic.widgets;

import android.content.Context;

import co.raldevex.qiblacompassarabic.tool.SettingsInfo;

/**
 * Home screen 2x2 clock widget (layout clock2x2_widget).
 * BasePrayerTimeWidget draws it while its status flag is on.
 */
public class Clock2x2Widget extends BasePrayerTimeWidget {

    @Override
    public void onEnabled(Context context) {
        SettingsInfo.getInstance(context).setClock2x2WidgetStatus(true);
    }

    @Override
    public void onDisabled(Context context) {
        SettingsInfo.getInstance(context).setClock2x2WidgetStatus(false);
    }
}
