package com.jp.app.mpd.gui.uikit;

import dev.kit.hud.GlassButton;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * Glass button that can go without border and draws its text with a shadow.
 */
public class UIButton extends GlassButton {
	protected int fShadowOffset = -1;

	public UIButton() {
		super();
	}

	public UIButton(Action action) {
		super(action);
	}

	@Override
	public void updateUI() {
		super.updateUI();
		setUI(new UIButtonUI());
	}

	public void setBorderless(boolean borderless) {
		setBorderPainted(!borderless);
		setContentAreaFilled(!borderless);
	}

	public void setShadowOffset(int offset) {
		fShadowOffset = offset;
		repaint();
	}

	public void setAppearance(int appearance) {
		setStyle(appearance);
	}

	/**
	 * Shows the popup menu below the button.
	 */
	public void showPopupMenu(JPopupMenu menu) {
		menu.show(this, 0, getHeight());
	}

	static final long serialVersionUID = 1L;
}
