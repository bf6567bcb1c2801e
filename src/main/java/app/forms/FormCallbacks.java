/*
 * View callbacks for form actions (submit, close, reset, save, refresh), for message and
 * success-or-failure status display, and for progress reported as a count out of a total.
 */
package app.forms;

import app.common.BaseView;

public interface FormCallbacks extends BaseView {
    void onSubmit();
    void onClose();
    void onReset();
    void onSave();
    void onRefresh();
    void showMessage(String message);
    void showStatus(String message, boolean wasSuccessful);
    void onProgress(int progress, int total);
}
