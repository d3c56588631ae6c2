package dev.gui;

import java.awt.Color;

import javax.swing.Icon;

/**
 * A run of list rows shown as one group in a
 * <code>{@link JListGroupRowHeader}</code>: a band in the group's background
 * with its icon, a line in its color under its last row, and its title as the
 * tool tip.
 *
 */
public class ListRowGroup {

    protected final JListGroupRowHeader header;
    protected int firstRow;
    protected int lastRow;
    protected Color background;
    protected Color color;
    protected Icon icon;
    protected String title;

    /**
     * @param header     The row header that shows the group
     * @param firstRow   The first row of the group
     * @param lastRow    The last row of the group
     * @param value      An object the group stands for, or null; not kept
     * @param background The color of the band
     * @param icon       The icon at the top of the band, or null
     */
    public ListRowGroup(JListGroupRowHeader header, int firstRow, int lastRow, Object value, Color background, Icon icon) {
        this.header = header;
        this.firstRow = firstRow;
        this.lastRow = lastRow;
        this.background = background;
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param color The color of the line under the group, or null for the
     *              group color of the header
     */
    public void setColor(Color color) {
        this.color = color;
        header.repaint();
    }
}
