/*
 * Change row of kind 5 carrying one message that is fixed at construction and returned by
 * getMessage.
 */
package app.changes.model;

public class MessageItem extends ChangeItem {
    private final String message;

    public MessageItem(String message) {
        this.message = message;
    }

    @Override
    public int getKind() {
        return 5;
    }

    public String getMessage() {
        return message;
    }
}
