/*
 * Iterates a tree model in pre-order: each node is returned before its children, and the subtree
 * of the first child is finished before the second child. For example, root(A(C), B) yields root,
 * A, C, B. A null root gives an empty iteration.
 */
package dev.gui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import javax.swing.tree.TreeModel;

/**
 * Walks the nodes of a tree model depth first, starting with the root.
 *
 */
public class TreeNodeIterator implements Iterator {

    protected TreeModel model;
    protected LinkedList pending = new LinkedList();

    public TreeNodeIterator(TreeModel model) {
        this.model = model;
        if (model.getRoot() != null) {
            pending.add(model.getRoot());
        }
    }

    public boolean hasNext() {
        return !pending.isEmpty();
    }

    public Object next() {
        if (pending.isEmpty()) {
            throw new NoSuchElementException();
        }
        Object node = pending.removeFirst();
        // Children are pushed on the front in reverse, so the first child comes out next.
        for (int i = model.getChildCount(node) - 1; i >= 0; i--) {
            pending.addFirst(model.getChild(node, i));
        }
        return node;
    }
}
