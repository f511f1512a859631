/*
 * Runs one session through each plug-in class in turn, with no assertions. It answers an alert
 * with its second button, fires a scheduled push, shows and closes a Chartboost video, and places
 * an OGAdMm banner before showing an interstitial.
 */
package com.wellevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part, as a game's C# scripts would: it sets the activity, creates the plug-in's
 * classes, calls them with JSON and prints every message that reaches Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;

		new Alert().CreateAlert("Quit?", "Your progress is saved.", "Yes", "No");
		shadowOf(Looper.getMainLooper()).idle();
		// No is the negative button, so Unity hears index 1.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		OGPush push = new OGPush();
		push.Init("{\"unityObjectName\":\"PushManager\"}");
		push.ShowLocalPushAfter("{\"title\":\"Lives\",\"message\":\"Your lives are full\",\"delayTimeInSeconds\":1}");
		// Sends the alarm's PendingIntent at once instead of waiting the one second.
		shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();

		OGAdChartboost chartboost = new OGAdChartboost();
		chartboost.Init("{\"appId\":\"app\",\"signature\":\"signature\"}");
		shadowOf(Looper.getMainLooper()).idle();
		chartboost.ShowVideo("");
		shadowOf(Looper.getMainLooper()).idle();
		// The back press closes the video shown above.
		chartboost.OnBackPressed("");

		OGAdMm mm = new OGAdMm();
		mm.Init("{\"isTablet\":\"false\",\"bannerApId\":\"banner\",\"interstitialApId\":\"interstitial\"}");
		// 4 is Bottom_Centered.
		mm.ShowBanner("{\"adLayout\":\"4\"}");
		mm.ShowInterstitial("");
		shadowOf(Looper.getMainLooper()).idle();

		// Prints, in order, each message logged under "Unity", which is the record of what the
		// game would receive.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			System.out.println("to Unity: " + item.msg);
		}
		// The push's delivery ran during the idle after Chartboost's Init, so its notification is
		// counted here.
		System.out.println("notifications posted: " + shadowOf((android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}
}
