/*
 * Exercises three panes: CredentialPanel validation with its error boxes and its saving to and
 * loading from Credentials; HeaderPanel labels and painting in each style; and ScrollTextPanel
 * finding a ListenerRegistry set on its host and showing a reported value. The validate helper
 * lets validation run without anyone closing its box.
 */
package dev.gui.pane;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.Test;

import dev.util.Credentials;
import dev.util.ListenerRegistry;

public class PanesTest {

	/** Validates the panel, closing the error box it shows; returns the message types of the boxes seen. */
	static String validate(final CredentialPanel panel, boolean[] valid) {
		// Collects one word per box closed, so an empty result means no box was shown and "error"
		// means one error box.
		final StringBuilder boxes = new StringBuilder();
		// A Swing Timer repeats every 200 ms on the event thread until stopped, so any box showing
		// while validateInput runs is recorded and disposed, and the call can return.
		Timer close = new Timer(200, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					// Reads the message type from the JOptionPane that the dialog holds as its
					// first content component.
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					boxes.append(pane.getMessageType() == JOptionPane.ERROR_MESSAGE ? "error" : "other");
					w.dispose();
				}
			}
		});
		close.start();
		try {
			valid[0] = panel.validateInput();
		} finally {
			// Stopped in finally so the timer never outlives a failed validation.
			close.stop();
		}
		return boxes.toString();
	}

	@Test
	public void credentialPanelValidatesSavesAndLoads() {
		CredentialPanel panel = new CredentialPanel();
		// A one-element array carries the validity out, since the helper returns the box types
		// instead.
		boolean[] valid = new boolean[1];
		assertEquals("error", validate(panel, valid));
		assertFalse(valid[0]);

		panel.serverCombo.setSelectedItem("db.local");
		panel.userField.setText("user");
		panel.loginField.setText("login");
		panel.passwordField.setText("secret");
		panel.confirmField.setText("other");
		assertEquals("error", validate(panel, valid));
		assertFalse(valid[0]);

		panel.confirmField.setText("secret");
		assertEquals("", validate(panel, valid));
		assertTrue(valid[0]);
		panel.saveCredentials();
		Credentials c = panel.getCredentials();
		assertEquals("db.local", c.getServer());
		assertEquals("user", c.getUser());
		assertEquals("login", c.getLogin());
		assertEquals("secret", c.getPassword());

		CredentialPanel copy = new CredentialPanel(new String[]{"db.local", "other"});
		copy.setCredentials(c);
		copy.loadCredentials();
		assertEquals("db.local", copy.serverCombo.getSelectedItem());
		assertEquals("login", copy.loginField.getText());
		assertEquals("secret", new String(copy.confirmField.getPassword()));
		// another destination: the user name of the credentials no longer applies unless preset
		copy.userField.setText("changed");
		// Switching away from db.local and back puts back the saved user name, replacing
		// "changed".
		copy.serverCombo.setSelectedItem("other");
		copy.serverCombo.setSelectedItem("db.local");
		assertEquals("user", copy.userField.getText());
	}

	@Test
	public void headerPanelShowsTitleAndMessageOverItsGradient() {
		// the color keys of the header all read the one key ""
		UIManager.put("", Color.RED);
		try {
			HeaderPanel header = new HeaderPanel();
			header.setTitle("Title");
			header.setMessage("Message");
			assertTrue(header.titleLabel.getFont().isBold());
			assertEquals(Color.RED, header.titleLabel.getForeground());
			// The size and layout give the labels bounds before the header paints into a 200 by 60
			// image.
			header.setSize(200, 60);
			header.doLayout();
			// Each style is painted in turn, and the pixel at (0, 58), two rows above the bottom,
			// must be the color installed above.
			for (int style = HeaderPanel.STYLE_PRIMARY; style <= HeaderPanel.STYLE_TERTIARY; style++) {
				header.setStyle(style);
				BufferedImage image = new BufferedImage(200, 60, BufferedImage.TYPE_INT_RGB);
				header.paint(image.getGraphics());
				assertEquals("style " + style, Color.RED.getRGB(), image.getRGB(0, 58));
			}
			assertEquals("Title", header.getTitle());
			assertEquals("Message", header.getMessage());
		} finally {
			// Removing the entry keeps the color from leaking into other tests.
			UIManager.put("", null);
		}
	}

	@Test
	public void scrollTextPanelFindsTheRegistryOfItsHostAndShowsTheValueReported() throws Exception {
		final ListenerRegistry registry = new ListenerRegistry();
		final JPanel host = new JPanel();
		// The registry is keyed by its class in the host's client properties, where the panel is
		// expected to find it once added.
		host.putClientProperty(ListenerRegistry.class, registry);
		final ScrollTextPanel panel = new ScrollTextPanel() {
			protected Class getObservedClass() {
				return String.class;
			}
		};
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				host.add(panel);
				assertSame(registry, panel.getRegistry());
				assertTrue(SwingUtilities.isDescendingFrom(panel.textLabel, panel.scrollPane));
				panel.handleChanged(this, "changed");
				assertEquals("changed", panel.getText());
			}
		});
	}
}
