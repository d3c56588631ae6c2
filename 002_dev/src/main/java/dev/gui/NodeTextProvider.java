package dev.gui;

import javax.swing.tree.TreeNode;

/**
 * Gives the text of a tree node that a search compares with the query.
 *
 */
public interface NodeTextProvider {

    /**
     * @return The text of the node, or null if the node has none
     */
    String getText(TreeNode node);
}
