/*
 * Schedules a PlanMakerAlarmClass alarm a minute ahead, fires it through Robolectric's alarm
 * shadow and checks the notification that results.
 */
package garlera.applications.planmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import garlera.applications.office.planmaker.R;

@RunWith(RobolectricTestRunner.class)
public class PlanMakerAlarmClassTest
{
    @Test
    public void theFiredAlarmPostsThePlanMakerNotification()
    {
        Application app = RuntimeEnvironment.getApplication();
        long at = System.currentTimeMillis() + 60_000;
        new PlanMakerAlarmClass().setAlarm(app, at);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());

        // Firing sends the alarm's pending intent, but delivery is posted to the main looper, so
        // idle() must run before any notification exists.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        // The notification is looked up under id 2; if none was posted under that id, the lookup
        // gives null and assertNotNull fails.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2);
        assertNotNull(notification);
        assertEquals("PlanMaker", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.pmalpha, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        // The tap intent is read back from the shadowed PendingIntent and must target the
        // PlanMaker activity.
        assertEquals(PlanMaker.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
