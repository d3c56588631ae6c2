package com.jp.app.mpd.gui;

import java.util.regex.Pattern;

/**
 * Tells what a line of text is.
 */
public class TextDetector {
	protected static final Pattern TODO_LINE = Pattern.compile(
		"^(?:[-*+]\\s*)?(?:\\[[ xX]?\\]|\\(\\s?\\)|\u2610|\u2611|\u2612)\\s*\\S.*|^(?:todo|to-do|to do)\\b\\s*:?.*", //$NON-NLS-1$
		Pattern.CASE_INSENSITIVE);

	/**
	 * @param line
	 * @return true for a to-do line: a check box mark ("[ ]", "[x]", "( )",
	 *         a ballot box) followed by text, or a line starting with "todo"
	 */
	public static boolean isTodoLine(String line) {
		return line != null && TODO_LINE.matcher(line.trim()).matches();
	}
}
