package com.jp.app.mpd;

/**
 * Phone number and name formatting helpers.
 */
public class PhoneFormatter {

	/**
	 * Turns a name or a number into its search form: lower case letters and
	 * digits only.
	 * 
	 * @param text
	 * @return the search form, "" for null
	 */
	public static String normalize(String text) {
		if (text == null) {
			return ""; //$NON-NLS-1$
		}
		StringBuilder buffer = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isLetterOrDigit(c)) {
				buffer.append(Character.toLowerCase(c));
			}
		}
		return buffer.toString();
	}

	/**
	 * Returns the canonical phone number: its digits, with a leading plus
	 * kept.
	 * 
	 * @param phone
	 * @return the canonical number, null for null
	 */
	public static String clean(String phone) {
		if (phone == null) {
			return null;
		}
		String text = phone.trim();
		StringBuilder buffer = new StringBuilder(text.length());
		if (text.startsWith("+")) { //$NON-NLS-1$
			buffer.append('+');
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
