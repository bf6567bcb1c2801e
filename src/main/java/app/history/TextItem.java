/*
 * Immutable holder for one text value set at construction.
 */
package app.history;

public class TextItem {

    private final String text;

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
