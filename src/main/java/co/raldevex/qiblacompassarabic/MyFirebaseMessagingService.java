/*
 * Turns incoming Firebase Cloud Messaging messages into one system notification that opens
 * MainActivity. onMessageReceived takes an optional image URL from the data payload and requires a
 * notification payload. sendNotification builds the notification and downloads the image through
 * getBitmapfromUrl to show it as a big picture. When there is no image it falls back to big text.
 */
package co.raldevex.qiblacompassarabic;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import co.raldevex.qiblacompassarabic.tool.PrayerTimeAlarmManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCMMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage message){
        String imageUri = null;

        Map<String, String> messageData = message.getData();
        // A data-only message still needs the notification payload checked below, or nothing is
        // shown.
        if(messageData != null && messageData.size() > 0) {
            imageUri = messageData.get("image");
        } else {
            Log.e(TAG, "Data is empty.");
        }

        RemoteMessage.Notification notification = message.getNotification();
        if (notification == null) {
            Log.e(TAG, "Notification is empty.");
            return;
        }
        sendNotification(notification, imageUri);
    }

    private void sendNotification(RemoteMessage.Notification notification, String imageUri) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // One-shot immutable intent; CLEAR_TOP closes any activities above an existing
        // MainActivity instead of stacking a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // Posts on channel CHANNEL_ID plus "1", which has to exist for the notification to show on
        // Android 8 and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), PrayerTimeAlarmManager.CHANNEL_ID + "1")
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_notif_small)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        Bitmap bitmap = null;
        if(imageUri != null) {
            bitmap = getBitmapfromUrl(imageUri);
        }
        if (bitmap != null) {
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                                .setLargeIcon(bitmap);
        } else {
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getBody()));
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 means each new message replaces the previous notification.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Downloads on the calling thread; FirebaseMessagingService calls onMessageReceived off the
     * main thread. Any exception, or a stream BitmapFactory cannot decode, gives null.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                // Disconnects after the stream closes, whether decoding worked or not.
                connection.disconnect();
            }

        } catch (Exception e) {
            Log.e("awesome", "Error in getting notification image: " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * The new registration token is only passed to super, not stored or sent anywhere here.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }
}
