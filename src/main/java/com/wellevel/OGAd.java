package com.wellevel;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries every ad event to JniCallback on the Unity object "~OGAd" as
 * {"source": ..., "methodName": ..., "data": ...}, and numbers the banner positions.
 */
public class OGAd {

	public enum OGAdPosition {
		Top_Left, Top_Centered, Top_Right, Bottom_Left, Bottom_Centered, Bottom_Right;

		/**
		 * 0 to 5 in the order above; any other number gives null.
		 */
		public static OGAdPosition fromInteger(int x) {
			if (x < 0 || x >= values().length) {
				return null;
			}
			return values()[x];
		}
	}


	public static void OGAdCallback(String source, String methodName) {
		OGAdCallback(source, methodName, "");
	}


	public static void OGAdCallback(String source, String methodName, String data) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("source", source);
			jsonObj.put("methodName", methodName);
			jsonObj.put("data", data);
			UnityPlayer.UnitySendMessage("~OGAd", "JniCallback", jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
