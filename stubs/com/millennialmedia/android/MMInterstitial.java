// A plain stand-in of the Millennial Media SDK, which a game's build brings: an interstitial. fetch
// answers at once: loaded where an apid is set, failed where none is, and failed with code 17 while a
// fetched one waits to be displayed; display shows that one.
package com.millennialmedia.android;

import android.content.Context;

public class MMInterstitial implements MMAd {

	private RequestListener listener;
	private String apid = "";
	private boolean fetched;

	public MMInterstitial(Context context) {
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void fetch() {
		if (apid.isEmpty()) {
			listener.requestFailed(this, new MMException(1, "No apid set"));
		} else if (fetched) {
			listener.requestFailed(this, new MMException(17, "Ad already fetched"));
		} else {
			fetched = true;
			listener.requestCompleted(this);
		}
	}

	public void display() {
		if (fetched) {
			fetched = false;
			listener.MMAdOverlayLaunched(this);
		}
	}
}
