/*
 * Needs API 26, where Notification.Builder takes a channel, while the library's builder also works
 * on older releases.
 */
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

/** Stand-in for the support library's NotificationCompat: hands on to Notification.Builder. */
public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** setSmallIcon */
        public Builder c(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setColor */
        public Builder a(int color) {
            builder.setColor(color);
            return this;
        }

        /** setContentTitle */
        public Builder c(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText */
        public Builder b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** build */
        public Notification a() {
            return builder.build();
        }
    }
}
