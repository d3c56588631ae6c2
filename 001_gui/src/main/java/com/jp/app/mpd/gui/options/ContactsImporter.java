/*
 * Runnable that, when the options view allows it, imports contacts from the view's pending file
 * into the favorites pane and then clears that file reference.
 */
package com.jp.app.mpd.gui.options;

class ContactsImporter implements Runnable
{
	ContactsImporter(OptionsView wrapper)
	{
		super();
		this.wrapper = wrapper;
	}

	final OptionsView wrapper;
	
	public void run()
	{
		if(wrapper.canImportContacts())
		{
			wrapper.pnlFavorites.importContacts(wrapper.fImportContactsFile);
			wrapper.fImportContactsFile = null;
		}
	}
}
