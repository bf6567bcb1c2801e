/*
 * Concrete roll-up adapter that passes every constructor argument unchanged to
 * ExpenseRollUpAdapter and adds no behaviour, so grouping, rendering and listener wiring are
 * exactly those of the base class.
 */
package app.expense.adapters;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

public class DefaultExpenseRollUpAdapter extends ExpenseRollUpAdapter {

    public DefaultExpenseRollUpAdapter(Context context, CompoundButton.OnCheckedChangeListener checkedListener, String id,
                                       CompoundButton.OnCheckedChangeListener itemCheckListener,
                                       View.OnClickListener itemClickListener, int source,
                                       int displayMode, boolean allowSelection, boolean showDetails) {
        // The argument order must match the base constructor, where id selects the roll-up from
        // the approval manager's map.
        super(context, checkedListener, id, itemCheckListener, itemClickListener, source,
                displayMode, allowSelection, showDetails);
    }
}
