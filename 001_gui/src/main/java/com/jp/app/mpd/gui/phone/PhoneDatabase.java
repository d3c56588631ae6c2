package com.jp.app.mpd.gui.phone;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The favorite phone numbers.
 */
public class PhoneDatabase extends BaseList<FavoritePhone> {

	public Collection<FavoritePhone> getFavorites() {
		return getItems();
	}

	/**
	 * @param phone
	 * @return the favorites with the same number, or null when there is none
	 */
	public List<FavoritePhone> findByPhone(String phone) {
		String clean = PhoneEntry.cleanPhone(phone);
		if (clean == null || clean.length() == 0) {
			return null;
		}
		List<FavoritePhone> found = null;
		for (FavoritePhone favorite : items) {
			if (clean.equals(PhoneEntry.cleanPhone(favorite.getPhone()))) {
				if (found == null) {
					found = new ArrayList<FavoritePhone>();
				}
				found.add(favorite);
			}
		}
		return found;
	}

	/**
	 * @param phone
	 * @return the first favorite with the same number, or null
	 */
	public FavoritePhone findFavorite(String phone) {
		List<FavoritePhone> found = findByPhone(phone);
		return found != null ? found.get(0) : null;
	}
}
