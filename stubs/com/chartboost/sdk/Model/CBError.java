// A plain stand-in of the Chartboost SDK's error type, which a game's build brings: only the error
// that the stand-in SDK reports.
package com.chartboost.sdk.Model;

public class CBError {

	public enum CBImpressionError {
		NOT_STARTED
	}
}
