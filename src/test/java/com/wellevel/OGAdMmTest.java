/*
 * Checks OGAdMm against the Millennial Media classes on a 540x960 dp xhdpi screen, which is
 * 1080x1920 px at density 2. Init must put the banner in a full-width layer over the content view,
 * size it by the tablet flag, and load the banner and the interstitial. ShowBanner places the
 * banner by adLayout, HideBanner moves it off screen, and listener callbacks become "~OGAd"
 * events.
 */
package com.wellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMException;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class OGAdMmTest {

	private final OGAdMm ad = new OGAdMm();
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The banner's RelativeLayout margins give its position on screen.
	 */
	private RelativeLayout.LayoutParams banner() {
		return (RelativeLayout.LayoutParams) ad.m_banner.getLayoutParams();
	}

	/**
	 * Shows the banner with the given params, idles so the layout change runs, then checks both
	 * margins.
	 */
	private void place(String params, int top, int left) {
		ad.ShowBanner(params);
		idle();
		assertEquals(top, banner().topMargin);
		assertEquals(left, banner().leftMargin);
	}

	private void assertEvent(String event, String data) {
		UnityLog.assertAdEvent("OGAdMm", event, data);
	}

	@Test
	public void bannerIsLaidOverTheContentHiddenAndPlaced() {
		ad.Init("{\"isTablet\":\"false\",\"bannerApId\":\"b\",\"interstitialApId\":\"i\"}");
		idle();
		ViewGroup layer = (ViewGroup) ad.m_banner.getParent();
		assertSame(activity.findViewById(android.R.id.content), layer.getParent());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layer.getLayoutParams().width);
		// 320x50 dp times 2 gives 640x100 px; a top margin of 1920, the screen height, keeps the
		// banner below the screen until it is shown.
		assertEquals(640, banner().width);
		assertEquals(100, banner().height);
		assertEquals(1920, banner().topMargin);
		assertTrue(ShadowLog.getLogsForTag("Unity").get(0).msg.contains("\"OnBannerAdLoaded\""));
		assertEvent("OnInterstitialAdLoaded", "");

		// Top_Right is 2, so left is 1080-640 = 440 and top is 0. Bottom_Centered is 4, so top is
		// 1920-100 = 1820 and left is (1080-640)/2 = 220. With no adLayout the same place is
		// expected; for 9, where OGAdPosition.fromInteger gives null, the expected left is 0.
		place("{\"adLayout\":\"2\"}", 0, 440);
		place("{\"adLayout\":\"4\"}", 1820, 220);
		place("{}", 1820, 220);
		place("{\"adLayout\":\"9\"}", 1820, 0);
		ad.HideBanner("");
		idle();
		assertEquals(1920, banner().topMargin);

		ad.LoadBanner("");
		idle();
		assertEvent("OnBannerAdLoaded", "");
		// Listener calls must map to opened, closed, left application and failed, and a failure's
		// data is the exception's message.
		ad.m_MmBannerListener.MMAdOverlayLaunched(ad.m_banner);
		assertEvent("OnBannerAdOpened", "");
		ad.m_MmBannerListener.MMAdOverlayClosed(ad.m_banner);
		assertEvent("OnBannerAdClosed", "");
		ad.m_MmBannerListener.onSingleTap(ad.m_banner);
		assertEvent("OnBannerAdLeftApplication", "");
		ad.m_MmBannerListener.requestFailed(ad.m_banner, new MMException(1, "No fill"));
		assertEvent("OnBannerAdFailedToLoad", "No fill");
	}

	@Test
	public void tabletBannerIsLeaderboardSized() {
		ad.Init("{\"isTablet\":\"TRUE\",\"bannerApId\":\"b\"}");
		idle();
		// 728x90 dp times 2; "TRUE" in capitals still counts as tablet.
		assertEquals(1456, banner().width);
		assertEquals(180, banner().height);
	}

	@Test
	public void interstitialShowsOnceAndCode17CountsAsLoaded() {
		ad.Init("{\"bannerApId\":\"b\",\"interstitialApId\":\"i\"}");
		idle();
		// Init has already fetched, so this fetch fails with code 17, and the test expects that
		// failure reported as loaded.
		ad.LoadInterstitial("");
		idle();
		assertEvent("OnInterstitialAdLoaded", "");
		assertTrue(ad.HasInterstitial(""));

		assertTrue(ad.ShowInterstitial(""));
		idle();
		assertEvent("OnInterstitialAdOpened", "");
		assertFalse(ad.HasInterstitial(""));
		assertFalse(ad.ShowInterstitial(""));
		// MMInterstitial never calls MMAdOverlayClosed, so the test calls the listener itself.
		ad.m_MmInterstitialListener.MMAdOverlayClosed(null);
		assertEvent("OnInterstitialAdClosed", "");

		assertFalse(ad.HasVideo());
		assertFalse(ad.ShowVideo());
	}

	@Test
	public void interstitialFailureIsReported() {
		ad.Init("{\"bannerApId\":\"b\"}");
		idle();
		// With no interstitialApId the fetch fails, and the exception's message becomes the event
		// data.
		assertEvent("OnInterstitialAdFailedToLoad", "No apid set");
		assertFalse(ad.HasInterstitial(""));
		assertFalse(ad.ShowInterstitial(""));
	}
}
