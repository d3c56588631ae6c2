/*
 * Builds and runs a custom title bar: close and minimize buttons on the left, a centred strip with
 * a label, a run button and a second label, and an account button on the right. It paints its own
 * background, which changes with window focus and look and feel. It follows the account manager's
 * current account through property change events, refreshing the account button and label. It
 * binds keyboard shortcuts for switching accounts, and a left double-click hides the main frame.
 * Its texts and resource keys come from a static table that is decoded once when the class loads.
 */
package com.jp.app.mpd.gui;

import com.jp.app.mpd.gui.uikit.AccountAction;
import com.jp.app.mpd.gui.uikit.DesktopIntegration;
import com.jp.app.mpd.gui.uikit.ResourceLookup;
import com.jp.app.mpd.gui.uikit.ShadowLabel;
import com.jp.app.mpd.gui.uikit.UIButton;

import dev.kit.hud.Theme;
import dev.kit.hud.TransparentPane;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Action;
import org.jdesktop.application.ActionGroup;
import org.jdesktop.application.ActionPopupMenu;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * One object acts both as the ActionListener for the buttons and as the PropertyChangeListener for
 * the account manager and the current Account, so propertyChange tells the two apart by event
 * source.
 */
public class MPDFrameTilePane extends TransparentPane implements ActionListener, PropertyChangeListener {

	TransparentPane pnlTitle = new TransparentPane(new FlowLayout(FlowLayout.CENTER, 1, 0));
	TransparentPane pnlFillX = new TransparentPane();

	GridBagLayout fLayout = new TileLayout(this);

	protected final static String shortcutText = DesktopIntegration.formatKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_UNDEFINED, InputEvent.CTRL_MASK));

	ShadowLabel lblMyPhone = new ShadowLabel();
	UIButton btnRun = new RunButton(this);
	ShadowLabel lblDesktop = new ShadowLabel();

	JButton btnClose = new TitleButton(this);
	JButton btnMinimize = new TitleButton(this);

	UIButton btnAccount = new AccountButton(this);
	protected ActionPopupMenu pmnuChangeAccount = new ActionPopupMenu();
	/**
	 * Mirrors the manager's current account, and null means none. Change it only through
	 * setDefaultAccount, which keeps the listener registration paired with the field.
	 */
	protected Account fDefaultAccount;

	/**
	 * Twenty-five entries, each passed through decodeChars and then decodeString. The constructor,
	 * initComponents, paintComponent, propertyChange, bindKeyAction and accountShortcut all refer
	 * to them by index, so reordering the table shifts every use. It must stay textually before
	 * the static block, because static initializers run in order and that block reads strings[9].
	 */
	private final static String[] strings = {
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};

	/**
	 * Maps account ids to display labels for updateAccountLabel. An id with no entry is shown as
	 * the id itself.
	 */
	static final Map<String, String> accountLabels = new HashMap<String, String>();
	static {
		accountLabels.put(decodeString(decodeChars("")), strings[9]);
		accountLabels.put(decodeString(decodeChars("")), decodeString(decodeChars("")));
		accountLabels.put(decodeString(decodeChars("")), decodeString(decodeChars("")));
	}

	static final long serialVersionUID = -555796912235178256L;

	/**
	 * Any exception thrown during setup is printed and swallowed, so construction still returns a
	 * pane.
	 */
	public MPDFrameTilePane() {
		super();
		try {
			initComponents();

			updateUI();

			final MPDApplication app = MPDApplication.getApp();
			if (MPDApplication.isMacOS()) {
				lblDesktop.setShadowOffset(-1);
				lblMyPhone.setShadowOffset(-1);

				btnAccount.setShadowOffset(-1);
				btnAccount.setBorderless(true);
			}

			setBackground(ResourceLookup.getColor(strings[1]));

			// setAction copies the action's text and icon onto the button, so the icon and the
			// null text must be set after it or they would be overwritten.
			btnRun.setAction(Application.getInstance().getContext().getActionMap(this).get(strings[0]));
			btnRun.setIcon(MPDApplication.getApp().getIcon(IconSize.SMALL));
			btnRun.setText(null);

			// When Theme reports version 6 or later, minimize is hidden and closeWindow also takes
			// its hide-only branch.
			if (Theme.getVersion() >= 6) btnMinimize.setVisible(false);

			// Enables mouse events so processMouseEvent sees clicks even though no mouse listener
			// is added here.
			enableEvents(AWTEvent.MOUSE_EVENT_MASK);

			new dev.kit.hud.WindowDragHandler(this);

			// The listener only reports later changes, so the current account is seeded directly
			// right after registering.
			app.getAccountManager().addPropertyChangeListener(this);
			setDefaultAccount(app.getCurrentAccount());

			// Digits 1 to 9 switch to account indices 0 to 8; for example, shortcut digit 3
			// selects index 2. The digit-less shortcut, index -1, matches the local entry that
			// buildAccountMenu adds.
			for (int i = 1; i <= 9; ++i) bindKeyAction(accountShortcut(i), new SwitchAccountAction(this, i-1));
			bindKeyAction(accountShortcut(-1), new SwitchAccountAction(this, -1));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void updateUI() {
		// Swing calls this again on look-and-feel changes, so the drop handler is installed every
		// time and not only at construction.
		super.updateUI();

		MPDApplication.installDropHandler(this);
	}

	public void updateAccountLabel() {
		// Label order: the mapped label for the id, then the raw id, then strings[9] when there is
		// no account.
		final String accountID = fDefaultAccount != null ? fDefaultAccount.getId() : null;
		String label = accountID != null ? accountLabels.get(accountID) : null;
		if (label == null) label = accountID != null ? accountID : strings[9];
		lblMyPhone.setText(label);
	}

	private void initComponents() throws Exception {
		ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap();
		final boolean isMacLookAndFeel = isMacLookAndFeel();

		// Every title button icon is chosen by look and feel; only the isMacLookAndFeel branch
		// also gets a pressed icon and loses its painted border.
		btnClose.setIcon(resourceMap.getImageIcon(isMacLookAndFeel ? strings[3] : strings[8]));
		btnClose.setRolloverIcon(resourceMap.getImageIcon(isMacLookAndFeel ? strings[15] : strings[14]));
		if (isMacLookAndFeel) {
			btnClose.setBorderPainted(false);
			btnClose.setPressedIcon(resourceMap.getImageIcon(strings[10]));
		}
		btnClose.setToolTipText(strings[13]);

		btnMinimize.setIcon(resourceMap.getImageIcon(isMacLookAndFeel ? strings[12] : strings[2]));
		btnMinimize.setRolloverIcon(resourceMap.getImageIcon(isMacLookAndFeel ? strings[7] : strings[6]));
		btnMinimize.setToolTipText(strings[4]);
		if (isMacLookAndFeel) {
			btnMinimize.setBorderPainted(false);
			btnMinimize.setPressedIcon(resourceMap.getImageIcon(strings[5]));
		}

		this.setLayout(fLayout);

		lblMyPhone.setHorizontalAlignment(SwingConstants.TRAILING);
		lblMyPhone.setText(strings[9]);
		lblMyPhone.setShadowStyle(1);

		btnRun.setMargin(new Insets(2, 2, 2, 2));
		btnRun.setFocusable(false);
		btnRun.setBorderless(true);
		btnRun.setFocusCycleRoot(false);

		lblDesktop.setText(strings[16]);
		lblDesktop.setShadowStyle(1);

		btnAccount.setHorizontalTextPosition(SwingConstants.LEADING);
		btnAccount.setBorderless(true);
		btnAccount.setText(" ");
		btnAccount.setIcon(resourceMap.getImageIcon(strings[11]));
		btnAccount.setFocusCycleRoot(false);
		btnAccount.setFocusable(false);
		btnAccount.addActionListener(this);
		btnAccount.setToolTipText(""); // registers the button with the tooltip manager

		pnlTitle.add(lblMyPhone);
		pnlTitle.add(btnRun);
		pnlTitle.add(lblDesktop);

		add(btnClose, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 0, 0), 0, 0));
		add(btnMinimize, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));

		add(btnAccount, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 0, 2, 4), 0, 0));
		// The title strip is added last in cell 0,0, spanning four columns with weight 1. It
		// therefore stretches across the whole bar and stays centred on it. Because earlier-added
		// children paint on top, the buttons in columns 0, 1 and 3 sit above it.
		add(pnlTitle, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
	}

	/**
	 * An active window gets a gradient, and an inactive one gets a flat background plus a bottom
	 * line coloured from strings[20]. The rendering hints are saved and restored because the
	 * passed Graphics must not be left changed for later painting.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		Window window = SwingUtilities.getWindowAncestor(this);

		int shadowWidth = 0;
		int shadowHeight = 0;

		g.translate(shadowWidth, shadowHeight);
		int w = this.getWidth();
		int h = this.getHeight();

		if (window.isActive()) {
			Graphics2D g2 = (Graphics2D)g;
			Object oldAntiAliasing = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			Object oldRenderingHint = g2.getRenderingHint(RenderingHints.KEY_RENDERING);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

			g2.translate(shadowWidth, shadowHeight);
			if (isMacLookAndFeel()) {
				// The grey gradient ends at h-2, just above the two bottom lines; with h = 24 it
				// ends at y = 22, the dark line is at 22 and the light line at 23.
				g2.setPaint(new GradientPaint(0, 0, new Color(237, 237, 237), 0, h-2, new Color(158, 162, 164), false));
				g2.fillRect(0, 0, w, h);

				g2.setColor(new Color(245, 245, 245));
				g2.drawLine(0, 0, w-1, 0);

				g.setColor(new Color(100, 100, 100));
				g.drawLine(0, h-2, w-1, h-2);

				g.setColor(new Color(184, 184, 184));
				g.drawLine(0, h-1, w-1, h-1);
			} else {
				// Translucent layers: a full-height light-to-dark wash, then a white gloss on the
				// top half, then a bright top edge, a frame and a faint line above the bottom.
				g2.setPaint(new GradientPaint(0, 0, new Color(255, 255, 255, 64), 0, h-1, new Color(0, 0, 0, 64), false));
				g2.fillRect(0, 0, w, h);

				g2.setPaint(new GradientPaint(0, 0, new Color(255, 255, 255, 96), 0, h/2, new Color(255, 255, 255, 48)));
				g2.fillRect(0, 0, w, h/2);

				g2.setColor(new Color(255, 255, 255, 252));
				g2.drawLine(0, 0, w-1, 0);

				g2.setColor(new Color(255, 255, 255, 200));
				g2.drawLine(0, 1, 0, h-1);
				g2.drawLine(w-1, 1, w-1, h-1);
				g2.drawLine(0, h-1, w-1, h-1);

				g2.setColor(new Color(0, 0, 0, 24));
				g2.drawLine(0, h-2, w-1, h-2);
			}

			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntiAliasing);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, oldRenderingHint);
		} else {
			g.setColor(this.getBackground());
			g.fillRect(0, 0, w, h);

			g.setColor(ResourceLookup.getColor(strings[20]));
			g.drawLine(0, h-1, w-1, h-1);
		}
		g.translate(-shadowWidth, -shadowHeight);
	}

	protected boolean isMacLookAndFeel() {
		return MPDApplication.getApp().getDesktopIntegration().isMacOSXLookAndFeel();
	}

	public void closeWindow() {
		// Version 6 or later only hides the main frame. Otherwise it sends WINDOW_CLOSING so the
		// frame's close handling and window listeners run as if the system close control were
		// used.
		if (Theme.getVersion() >= 6) {
			MPDApplication.setMainFrameVisible(false);
		} else {
			Window mainFrame = SwingUtilities.getWindowAncestor(this);
			if (mainFrame != null) {
				mainFrame.dispatchEvent(new WindowEvent(mainFrame, WindowEvent.WINDOW_CLOSING));
			}
		}
	}

	public void minimizeWindow() {
		MPDApplication.setMainFrameVisible(false);
	}

	/**
	 * Each source matches at most one of these independent checks; clicking the account button
	 * rebuilds and shows the menu.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnClose) {
			this.closeWindow();
		}
		if (e.getSource() == btnMinimize) {
			this.minimizeWindow();
		}
		if (e.getSource() == btnAccount) {
			buildAccountMenu();
		}
	}

	@Action
	public void run(ActionEvent e) {
		// Holding Ctrl while triggering run sends RUN_ALT instead of RUN.
		if (dev.BitFlags.isSet(e.getModifiers(), ActionEvent.CTRL_MASK)) {
			((MPDApplication)Application.getInstance()).handleTransfer(ActionId.RUN_ALT, null);
			return;
		}

		((MPDApplication)Application.getInstance()).handleTransfer(ActionId.RUN, null);
	}

	@Override
	protected void processMouseEvent(MouseEvent evt) {
		// super runs first so registered mouse listeners still get the event. Only a click count
		// of exactly 2 minimizes, so a triple click does nothing here.
		super.processMouseEvent(evt);
		if (evt.getID() == MouseEvent.MOUSE_CLICKED && SwingUtilities.isLeftMouseButton(evt) && evt.getClickCount() == 2) {
			minimizeWindow();
		}
	}

	/**
	 * revalidate is needed because the button's text, and so its width, changes with the account.
	 */
	protected void refreshAccountButton() {
		btnAccount.setVisible(fDefaultAccount != null);
		btnAccount.setText(fDefaultAccount != null ? fDefaultAccount.toString() : null);
		revalidate();
		repaint();
	}

	/**
	 * The menu is rebuilt on every click so it reflects the current account list. Numbering starts
	 * at 1 to match the shortcut digits bound in the constructor.
	 */
	protected void buildAccountMenu() {
		final ActionGroup menu = new ActionGroup();

		final ActionGroup accountGroup = new ActionGroup();
		int index = 1;
		for (Account acc : MPDApplication.getApp().getAccountManager().getAccounts()) {
			accountGroup.add(new AccountAction(acc, accountShortcut(index++)));
		}
		menu.add(accountGroup);

		final ActionGroup localGroup = new ActionGroup();
		localGroup.add(new AccountAction(null, accountShortcut(-1)));
		menu.add(localGroup);

		pmnuChangeAccount.setActionGroup(menu);
		btnAccount.showPopupMenu(pmnuChangeAccount);
	}

	protected void setDefaultAccount(final Account account) {
		// The identity check skips re-registering when the same account is set again. Moving the
		// listener from the old account to the new one means account events always come from the
		// current account.
		if (fDefaultAccount == account) return;

		if (fDefaultAccount != null) fDefaultAccount.removePropertyChangeListener(this);
		fDefaultAccount = account;
		if (fDefaultAccount != null) fDefaultAccount.addPropertyChangeListener(this);

		refreshAccountButton();
		updateAccountLabel();
	}

	public void propertyChange(final PropertyChangeEvent evt) {
		final String propertyName = evt.getPropertyName();

		// A manager event named by strings[22] switches the current account. Events from the
		// current Account refresh either the button or the label, depending on the property.
		if (evt.getSource() == MPDApplication.getApp().getAccountManager() && propertyName.equals(strings[22])) {
			setDefaultAccount((Account)evt.getNewValue());
		}

		if (evt.getSource() instanceof Account) {
			if (propertyName.equals(strings[23]) || propertyName.equals(strings[21])) {
				refreshAccountButton();
			}

			if (propertyName.equals(strings[24])) {
				updateAccountLabel();
			}
		}
	}

	protected void bindKeyAction(final KeyStroke keyStroke, final javax.swing.Action action) {
		// The action's value under strings[19] serves as the shared key in both maps.
		// WHEN_IN_FOCUSED_WINDOW makes the shortcut fire wherever focus is inside the window.
		final String actionKey = (String)action.getValue(strings[19]);
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(keyStroke, actionKey);
		getActionMap().put(actionKey, action);
	}

	protected KeyStroke accountShortcut(final int index) {
		// A non-negative index is appended to the platform prefix, so index 3 gives prefix plus
		// "3". A negative index yields the prefix alone.
		return KeyStroke.getKeyStroke((MPDApplication.isMacOS() ? strings[18] : strings[17]) + (index >= 0 ? index : ""));
	}

	private static char[] decodeChars(String value) {
		// toCharArray returns a new array, which lets decodeString change it in place. An empty
		// input stays empty.
		char[] chars = value.toCharArray();
		// one-character values carry an extra mask on their only character
		if (chars.length == 1) chars[0] ^= 0x13;
		return chars;
	}

	/**
	 * XORs each character with one of five keys chosen by position modulo 5; for example, position
	 * 7 uses the key for 7 % 5 = 2, which is 65. The result is interned so equal entries share one
	 * String.
	 */
	private static String decodeString(char[] value) {
		for (int i = 0, length = value.length; i < length; ++i) {
			int key;
			switch (i % 5) {
			case 0:
				key = 47;
				break;
			case 1:
				key = 66;
				break;
			case 2:
				key = 65;
				break;
			case 3:
				key = 51;
				break;
			default:
				key = 19;
				break;
			}
			value[i] = (char)(value[i] ^ key);
		}
		return new String(value).intern();
	}

}
