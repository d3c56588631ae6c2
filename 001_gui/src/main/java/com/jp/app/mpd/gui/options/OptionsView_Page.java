/*
 * Gives each options sub-page a bold title at the top, a grid content panel in the middle and a
 * right-aligned button row at the bottom, which starts with a back button. Subclasses add to
 * pnlContent and pnlButtons. They pass the events they don't handle to actionPerformed here, which
 * returns to the main page on the back button and ignores any other source.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.MPDView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * A sub-page of the options view: a title, the page's content and a button
 * back to the main options page.
 */
public class OptionsView_Page extends MPDView implements ActionListener
{
	protected final OptionsView fOptionsView;
	protected JLabel lblTitle = new JLabel();
	protected JPanel pnlContent = new JPanel(new GridBagLayout());
	protected JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	protected JButton btnBack = new JButton("\u2190"); //$NON-NLS-1$
	static final long serialVersionUID = 1L;

	public OptionsView_Page(OptionsView view, String title)
	{
		super(title);
		fOptionsView = view;
		setLayout(new BorderLayout(0, 10));
		// Two 10-pixel empty borders give 20 pixels of inset on each side of the page.
		setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10), new EmptyBorder(10, 10, 10, 10)));
		setArcSize(4);
		setRounded(true);
		setBackgroundPainted(true);
		lblTitle.setText(title);
		lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD));
		// Both panels are transparent, so the background the page paints shows through them.
		pnlContent.setOpaque(false);
		pnlButtons.setOpaque(false);
		btnBack.addActionListener(this);
		pnlButtons.add(btnBack);
		add(lblTitle, BorderLayout.NORTH);
		add(pnlContent, BorderLayout.CENTER);
		add(pnlButtons, BorderLayout.SOUTH);
	}

	/**
	 * Runs a call deferred through a PendingCall.
	 */
	public void handle(Object argument)
	{
	}

	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == btnBack)
		{
			fOptionsView.showMain();
		}
	}
}
