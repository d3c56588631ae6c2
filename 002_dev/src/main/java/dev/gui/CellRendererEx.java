package dev.gui;

import javax.swing.DefaultListCellRenderer;

/**
 * The list cell renderer the renderers of the application build on.
 *
 */
public class CellRendererEx extends DefaultListCellRenderer {
}
