/*
 * Drives a PopupField through Swing. One test builds the field on the event thread, shows it in a
 * frame and clicks its popup button twice with a Robot, expecting the popup to open and then
 * close. The other test checks the button's size without showing anything. show stores the frame
 * in the field that tearDown disposes after each test.
 */
package dev.gui.field;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class PopupFieldTest {

	JFrame frame;

	@After
	public void tearDown() throws Exception {
		// Disposal runs on the event thread; frame stays null in the size test, which never shows
		// one.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				if (frame != null) {
					frame.dispose();
				}
			}
		});
	}

	JFrame show(java.awt.Component c) {
		frame = new JFrame();
		frame.getContentPane().add(c);
		frame.setSize(300, 100);
		frame.setVisible(true);
		return frame;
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
		// Waits until the frame is laid out and on screen, so the button's screen location is
		// valid.
		robot.waitForIdle();
		Point p = field.btnPopup.getLocationOnScreen();
		robot.mouseMove(p.x + field.btnPopup.getWidth() / 2, p.y + field.btnPopup.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		assertTrue(field.isPopupVisible());
		// The mouse is not moved, so the second click lands on the same button.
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
}
