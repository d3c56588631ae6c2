package com.jp.app.mpd.gui.uikit;

import java.awt.Component;

/**
 * Slides a view out and the next one in, step by step ({@link SlideTimer}).
 */
class SlideTransition {
	boolean animating;
	SlideTimer activeTimer;
	final BasicViewController controller;

	SlideTransition(BasicViewController controller) {
		this.controller = controller;
	}

	void start(Component outgoing, Component incoming, boolean forward) {
		if (activeTimer != null) {
			activeTimer.finish();
		}
		activeTimer = new SlideTimer(this, controller, outgoing, incoming, outgoing.getBounds(), forward);
		activeTimer.start();
	}
}
