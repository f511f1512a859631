package com.wellevel;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps Chartboost for Unity. Every call uses the single location "Default", and events reach
 * OGAd.OGAdCallback under the source name "OGAdChartboost".
 */
public class OGAdChartboost {

	String m_appId = "";
	String m_signature = "";

	
	/**
	 * params is JSON with optional appId and signature. A missing or null key keeps the previous
	 * value, which starts empty. Malformed JSON is logged and startup still goes ahead.
	 */
	public void Init(String params) {
		try {
			JSONObject json = new JSONObject(params);
			if (!json.isNull("appId")) {
				m_appId = json.getString("appId");
			}
			if (!json.isNull("signature")) {
				m_signature = json.getString("signature");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The SDK starts later, on the UI thread, so Init returns before Chartboost is running.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Chartboost.startWithAppId(UnityPlayer.currentActivity, m_appId, m_signature);
				// The delegate is set before the cache requests below, so their load results reach
				// Unity.
				Chartboost.setDelegate(delegate);

				Chartboost.onCreate(UnityPlayer.currentActivity);
				Chartboost.onStart(UnityPlayer.currentActivity);
				
				// Both ad types are prefetched so that the first Show call can find one ready.
				Chartboost.cacheInterstitial("Default");
				Chartboost.cacheRewardedVideo("Default"); 
			}
		});
	}
	
	
	public boolean HasInterstitial(String params) {
		return Chartboost.hasInterstitial("Default");
	}
	
	
	public  void  LoadInterstitial(String params) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheInterstitial("Default");
			}
		});
	}
	

	/**
	 * Availability is checked on the calling thread. A true result only means a display was
	 * queued. The opened event arrives later through the delegate.
	 */
	public  boolean  ShowInterstitial(String params) {
		boolean isShowInterstitial = false;
		if ( Chartboost.hasInterstitial("Default") == true) {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Chartboost.showInterstitial("Default");
				}
			});
			isShowInterstitial = true;
		}
		return isShowInterstitial;
	}
	
	
	public boolean HasVideo() {
		// The no-argument overload passes empty params, which are not read.
		return HasVideo("");
	}
	
	
	public boolean HasVideo(String params) {
		return Chartboost.hasRewardedVideo("Default");
	}
	

	public  void  LoadVideo(String params) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheRewardedVideo("Default");
			}
		});
	}
	

	public  boolean  ShowVideo(String params) {
		boolean isShowVideo = false;
		if ( Chartboost.hasRewardedVideo("Default")) {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Chartboost.showRewardedVideo("Default");
				}
			});
			isShowVideo = true;
		}
		return isShowVideo;
	}
	

	public void OnPause(String params) {
		// The lifecycle calls run on the calling thread, unlike the cache and show calls.
		Chartboost.onPause(UnityPlayer.currentActivity); 
	}	
	
	
	public void OnResume(String params) {
		Chartboost.onResume(UnityPlayer.currentActivity); 
	}
	
	
	public boolean OnBackPressed(String params) {
		return Chartboost.onBackPressed();
	}	
	


	ChartboostDelegate delegate = new ChartboostDelegate() {
		
		// ********* Interstitail ********* //
		
		/**
		 * Called after an interstitial has been displayed on the screen.
		 * @param location The location for the Chartboost impression type.
		 */
		public void didDisplayInterstitial(String location) 
		{
			super.didDisplayInterstitial(location);
			OGAd.OGAdCallback("OGAdChartboost", "OnInterstitialAdOpened");
		}
		
		// ********* Rewarded ********* //
		
		/**
		 * Called after a rewarded video has been displayed on the screen.
		 * @param location The location for the Chartboost impression type.
		 */
		public void didDisplayRewardedVideo(String location)  
		{
			OGAd.OGAdCallback("OGAdChartboost", "OnVideoAdOpened");
		}
		
		

		/**
		 * Called after an interstitial has been cached.
		 *  This means that an interstitial has been downloaded from the server and is ready to be displayed on the screen.
		 * @param location The location for the Chartboost impression type.
		 */
		public void didCacheInterstitial(String location) {
			super.didCacheInterstitial(location);
			OGAd.OGAdCallback("OGAdChartboost", "OnInterstitialAdLoaded");
		}
		
		
		/**
		 * Called after a rewarded video has been cached.
		 * This means that a rewarded video has been downloaded from the server and is ready to be displayed on the screen.
		 * @param location The location for the Chartboost impression type. 
		 */
		public void didCacheRewardedVideo(String location) 
		{
			OGAd.OGAdCallback("OGAdChartboost", "OnVideoAdLoaded");
		}
		
		
		/**
		 * Called after a rewarded video has attempted to load from the server
		 * @param location The location for the Chartboost impression type.
		 * @param error The CBImpressionError that triggered the failure to load.
		 */
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error)  
		{
			OGAd.OGAdCallback("OGAdChartboost", "OnVideoAdFailedToLoad", error.toString());
		}
		
		
		/**
		 * Called after an interstitial has been attempted to load from the server
		 * @param location The location for the Chartboost impression type.
		 * @param error The CBImpressionError that triggered the failure to load. 
		 */
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
		{
			super.didFailToLoadInterstitial(location, error);
			OGAd.OGAdCallback("OGAdChartboost", "OnInterstitialAdFailedToLoad", error.toString());
		}
		
		
		/**
		 * Called after a rewarded video has been dismissed
		 * @param location The location for the Chartboost impression type.
		 */
		public void didDismissRewardedVideo(String location) 
		{
			OGAd.OGAdCallback("OGAdChartboost", "OnVideoAdClosed");
		}
		
		
		/**
		 * Called after an interstitial has been dismissed.
		 * @param location The location for the Chartboost impression type. 
		 */
		public void didDismissInterstitial(String location) 
		{
			super.didDismissInterstitial(location);
			OGAd.OGAdCallback("OGAdChartboost", "OnInterstitialAdClosed");
		}
		

		/**
		 * Called after a rewarded video has been viewed completely and user is eligible for reward
		 * @param location The location for the Chartboost impression type.
		 * @param reward the reward assigned to the user.
		 */
		public void didCompleteRewardedVideo(String location, int reward) 
		{
			// The reward is sent as a decimal string, e.g. 10 becomes "10".
			OGAd.OGAdCallback("OGAdChartboost", "OnVideoAdCompleteWithReward", String.valueOf(reward));
		}
	};
	
}
