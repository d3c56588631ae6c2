package dev.gui;

import javax.swing.undo.UndoManager;

/**
 * The queue of undoable edits of a document, kept by a
 * <code>{@link DocumentUndoHandler}</code>.
 *
 */
public class UndoQueue extends UndoManager {
}
