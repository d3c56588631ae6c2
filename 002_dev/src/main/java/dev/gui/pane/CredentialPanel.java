/*
 * Builds a form panel for a destination, a user name, a login and a password with a confirmation,
 * and moves those values to and from a Credentials object. The destination combo shows either a
 * caller-supplied fixed list or the editable keys of the static presets map, whose values fill the
 * user field when a destination is picked. Callers set credentials, call loadCredentials to fill
 * the fields, and after validateInput succeeds call saveCredentials to write them back. All texts
 * and preset entries are produced at class load by the two private static decoding helpers at the
 * end of the class.
 */
package dev.gui.pane;

import dev.gui.JCDialog;
import dev.gui.JComboBoxEx;
import dev.gui.JPasswordFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.FormComponent;
import dev.gui.SectionHeader;
import dev.util.Credentials;
import dev.util.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel displaying destination, user name, login and password.
 * List of destinations is passed to the constructor; otherwise the preset
 * destinations are offered.
 */
public class CredentialPanel extends JPanel implements FormComponent {

	/**
	 * Destination names, each used as a key of the presets map filled in the static block below.
	 */
	public static final String CONFIG_KEY_B = decodeString(toXorChars(""));

	public static final String CONFIG_KEY_D = decodeString(toXorChars(""));

	public static final String CONFIG_KEY_G = decodeString(toXorChars(""));

	public static final String CONFIG_KEY_C = decodeString(toXorChars(""));

	public static final String CONFIG_KEY_A = decodeString(toXorChars(""));

	public static final String CONFIG_KEY_H = decodeString(toXorChars(""));

	public static final String CONFIG_KEY_I = decodeString(toXorChars(""));

	public static final String CONFIG_KEY_F = decodeString(toXorChars(""));

	public static final String CONFIG_KEY_J = decodeString(toXorChars(""));

	public static final String CONFIG_KEY_E = decodeString(toXorChars(""));

	public static final String CONFIG_KEY_K = decodeString(toXorChars(""));

	/**
	 * Label and error texts picked by index: 4, 5, 6, 7 and 8 label the destination, password,
	 * login, confirm and user fields; 0 to 3 are validation errors; 9 and 10 title the two section
	 * headers.
	 */
	private static final String[] messages = {

	decodeString(toXorChars("")),

	decodeString(toXorChars("")),

	decodeString(toXorChars("")),

	decodeString(toXorChars("")),

	decodeString(toXorChars("")),

	decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),

			decodeString(toXorChars("")),

			decodeString(toXorChars(""))

	};

	/**
	 * Creates panel and configures destination list
	 * 
	 * @param destinations
	 *            array of available destinations
	 */
	public CredentialPanel(String[] destinations) {
		// Instance field initializers have already run, so buildLayout finds every component
		// created. A non-null list gives a fixed, non-editable combo; otherwise the preset keys
		// are offered in HashMap iteration order and the user may type a new destination. Any
		// exception is only printed, which can leave a partly built panel.
		try {
			buildLayout();
			if (destinations != null) {
				serverCombo.setModel(new DefaultComboBoxModel<String>(destinations));
				serverCombo.setEditable(false);
			} else {
				serverCombo.setModel(new DefaultComboBoxModel<String>((String[]) presets.keySet().toArray(
						new String[presets.keySet().size()])));
				serverCombo.setEditable(true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Creates panel and configures destination list
	 */
	public CredentialPanel() {
		this(null);
	}

	private void buildLayout() throws Exception {
		setLayout(layout);
		userLabel.setDisplayedMnemonic('U');
		userLabel.setLabelFor(userField);
		userLabel.setText(messages[8]);
		serverLabel.setDisplayedMnemonic('D');
		serverLabel.setLabelFor(serverCombo);
		serverLabel.setText(messages[4]);
		// The constructor later overrides this editable flag according to whether a destination
		// list was given.
		serverCombo.setEditable(true);
		serverCombo.addItemListener(new SelectionListener(this));
		loginLabel.setDisplayedMnemonic('L');
		loginLabel.setLabelFor(loginField);
		loginLabel.setText(messages[6]);
		passwordLabel.setDisplayedMnemonic('P');
		passwordLabel.setLabelFor(passwordField);
		passwordLabel.setText(messages[5]);
		loginField.setPreferredWidth(150);
		loginField.setMinimumWidth(150);
		passwordField.setPreferredWidth(150);
		passwordField.setMinimumWidth(150);
		passwordField.setSelectOnFocus(true);
		passwordField.setToolTipText("");
		confirmLabel.setText(messages[7]);
		confirmField.setMinimumWidth(150);
		confirmField.setPreferredWidth(150);
		confirmField.setToolTipText("");
		confirmField.setSelectOnFocus(true);
		bottomSeparator.setSpacing(4);
		topSeparator.setSpacing(4);
		// Grid rows: 1 top header, 2 destination, 3 user, 4 bottom header, 5 login, 6 password, 7
		// confirm. Column 0 holds labels and column 1 holds fields, and the headers span both
		// columns. Placement comes from these constraints, not from the order of the add calls.
		add(topSeparator, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(serverCombo, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), 0, 0));
		add(userField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		add(bottomSeparator, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));
		add(loginField, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 5, 0, 0), 0, 0));
		add(passwordField, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(confirmLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(serverLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		add(userLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		add(loginLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 0, 0, 0), 0, 0));
		add(passwordLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(confirmField, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		confirmLabel.setDisplayedMnemonic('C');
		confirmLabel.setLabelFor(confirmField);
	}

	/**
	 * Updates user field according to the selected destination: from the
	 * credentials if they belong to it, otherwise from the presets
	 */
	protected void updateFromSelection() {
		// Credentials win only when their server equals the selected item; then the stored user is
		// shown and the preset is ignored.
		if (credentials != null && serverCombo.getSelectedItem() != null
				&& serverCombo.getSelectedItem().equals(credentials.getServer())) {
			userField.setText(credentials.getUser());
			userField.setCaretPosition(0);
			return;
		}
		// If the selection has no preset, for example a newly typed destination, the user field
		// keeps its previous text.
		if (presets.get(serverCombo.getSelectedItem()) != null) {
			userField.setText((String) presets.get(serverCombo.getSelectedItem()));
		}
		// Moving the caret to 0 keeps the start of a long user name visible.
		userField.setCaretPosition(0);
	}

	/**
	 * Loads values of fields from credentials object, if available.
	 */
	public void loadCredentials() {
		// Does nothing until setCredentials or saveCredentials has set an object. The stored
		// password goes into both password fields, so an unchanged form passes the confirmation
		// check.
		if (credentials != null) {
			serverCombo.setSelectedItem(credentials.getServer());
			userField.setText(credentials.getUser());
			userField.setCaretPosition(0);
			loginField.setText(credentials.getLogin());
			passwordField.setText(credentials.getPassword());
			confirmField.setText(credentials.getPassword());
		}
	}

	/**
	 * Returns true if form panel input has been validated. Shows error dialog in
	 * case of validation failure.
	 * 
	 * @return true if input is valid
	 */
	public boolean validateInput() {
		boolean valid = true;

		String message = null;
		// Checks run in a fixed order and only the first failure is reported and focused. For
		// example, an empty user name together with mismatched passwords yields only the user-name
		// message. Matching empty passwords count as valid.
		if (serverCombo.getSelectedItem() == null || ((String) serverCombo.getSelectedItem()).trim().equals("")) {
			message = messages[2];
			serverCombo.requestFocus();
			valid = false;
		} else if (userField.getText().trim().length() == 0) {
			message = messages[1];
			userField.requestFocus();
			valid = false;
		} else if (loginField.getText().trim().length() == 0) {
			message = messages[3];
			loginField.requestFocus();
			valid = false;
		} else if (!StringUtils.equals(new String(passwordField.getPassword()), new String(confirmField.getPassword()))) {
			message = messages[0];
			confirmField.requestFocus();
			valid = false;
		}
		if (!valid) {
			JCDialog.showError(this, message);
		}
		return valid;
	}

	/**
	 * Saves values of fields to credentials object; if credentials is null, new
	 * credentials object is created
	 */
	public void saveCredentials() {
		// Created lazily, so getCredentials may return null until the first save.
		if (credentials == null) {
			credentials = new Credentials();
		}
		// The confirm field is not stored, and validateInput is not called here.
		credentials.setServer((String) serverCombo.getSelectedItem());
		credentials.setUser(userField.getText());
		credentials.setLogin(loginField.getText());
		// An empty password is stored as the empty string rather than built from a zero-length
		// array.
		if (passwordField.getPassword().length == 0) {
			credentials.setPassword("");
		} else {
			credentials.setPassword(String.valueOf(passwordField.getPassword()));
		}
	}

	/**
	 * Sets credentials object used to prefill controls
	 * 
	 * @param creds
	 *            value of credentials
	 */
	public void setCredentials(Credentials creds) {
		credentials = creds;
	}

	/**
	 * Returns credentials object used to prefill controls
	 * 
	 * @return value of credentials
	 */
	public Credentials getCredentials() {
		return credentials;
	}

	/**
	 * Enables or disables panel and its child components
	 * 
	 * @param enabled
	 *            indicates whether component and its children are enabled
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Acts only when the state really changes, and reaches just the panel's direct children.
		if (isEnabled() != enabled) {
			super.setEnabled(enabled);
			for (int i = 0; i < getComponentCount(); ++i) {
				getComponent(i).setEnabled(enabled);
			}
		}
	}

	/**
	 * Delegates focus to server combo
	 */
	@Override
	public void requestFocus() {
		serverCombo.requestFocus();
	}

	/**
	 * Instance initializers may read messages because static initialization has finished before
	 * any instance exists.
	 */
	SectionHeader topSeparator = new SectionHeader(messages[9]);

	JLabel serverLabel = new JLabel();

	JComboBoxEx serverCombo = new JComboBoxEx();

	JLabel userLabel = new JLabel();

	JTextFieldEx userField = new JTextFieldEx();

	SectionHeader bottomSeparator = new SectionHeader(messages[10]);

	JLabel loginLabel = new JLabel();

	JTextFieldEx loginField = new JTextFieldEx();

	JLabel passwordLabel = new JLabel();

	JPasswordFieldEx passwordField = new JPasswordFieldEx();

	/**
	 * Shared by loadCredentials, saveCredentials and updateFromSelection.
	 */
	protected Credentials credentials;

	GridBagLayout layout = new GridBagLayout();

	JLabel confirmLabel = new JLabel();

	JPasswordFieldEx confirmField = new JPasswordFieldEx();

	/**
	 * Raw static map from destination name to default user name, shared by every panel instance
	 * and read by the no-argument constructor and by updateFromSelection.
	 */
	public static final HashMap presets = new HashMap();
	static {
		presets.put(CONFIG_KEY_B, decodeString(toXorChars("")));
		presets.put(CONFIG_KEY_C, decodeString(toXorChars("")));
		presets.put(CONFIG_KEY_D, decodeString(toXorChars("")));
		presets.put(CONFIG_KEY_J, decodeString(toXorChars("")));
		presets.put(CONFIG_KEY_F, decodeString(toXorChars("")));
		presets.put(CONFIG_KEY_G, decodeString(toXorChars("")));
		presets.put(CONFIG_KEY_A, decodeString(toXorChars("")));
		presets.put(CONFIG_KEY_H, decodeString(toXorChars("")));
		presets.put(CONFIG_KEY_K, decodeString(toXorChars("")));
		presets.put(CONFIG_KEY_I, decodeString(toXorChars("")));
		presets.put(CONFIG_KEY_J, decodeString(toXorChars("")));
	}

	// Single-character strings get an extra XOR before the main decoding step
	private static char[] toXorChars(String line) {
		// Returns a new array that decodeString then rewrites in place.
		char[] s1 = line.toCharArray();
		if (s1.length == 1) {
			s1[0] = (char) (s1[0] ^ 0x37);
		}
		return s1;
	}

	private static String decodeString(char[] cs) {
		// The XOR key repeats every five positions (0x25, 0x11, 0x55, 0x39, 0x37). For example,
		// index 7 gives 7 % 5 = 2 and uses 0x55, and index 5 starts again with 0x25. Applying the
		// same step twice restores the input.
		for (int i = 0; i < cs.length; ++i) {
			cs[i] = (char) (cs[i] ^ (i % 5 == 0 ? 0x25 : i % 5 == 1 ? 0x11 : i % 5 == 2 ? 0x55 : i % 5 == 3 ? 0x39
					: 0x37));
		}
		// Interning makes equal results share one instance, although map lookups and the server
		// comparison rely on equals.
		return new String(cs).intern();
	}
}
