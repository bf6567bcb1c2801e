/*
 * Keeps two selector drawable resource IDs in static fields shared by every instance.
 * initSelectorDrawables must run before they are read, and it assigns fixed IDs without using the
 * context passed in.
 */
package app.expense.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.ExpenseCardActionItem;

public class ExpenseCardListAdapter extends ArrayAdapter<ExpenseCardActionItem> {
    private static int nonDelegateSelector;
    private static int delegateSelector;

    protected ExpenseCardListAdapter() {
        super(null, 0);
    }

    public static void initSelectorDrawables(Context ctx) {
        nonDelegateSelector = R.drawable.request_list_item_selector_non_delegate;
        delegateSelector = R.drawable.mgr_request_list_item_selector_delegate;
    }
}
