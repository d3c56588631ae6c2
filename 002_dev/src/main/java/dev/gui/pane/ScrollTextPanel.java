package dev.gui.pane;

import dev.gui.JScrollPaneEx;
import dev.gui.TransparentViewport;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Panel containing scrolling text field. The panel can be registered as a
 * listener.
 */
public abstract class ScrollTextPanel extends ListeningPanel {

	/**
	 * Constructs panel, initializes layout
	 */
	public ScrollTextPanel() {
		try {
			buildLayout();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns text displayed in a label
	 * 
	 * @return label text
	 */
	public String getText() {
		return textLabel.getText();
	}

	/**
	 * Sets new text in a label, and scrolls view
	 * 
	 * @param text
	 *            new label text
	 */
	public void setText(String text) {
		textLabel.setText(text);
		scrollPane.scrollRectToVisible(scrollTarget);
	}

	/**
	 * Returns text shown for an object. For null object, null is returned
	 * 
	 * @param value
	 *            value to show
	 * @see ScrollTextPanel#showValue
	 */
	public String toText(Object value) {

		return value != null ? value.toString() : null;
	}

	protected void showValue(Object value) {
		setText(toText(value));
	}

	/**
	 * Implementation of Listener.handleAdded(). Displays object by delegating to
	 * 'showValue' method.
	 * 
	 * @param source
	 *            source object
	 * @param object
	 *            value to show
	 * @see ScrollTextPanel#showValue
	 */
	@Override
	public void handleAdded(Object source, Object object) {
		showValue(object);
	}

	/**
	 * Implementation of Listener.handleRemoved(). Displays removed object by
	 * delegating to 'showValue' method.
	 * 
	 * @param source
	 *            source object
	 * @param object
	 *            value to show
	 * @see ScrollTextPanel#showValue
	 */
	@Override
	public void handleRemoved(Object source, Object object) {
		showValue(object);
	}

	/**
	 * Implementation of Listener.handleChanged(). Displays changed object by
	 * delegating to 'showValue' method.
	 * 
	 * @param source
	 *            source object
	 * @param object
	 *            value to show
	 * @see ScrollTextPanel#showValue
	 */
	@Override
	public void handleChanged(Object source, Object object) {
		showValue(object);
	}

	private void buildLayout() throws Exception {
		setBorder(panelBorder);
		scrollPane.setBackgroundPainted(false);
		TransparentViewport viewport = new TransparentViewport();
		viewport.setOpaque(false);
		scrollPane.setViewport(viewport);
		setLayout(new BorderLayout());
		textLabel.setVerticalAlignment(SwingConstants.TOP);
		textLabel.setVerticalTextPosition(SwingConstants.TOP);
		add(scrollPane, layoutConstraint.length() > 0 ? layoutConstraint : null);
		scrollPane.getViewport().add(textLabel, null);
	}

	static final EmptyBorder panelBorder = new EmptyBorder(5, 5, 5, 5);

	JScrollPaneEx scrollPane = new JScrollPaneEx();

	JLabel textLabel = new JLabel();

	static final Rectangle scrollTarget = new Rectangle(0, 0, 1, 1);

	private static final String layoutConstraint = decodeString("".toCharArray());

	private static String decodeString(char[] encoded) {
		for (int i = 0; i < encoded.length; ++i) {
			encoded[i] = (char) (encoded[i] ^ (i % 5 == 0 ? 0x07 : i % 5 == 1 ? 0x4E : i % 5 == 2 ? 0x2C : i % 5 == 3 ? 0x4C
					: 0x4F));
		}
		return new String(encoded).intern();
	}

}
