/*
 * Looks up the favorite for the phone number in the quick-dial editor and syncs the name field
 * with it.
 */
package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.MPDApplication;

class FavoriteLookupTask implements Runnable {
	final QuickDialEditor owner;

	FavoriteLookupTask(QuickDialEditor owner) {
		this.owner = owner;
	}

	public void run() {
		String phone = owner.getPhoneNumber();
		// A null number leaves both the previous fFavorite and the name text unchanged.
		if(phone == null)
			return;
		FavoritePhone fav =
				MPDApplication.getApp().getPhoneDatabase().findFavorite(phone);
		owner.fFavorite = fav;
		if(fav != null)
			owner.edtName.setText(owner.fFavorite.getName());
		else
			owner.edtName.setText(null);
		// A name that comes from a stored favorite is read-only; without a match the user may type
		// one.
		owner.edtName.setEditable(fav == null);
	}
}
