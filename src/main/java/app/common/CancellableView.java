package app.common;

/**
 * Adds confirm and cancel actions to BaseView.
 */
public interface CancellableView extends BaseView {
    void onConfirm();

    void onCancel();
}
