package dev.gui;

import javax.swing.tree.TreeNode;

/**
 * Gives the text of a tree node that a search compares with the query: by
 * default the text a tree shows for it, its <code>toString()</code>.
 * Subclasses give another text.
 *
 */
public class NodeTextProvider {

    /**
     * @return The text of the node, or null if the node has none
     */
    public String getText(TreeNode node) {
        return node != null ? node.toString() : null;
    }
}
