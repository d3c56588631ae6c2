package com.jp.app.mpd;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Recognizes a text that names a place: a geo URI, a coordinate pair, a map
 * link or a street address.
 */
public class LocationRecognizer {
	protected static final Pattern COORDINATES = Pattern.compile(
		"^\\s*(?:geo:)?\\s*([-+]?\\d{1,3}(?:\\.\\d+)?)\\s*[,;]\\s*([-+]?\\d{1,3}(?:\\.\\d+)?)(?:[,;?].*)?\\s*$", //$NON-NLS-1$
		Pattern.CASE_INSENSITIVE);
	protected static final Pattern MAP_LINK = Pattern.compile(
		"^\\s*https?://(?:maps\\.[^/\\s]+|[^/\\s]+/maps)[^\\s]*\\s*$", //$NON-NLS-1$
		Pattern.CASE_INSENSITIVE);
	protected static final Pattern ADDRESS = Pattern.compile(
		"(?:^|\\s)\\d{1,5}[a-z]?\\s+(?:[\\p{L}.'-]+\\s+){0,4}(?:street|st|avenue|ave|road|rd|boulevard|blvd|lane|ln|drive|dr|way|place|pl|square|sq|court|ct)\\b\\.?" //$NON-NLS-1$
			+ "|(?:^|\\s)[\\p{L}.'-]+(?:strasse|straße|str\\.|weg|gasse|platz|allee)\\s+\\d{1,5}[a-z]?\\b", //$NON-NLS-1$
		Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

	/**
	 * @param text
	 * @return the location found in the text, or null when it names none
	 */
	public LocationMatch recognize(String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		Matcher matcher = COORDINATES.matcher(text);
		if (matcher.matches()) {
			return new LocationMatch(text, Double.parseDouble(matcher.group(1)), Double.parseDouble(matcher.group(2)));
		}
		if (MAP_LINK.matcher(text).matches()) {
			return new LocationMatch(text.trim());
		}
		matcher = ADDRESS.matcher(text);
		if (matcher.find()) {
			return new LocationMatch(matcher.group().trim());
		}
		return null;
	}
}
