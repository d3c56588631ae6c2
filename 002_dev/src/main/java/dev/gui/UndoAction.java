package dev.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Undoes the last edit in the undo queue of a document undo handler.
 *
 */
class UndoAction extends AbstractAction {

    final DocumentUndoHandler handler;

    UndoAction(DocumentUndoHandler handler) {
        this.handler = handler;
    }

    public void actionPerformed(ActionEvent e) {
        if (handler.undoQueue.canUndo()) {
            handler.undoQueue.undo();
        }
    }
}
