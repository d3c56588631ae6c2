/*
 * Sortable item whose sort key is its name, so items compare by plain String order of their names.
 */
package com.jp.app.mpd.gui.phone;

public class NamedItem implements SortableItem {
	protected String name;
	final DefaultPhoneConfig owner;

	public NamedItem(DefaultPhoneConfig owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getSortKey() {
		return name;
	}

	/**
	 * Throws ClassCastException for a non-SortableItem, and NullPointerException when this item's
	 * name is null.
	 */
	public int compareTo(Object obj) {
		return getSortKey().compareTo(((SortableItem)obj).getSortKey());
	}
}
