/*
 * Recent-phone list capped at MAX_SIZE entries.
 */
package com.jp.app.mpd.gui.phone;

import java.util.List;

public class RecentList extends BaseList<PhoneEntry> {
	public static final int MAX_SIZE = 25;

	@Override
	public void addItem(PhoneEntry entry) {
		// When 25 entries are present, the one returned by getLast is evicted before the new entry
		// is added.
		if(items.size() >= MAX_SIZE) {
			removeItem(getLast());
		}
		super.addItem(entry);
	}

	public PhoneEntry getLast() {
		List<PhoneEntry> list = getItems();
		// Returns null when the list is empty.
		return !list.isEmpty()? list.get(list.size()-1) : null;
	}
}
