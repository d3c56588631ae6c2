package dev.gui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.PlainDocument;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import dev.gui.table.TableSelectionManager;

public class GuiJobsTest {

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    @Test
    public void fontCacheDerivesOnceAndClearsOnNewBase() {
        FontCache cache = new FontCache();
        Font base = new Font("Dialog", Font.PLAIN, 12);
        Font bold = cache.deriveStyle(base, Font.BOLD);
        assertTrue(bold.isBold());
        assertSame(bold, cache.deriveFont(base, Font.BOLD, 12f));
        Font other = new Font("Serif", Font.PLAIN, 12);
        Font serifBold = cache.deriveFont(other, Font.BOLD, 12f);
        assertEquals("Serif", serifBold.getFamily());
        assertNotSame(bold, cache.deriveFont(base, Font.BOLD, 12f));
    }

    static Action boundAction(JTextField field, int key) {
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
        searcher.search(text, tree, new SearchQuery("BET"));
        assertSame(deep, tree.getSelectionPath().getLastPathComponent());
        assertTrue(tree.isExpanded(tree.getSelectionPath().getParentPath()));
        searcher.search(text, tree, new SearchQuery(""));
        assertSame(deep, tree.getSelectionPath().getLastPathComponent());
        searcher.search(text, tree, new SearchQuery("zz"));
        assertNull(tree.getSelectionPath());
    }

    @Test
    public void fontModifiersApplyAtOnceAndSurviveANewBaseFont() {
        JLabelEx label = new JLabelEx("x");
        label.setFont(new Font("Dialog", Font.PLAIN, 12));
        label.setFontAdjust(2);
        label.setFontStyle(Font.BOLD);
        assertEquals(14, label.getFont().getSize());
        assertTrue(label.getFont().isBold());
        label.setFont(new Font("Dialog", Font.PLAIN, 20));
        assertEquals(22, label.getFont().getSize());
        assertTrue(label.getFont().isBold());

        JTextFieldEx field = new JTextFieldEx();
        int size = field.getFont().getSize();
        field.setFontIncrement(field.getFontIncrement() - 3);
        assertEquals(size - 3, field.getFont().getSize());
        field.setFontFamily("Serif");
        assertEquals("Serif", field.getFont().getFamily());
        assertEquals(size - 3, field.getFont().getSize());

        FontSupport support = new FontSupport(new JLabel());
        support.setFontScale(2f);
        support.setFontTracking(4);
        support.setFontSize(10f);
        Font f = support.adjustFont(new Font("Dialog", Font.ITALIC, 12));
        assertEquals(20, f.getSize());
        assertTrue(f.isItalic());
        assertEquals(0.04f, ((Float) f.getAttributes().get(TextAttribute.TRACKING)).floatValue(), 0.0001f);
    }

    static BufferedImage paint(JComponent c) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(image.getGraphics());
        return image;
    }

    static boolean same(BufferedImage a, BufferedImage b) {
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                if (a.getRGB(x, y) != b.getRGB(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void promptShowsOnlyWhileTheFieldIsEmpty() {
        JTextFieldEx field = new JTextFieldEx();
        field.setSize(150, 24);
        BufferedImage blank = paint(field);
        field.setPrompt("number", 2);
        assertFalse(same(blank, paint(field)));
        field.setText("1");
        BufferedImage typed = paint(field);
        field.setPromptText(null);
        assertTrue(same(typed, paint(field)));
        assertEquals("1", field.getRawText());
    }

    @Test
    public void dividerAndLinkLinesArePainted() {
        SectionHeader header = new SectionHeader("Section");
        header.setSize(200, 20);
        BufferedImage image = paint(header);
        assertEquals(DividerLabelUI.darkColor.getRGB(), image.getRGB(195, 10));
        assertEquals(DividerLabelUI.lightColor.getRGB(), image.getRGB(195, 11));

        HyperlinkLabel link = new HyperlinkLabel();
        link.setText("link");
        link.setForeground(Color.RED);
        link.setSize(link.getPreferredSize());
        image = paint(link);
        int y = (link.getHeight() - link.getFontMetrics(link.getFont()).getHeight()) / 2 + link.getFontMetrics(link.getFont()).getAscent() + 2;
        assertEquals(Color.RED.getRGB(), image.getRGB(1, y));
        link.setEnabled(false);
        assertNotEquals(Color.RED.getRGB(), paint(link).getRGB(1, y));
    }

    @Test
    public void throbberTurnsWhileAnimated() throws Exception {
        Throbber throbber = new Throbber();
        throbber.setForeground(Color.WHITE);
        throbber.setSize(24, 24);
        throbber.setSegmentCount(8);
        throbber.setAntialiased(true);
        throbber.setDelay(5);
        BufferedImage before = paint(throbber);
        throbber.startAnimation();
        for (int i = 0; i < 100 && throbber.step == 0; i++) {
            Thread.sleep(10);
        }
        throbber.stopAnimation();
        Thread.sleep(50);
        int step = throbber.step;
        assertNotEquals(0, step);
        Thread.sleep(50);
        assertEquals(step, throbber.step);
        assertFalse(same(before, paint(throbber)));
    }

    @Test
    public void limitedDocumentTruncatesOrRefuses() throws Exception {
        PlainDocument cut = new LimitedDocument(5, true);
        cut.insertString(0, "abc", null);
        cut.insertString(3, "defg", null);
        assertEquals("abcde", cut.getText(0, cut.getLength()));
        PlainDocument whole = new LimitedDocument(5, false);
        whole.insertString(0, "abc", null);
        whole.insertString(3, "defg", null);
        whole.insertString(3, null, null);
        assertEquals("abc", whole.getText(0, whole.getLength()));
    }

    static class Form extends OkCancelHelpDialog {
        boolean valid;

        public boolean validateInput() {
            return valid;
        }
    }

    @Test
    public void okClosesOnlyWithValidInput() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                Form form = new Form();
                form.pack();
                form.positionDialog();
                form.setVisible(true);
                form.btnOk.doClick();
                assertTrue(form.isVisible());
                assertEquals(OkCancelHelpDialog.CANCEL, form.getResult());
                form.valid = true;
                form.btnOk.doClick();
                assertFalse(form.isVisible());
                assertEquals(OkCancelHelpDialog.OK, form.getResult());
                form.btnCancel.doClick();
                assertEquals(OkCancelHelpDialog.CANCEL, form.getResult());
                form.dispose();
            }
        });
    }

    @Test
    public void clickOnALinkOfAnHtmlLabelActivatesIt() throws Exception {
        final List events = new ArrayList();
        onEdt(new Runnable() {
            public void run() {
                JLabel label = new JLabel("<html>plain text <a href=\"remove\">link</a></html>");
                label.setSize(label.getPreferredSize());
                new HyperlinkHandler(label, e -> events.add(e));
                int y = label.getHeight() / 2;
                label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 3, y, 1, false, MouseEvent.BUTTON1));
                assertTrue(events.isEmpty());
                label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, label.getWidth() - 4, y, 1, false, MouseEvent.BUTTON1));
            }
        });
        assertEquals(1, events.size());
        HyperlinkEvent e = (HyperlinkEvent) events.get(0);
        assertEquals(HyperlinkEvent.EventType.ACTIVATED, e.getEventType());
        assertEquals("remove", e.getDescription());
    }

    @Test
    public void rowHeaderShowsTheTitleOfTheGroupBesideARow() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                JList list = new JList(new Object[]{"a", "b", "c", "d"});
                JListGroupRowHeader header = new JListGroupRowHeader(list);
                list.setSize(list.getPreferredSize());
                header.setSize(header.getPreferredSize());
                header.setGroupColor(null);
                ListRowGroup recent = new ListRowGroup(header, 0, 1, null, java.awt.Color.YELLOW, null);
                recent.setTitle("recent");
                ListRowGroup rest = new ListRowGroup(header, 2, 3, null, java.awt.Color.BLUE, null);
                rest.setTitle("rest");
                header.addGroup(recent);
                header.addGroup(rest);
                // a group beyond the rows of the list is left out
                header.addGroup(new ListRowGroup(header, 3, 9, null, null, null));
                int row = list.getCellBounds(3, 3).y + 1;
                assertEquals("rest", header.getToolTipText(new MouseEvent(header, MouseEvent.MOUSE_MOVED, 0, 0, 2, row, 0, false)));
                assertEquals("recent", header.getToolTipText(new MouseEvent(header, MouseEvent.MOUSE_MOVED, 0, 0, 2, 1, 0, false)));
                header.paint(new java.awt.image.BufferedImage(header.getWidth(), header.getHeight(), 2).getGraphics());
                header.clearGroups();
                assertNull(header.getToolTipText(new MouseEvent(header, MouseEvent.MOUSE_MOVED, 0, 0, 2, 1, 0, false)));
            }
        });
    }

    @Test
    public void tableGainingFocusSelectsItsFirstRow() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                JTable table = new JTable(3, 2);
                new TableSelectionManager(table);
                FocusEvent gained = new FocusEvent(table, FocusEvent.FOCUS_GAINED);
                for (FocusListener l : table.getFocusListeners()) {
                    l.focusGained(gained);
                }
                assertEquals(0, table.getSelectedRow());
                table.setRowSelectionInterval(2, 2);
                for (FocusListener l : table.getFocusListeners()) {
                    l.focusGained(gained);
                }
                assertEquals(2, table.getSelectedRow());
            }
        });
    }
}
