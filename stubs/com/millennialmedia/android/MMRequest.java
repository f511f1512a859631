// A plain stand-in of the Millennial Media SDK, which a game's build brings: an ad request's settings.
package com.millennialmedia.android;

public class MMRequest {
}
