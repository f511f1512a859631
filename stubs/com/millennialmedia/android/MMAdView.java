// A plain stand-in of the Millennial Media SDK, which a game's build brings: a banner view. getAd
// answers at once: loaded where an apid is set, failed where none is. Its size, transition and
// request settings are not used here.
package com.millennialmedia.android;

import android.content.Context;
import android.widget.RelativeLayout;

public class MMAdView extends RelativeLayout implements MMAd {

	private RequestListener listener;
	private String apid = "";

	public MMAdView(Context context) {
		super(context);
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void setTransitionType(int transitionType) {
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setWidth(int width) {
	}

	public void setHeight(int height) {
	}

	public void getAd() {
		if (apid.isEmpty()) {
			listener.requestFailed(this, new MMException(1, "No apid set"));
		} else {
			listener.requestCompleted(this);
		}
	}
}
