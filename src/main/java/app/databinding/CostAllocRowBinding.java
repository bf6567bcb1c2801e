/*
 * Plain view binding for the cost_alloc_row layout, with no variables and no rebinding. bind looks
 * up the label and the amount input under the given view and builds the binding around them,
 * casting the view itself to LinearLayout as the root. inflate creates the row and then goes
 * through bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

/**
 * View binding for cost_alloc_row: one leave type's label and its hours input in the time cost
 * allocation list.
 */
public final class CostAllocRowBinding implements ViewBinding {
    @NonNull
    public final EditText amountInput;
    @NonNull
    public final TextView label;
    @NonNull
    private final LinearLayout rootView;

    private CostAllocRowBinding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull EditText amountInput) {
        this.rootView = rootView;
        this.label = label;
        this.amountInput = amountInput;
    }

    /** Looks each child up in order; the error names the first one missing. */
    @NonNull
    public static CostAllocRowBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so the failure path below reads whichever id was
        // searched last.
        int id = R.id.label;
        TextView label = (TextView) ViewBindings.findChildViewById(view, id);
        if (label != null) {
            id = R.id.amount_input;
            EditText amountInput = (EditText) ViewBindings.findChildViewById(view, id);
            if (amountInput != null) {
                // Throws ClassCastException if the passed view is not a LinearLayout.
                return new CostAllocRowBinding((LinearLayout) view, label, amountInput);
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static CostAllocRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that bind runs on the row itself, then adds the row to parent
        // when asked.
        View view = inflater.inflate(R.layout.cost_alloc_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view that bind was given, cast to LinearLayout.
        return this.rootView;
    }
}
