package dev.gui.field;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * A text field holding a file path, with a button beside it that opens a file
 * chooser; the chosen file's path goes into the field.
 */
public class FileChooserField extends JComponent implements ActionListener {

	protected final JTextField textField;
	protected JButton chooserButton;
	protected String buttonText = "...";

	public FileChooserField(JTextField textField) {
		this.textField = textField;
		setLayout(new BorderLayout(2, 0));
		add(textField, BorderLayout.CENTER);
		setChooserButton(new JButton());
	}

	/**
	 * @param button The button that opens the chooser; it shows the button text
	 */
	public void setChooserButton(JButton button) {
		if (chooserButton != null) {
			chooserButton.removeActionListener(this);
			remove(chooserButton);
		}
		chooserButton = button;
		button.setText(buttonText);
		button.addActionListener(this);
		add(button, BorderLayout.EAST);
		revalidate();
	}

	public JTextField getTextField() {
		return textField;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setTextEditable(boolean editable) {
		textField.setEditable(editable);
	}

	public void actionPerformed(ActionEvent e) {
		String path = textField.getText();
		JFileChooser chooser = new JFileChooser();
		if (path != null && path.length() > 0) {
			chooser.setSelectedFile(new File(path));
		}
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			textField.setText(chooser.getSelectedFile().getPath());
		}
	}
}
