// A plain stand-in of the Chartboost SDK, which a game's build brings; the ad service is not rebuilt.
// A cache call readies an ad at its location at once, or fails while no app id is set; a show call
// puts the ready ad on screen, and the back button closes it. Rewards come from the ad server, which
// is not here.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

	private static String appId = "";
	private static ChartboostDelegate delegate = new ChartboostDelegate();
	private static final Set<String> interstitials = new HashSet<String>();
	private static final Set<String> videos = new HashSet<String>();
	private static String shownInterstitial;
	private static String shownVideo;

	public static void startWithAppId(Activity activity, String id, String signature) {
		appId = id;
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void onCreate(Activity activity) {
		Log.d("Chartboost", "onCreate");
	}

	public static void onStart(Activity activity) {
		Log.d("Chartboost", "onStart");
	}

	public static void onPause(Activity activity) {
		Log.d("Chartboost", "onPause");
	}

	public static void onResume(Activity activity) {
		Log.d("Chartboost", "onResume");
	}

	public static boolean onBackPressed() {
		if (shownInterstitial != null) {
			String location = shownInterstitial;
			shownInterstitial = null;
			delegate.didDismissInterstitial(location);
			return true;
		}
		if (shownVideo != null) {
			String location = shownVideo;
			shownVideo = null;
			delegate.didDismissRewardedVideo(location);
			return true;
		}
		return false;
	}

	public static void cacheInterstitial(String location) {
		if (appId.isEmpty()) {
			delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NOT_STARTED);
		} else {
			interstitials.add(location);
			delegate.didCacheInterstitial(location);
		}
	}

	public static boolean hasInterstitial(String location) {
		return interstitials.contains(location);
	}

	public static void showInterstitial(String location) {
		if (interstitials.remove(location)) {
			shownInterstitial = location;
			delegate.didDisplayInterstitial(location);
		}
	}

	public static void cacheRewardedVideo(String location) {
		if (appId.isEmpty()) {
			delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NOT_STARTED);
		} else {
			videos.add(location);
			delegate.didCacheRewardedVideo(location);
		}
	}

	public static boolean hasRewardedVideo(String location) {
		return videos.contains(location);
	}

	public static void showRewardedVideo(String location) {
		if (videos.remove(location)) {
			shownVideo = location;
			delegate.didDisplayRewardedVideo(location);
		}
	}
}
