package com.jp.app.mpd.gui.uikit;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.Collections;

import javax.swing.JLabel;

/**
 * Makes a label whose text is a URL look and act like a link: underlined, with a hand cursor,
 * opening the URL in the browser when clicked.
 */
public class LabelDecorator extends MouseAdapter {
	protected final JLabel fLabel;

	public LabelDecorator(JLabel label) {
		fLabel = label;
		label.setForeground(new Color(0x6f, 0xa8, 0xff));
		label.setFont(label.getFont().deriveFont(
				Collections.singletonMap(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)));
		label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		label.addMouseListener(this);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (fLabel.isEnabled() && fLabel.getText() != null) {
			DesktopIntegration.openURL(fLabel.getText().trim());
		}
	}
}
