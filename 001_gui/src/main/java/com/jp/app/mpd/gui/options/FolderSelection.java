/*
 * Pairs a phone folder with a selection flag that starts as true, so new entries count as selected
 * until a caller clears them.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.phone.Folder;

public class FolderSelection
{
	protected boolean selected = true;
	protected Folder folder;

	public FolderSelection(Folder folder)
	{
		super();
		this.folder = folder;
	}

	public Folder getFolder()
	{
		return folder;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
}
