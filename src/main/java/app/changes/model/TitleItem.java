/*
 * Change row of kind 0 holding the title given to its constructor and returning it from getTitle.
 */
package app.changes.model;

public class TitleItem extends ChangeItem {
    private final String title;

    public TitleItem(String title, String tranText) {
        this.title = title;
    }

    @Override
    public int getKind() {
        return 0;
    }

    public String getTitle() {
        return title;
    }
}
