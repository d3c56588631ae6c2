package dev.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;

/**
 * The row header of a scrolled list that marks groups of rows: each
 * <code>{@link ListRowGroup}</code> is drawn beside its rows as a colored band
 * with its icon, and its title is the tool tip of the band.
 *
 */
public class JListGroupRowHeader extends JComponent {

    protected final JList list;
    protected List groups = new ArrayList();
    protected Color groupColor = Color.GRAY;

    public JListGroupRowHeader(JList list) {
        this.list = list;
        setOpaque(true);
    }

    public void clearGroups() {
        groups.clear();
        revalidate();
        repaint();
    }

    public void addGroup(ListRowGroup group) {
        groups.add(group);
        revalidate();
        repaint();
    }

    /**
     * @param color The color of the lines of groups that have none of their own
     */
    public void setGroupColor(Color color) {
        groupColor = color;
        repaint();
    }

    public Dimension getPreferredSize() {
        int width = 20;
        for (Iterator it = groups.iterator(); it.hasNext();) {
            ListRowGroup group = (ListRowGroup) it.next();
            if (group.icon != null) {
                width = Math.max(width, group.icon.getIconWidth() + 4);
            }
        }
        return new Dimension(width, list.getPreferredSize().height);
    }

    /**
     * @return The area beside the rows of the group, or null if they are not
     *         all in the list
     */
    protected Rectangle getGroupBounds(ListRowGroup group) {
        int size = list.getModel().getSize();
        if (group.firstRow < 0 || group.lastRow < group.firstRow || group.lastRow >= size) {
            return null;
        }
        Rectangle r = list.getCellBounds(group.firstRow, group.lastRow);
        return r == null ? null : new Rectangle(0, r.y, getWidth(), r.height);
    }

    public String getToolTipText(MouseEvent e) {
        for (Iterator it = groups.iterator(); it.hasNext();) {
            ListRowGroup group = (ListRowGroup) it.next();
            Rectangle r = getGroupBounds(group);
            if (r != null && r.contains(e.getPoint())) {
                return group.title;
            }
        }
        return null;
    }

    protected void paintComponent(Graphics g) {
        g.setColor(list.getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        for (Iterator it = groups.iterator(); it.hasNext();) {
            ListRowGroup group = (ListRowGroup) it.next();
            Rectangle r = getGroupBounds(group);
            if (r == null) {
                continue;
            }
            if (group.background != null) {
                g.setColor(group.background);
                g.fillRect(r.x, r.y, r.width, r.height);
            }
            Color line = group.color != null ? group.color : groupColor;
            if (line != null) {
                g.setColor(line);
                g.drawLine(r.x, r.y + r.height - 1, r.x + r.width, r.y + r.height - 1);
                g.drawLine(r.x + r.width - 1, r.y, r.x + r.width - 1, r.y + r.height - 1);
            }
            if (group.icon != null) {
                group.icon.paintIcon(this, g, r.x + (r.width - group.icon.getIconWidth()) / 2, r.y + 2);
            }
        }
    }
}
