package dev.gui;

import javax.swing.JViewport;

/**
 * A viewport that lets the background of its scroll pane show through.
 *
 */
public class TransparentViewport extends JViewport {

    public TransparentViewport() {
        super();
        setOpaque(false);
    }
}
