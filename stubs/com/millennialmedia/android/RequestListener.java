// A plain stand-in of the Millennial Media SDK, which a game's build brings: what an ad tells its listener.
package com.millennialmedia.android;

public interface RequestListener {

	void requestCompleted(MMAd ad);

	void requestFailed(MMAd ad, MMException exception);

	void MMAdRequestIsCaching(MMAd ad);

	void MMAdOverlayLaunched(MMAd ad);

	void MMAdOverlayClosed(MMAd ad);

	void onSingleTap(MMAd ad);
}
