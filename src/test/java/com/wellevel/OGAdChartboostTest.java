/*
 * Drives OGAdChartboost through the Chartboost class, whose cache calls answer at once, and checks
 * each ad event sent to "~OGAd". Init must prefetch an interstitial and a rewarded video. Show,
 * back press and reload then walk each ad through its loaded, opened and closed events, and
 * malformed JSON must leave both loads failing.
 */
package com.wellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OGAdChartboostTest {

	private final OGAdChartboost ad = new OGAdChartboost();

	@Before
	public void setUp() {
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Idles the main looper after Init so that queued work has run before the log is read.
	 */
	private void init(String params) {
		ad.Init(params);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertEvent(String event, String data) {
		UnityLog.assertAdEvent("OGAdChartboost", event, data);
	}

	@Test
	public void interstitialIsPrefetchedShownAndClosed() {
		init("{\"appId\":\"app\",\"signature\":\"sig\"}");
		// Init must report the interstitial first and the video last, so index 0 and assertEvent's
		// latest entry each see one of them.
		assertTrue(ShadowLog.getLogsForTag("Unity").get(0).msg.contains("\"OnInterstitialAdLoaded\""));
		assertEvent("OnVideoAdLoaded", "");

		assertTrue(ad.HasInterstitial(""));
		assertTrue(ad.ShowInterstitial(""));
		shadowOf(Looper.getMainLooper()).idle();
		assertEvent("OnInterstitialAdOpened", "");
		assertFalse(ad.HasInterstitial(""));
		assertFalse(ad.ShowInterstitial(""));

		// A back press closes the shown interstitial and answers true; with nothing shown, the
		// second press answers false.
		assertTrue(ad.OnBackPressed(""));
		assertEvent("OnInterstitialAdClosed", "");
		assertFalse(ad.OnBackPressed(""));

		ad.LoadInterstitial("");
		assertEvent("OnInterstitialAdLoaded", "");
		ad.OnPause("");
		ad.OnResume("");
		// Chartboost logs its lifecycle calls under its own tag, so the last two entries show that
		// pause and then resume reached it.
		java.util.List<ShadowLog.LogItem> sdk = ShadowLog.getLogsForTag("Chartboost");
		assertEquals("onPause", sdk.get(sdk.size() - 2).msg);
		assertEquals("onResume", sdk.get(sdk.size() - 1).msg);
	}

	@Test
	public void videoIsShownClosedAndRewarded() {
		init("{\"appId\":\"app\",\"signature\":\"sig\"}");
		assertTrue(ad.HasVideo());
		assertTrue(ad.ShowVideo(""));
		shadowOf(Looper.getMainLooper()).idle();
		assertEvent("OnVideoAdOpened", "");
		assertFalse(ad.HasVideo(""));
		assertFalse(ad.ShowVideo(""));

		// Nothing in the Chartboost class raises a reward, so the test calls the delegate itself;
		// the reward of 10 must come back as the data string.
		ad.delegate.didCompleteRewardedVideo("Default", 10);
		assertEvent("OnVideoAdCompleteWithReward", "10");
		assertTrue(ad.OnBackPressed(""));
		assertEvent("OnVideoAdClosed", "");

		ad.LoadVideo("");
		assertEvent("OnVideoAdLoaded", "");
	}

	@Test
	public void malformedJsonStartsWithoutAnAppIdAndLoadsFail() {
		init("not json");
		// NOT_STARTED is the error the Chartboost class gives when a cache call comes with no app
		// id set.
		assertTrue(ShadowLog.getLogsForTag("Unity").get(0).msg.contains("\"OnInterstitialAdFailedToLoad\",\"data\":\"NOT_STARTED\""));
		assertEvent("OnVideoAdFailedToLoad", "NOT_STARTED");
	}
}
