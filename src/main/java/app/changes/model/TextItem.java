/*
 * Change row of kind 2 holding a plain text and a CharSequence display text, each returned by its
 * getter.
 */
package app.changes.model;

public class TextItem extends ChangeItem {
    private String text;
    private CharSequence displayText;

    @Override
    public int getKind() {
        return 2;
    }

    public String getText() {
        return text;
    }

    public CharSequence getDisplayText() {
        return displayText;
    }
}
