// A plain stand-in of the Millennial Media SDK, which a game's build brings: an ad that a listener hears of.
package com.millennialmedia.android;

public interface MMAd {
}
