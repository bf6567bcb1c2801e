/*
 * Callbacks for updated name and city fields, a field error, and a cleared form.
 */
package app.form.listeners;

import app.common.BaseView;

public interface FormFieldListener extends BaseView {
    void onFieldsUpdated(String firstName, String lastName, String city);
    void onFieldError(String errorMessage, String city);
    void onFormCleared();
}
