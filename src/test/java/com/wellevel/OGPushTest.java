/*
 * Checks OGPush's local notifications. ShowLocalPushAfter must set an RTC_WAKEUP alarm whose
 * PendingIntent targets OGPush; when that intent is sent, a notification must be posted that opens
 * the launcher activity. Each test reads the alarm from Robolectric's AlarmManager shadow, sends
 * it by hand, idles the main looper and inspects the NotificationManager shadow.
 */
package com.wellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class OGPushTest {

	private Activity activity;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	private Intent scheduled() {
		// Peeks without removing, so the alarm stays scheduled, and reads the intent saved in its
		// PendingIntent.
		return shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
	}

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private Notification fire() throws Exception {
		// Removes the next alarm and sends its PendingIntent; idling lets the delivery run, after
		// which exactly one notification must be posted.
		alarms.getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, notifications().size());
		return notifications().getAllNotifications().get(0);
	}

	@Test
	public void scheduledPushIsPostedWhenTheAlarmFires() throws Exception {
		// The host's launcher activity, which a tap on the notification opens.
		ComponentName launcher = new ComponentName(activity.getPackageName(), "Launcher");
		// Registers an activity with a MAIN/LAUNCHER filter so the package manager has one to
		// resolve for the notification's tap.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, main);

		OGPush push = new OGPush();
		push.Init("{\"unityObjectName\":\"Game\"}");
		long now = System.currentTimeMillis();
		push.ShowLocalPushAfter("{\"title\":\"Hello\",\"message\":\"Come back\",\"delayTimeInSeconds\":2.5}");

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// 2.5 s gives now + 2500 ms; the 1000 ms window allows for time passing between reading
		// now and scheduling.
		assertTrue(Math.abs(alarm.triggerAtTime - (now + 2500)) < 1000);
		assertEquals(new ComponentName(activity, OGPush.class), scheduled().getComponent());
		String log = ShadowLog.getLogsForTag("Unity").get(0).msg;
		// After Init, log messages go to the given unityObjectName, "Game", as a Log method whose
		// data starts with the params.
		assertTrue(log, log.startsWith("Game JniCallback {\"methodName\":\"Log\",\"data\":\"[OGPush] Android ShowLocalPushAfter params: {"));

		Notification notification = fire();
		assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
		// The small icon must be the package's app_icon drawable, and that resource must exist,
		// since getIdentifier gives 0 when none is found.
		assertEquals(activity.getResources().getIdentifier("app_icon", "drawable", activity.getPackageName()), notification.getSmallIcon().getResId());
		assertTrue(notification.getSmallIcon().getResId() != 0);
		// Auto-cancel clears the notification when it is tapped.
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), notification.sound);
		assertEquals(launcher, shadowOf(notification.contentIntent).getSavedIntent().getComponent());
	}

	@Test
	public void missingTitleTakesTheMessageAndEachPushKeepsItsOwnAlarm() throws Exception {
		OGPush push = new OGPush();
		// Without Init, messages go to "~OGPush"; two calls must keep two alarms rather than one
		// replacing the other.
		push.ShowLocalPushAfter("{\"title\":\"First\",\"message\":\"One\"}");
		push.ShowLocalPushAfter("{\"message\":\"Two\"}");
		assertEquals(2, alarms.getScheduledAlarms().size());
		assertEquals("~OGPush", ShadowLog.getLogsForTag("Unity").get(0).msg.split(" ")[0]);

		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			alarm.operation.send();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, notifications().size());
		// Notification 1 holds the first push; the second push has no title, so it takes its
		// message as title.
		assertEquals("One", notifications().getNotification(1).extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Two", notifications().getNotification(2).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void malformedJsonStillSchedulesDefaults() {
		long now = System.currentTimeMillis();
		new OGPush().ShowLocalPushAfter("not json");
		// With unreadable JSON the delay is 5 s, so the alarm is at now + 5000 ms, and both title
		// and message are a single space.
		assertTrue(Math.abs(alarms.peekNextScheduledAlarm().triggerAtTime - (now + 5000)) < 1000);
		assertEquals(" ", scheduled().getStringExtra("title"));
		assertEquals(" ", scheduled().getStringExtra("message"));
	}
}
