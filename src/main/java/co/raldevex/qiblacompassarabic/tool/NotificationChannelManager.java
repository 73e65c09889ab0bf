/*
 * Every call builds a channel named with the app name and registers it. The contest and prayer
 * sound channels use high importance and notification-usage audio attributes, while the widget
 * channel has low importance and no sound.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;

import co.raldevex.qiblacompassarabic.R;

/**
 * Creates the notification channels (Android O and later; callers check the version). The ids
 * are PrayerTimeAlarmManager.CHANNEL_ID plus the sound number (index + 1), "widget" or "contest",
 * the ids the notification builders use. A channel's sound is fixed once it exists.
 */
public class NotificationChannelManager {

    private static NotificationChannelManager instance;

    public static NotificationChannelManager getInstance() {
        if (instance == null) {
            instance = new NotificationChannelManager();
        }
        return instance;
    }

    public void setNotificationChannel(Context context, Uri sound, int index) {
        // The parentheses add before concatenating. Index 0 gives CHANNEL_ID + "1" and index 2
        // gives CHANNEL_ID + "3"; without them, index 0 would give CHANNEL_ID + "01".
        createChannel(context, PrayerTimeAlarmManager.CHANNEL_ID + (index + 1),
                NotificationManager.IMPORTANCE_HIGH, sound);
    }

    public void setNotificationChannelForContest(Context context, Uri sound) {
        createChannel(context, PrayerTimeAlarmManager.CHANNEL_ID + "contest",
                NotificationManager.IMPORTANCE_HIGH, sound);
    }

    public void setNotificationChannelForWidget(Context context) {
        createChannel(context, PrayerTimeAlarmManager.CHANNEL_ID + "widget",
                NotificationManager.IMPORTANCE_LOW, null);
    }

    private void createChannel(Context context, String channelId, int importance, Uri sound) {
        NotificationChannel channel = new NotificationChannel(channelId,
                context.getString(R.string.app_name), importance);
        if (sound != null) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            channel.setSound(sound, audioAttributes);
        } else {
            // Clearing the sound explicitly makes the channel silent instead of leaving it with
            // the system default sound.
            channel.setSound(null, null);
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Registering an id that already exists does not change that channel's importance, so new
        // values take effect only for new ids.
        notificationManager.createNotificationChannel(channel);
    }
}
