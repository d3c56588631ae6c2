package dev.gui.field;

import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;

import org.junit.After;
import org.junit.Test;

public class PopupFieldTest {

	JFrame frame;

	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				if (frame != null) {
					frame.dispose();
				}
			}
		});
	}

	static class Field extends PopupField {
		final List calls = new ArrayList();
		boolean empty;

		public void showPopup() {
			if (!empty) {
				super.showPopup();
			}
		}

		protected void onPopupWillBecomeVisible(PopupMenuEvent e) {
			calls.add("visible");
		}

		protected void onPopupClosed() {
			calls.add("closed");
		}
	}

	JFrame show(java.awt.Component c) {
		frame = new JFrame();
		frame.getContentPane().add(c);
		frame.setSize(300, 100);
		frame.setVisible(true);
		return frame;
	}

	@Test
	public void buttonOpensThePopupUnderTheFieldAndRefreshFollowsTheContent() throws Exception {
		final Field field = new Field();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				field.setFieldComponent(new JTextField(10));
				field.setPopupComponent(new JLabel("list"));
				show(field);
				field.btnPopup.doClick();
				assertTrue(field.isPopupVisible());
				assertTrue(field.popupMenu.getWidth() >= field.getWidth());
				assertEquals(field.getLocationOnScreen().y + field.getHeight(), field.popupMenu.getLocationOnScreen().y);
				assertFalse(field.isFieldFocused() && field.popupMenu.isFocusOwner());
				field.refresh();
				assertTrue(field.isPopupVisible());
				field.empty = true;
				field.refresh();
				assertFalse(field.isPopupVisible());
				field.empty = false;
				field.btnPopup.doClick();
				field.btnPopup.doClick();
				assertFalse(field.isPopupVisible());
			}
		});
		assertEquals("[visible, closed, visible, closed, visible, closed]", field.calls.toString());
	}

	@Test
	public void secondClickOnTheButtonClosesThePopup() throws Exception {
		final PopupField field = new PopupField();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				field.setFieldComponent(new JTextField(10));
				field.setPopupComponent(new JLabel("list"));
				show(field);
			}
		});
		Robot robot = new Robot();
		robot.setAutoDelay(50);
		robot.waitForIdle();
		Point p = field.btnPopup.getLocationOnScreen();
		robot.mouseMove(p.x + field.btnPopup.getWidth() / 2, p.y + field.btnPopup.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		assertTrue(field.isPopupVisible());
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		assertFalse(field.isPopupVisible());
	}

	@Test
	public void compactButtonIsNoHigherThanAField() {
		PopupField field = new PopupField();
		field.btnPopup.setFont(field.btnPopup.getFont().deriveFont(40f));
		field.btnPopup.setText("x");
		assertEquals(20, field.btnPopup.getPreferredSize().height);
		assertEquals(field.btnPopup.getPreferredSize(), field.btnPopup.getMinimumSize());
	}

	@Test
	public void chosenFileGoesIntoTheField() throws Exception {
		final File file = File.createTempFile("chosen", ".txt");
		file.deleteOnExit();
		final FileChooserField field = new FileChooserField(new JTextField());
		Timer approve = new Timer(300, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing()) {
					JFileChooser chooser = (JFileChooser) findChooser(w);
					chooser.setSelectedFile(file);
					chooser.approveSelection();
				}
			}
		});
		approve.setRepeats(false);
		approve.start();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				show(field);
				field.setTextEditable(false);
				assertEquals(field.getButtonText(), ((javax.swing.JButton) field.getComponent(1)).getText());
				((javax.swing.JButton) field.getComponent(1)).doClick();
			}
		});
		assertEquals(file.getPath(), field.getTextField().getText());
		assertFalse(field.getTextField().isEditable());
	}

	static java.awt.Component findChooser(java.awt.Container c) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JFileChooser) {
				return child;
			}
			if (child instanceof java.awt.Container) {
				java.awt.Component found = findChooser((java.awt.Container) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void dateMaskDocumentLoadsAndStopsAtItsEmptyPatternLetters() {
		// the letters that make the date parts are empty: the mask can't be built
		try {
			new DateMaskDocument(Locale.US, "MM/dd/yyyy");
			fail();
		} catch (RuntimeException expected) {
			// not an ExceptionInInitializerError of the decoder
		}
	}
}
