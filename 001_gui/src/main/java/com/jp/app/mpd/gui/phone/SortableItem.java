package com.jp.app.mpd.gui.phone;

/**
 * An item ordered by its sort key.
 */
public interface SortableItem extends Comparable {
	public String getSortKey();
}
