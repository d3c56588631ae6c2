package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.MPDApplication;

class FavoriteLookupTask implements Runnable {
	final QuickDialEditor this$0;

	FavoriteLookupTask(QuickDialEditor this$0) {
		this.this$0 = this$0;
	}

	public void run() {
		String phone = this$0.getPhoneNumber();
		if(phone == null)
			return;
		FavoritePhone fav =
				MPDApplication.getApp().getPhoneDatabase().findFavorite(phone);
		this$0.fFavorite = fav;
		if(fav != null)
			this$0.edtName.setText(this$0.fFavorite.getName());
		else
			this$0.edtName.setText(null);
		this$0.edtName.setEditable(fav == null);
	}
}
