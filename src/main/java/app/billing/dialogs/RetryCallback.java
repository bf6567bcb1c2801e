/*
 * Handles retry and refresh, and opens or dismisses option and filter dialogs that report back
 * through a ConfirmCallback.
 */
package app.billing.dialogs;

public interface RetryCallback {

    void onRetry();

    void onRefresh();

    void showOptionsDialog(int itemType, String actionId, ConfirmCallback loadState);

    void showFilterDialog(int itemType, String actionId, ConfirmCallback loadState);

    void dismissDialog();
}
