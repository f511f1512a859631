package com.wellevel;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Reads what reached Unity: the stand-in UnityPlayer logs each message under the tag "Unity". */
class UnityLog {

	static String last() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		return logs.get(logs.size() - 1).msg;
	}

	/** Asserts that the latest message to Unity is this ad event, and clears the log. */
	static void assertAdEvent(String source, String event, String data) {
		assertEquals("~OGAd JniCallback {\"source\":\"" + source + "\",\"methodName\":\"" + event
				+ "\",\"data\":\"" + data + "\"}", last());
		ShadowLog.clear();
	}
}
