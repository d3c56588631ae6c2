/*
 * Exercises several GUI helpers of this package by calling them directly and checking their
 * results. These are font caching, date mask editing, undo and redo through the shortcut keys,
 * tree search and the painting of divider and link lines. Painting tests render the components
 * into an offscreen image and read single pixels back.
 */
package dev.gui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import dev.gui.field.DateMaskDocument;

public class GuiJobsTest {

    @Test
    public void fontCacheDerivesOnceAndClearsOnNewBase() {
        FontCache cache = new FontCache();
        Font base = new Font("Dialog", Font.PLAIN, 12);
        Font bold = cache.deriveStyle(base, Font.BOLD);
        assertTrue(bold.isBold());
        // The same base, style and size return the cached instance, not a new font.
        assertSame(bold, cache.deriveFont(base, Font.BOLD, 12f));
        Font other = new Font("Serif", Font.PLAIN, 12);
        Font serifBold = cache.deriveFont(other, Font.BOLD, 12f);
        assertEquals("Serif", serifBold.getFamily());
        // Deriving from another base font dropped the cache, so the first base now yields a fresh
        // instance.
        assertNotSame(bold, cache.deriveFont(base, Font.BOLD, 12f));
    }

    @Test
    public void fontCacheDerivesFromTheBaseFontSet() {
        FontCache cache = new FontCache();
        Font base = new Font("Dialog", Font.PLAIN, 12);
        cache.deriveFont(base, Font.BOLD, 12f);
        Font other = new Font("Serif", Font.PLAIN, 12);
        cache.setFont(other);
        // After setFont the cache derives from the new base font.
        assertEquals("Serif", cache.deriveFont(other, Font.BOLD, 12f).getFamily());
    }

    static DateMaskDocument dateMask(String pattern, int month, int day) {
        DateMaskDocument doc = new DateMaskDocument(Locale.US, pattern);
        Calendar date = Calendar.getInstance();
        // Calendar months count from zero; the time of day stays at the current time.
        date.set(2024, month, day);
        doc.setDate(date.getTime());
        return doc;
    }

    @Test
    public void dateMaskBlanksEveryCharacterOfARemovedSelection() throws Exception {
        DateMaskDocument doc = dateMask("dd", Calendar.MARCH, 15);
        assertEquals("15", doc.getText(0, doc.getLength()));
        doc.remove(0, 2);
        // Removing a selection keeps the document length and replaces every character with a
        // space.
        assertEquals("  ", doc.getText(0, doc.getLength()));
    }

    @Test
    public void dateMaskKeepsItsWidthWhenAnotherPatternIsUsed() {
        DateMaskDocument doc = dateMask("dM", Calendar.MARCH, 5);
        boolean valid = doc.isValid();
        new DateMaskDocument(Locale.US, "d");
        // Building another mask with another pattern must not change the validity of an existing
        // one.
        assertEquals(valid, doc.isValid());
    }

    static Action boundAction(JTextField field, int key) {
        // Looks the key up with the menu shortcut modifier, which is Ctrl or Command depending on
        // the platform.
        Object name = field.getInputMap().get(KeyStroke.getKeyStroke(key, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        return field.getActionMap().get(name);
    }

    @Test
    public void undoAndRedoThroughTheShortcutKeys() throws Exception {
        JTextField field = new JTextField();
        new DocumentUndoHandler(field);
        field.setText("one");
        field.getDocument().insertString(3, " two", null);
        ActionEvent e = new ActionEvent(field, ActionEvent.ACTION_PERFORMED, null);
        // Undo removes only the last edit, the inserted " two".
        boundAction(field, KeyEvent.VK_Z).actionPerformed(e);
        assertEquals("one", field.getText());
        boundAction(field, KeyEvent.VK_Y).actionPerformed(e);
        assertEquals("one two", field.getText());
        // nothing left to redo: no exception
        boundAction(field, KeyEvent.VK_Y).actionPerformed(e);
        assertEquals("one two", field.getText());
    }

    @Test
    public void treeSearchSelectsFirstPrefixMatchDepthFirst() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultMutableTreeNode a = new DefaultMutableTreeNode("Alpha");
        DefaultMutableTreeNode deep = new DefaultMutableTreeNode("beta deep");
        a.add(deep);
        root.add(a);
        root.add(new DefaultMutableTreeNode("Beta"));
        JTree tree = new JTree(root);
        NodeTextProvider text = new NodeTextProvider();
        TreeSearcher searcher = new TreeSearcher();
        // "BET" matches "beta deep" despite the case, and before "Beta", because the depth-first
        // walk reaches Alpha's child first.
        searcher.search(text, tree, new SearchQuery("BET"));
        assertSame(deep, tree.getSelectionPath().getLastPathComponent());
        // Selecting a nested node also expands its parent.
        assertTrue(tree.isExpanded(tree.getSelectionPath().getParentPath()));
        // An empty query keeps the current selection.
        searcher.search(text, tree, new SearchQuery(""));
        assertSame(deep, tree.getSelectionPath().getLastPathComponent());
        searcher.search(text, tree, new SearchQuery("zz"));
        // A query with no match clears the selection.
        assertNull(tree.getSelectionPath());
    }

    static BufferedImage paint(JComponent c) {
        // TYPE_INT_RGB has no alpha, so the RGB values read back are compared against the expected
        // colors without transparency.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(image.getGraphics());
        return image;
    }

    @Test
    public void dividerAndLinkLinesArePainted() {
        SectionHeader header = new SectionHeader("Section");
        header.setSize(200, 20);
        BufferedImage image = paint(header);
        // Near the right end, at mid height, the etched divider shows a dark row with a light row
        // just below it.
        assertEquals(DividerLabelUI.darkColor.getRGB(), image.getRGB(195, 10));
        assertEquals(DividerLabelUI.lightColor.getRGB(), image.getRGB(195, 11));

        HyperlinkLabel link = new HyperlinkLabel();
        link.setText("link");
        link.setForeground(Color.RED);
        link.setSize(link.getPreferredSize());
        image = paint(link);
        // The text is centred vertically; adding the ascent gives the baseline, and two pixels
        // below it is where the underline is checked.
        int y = (link.getHeight() - link.getFontMetrics(link.getFont()).getHeight()) / 2 + link.getFontMetrics(link.getFont()).getAscent() + 2;
        assertEquals(Color.RED.getRGB(), image.getRGB(1, y));
        link.setEnabled(false);
        assertNotEquals(Color.RED.getRGB(), paint(link).getRGB(1, y));
    }
}
