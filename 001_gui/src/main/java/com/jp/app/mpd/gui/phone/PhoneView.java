package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.GuiActions;
import com.jp.app.mpd.gui.MPDActionView;
import com.jp.app.mpd.gui.MPDApplication;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * The phone view: a number field with the recent numbers and favorites, sent
 * through the view's action. It remembers which information messages the
 * user still wants to see.
 */
public class PhoneView extends MPDActionView {
	static final long serialVersionUID = 1L;

	protected PhoneView_Main pnlMain = new PhoneView_Main(this);

	public PhoneView(String name) {
		super(name);
		addPanel(pnlMain);
		showPanel(pnlMain);
	}

	@Override
	public String getText() {
		return pnlMain.edtPhoneDisplay.getText();
	}

	@Override
	public void setText(String text) {
		pnlMain.edtPhoneDisplay.setTextSilently(text);
	}

	@Override
	public void bindAction(Action action) {
		super.bindAction(action);
		refreshActions();
	}

	@Override
	public void refreshActions() {
		super.refreshActions();
		pnlMain.setAction(getAction());
		Action action = getAction();
		setActionState(action != null && action.isEnabled() ? GuiActions.ACTIVE : GuiActions.INACTIVE);
	}

	/**
	 * The number was sent: it becomes the newest recent number.
	 */
	@Override
	public void clearText(String type) {
		pnlMain.commitPhone();
	}

	/**
	 * Makes the main panel active for GuiActions.ACTIVE, inactive for any
	 * other action.
	 * 
	 * @param action
	 */
	public void setActionState(String action) {
		SwingUtilities.invokeLater(new MainPanelUpdater(this, action));
	}

	public void setMessageEnabled(String key, boolean enabled) {
		MPDApplication.getApp().getPreferences().putBoolean(key, enabled);
	}
}
