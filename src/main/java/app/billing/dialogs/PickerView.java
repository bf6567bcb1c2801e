/*
 * Contract for a picker screen: it shows search results, an empty state, an error message, or a
 * popup of string options anchored to a view.
 */
package app.billing.dialogs;

import android.view.View;

import java.util.List;

import app.common.BaseView;

public interface PickerView extends BaseView {

    void showSearchResults(String message, int key, String errorMessage, int layoutId, int idx);

    void showEmpty();

    // Error Message
    void showError(String message);

    // Options box
    void showPickerOptions(View view, OptionCallback callback, List<String> all);
}
