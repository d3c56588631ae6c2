package dev.gui;

/**
 * The text searched for in a tree.
 *
 */
public class SearchQuery {

    protected String text;

    public SearchQuery(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
