package app.common;

/**
 * Adds confirm and cancel actions to BaseView.
 */
public interface CancellableView extends BaseView {
    void onConfirm();

    void onCancel();

    /** Shows a message in an alert with no title. */
    void showDialog(String message);
}
