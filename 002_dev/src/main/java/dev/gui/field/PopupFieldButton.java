/*
 * Button owned by a PopupField whose minimum size always equals its preferred size, and whose
 * preferred height is capped at 20 pixels in compact-button mode.
 */
package dev.gui.field;

import dev.gui.UiUtils;

import java.awt.Dimension;

import javax.swing.JButton;

class PopupFieldButton extends JButton {
	private static final String decodedText;

	static {
		char[] chars = "".toCharArray();

		int i = 0;

		while (i < chars.length) {
			chars[i] ^= "6ju+*".charAt(i % 5);

			++i;
		}

		decodedText = new String(chars).intern();
	}

	final PopupField popupField;

	PopupFieldButton(PopupField popupField) {
		this.popupField = popupField;
	}

	@Override
	public Dimension getMinimumSize() {
		// Layouts therefore cannot shrink the button below its capped preferred size.
		return getPreferredSize();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension dimension = super.getPreferredSize();

		if (UiUtils.useCompactButtons()) {
			dimension.height = Math.min(dimension.height, 20);

			if (PopupFieldButton.decodedText.equals(getText())) {
				// Only when the label equals the decoded text: a height of 26 capped to 20 gives a
				// width of 24, a nearly square button.
				dimension.width = dimension.height + 4;
			}
		}

		return dimension;
	}

}
