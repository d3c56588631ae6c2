package com.jp.app.mpd;

/**
 * The place a LocationRecognizer found in a text.
 */
public class LocationMatch {
	protected final String fText;
	protected final double fLatitude;
	protected final double fLongitude;
	protected final boolean fHasCoordinates;

	public LocationMatch(String text) {
		fText = text;
		fLatitude = 0;
		fLongitude = 0;
		fHasCoordinates = false;
	}

	public LocationMatch(String text, double latitude, double longitude) {
		fText = text;
		fLatitude = latitude;
		fLongitude = longitude;
		fHasCoordinates = true;
	}

	/**
	 * @return true when the match is a usable place: coordinates within range,
	 *         or a non-empty address
	 */
	public boolean isValid() {
		if (fHasCoordinates) {
			return Math.abs(fLatitude) <= 90 && Math.abs(fLongitude) <= 180;
		}
		return fText != null && fText.trim().length() > 0;
	}
}
