package com.jp.app.mpd.gui.text;

/**
 * The kinds of text the text view tells apart.
 */
public enum TextKind
{
	PLAIN("Text"), //$NON-NLS-1$
	vCard("vCard"), //$NON-NLS-1$
	TODO("To-do"), //$NON-NLS-1$
	LOCATION("Location"); //$NON-NLS-1$

	private final String fName;

	private TextKind(String pName)
	{
		fName = pName;
	}

	public String getName()
	{
		return fName;
	}
}
