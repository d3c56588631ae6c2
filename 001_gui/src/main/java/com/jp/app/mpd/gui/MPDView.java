package com.jp.app.mpd.gui;

import com.jp.app.mpd.gui.uikit.SettingsPanel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import org.jdesktop.application.Updatable;

/**
 * Base of the views shown in the main window: a panel that may paint its
 * background with rounded corners and is updated about once a second while
 * it is displayed.
 */
public class MPDView extends JPanel implements SettingsPanel, Updatable {
	static final long serialVersionUID = 1L;

	protected int fArcSize = 0;
	protected boolean fRounded = false;
	protected boolean fBackgroundPainted = false;

	public MPDView(String name) {
		super();
		setName(name);
		setOpaque(false);
	}

	public void setArcSize(int arcSize) {
		fArcSize = arcSize;
		repaint();
	}

	public void setRounded(boolean rounded) {
		fRounded = rounded;
		repaint();
	}

	public void setBackgroundPainted(boolean painted) {
		fBackgroundPainted = painted;
		repaint();
	}

	/**
	 * Called when the view becomes the active one.
	 */
	public void activate() {
		refreshView();
	}

	/**
	 * Reloads what the view shows from the application state.
	 */
	public void refreshView() {
	}

	/**
	 * Periodic update while the view is displayed.
	 */
	public void update() {
	}

	@Override
	public void addNotify() {
		super.addNotify();
		MPDApplication.getApp().addUpdatable(this);
	}

	@Override
	public void removeNotify() {
		MPDApplication.getApp().removeUpdatable(this);
		super.removeNotify();
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (fBackgroundPainted) {
			Border border = getBorder();
			Insets in = border instanceof CompoundBorder && ((CompoundBorder) border).getOutsideBorder() != null
				? ((CompoundBorder) border).getOutsideBorder().getBorderInsets(this)
				: new Insets(0, 0, 0, 0);
			Graphics2D g2 = (Graphics2D) g.create();
			try {
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(getBackground());
				int w = getWidth() - in.left - in.right;
				int h = getHeight() - in.top - in.bottom;
				if (fRounded) {
					g2.fillRoundRect(in.left, in.top, w, h, fArcSize * 2, fArcSize * 2);
				} else {
					g2.fillRect(in.left, in.top, w, h);
				}
			} finally {
				g2.dispose();
			}
		}
		super.paintComponent(g);
	}
}
