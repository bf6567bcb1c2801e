/*
 * Navigation requests that a billing screen's host implements: saving custom field cells, going
 * back, opening a detail by id, and showing an options popup, a date picker or a confirmation.
 * NavigatorDefaults lets goBackToPreviousScreen be called with any of its three arguments left at
 * a default.
 */
package app.billing.dialogs;

import kotlin.Pair;

import android.view.View;

import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields;
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldBaseCell;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.common.BaseView;

public interface BillingNavigator extends BaseView {

    void saveCustomFields(String id, boolean showRemark, boolean showAlert,
                          List<CustomFieldBaseCell> cells, CustomFields customFields,
                          int folder);

    void goBackToPreviousScreen(boolean save, String id, boolean backOnly);

    void openDetail(String id);

    void showOptions(View view, OptionCallback callback, List<Pair<String, String>> all);

    void showDatePicker(UiUtils.DatePickedListener listener, Calendar selected, int type,
                        Date minDate, Date maxDate);

    void showConfirm(String message, boolean cancel, String accId);

    final class NavigatorDefaults {

        /**
         * A non-null marker throws. Otherwise bit 1 sets the first boolean to false, bit 2 sets
         * the string to empty and bit 4 sets the last boolean to false. For example, mask 5 resets
         * both booleans but keeps the given string, and then the instance method is called.
         */
        public static void goBackToPreviousScreen(BillingNavigator this_, boolean ids, String navigateToTab, boolean textMsg, int mask, Object defaultConstructorMarker) {
            if ((defaultConstructorMarker != null)) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: goBackToPreviousScreen");
            }

            if ((mask & 1) != 0) {
                ids = false;
            }

            if ((mask & 2) != 0) {
                navigateToTab = "";
            }

            if ((mask & 4) != 0) {
                textMsg = false;
            }

            this_.goBackToPreviousScreen(ids, navigateToTab, textMsg);
        }
    }
}
