/*
 * Immutable row carrying a single text string; it reports row type code 2.
 */
package app.timecard2;

public class TextRow implements TimeCardRow {

    private final String text;

    public TextRow(String text) {
        this.text = text;
    }

    @Override
    public int getRowType() {
        return 2;
    }

    public String getText() {
        return text;
    }
}
