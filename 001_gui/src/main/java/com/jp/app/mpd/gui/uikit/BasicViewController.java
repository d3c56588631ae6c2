package com.jp.app.mpd.gui.uikit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JComponent;

/**
 * Shows one of its views at a time, each filling the controller; a change of view can slide
 * the new view in ({@link SlideTransition}).
 */
public class BasicViewController extends JComponent {
	public static boolean alternateFlow;
	public static boolean singleStep;

	protected Component fCurrentView;
	protected final SlideTransition fTransition = new SlideTransition(this);

	public BasicViewController() {
		setLayout(new StackLayout());
	}

	public void addView(Component view) {
		if (view.getParent() != this) {
			view.setVisible(false);
			add(view);
		}
	}

	public Component getCurrentView() {
		return fCurrentView;
	}

	/**
	 * @return true when a change of view slides; subclasses decide
	 */
	public boolean isAnimated() {
		return false;
	}

	public void showView(Component view) {
		showView(view, true);
	}

	/**
	 * Shows the view, sliding it in from the right (<code>forward</code>) or the left when animated.
	 */
	public void showView(Component view, boolean forward) {
		if (view == fCurrentView) {
			return;
		}
		addView(view);
		Component outgoing = fCurrentView;
		fCurrentView = view;
		if (outgoing != null && isAnimated() && isShowing()) {
			doLayout();
			fTransition.start(outgoing, view, forward);
		} else {
			if (outgoing != null) {
				outgoing.setVisible(false);
			}
			view.setVisible(true);
			revalidate();
			repaint();
			transitionFinished();
		}
	}

	/**
	 * Called once the current view is in place: activates it.
	 */
	public void transitionFinished() {
		if (fCurrentView instanceof SettingsPanel) {
			((SettingsPanel)fCurrentView).activate();
		}
		repaint();
	}

	/**
	 * Lays every child over the whole inner area.
	 */
	static class StackLayout implements LayoutManager {
		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		public Dimension preferredLayoutSize(Container parent) {
			Dimension d = new Dimension();
			for (Component c : parent.getComponents()) {
				Dimension p = c.getPreferredSize();
				d.width = Math.max(d.width, p.width);
				d.height = Math.max(d.height, p.height);
			}
			Insets i = parent.getInsets();
			d.width += i.left + i.right;
			d.height += i.top + i.bottom;
			return d;
		}

		public Dimension minimumLayoutSize(Container parent) {
			Insets i = parent.getInsets();
			return new Dimension(i.left + i.right, i.top + i.bottom);
		}

		public void layoutContainer(Container parent) {
			if (((BasicViewController)parent).fTransition.animating) {
				return; // the transition places the views
			}
			Insets i = parent.getInsets();
			for (Component c : parent.getComponents()) {
				c.setBounds(i.left, i.top, parent.getWidth() - i.left - i.right, parent.getHeight() - i.top - i.bottom);
			}
		}
	}

	static final long serialVersionUID = 1L;
}
