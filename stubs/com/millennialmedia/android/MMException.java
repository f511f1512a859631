// A plain stand-in of the Millennial Media SDK, which a game's build brings: why a request failed.
package com.millennialmedia.android;

public class MMException extends Exception {

	private final int code;

	public MMException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
