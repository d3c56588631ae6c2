/*
 * Selects the first tree node whose text starts with the query, ignoring case. Nodes are visited
 * in the order of TreeNodeIterator over the model, and the provider supplies each node's text. A
 * match is expanded, selected and scrolled into view. If no node matches, the selection is
 * cleared, and an empty query changes nothing.
 */
package dev.gui;

import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A strategy that finds by only looking at starting letter sub-strings.
 */
public class TreeSearcher implements TreeSearchStrategy {

    public void search(NodeTextProvider provider, JTree tree, SearchQuery query) {

        TreeModel model = tree.getModel();
        Iterator it = new TreeNodeIterator(model);
        String search = query.getText().toLowerCase();

        // Failures during the walk are printed rather than passed to the caller.
        try {
            if (!search.equals("")) {
                boolean notFound = true;
                while (it.hasNext()) {

                    TreeNode n = (TreeNode) it.next();
                    String val = provider.getText(n);

                    if (val != null) {
                        String lower = val.toLowerCase();
                        if (lower.startsWith(search)) {

                            TreePath path = new TreePath(getPath(n, model.getRoot()));

                            tree.expandPath(path);
                            tree.setSelectionPath(path);
                            tree.scrollPathToVisible(path);
                            notFound = false;
                            break;
                        }
                    }

                }

                if (notFound) {
                    tree.clearSelection();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected TreeNode[] getPath(TreeNode node, Object root) {
        return buildPath(node, 0, root);

    }

    /**
     * Recurses from the node up through its parents, counting depth in length, until it reaches
     * root; the array is allocated there and each frame writes its node back down the chain. For
     * root R, child A and grandchild B, the array has size 3 and is filled as R, A, B. Reaching a
     * null parent first gives an array of that length, or null if node itself is null.
     */
    protected TreeNode[] buildPath(TreeNode node, int length, Object root) {
        TreeNode[] path;
        if (node == null) {
            if (length == 0)
                return null;
            else
                return new TreeNode[length];
        }
        length++;
        if (node == root)
            path = new TreeNode[length];
        else
            path = buildPath(node.getParent(), length, root);
        path[path.length - length] = node;
        return path;
    }
}
