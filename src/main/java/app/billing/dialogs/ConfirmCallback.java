/*
 * Reports the result of a confirmation as a success flag and a message.
 */
package app.billing.dialogs;

public interface ConfirmCallback {

    void onConfirm(boolean success, String message);
}
