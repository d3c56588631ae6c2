/*
 * Builds one HudFrame with every hud control stacked in a single column, shown once for the class
 * and disposed after, and drives it through the robot. The first test checks that each control
 * paints visible pixels, that the busy indicator animates and uses fonts one point larger, and
 * that clicks and keys change button, check box, radio, combo, text fields and the file chooser
 * field. The second shows a modal component on the glass pane, checks that clicks and keys are
 * blocked while it shows and that a second showModal or an extra hideModal throw
 * IllegalStateException, then checks that input works again.
 */
package dev.kit.hud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Each hud control paints and takes mouse or key input; the glass pane's modal overlay. */
public class HudControlsTest extends HudTestSupport {
    static HudFrame frame;
    static HUDLabel label;
    static GlassButton button;
    static HUDCheckBox checkBox;
    static HUDRadioButton radio1, radio2;
    static HUDComboBox combo;
    static HUDTextField text;
    static HUDPasswordField password;
    static HUDFormattedTextField formatted;
    static HUDFileChooserField file;
    static JComponent[] others;
    /**
     * Counts the button's actions; each test compares against a value read just before its click,
     * so test order doesn't matter.
     */
    static final AtomicInteger pressed = new AtomicInteger();

    @BeforeClass
    public static void showFrame() throws Exception {
        run(() -> {
            frame = new HudFrame("Controls");
            JPanel p = (JPanel) frame.getContentPane();
            p.setLayout(new GridLayout(0, 1, 2, 2));
            p.add(label = new HUDLabel("Label"));
            p.add(button = new GlassButton("Press"));
            button.addActionListener(e -> pressed.incrementAndGet());
            p.add(checkBox = new HUDCheckBox("Check"));
            // radio1 starts selected, and the group makes selecting radio2 clear it.
            p.add(radio1 = new HUDRadioButton("One", true));
            p.add(radio2 = new HUDRadioButton("Two"));
            ButtonGroup group = new ButtonGroup();
            group.add(radio1);
            group.add(radio2);
            p.add(combo = new HUDComboBox(new Object[] {"a", "b", "c"}));
            p.add(text = new HUDTextField());
            p.add(password = new HUDPasswordField());
            p.add(formatted = new HUDFormattedTextField("", ' '));
            p.add(file = new HUDFileChooserField());
            // These are only checked for painting.
            others = new JComponent[] {new HUDBusyIndicator(), new GlassPane(), new HUDDivider()};
            for (JComponent c : others) {
                p.add(c);
            }
            frame.setBounds(50, 50, 260, 600);
            frame.setVisible(true);
        });
        // Waits up to 3 s for the frame to show and then for pending events, before any test
        // clicks.
        assertTrue(waitFor(frame::isShowing, 3000));
        robot.waitForIdle();
    }

    @AfterClass
    public static void disposeFrame() throws Exception {
        run(() -> frame.dispose());
    }

    /** The pixels of c painted; called on the EDT. */
    static int[] pixels(Component c) {
        // A new ARGB image is fully transparent, so any pixel with nonzero alpha was painted by c.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        c.paint(image.getGraphics());
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    static boolean paintsSomething(Component c) throws Exception {
        for (int p : onEdt(() -> pixels(c))) {
            // The top 8 bits of a pixel are its alpha.
            if ((p >>> 24) != 0) {
                return true;
            }
        }
        return false;
    }

    static void type(Component c, int... keys) throws Exception {
        // A null component sends keys to whatever has the focus, such as the open combo popup.
        if (c != null) {
            click(c);
            // Keys are sent only once c owns the focus, else they would land elsewhere.
            assertTrue(waitFor(c::isFocusOwner, 2000));
        }
        for (int key : keys) {
            robot.keyPress(key);
            robot.keyRelease(key);
        }
        robot.waitForIdle();
    }

    @Test
    public void controlsPaintAndTakeInput() throws Exception {
        for (Component c : new Component[] {label, button, checkBox, radio1, combo, text, password, formatted, file}) {
            assertTrue(c.getClass().getSimpleName(), paintsSomething(c));
        }
        for (JComponent c : others) {
            assertTrue(c.getClass().getSimpleName(), paintsSomething(c));
        }
        // The busy indicator turns while shown; its title and cancel button are a point larger.
        HUDBusyIndicator busy = (HUDBusyIndicator) others[0];
        // A snapshot of the throbber; a different image within 2 s shows it turning.
        int[] turn = onEdt(() -> pixels(busy.fThrobber));
        assertTrue(waitFor(() -> !Arrays.equals(turn, pixels(busy.fThrobber)), 2000));
        // A delta of 0 demands exactly one point more.
        assertEquals(label.getFont().getSize2D() + 1, busy.lblTitle.getFont().getSize2D(), 0f);
        assertEquals(button.getFont().getSize2D() + 1, busy.btnCancel.getFont().getSize2D(), 0f);
        int before = pressed.get();
        click(button);
        assertEquals(before + 1, pressed.get());
        click(checkBox);
        assertTrue(onEdt(checkBox::isSelected));
        click(checkBox);
        assertFalse(onEdt(checkBox::isSelected));
        click(radio2);
        assertTrue(onEdt(radio2::isSelected));
        assertFalse(onEdt(radio1::isSelected));

        click(combo);
        assertTrue(waitFor(combo::isPopupVisible, 2000));
        // Down moves from a to b in the open popup and Enter selects it.
        type(null, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER);
        assertEquals("b", onEdt(combo::getSelectedItem));

        type(text, KeyEvent.VK_H, KeyEvent.VK_I);
        assertEquals("hi", onEdt(text::getText));
        type(password, KeyEvent.VK_X, KeyEvent.VK_Y);
        assertEquals("xy", onEdt(() -> new String(password.getPassword())));
        type(formatted, KeyEvent.VK_4, KeyEvent.VK_2);
        assertEquals("42", onEdt(formatted::getText));
        type(file.getTextField(), KeyEvent.VK_A);
        assertEquals("a", onEdt(() -> file.getTextField().getText()));
        // The file field's button opens a chooser, whose choice goes into the field.
        File chosen = File.createTempFile("chosen", ".txt");
        chosen.deleteOnExit();
        // The file field's second component is its button.
        click(file.getComponent(1));
        assertTrue(waitFor(() -> showing(JDialog.class) != null, 3000));
        run(() -> {
            // The chooser is taken as the first component of the showing dialog's content pane.
            JFileChooser chooser = (JFileChooser) showing(JDialog.class).getContentPane().getComponent(0);
            chooser.setSelectedFile(chosen);
            chooser.approveSelection();
        });
        // Polls up to 3 s for the chosen path to appear in the field.
        assertTrue(waitFor(() -> chosen.getPath().equals(file.getTextField().getText()), 3000));
    }

    @Test
    public void glassPaneShowsAModalComponentAndBlocksMouseAndKeys() throws Exception {
        HUDGlassPane glass = (HUDGlassPane) frame.getRootPane().getGlassPane();
        HUDBusyIndicator busy = onEdt(HUDBusyIndicator::new);
        // Gives the text field the focus, so a key that got through the overlay would show up in
        // its text.
        type(text);
        String typed = onEdt(text::getText);
        run(() -> glass.showModal(busy));
        assertTrue(waitFor(busy::isShowing, 2000));
        try {
            glass.showModal(new HUDLabel());
            // A second modal component while one shows must throw.
            fail("a second modal component");
        } catch (IllegalStateException expected) {
        }
        int before = pressed.get();
        click(button);
        // The click is caught by the overlay, so the count stays the same.
        assertEquals(before, pressed.get());
        // Keys don't reach the field that had the focus.
        type(null, KeyEvent.VK_A);
        assertEquals(typed, onEdt(text::getText));
        run(glass::hideModal);
        // Hiding the modal component also hides the glass pane.
        assertFalse(onEdt(glass::isVisible));
        try {
            glass.hideModal();
            // hideModal with nothing shown must throw.
            fail("no modal component");
        } catch (IllegalStateException expected) {
        }
        click(button);
        // Once the overlay is gone, clicks reach the button again.
        assertEquals(before + 1, pressed.get());
    }
}
