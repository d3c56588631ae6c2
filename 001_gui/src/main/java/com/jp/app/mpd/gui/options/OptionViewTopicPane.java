/*
 * Lays out one options topic on a grid. The bold title sits on row 0 and the description on row 1,
 * with the action button in column 3 spanning both rows. The setters pass text, icon, colour and
 * listeners straight to these labels and the button. A focus request goes to the button while it
 * is visible, so the topic's action can be reached from the keyboard.
 */
package com.jp.app.mpd.gui.options;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;

import dev.kit.hud.TransparentPane;

/**
 * One topic of the options view: a title, a description that may hold a link,
 * and an action button.
 */
public class OptionViewTopicPane extends TransparentPane
{
	protected JLabel lblTitle = new JLabel();
	protected JLabel lblDescription = new JLabel();
	protected JButton btnAction = new JButton();
	static final long serialVersionUID = 1L;

	public OptionViewTopicPane()
	{
		super();
		setLayout(new GridBagLayout());
		lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD));
		// The title spans columns 0 to 2 and takes the spare width (weightx 1), which keeps the
		// button in column 3 at its preferred size against the right edge.
		add(lblTitle, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(lblDescription, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		// Spanning two rows keeps the button beside both the title and the description, with a
		// 10-pixel gap to its left.
		add(btnAction, new GridBagConstraints(3, 0, 1, 2, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
	}

	public void setTitle(String title)
	{
		lblTitle.setText(title);
	}

	public void setIcon(Icon icon)
	{
		lblTitle.setIcon(icon);
	}

	public void setDescription(String description)
	{
		lblDescription.setText(description);
	}

	public void setDescriptionColor(Color color)
	{
		lblDescription.setForeground(color);
	}

	public void setActionText(String text)
	{
		btnAction.setText(text);
	}

	public void setActionVisible(boolean visible)
	{
		btnAction.setVisible(visible);
	}

	public void addActionListener(ActionListener listener)
	{
		btnAction.addActionListener(listener);
	}

	public JButton getActionButton()
	{
		return btnAction;
	}

	/**
	 * Reloads the accounts the pane shows; the account pane overrides it.
	 */
	public void reloadAccounts()
	{
	}

	/**
	 * A hidden button can't take focus, so the request falls back to the pane itself.
	 */
	@Override
	public boolean requestFocusInWindow()
	{
		return btnAction.isVisible() ? btnAction.requestFocusInWindow() : super.requestFocusInWindow();
	}
}
