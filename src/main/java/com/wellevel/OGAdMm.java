/*
 * Drives an ad SDK's banner and interstitial for calls coming from Unity, and forwards the SDK's
 * events through OGAd.OGAdCallback tagged "OGAdMm". Init parses a JSON config. It then posts
 * UI-thread setup that adds a full-screen overlay layout, sizes the banner from screen density,
 * requests a banner and parks it below the screen. The same setup creates the interstitial and
 * fetches it. ShowBanner and HideBanner only move the banner by changing its layout margins.
 * Interstitial availability lives in m_hasInterstitial: the listener sets it and ShowInterstitial
 * clears it. Init must come first, because the other methods dereference views that its runnable
 * creates.
 */
package com.wellevel;

import android.app.Activity;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class OGAdMm {

	MMAdView m_banner;
	MMInterstitial m_interstitial;

	/**
	 * Selects a 728x90 dp banner when true and a 320x50 dp banner otherwise.
	 */
	boolean m_isTablet = false;
	String m_bannerApId = "";
	String m_interstitialApId = "";

	/**
	 * Pixel size and precomputed left margins, filled in by Init's UI runnable and zero until it
	 * runs.
	 */
	int m_bannerWidth = 0;
	int m_bannerHeight = 0;
	/**
	 * Example: a 1080 px wide screen at density 3 gives a 960 px banner, so the centered margin is
	 * (1080-960)*0.5 = 60 and m_bannerRight is 120.
	 */
	int m_bannerCentered = 0;
	int m_bannerRight = 0;

	/**
	 * Set true by the interstitial listener when an ad is ready, and reset by ShowInterstitial.
	 */
	boolean m_hasInterstitial = false;

	public void Init(String params) {
		try {
			JSONObject json = new JSONObject(params);
			if (!json.isNull("isTablet")) {
				// The value is read as text, so only "true" in any letter case enables tablet
				// sizing; any other value gives false.
				m_isTablet = Boolean.valueOf(json.getString("isTablet"));
			}
			if (!json.isNull("bannerApId")) {
				m_bannerApId = json.getString("bannerApId");
			}
			if (!json.isNull("interstitialApId")) {
				m_interstitialApId = json.getString("interstitialApId");
			}
		} catch (JSONException e) {
			// On malformed JSON, fields parsed before the error keep their values and the rest
			// keep their defaults. UI setup still runs below.
			e.printStackTrace();
		}
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				final Activity activity = UnityPlayer.currentActivity;
				// add view group as container for ad
				RelativeLayout rootLayout  = new RelativeLayout(activity);
				// This overlay sits on top of Unity's content, so the banner can be positioned in
				// absolute pixels through RelativeLayout margins.
				activity.addContentView(rootLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

				float scale = UnityPlayer.currentActivity.getResources().getDisplayMetrics().density;
				// Converts dp to pixels. At density 2, a phone banner becomes 640x100 px.
				int bannerWidth = (int)((m_isTablet ? 728 : 320)*scale);
				int bannerHeight = (int)((m_isTablet ? 90 : 50)*scale);

				MMSDK.initialize(activity);

				// process banner ad
				m_banner = new MMAdView(activity);
				m_banner.setListener(m_MmBannerListener);
				m_banner.setTransitionType(0);
				m_banner.setApid(m_bannerApId);
				m_banner.setMMRequest(new MMRequest());
				m_banner.setId(MMSDK.getDefaultAdId());
				m_banner.setWidth(bannerWidth);
				m_banner.setHeight(bannerHeight);
				m_banner.setLayoutParams(new RelativeLayout.LayoutParams(bannerWidth, bannerHeight));
				rootLayout.addView(m_banner);
				m_banner.getAd();

				m_bannerWidth = bannerWidth;
				m_bannerHeight = bannerHeight;

				m_bannerCentered = (int)((activity.getResources().getDisplayMetrics().widthPixels - m_bannerWidth)*0.5f);
				m_bannerRight = activity.getResources().getDisplayMetrics().widthPixels - m_bannerWidth;

				// start hidden below the screen
				RelativeLayout.LayoutParams adLayoutParams = (RelativeLayout.LayoutParams)m_banner.getLayoutParams();
				// A top margin equal to the screen height puts the banner's top edge at the bottom
				// of the screen. This hides it while keeping it in the layout for later ShowBanner
				// calls.
				adLayoutParams.topMargin = activity.getResources().getDisplayMetrics().heightPixels;
				m_banner.setLayoutParams(adLayoutParams);


				// process interstitial ad
				m_interstitial = new MMInterstitial(activity);
				m_interstitial.setMMRequest(new MMRequest());
				m_interstitial.setApid(m_interstitialApId);
				m_interstitial.setListener(m_MmInterstitialListener);
				// The result arrives in m_MmInterstitialListener, which decides whether
				// m_hasInterstitial becomes true.
				m_interstitial.fetch();
			}
		});
	}


	public void LoadBanner(String params) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Posted runnables run in queue order, so a call made after Init runs after Init's
				// setup has created m_banner.
				m_banner.getAd();

			}
		});
	}


	public void ShowBanner(final String params) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(params);
					RelativeLayout.LayoutParams adLayoutParams = (RelativeLayout.LayoutParams)m_banner.getLayoutParams();

					// "adLayout" holds an integer as a string. It is mapped to a position, and any
					// value outside the three Top cases takes the bottom branch.
					OGAd.OGAdPosition adLayout = OGAd.OGAdPosition.fromInteger(Integer.valueOf(json.getString("adLayout")));

					if (adLayout == OGAd.OGAdPosition.Top_Centered || adLayout == OGAd.OGAdPosition.Top_Left || adLayout == OGAd.OGAdPosition.Top_Right) {
						m_banner.setVerticalGravity(Gravity.TOP);
						adLayoutParams.topMargin = 0;

						if (adLayout == OGAd.OGAdPosition.Top_Centered) {
							adLayoutParams.leftMargin = m_bannerCentered;
						} else if (adLayout == OGAd.OGAdPosition.Top_Right) {
							adLayoutParams.leftMargin = m_bannerRight;
						} else {
							adLayoutParams.leftMargin = 0;
						}


					} else {
						m_banner.setVerticalGravity(Gravity.BOTTOM);
						// Places the banner's bottom edge at the bottom of the screen. For
						// example, 1920 - 100 = 1820.
						adLayoutParams.topMargin = UnityPlayer.currentActivity.getResources().getDisplayMetrics().heightPixels - m_bannerHeight;

						if (adLayout == OGAd.OGAdPosition.Bottom_Centered) {
							adLayoutParams.leftMargin = m_bannerCentered;
						} else if (adLayout == OGAd.OGAdPosition.Bottom_Right) {
							adLayoutParams.leftMargin = m_bannerRight;
						} else {
							// Bottom_Left and any other unmatched position align to the left edge.
							adLayoutParams.leftMargin = 0;
						}
					}

					m_banner.setLayoutParams(adLayoutParams);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	public void HideBanner(String params) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams adLayoutParams = (RelativeLayout.LayoutParams)m_banner.getLayoutParams();
				// Uses the same off-screen parking as Init; the view and its loaded ad are kept.
				adLayoutParams.topMargin = UnityPlayer.currentActivity.getResources().getDisplayMetrics().heightPixels;
				m_banner.setLayoutParams(adLayoutParams);
			}
		});
	}


	public boolean HasInterstitial(String params) {
		return m_hasInterstitial;
	}


	public  void  LoadInterstitial(String params) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_interstitial.fetch();
			}
		});
	}


	public  boolean  ShowInterstitial(String params) {
		boolean isShowInterstitial = false;
		if (m_hasInterstitial) {
			// The flag is cleared before display, so a second call before the next successful
			// fetch returns false. A true result means the display has been queued on the UI
			// thread, not that it has already happened.
			m_hasInterstitial = false;
			isShowInterstitial = true;
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					m_interstitial.display();
				}
			});
		}
		return isShowInterstitial;
	}
	
	
	// ********** Video *************** //

	public boolean HasVideo() {
		// This wrapper does not support video, so it always reports none; LoadVideo does nothing.
		return false;
	}
	

	public  void  LoadVideo() {
	}
	

	public  boolean  ShowVideo() {
		return false;
	}

	// Banner Listener
	RequestListener m_MmBannerListener = new RequestListener() {

		@Override
		public void requestCompleted(MMAd ad) {
			OGAd.OGAdCallback("OGAdMm", "OnBannerAdLoaded");
		}

		@Override
		public void requestFailed(MMAd ad, MMException exception) {
			// The SDK's localized error text is passed as the extra argument.
			OGAd.OGAdCallback("OGAdMm", "OnBannerAdFailedToLoad", exception.getLocalizedMessage());
		}

		@Override
		public void MMAdRequestIsCaching(MMAd ad) {
		}

		@Override
		public void MMAdOverlayLaunched(MMAd ad) {
			OGAd.OGAdCallback("OGAdMm", "OnBannerAdOpened");
		}

		@Override
		public void MMAdOverlayClosed(MMAd ad) {
			OGAd.OGAdCallback("OGAdMm", "OnBannerAdClosed");
		}

		@Override
		public void onSingleTap(MMAd ad) {
			// A tap on the banner is reported to Unity as leaving the application.
			OGAd.OGAdCallback("OGAdMm", "OnBannerAdLeftApplication");
		}
	};


	// Interstitial Listener
	protected RequestListener m_MmInterstitialListener = new RequestListener() {


		@Override
		public void requestCompleted(MMAd ad) {
			OGAd.OGAdCallback("OGAdMm", "OnInterstitialAdLoaded");
			m_hasInterstitial = true;
		}
		
		@Override
		public void requestFailed(MMAd ad, MMException exception) {
			// error code 17 still counts as an interstitial being available
			if (exception.getCode()==17) {
				OGAd.OGAdCallback("OGAdMm", "OnInterstitialAdLoaded");
				m_hasInterstitial = true;
			} else {
				OGAd.OGAdCallback("OGAdMm", "OnInterstitialAdFailedToLoad", exception.getLocalizedMessage());
			}
		}

		@Override
		public void MMAdOverlayLaunched(MMAd ad) {
			OGAd.OGAdCallback("OGAdMm", "OnInterstitialAdOpened");
		}

		@Override
		public void MMAdOverlayClosed(MMAd ad) {
			OGAd.OGAdCallback("OGAdMm", "OnInterstitialAdClosed");
		}

		// Caching and tap events for interstitials are deliberately not forwarded.
		@Override
		public void MMAdRequestIsCaching(MMAd ad) {
			
		}

		@Override
		public void onSingleTap(MMAd ad) {
			
		}
	};
	
}
