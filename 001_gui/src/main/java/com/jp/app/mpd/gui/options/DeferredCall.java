/*
 * Runnable that delivers a stored pending call by passing its argument to its receiver's handle
 * method.
 */
package com.jp.app.mpd.gui.options;

class DeferredCall implements Runnable
{
	DeferredCall(PendingCall call)
	{
		super();
		this.call = call;
	}

	final PendingCall call;
	
	public void run()
	{
		call.receiver.handle(call.argument);
	}

}
