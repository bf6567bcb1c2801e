/*
 * Wraps the inflated single-value expense row. inflate builds the view from the layout and hands
 * it to bind. bind looks up the description field and throws at once if the layout lacks it.
 * getRoot returns the LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

/**
 * View binding for worker_expense_single_value_item: the one description input of a
 * single-value expense category.
 */
public final class WorkerExpenseSingleValueItemBinding implements ViewBinding {
    @NonNull
    public final EditText description;
    @NonNull
    private final LinearLayout rootView;

    private WorkerExpenseSingleValueItemBinding(@NonNull LinearLayout rootView, @NonNull EditText description) {
        this.rootView = rootView;
        this.description = description;
    }

    @NonNull
    public static WorkerExpenseSingleValueItemBinding bind(@NonNull View view) {
        int id = R.id.description;
        EditText description = (EditText) ViewBindings.findChildViewById(view, id);
        if (description != null) {
            // The view passed in must be the layout's LinearLayout root; any other view type fails
            // this cast.
            return new WorkerExpenseSingleValueItemBinding((LinearLayout) view, description);
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static WorkerExpenseSingleValueItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the view the parent's layout params.
        // Attaching is done by hand below, so a true flag with a null parent throws.
        View view = inflater.inflate(R.layout.worker_expense_single_value_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
