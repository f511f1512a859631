// A plain stand-in of the Millennial Media SDK, which a game's build brings; the ad service is not rebuilt.
package com.millennialmedia.android;

import android.content.Context;
import android.util.Log;

public class MMSDK {

	public static void initialize(Context context) {
		Log.d("MMSDK", "initialize");
	}

	public static int getDefaultAdId() {
		return 1;
	}
}
