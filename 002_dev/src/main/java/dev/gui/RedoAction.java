package dev.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Redoes the last undone edit in the undo queue of a document undo handler.
 *
 */
class RedoAction extends AbstractAction {

    final DocumentUndoHandler handler;

    RedoAction(DocumentUndoHandler handler) {
        this.handler = handler;
    }

    public void actionPerformed(ActionEvent e) {
        if (handler.undoQueue.canRedo()) {
            handler.undoQueue.redo();
        }
    }
}
