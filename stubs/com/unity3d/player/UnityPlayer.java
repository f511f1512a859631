// A plain stand-in of Unity's player class, which Unity, the host, brings in a game's build. It holds
// the activity that Unity sets and logs every message sent to Unity under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("Unity", object + " " + method + " " + message);
	}
}
