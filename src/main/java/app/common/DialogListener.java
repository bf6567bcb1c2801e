/*
 * Declares two no-argument callbacks with no result for implementers.
 */
package app.common;

public interface DialogListener {
    void onRetry();

    void onClose();
}
