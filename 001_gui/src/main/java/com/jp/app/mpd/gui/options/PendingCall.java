package com.jp.app.mpd.gui.options;

/**
 * A call of a page's handle(argument) to be made later on the event thread.
 */
class PendingCall
{
	PendingCall(OptionsView_Page receiver, Object argument)
	{
		super();
		this.receiver = receiver;
		this.argument = argument;
	}

	final OptionsView_Page receiver;
	final Object argument;
}
