package com.jp.app.mpd.gui;

import com.jp.app.mpd.gui.uikit.SettingsPanel;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * A view that sends its content through a bound action. It stacks its
 * panels (the main panel, its options) and shows one at a time.
 */
public class MPDActionView extends MPDView {
	static final long serialVersionUID = 1L;

	protected CardLayout fCardLayout = new CardLayout();
	protected List<SettingsPanel> fPanels = new ArrayList<SettingsPanel>();
	protected SettingsPanel fActivePanel;
	protected Action fAction;

	public MPDActionView(String name) {
		super(name);
		setLayout(fCardLayout);
	}

	public void addPanel(SettingsPanel panel) {
		fPanels.add(panel);
		add((Component) panel, String.valueOf(fPanels.size() - 1));
	}

	public void showPanel(SettingsPanel panel) {
		int index = fPanels.indexOf(panel);
		if (index == -1) {
			return;
		}
		fActivePanel = panel;
		fCardLayout.show(this, String.valueOf(index));
		panel.activate();
	}

	public SettingsPanel getActivePanel() {
		return fActivePanel;
	}

	@Override
	public void activate() {
		super.activate();
		if (fActivePanel != null) {
			fActivePanel.activate();
		}
	}

	/**
	 * @return the main panel of the view
	 */
	public SettingsPanel getMainPanel() {
		return fPanels.isEmpty() ? null : fPanels.get(0);
	}

	/**
	 * @return the options panel that can be shown now, or null
	 */
	public SettingsPanel getOptionsView() {
		return null;
	}

	public Action getAction() {
		return fAction;
	}

	/**
	 * Binds the action that sends the content of the view.
	 * 
	 * @param action
	 */
	public void bindAction(Action action) {
		fAction = action;
	}

	/**
	 * Brings the panels up to date with the bound action.
	 */
	public void refreshActions() {
	}

	public void detachActions() {
		fAction = null;
	}

	/**
	 * @return the content the action sends, or null
	 */
	public String getText() {
		return null;
	}

	public void setText(String text) {
	}

	/**
	 * Called once the content was sent.
	 * 
	 * @param type
	 */
	public void clearText(String type) {
	}
}
