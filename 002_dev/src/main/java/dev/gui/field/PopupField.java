package dev.gui.field;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A field with a button beside it that opens a popup component under the
 * field (a list to pick from, a date picker...). The popup does not take the
 * focus, so that typing goes on in the field while it is shown. Subclasses
 * set the field and popup components and may override the hooks.
 */
public class PopupField extends JComponent implements ActionListener, PopupMenuListener {

	public static boolean flowFlag;

	protected JButton btnPopup;
	protected JComponent fField;
	protected JPopupMenu popupMenu = new JPopupMenu();

	public PopupField() {
		setLayout(new BorderLayout());
		btnPopup = new PopupFieldButton(this);
		btnPopup.addActionListener(this);
		// a press on the button leaves the popup open, so that the click closes it
		btnPopup.putClientProperty("doNotCancelPopup", new JComboBox().getClientProperty("doNotCancelPopup"));
		add(btnPopup, BorderLayout.EAST);
		popupMenu.setFocusable(false);
		popupMenu.addPopupMenuListener(this);
	}

	/**
	 * @param field The component shown left of the button
	 */
	public void setFieldComponent(JComponent field) {
		if (fField != null) {
			remove(fField);
		}
		fField = field;
		if (field != null) {
			add(field, BorderLayout.CENTER);
		}
		revalidate();
	}

	/**
	 * @param popup The component shown in the popup
	 */
	public void setPopupComponent(JComponent popup) {
		popupMenu.removeAll();
		if (popup != null) {
			popupMenu.add(popup);
		}
	}

	public boolean isPopupVisible() {
		return popupMenu.isVisible();
	}

	/**
	 * Shows the popup under the field, as wide as the whole field.
	 */
	public void showPopup() {
		if (isPopupVisible() || popupMenu.getComponentCount() == 0) {
			return;
		}
		popupMenu.setPreferredSize(null);
		Dimension size = popupMenu.getPreferredSize();
		size.width = Math.max(getWidth(), size.width);
		popupMenu.setPopupSize(size);
		popupMenu.show(this, 0, getHeight());
	}

	public void hidePopup() {
		popupMenu.setVisible(false);
	}

	/**
	 * Shows the shown popup again, so that it takes the size of its changed
	 * content; a popup whose <code>showPopup</code> finds nothing to show
	 * stays hidden.
	 */
	public void refresh() {
		if (isPopupVisible()) {
			hidePopup();
			showPopup();
		}
	}

	/**
	 * @return True if the field component or one of its children has the focus
	 */
	public boolean isFieldFocused() {
		Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		return fField != null && owner != null && (owner == fField || SwingUtilities.isDescendingFrom(owner, fField));
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnPopup) {
			onButtonClicked(e);
		}
	}

	/**
	 * Called when the button is pressed; opens or closes the popup.
	 */
	protected void onButtonClicked(ActionEvent e) {
		if (isPopupVisible()) {
			hidePopup();
		}
		else {
			showPopup();
		}
	}

	/**
	 * Called just before the popup shows.
	 */
	protected void onPopupWillBecomeVisible(PopupMenuEvent e) {
	}

	/**
	 * Called just before the popup hides.
	 */
	protected void onPopupWillBecomeInvisible(PopupMenuEvent e) {
	}

	/**
	 * Called once the popup has been hidden.
	 */
	protected void onPopupClosed() {
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		onPopupWillBecomeVisible(e);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		onPopupWillBecomeInvisible(e);
		onPopupClosed();
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
	}
}
