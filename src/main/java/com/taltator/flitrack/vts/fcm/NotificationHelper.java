/*
 * Fetches the notification manager and, on Android 8.0 and later, registers a high-importance
 * parking-violation channel when constructed. buildNotification returns a builder on that channel,
 * filled with the launcher icon and the violation strings. getNotificationManager exposes the
 * manager so the caller can post the result.
 */
package com.taltator.flitrack.vts.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.taltator.volca.vts.R;

/**
 * Builds the parking-violation notifications, on their own channel.
 */
public class NotificationHelper {
    /**
     * The constructor and buildNotification must use the same id, or the builders point at a
     * channel that was never created.
     */
    private static final String CHANNEL_ID = "parking_violation";

    private final Context context;
    private final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on earlier versions no channel is made and
        // the builder's channel id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.parking_violation), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /** A notification that the object moved. */
    public NotificationCompat.Builder buildNotification(String objectNumber) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.c(R.mipmap.ic_launcher);
        builder.c(context.getString(R.string.parking_violation));
        // The object number fills the format argument of parked_object_moved.
        builder.b(context.getString(R.string.parked_object_moved, objectNumber));
        return builder;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }
}
