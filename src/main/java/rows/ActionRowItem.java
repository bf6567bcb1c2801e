package rows;

/**
 * A link row of the worker home list. The title names the action (the link type the home list
 * reports on a tap); the message is the text the row shows; flagged shows the notification icon.
 */
public class ActionRowItem extends RowItem {
    private final int drawableId;
    private final String title;
    private final String message;
    private final boolean flagged;

    public ActionRowItem(int drawableId, String title, String message, boolean flagged) {
        this.drawableId = drawableId;
        this.title = title;
        this.message = message;
        this.flagged = flagged;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
