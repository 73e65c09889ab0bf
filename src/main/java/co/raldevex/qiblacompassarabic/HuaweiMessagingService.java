/*
 * Handles push messages from Huawei Mobile Services: each incoming message has its sender and
 * notification body logged. When Google Play services are absent and the message carries a
 * notification payload, it posts that notification itself, and tapping it opens MainActivity. New
 * push tokens are only logged.
 */
package co.raldevex.qiblacompassarabic;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import co.raldevex.qiblacompassarabic.tool.PrayerTimeAlarmManager;
import co.raldevex.qiblacompassarabic.util.ServiceUtil;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HuaweiMessagingService extends HmsMessageService {

    private static final String TAG = "HMSMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        if (message != null) {
                final boolean isGmsDevice = ServiceUtil.isGmsAvailable(getApplicationContext());
                final String from = message.getFrom();
                Log.d(TAG, "HmsFrom:" + from);
                final RemoteMessage.Notification notification = message.getNotification();
                // A data-only message has no notification part, so the body is null and is logged
                // as "null".
                final String bodyHms = notification != null ? notification.getBody() : null;
                Log.d(TAG, "HmsMessage Body:" + bodyHms);
                // Only show the notification ourselves when Google services are not handling pushes
                if (!isGmsDevice && notification != null) {
                    sendNotification(notification);
                }
        }
    }

    private void sendNotification(RemoteMessage.Notification message) {
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent  = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT gives a pending intent that can be fired only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        // The channel id is the prayer-time channel id with "1" appended; on Android 8 and later a
        // channel with that id must already exist for the notification to appear.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), PrayerTimeAlarmManager.CHANNEL_ID + "1")
                .setContentTitle(message.getTitle())
                .setContentText(message.getBody())
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_notif_small)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message.getBody()))
                .setSound(sound)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new push replace the previous one instead of stacking.
        notificationManager.notify(0, builder.build());
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token is written to the log only; this method neither stores nor sends it.
        Log.e(TAG, "Token:" + s);
    }
}
