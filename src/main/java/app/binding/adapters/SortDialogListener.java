/*
 * Callback that receives the sort dialog once the user picks a sort option.
 */
package app.binding.adapters;

import com.obrano.wand.supplier.common.ui.utils.SortDialogFragment;

public interface SortDialogListener {
    void onSortSelected(SortDialogFragment dialog);
}
