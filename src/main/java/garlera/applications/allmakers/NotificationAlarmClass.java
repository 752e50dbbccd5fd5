/*
 * Schedules a one-shot wall-clock alarm whose broadcast comes back to this receiver, which then
 * posts a notification that opens the app. Subclasses supply the alarm intent, the two icons and
 * an app number. That number serves as both the PendingIntent request code and the notification
 * id, so each app's alarm and notification replace only their own earlier ones.
 */
package garlera.applications.allmakers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

/**
 * Sets an app's alarm and, when it fires, posts the app's notification.
 */
public abstract class NotificationAlarmClass extends BroadcastReceiver
{
    /**
     * Channel id; the channel's visible name is the app label.
     */
    private static final String CHANNEL = "alarm";

    public abstract Intent getAlarmIntent(Context context);

    public abstract int getSmallIconId();

    public abstract int getLargeIconId();

    public abstract int getAppNumber();

    public void setAlarm(Context context, long triggerAtMillis)
    {
        // The same request code and intent give back the same PendingIntent, with its extras
        // updated; FLAG_IMMUTABLE is required from Android 12 on.
        PendingIntent alarm = PendingIntent.getBroadcast(context, getAppNumber(), getAlarmIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Setting again with an equal PendingIntent replaces the earlier alarm; RTC_WAKEUP wakes
        // the device at wall-clock time, and since API 19 set may deliver late.
        context.getSystemService(AlarmManager.class).set(AlarmManager.RTC_WAKEUP, triggerAtMillis, alarm);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel that already exists only updates its name, so doing it on every alarm
        // is harmless.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setContentTitle(title)
                .setSmallIcon(getSmallIconId())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), getLargeIconId()))
                .setContentIntent(PendingIntent.getActivity(context, getAppNumber(), open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        // Reusing the app number as id replaces this app's previous notification instead of
        // stacking a new one.
        manager.notify(getAppNumber(), notification);
    }
}
