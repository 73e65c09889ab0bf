package co.raldevex.qiblacompassarabic;

import android.os.Bundle;

/**
 * Prayer times screen (location lists, timetable, conventions, alarms). Only the members other
 * classes use are here yet.
 */
public class PrayerTimeActivity extends BaseActivity {

    /**
     * The int values travel in the "LocationListType" extra.
     */
    public enum LocationListType {
        General(0),
        Indonesia_Malay(1),
        Search_Location(2);

        private final int value;

        LocationListType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Alarm sound selection n (1-based) uses entry n-1. Selection 1 is the system default
     * notification sound, so entry 0 is never looked up.
     */
    public static int[] prayerAlarmSoundList = new int[]{R.raw.notification_sound, R.raw.pinring,
            R.raw.reminder_quiz_shortlow, R.raw.gong_sfx, R.raw.ezan2, R.raw.ezan4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRemoveAdsActivated() {
    }
}
