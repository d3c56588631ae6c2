package dev.gui.pane;

import javax.swing.JLabel;

/**
 * The label of a header panel that shows the message under the title.
 */
class MessageLabel extends JLabel {

	MessageLabel(HeaderPanel headerPanel) {
		super();
	}
}
