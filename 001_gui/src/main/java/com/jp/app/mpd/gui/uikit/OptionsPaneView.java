package com.jp.app.mpd.gui.uikit;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Options pane whose apply button becomes the default button of its window.
 */
public class OptionsPaneView extends JPanel {
	protected JButton btnApply = new JButton("Apply");

	@Override
	public void addNotify() {
		super.addNotify();
		SwingUtilities.invokeLater(new DefaultButtonSetter(this));
	}

	static final long serialVersionUID = 1L;
}
