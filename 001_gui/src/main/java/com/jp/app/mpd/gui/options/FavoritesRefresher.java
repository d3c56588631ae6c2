/*
 * Runnable whose run asks the owning options view's favorites pane to reload itself.
 */
package com.jp.app.mpd.gui.options;

class FavoritesRefresher implements Runnable
{
	FavoritesRefresher(OptionsView wrapper)
	{
		super();
		this.wrapper = wrapper;
	}

	final OptionsView wrapper;
	
	public void run()
	{
		wrapper.pnlFavorites.reload();
	}
}
