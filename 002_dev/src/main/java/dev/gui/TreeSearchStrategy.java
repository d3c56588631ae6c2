package dev.gui;

import javax.swing.JTree;

/**
 * A way of finding and selecting the node of a tree that a query names.
 *
 */
public interface TreeSearchStrategy {

    void search(NodeTextProvider provider, JTree tree, SearchQuery query);
}
