package dev.gui.pane;

import dev.gui.UiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Panel displaying dialog header with title, message and icon. Panel has one
 * of three background styles.
 */
public class HeaderPanel extends JPanel {

	/**
	 * Constructs header panel, initializes layout
	 */
	public HeaderPanel() {
		try {
			buildLayout();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns minimum allowed size of panel - value returned by preferred size
	 * 
	 * @see #getPreferredSize
	 */
	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Returns the style constant
	 * 
	 * @return current style constant
	 */
	public int getStyle() {
		return style;
	}

	/**
	 * Sets the style constant
	 * 
	 * @param newStyle
	 *            a new style constant
	 */
	public void setStyle(int newStyle) {
		if (style != newStyle) {
			style = newStyle;
			if (isShowing()) {
				repaint();
			}
		}
	}

	/**
	 * Paints header panel; background is painted with the paint of the current
	 * style
	 * 
	 * @param g
	 *            graphics context
	 * @see #style
	 */
	@Override
	public void paint(Graphics g) {
		Color color = UIManager.getColor(colorKey);
		if (color != null) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			Paint oldPaint = g2.getPaint();
			Rectangle bounds = getBounds();
			if (style == STYLE_PRIMARY) {
				g2.setPaint(UiUtils.createPrimaryPaint(this, color, bounds.getSize()));
				g2.fill(new Rectangle(0, 1, bounds.width - 2, bounds.height - 2));
			}
			if (style == STYLE_TERTIARY) {
				g2.setPaint(UiUtils.createTertiaryPaint(color, bounds.getSize()));
				g2.fill(new Rectangle(0, 1, bounds.width - 2, bounds.height - 2));
			}
			if (style == STYLE_SECONDARY) {
				g2.setPaint(UiUtils.createSecondaryPaint(color, bounds.getSize()));
				g2.fill(new Rectangle(0, 1, bounds.width - 2, bounds.height - 2));
			}
			g2.setPaint(oldPaint);
		}
		super.paint(g);
	}

	/**
	 * Returns value indicating whether message label in header panel is visible
	 * 
	 * @return true if message label is visible
	 */
	public boolean isMessageVisible() {
		return messageLabel.isVisible();
	}

	/**
	 * Sets value indicating whether message label in header panel is visible
	 * 
	 * @param value
	 *            true to show the message label
	 */
	public void setMessageVisible(boolean value) {
		messageLabel.setVisible(value);
	}

	/**
	 * Returns message text displayed by header panel
	 * 
	 * @return message text
	 */
	public String getMessage() {
		return messageLabel.getText();
	}

	/**
	 * Sets new value of message displayed by header panel
	 * 
	 * @param message
	 *            new message text
	 */
	public void setMessage(String message) {
		messageLabel.setText(message);
	}

	/**
	 * Returns title text displayed by header panel
	 * 
	 * @return title text
	 */
	public String getTitle() {
		return titleLabel.getText();
	}

	/**
	 * Sets new value of title displayed by header panel
	 * 
	 * @param title
	 *            new title text
	 */
	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	/**
	 * Returns icon used by header panel
	 * 
	 * @return icon instance
	 */
	public Icon getIcon() {
		return titleLabel.getIcon();
	}

	/**
	 * Sets new value of icon used by header panel
	 * 
	 * @param icon
	 *            new icon instance
	 */
	public void setIcon(Icon icon) {
		titleLabel.setIcon(icon);
	}

	private void buildLayout() throws Exception {
		setOpaque(false);
		setLayout(new GridBagLayout());
		setMinimumSize(new Dimension(0, 0));
		add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 100d, 0d, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		add(messageLabel, new GridBagConstraints(0, 1, 1, 1, 100d, 0d, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
	}

	protected int style = STYLE_PRIMARY;

	public static final int STYLE_PRIMARY = 1;

	public static final int STYLE_SECONDARY = 2;

	public static final int STYLE_TERTIARY = 3;

	String titleText;

	String messageText;

	/** Title label */
	JLabel titleLabel = new TitleLabel(this);

	/** Message label */
	JLabel messageLabel = new MessageLabel(this);

	GridBagLayout layout = new GridBagLayout();

	private static final String colorKey = decodeString("".toCharArray());

	private static String decodeString(char[] encoded) {
		for (int i = 0; i < encoded.length; ++i) {
			encoded[i] = (char) (encoded[i] ^ (i % 5 == 0 ? 0x3D : i % 5 == 1 ? 0x57 : i % 5 == 2 ? 0x7E : i % 5 == 3 ? 0x0B
					: 0x6D));
		}
		return new String(encoded).intern();
	}

}
