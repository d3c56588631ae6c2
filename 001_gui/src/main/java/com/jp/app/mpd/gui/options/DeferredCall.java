package com.jp.app.mpd.gui.options;

class DeferredCall implements Runnable
{
	DeferredCall(PendingCall module)
	{
		super();
		this.module = module;
	}

	final PendingCall module;
	
	public void run()
	{
		module.receiver.handle(module.argument);
	}

}
