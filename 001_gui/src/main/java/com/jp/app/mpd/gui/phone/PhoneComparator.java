package com.jp.app.mpd.gui.phone;

import java.util.Comparator;

/**
 * Compares favorite phone numbers by their names, or by their phones where names are missing.
 */
public class PhoneComparator implements Comparator {
	public static final Comparator PHONE_ORDER = new PhoneComparator();

	public int compare(Object o1, Object o2) {
		FavoritePhone fav1 = (FavoritePhone)o1;
		FavoritePhone fav2 = (FavoritePhone)o2;
		return (fav1.getName() != null ? fav1.getName() : fav1.getPhone()).compareTo(
				fav2.getName() != null ? fav2.getName() : fav2.getPhone());
	}
}
