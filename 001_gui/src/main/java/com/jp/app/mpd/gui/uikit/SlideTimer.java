/*
 * Swing timer that slides one component out and another in across a container in STEPS moves, one
 * every 40 ms. start places the incoming component a full swipe to one side and shows it, and each
 * tick shifts both components by stepSize in the same direction. After the last move, finish hides
 * the outgoing component, restores both to the original bounds and tells the owner's controller.
 * Along the way it sets the owner's animating flag and clears activeTimer.
 */
package com.jp.app.mpd.gui.uikit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class SlideTimer extends Timer implements ActionListener {
	protected Container container;
	protected Component outgoing;
	protected Component incoming;
	protected Rectangle originalBounds;
	protected boolean forward;
	static final int STEPS = 5;
	protected int step 		= 0;
	protected int stepSize;
	final SlideTransition owner;
	public SlideTimer(SlideTransition owner, Container container, Component outgoing, Component incoming, Rectangle originalBounds, boolean forward) {
		super(40, null);
		this.owner 			= owner;
		this.container 		= container;
		this.outgoing 		= outgoing;
		this.incoming 		= incoming;
		this.originalBounds = originalBounds;
		this.forward = forward;
		addActionListener(this);
	}
	
	@Override
	public void start() {
		// Calling start while the timer runs does nothing, so the slide's start position is not
		// reset partway through.
		if (!isRunning()) {
			owner.animating = true;
			Rectangle bounds = new Rectangle(originalBounds);
			Insets insets = container.getInsets();
			// The swipe includes the container's insets so the incoming component starts fully
			// outside the visible area; for example, a width of 300 with insets of 5 and 5 gives
			// 310 and a stepSize of 62.
			int swipe = bounds.width + insets.left + insets.right;
			// Integer division can leave a remainder (312/5 gives 62 with 2 left over); finish
			// covers it by restoring the original bounds.
			stepSize = swipe / STEPS;
			
			// When forward is true, the incoming component enters from the right and both
			// components move left; otherwise it enters from the left.
			bounds.translate(forward? swipe : -swipe, 0);
			incoming.setBounds(bounds);
			incoming.setVisible(true);
			super.start();
		}
	}
	public void finish() {
		owner.activeTimer = null;
		owner.animating = false;
		stop();
		outgoing.setVisible(false);
		outgoing.setBounds(originalBounds);
		incoming.setBounds(originalBounds);
		
		container.validate();
		owner.controller.transitionFinished();
	}
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Ticks 1 through STEPS move the components, and the next tick calls finish, so a full
		// slide takes STEPS+1 ticks.
		if (++step <= STEPS) {
			Rectangle bounds = new Rectangle(outgoing.getBounds());
			bounds.translate(forward? -stepSize : stepSize, 0);
			outgoing.setBounds(bounds);
			
			bounds = new Rectangle(incoming.getBounds());
			bounds.translate(forward? -stepSize : stepSize, 0);
			incoming.setBounds(bounds);
			if (BasicViewController.singleStep) {
				finish();
			}
		} else {
			finish();
		}
	}

}
