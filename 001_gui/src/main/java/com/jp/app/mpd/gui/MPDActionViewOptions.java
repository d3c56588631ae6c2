package com.jp.app.mpd.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * The options panel of an action view; its button leads back to the main
 * panel.
 */
public class MPDActionViewOptions extends MPDView implements ActionListener {
	static final long serialVersionUID = 1L;

	protected final MPDActionView fView;
	protected JButton btnBack = new JButton("\u2190"); //$NON-NLS-1$

	public MPDActionViewOptions(MPDActionView view) {
		super(view.getName());
		fView = view;
		setLayout(new FlowLayout(FlowLayout.LEFT));
		btnBack.addActionListener(this);
		add(btnBack);
	}

	public void actionPerformed(ActionEvent e) {
		fView.showPanel(fView.getMainPanel());
	}
}
