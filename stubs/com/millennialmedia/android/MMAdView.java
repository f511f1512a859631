// A plain stand-in of the Millennial Media SDK, which a game's build brings: a banner view. getAd
// answers at once: loaded where an apid is set, failed where none is.
package com.millennialmedia.android;

import android.content.Context;
import android.widget.RelativeLayout;

public class MMAdView extends RelativeLayout implements MMAd {

	private RequestListener listener;
	private String apid = "";
	int transitionType;
	int width;
	int height;
	MMRequest request;

	public MMAdView(Context context) {
		super(context);
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void setTransitionType(int transitionType) {
		this.transitionType = transitionType;
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	public void setMMRequest(MMRequest request) {
		this.request = request;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void getAd() {
		if (apid.isEmpty()) {
			listener.requestFailed(this, new MMException(1, "No apid set"));
		} else {
			listener.requestCompleted(this);
		}
	}
}
