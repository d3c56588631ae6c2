/*
 * Every edit of the text area runs the view's detectKind on the whole text and stores the result
 * in the view through setTextKind. onTextKindChanged shows the name of the view's current kind in
 * the label. The constructor calls it once so the label matches the kind before any edit. The
 * action button copies the enabled state of the action it is given.
 */
package com.jp.app.mpd.gui.text;

import com.jp.app.mpd.gui.MPDView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The main panel of the text view: the text, the kind detected in it and the
 * button of the view's action.
 */
public class BasicTextView_Main
	extends MPDView
	implements DocumentListener
{
	protected final BasicTextView fView;
	protected JTextArea edtText = new JTextArea(6, 30);
	protected JLabel lblKind = new JLabel();
	protected JButton btnAction = new JButton();
	protected JPanel pnlBottom = new JPanel(new BorderLayout());
	static final long serialVersionUID = 1L;

	public BasicTextView_Main(BasicTextView pView)
	{
		super(pView.getName());
		fView = pView;
		setLayout(new BorderLayout());
		edtText.setLineWrap(true);
		edtText.setWrapStyleWord(true);
		// One listener covers insertions, removals and attribute changes, and each of them goes
		// through textChanged.
		edtText.getDocument().addDocumentListener(this);
		pnlBottom.setOpaque(false);
		pnlBottom.add(lblKind, BorderLayout.WEST);
		JPanel lButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		lButtons.setOpaque(false);
		lButtons.add(btnAction);
		pnlBottom.add(lButtons, BorderLayout.EAST);
		// The button stays disabled until setAction supplies an enabled action.
		btnAction.setEnabled(false);
		add(new JScrollPane(edtText), BorderLayout.CENTER);
		add(pnlBottom, BorderLayout.SOUTH);
		// Run once here, because no document event has fired yet to set the label.
		onTextKindChanged();
	}

	public void onTextKindChanged()
	{
		lblKind.setText(fView.kindName(fView.getTextKind()));
	}

	public String getText()
	{
		return edtText.getText();
	}

	public void setText(String pText)
	{
		// Replacing the content fires the document listener, so setting text from code also
		// detects the kind again.
		edtText.setText(pText);
	}

	public void setAction(Action pAction)
	{
		btnAction.setAction(pAction);
		// A null action leaves the button disabled.
		btnAction.setEnabled(pAction != null && pAction.isEnabled());
	}

	@Override
	public void activate()
	{
		super.activate();
		edtText.requestFocusInWindow();
	}

	protected void textChanged()
	{
		// Detection always looks at the full text, so it runs over the whole content on each
		// keystroke.
		fView.setTextKind(fView.detectKind(edtText.getText()));
	}

	public void insertUpdate(DocumentEvent e) { textChanged(); }
	public void removeUpdate(DocumentEvent e) { textChanged(); }
	public void changedUpdate(DocumentEvent e) { textChanged(); }
}
