/*
 * Holds the four EditTexts of the worker_auto_mileage_expense layout and its root LinearLayout.
 * inflate builds the view from the layout and hands it to bind. bind finds each EditText by id
 * among the root's children and fails at the first one it can't find. The constructor only stores
 * what bind found.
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
 * View binding for worker_auto_mileage_expense: the mileage, start and destination inputs of an
 * auto mileage expense.
 */
public final class WorkerAutoMileageExpenseBinding implements ViewBinding {
    @NonNull
    public final EditText destination;
    @NonNull
    public final EditText from;
    @NonNull
    public final EditText mileage;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText secondDestination;

    private WorkerAutoMileageExpenseBinding(@NonNull LinearLayout rootView, @NonNull EditText from, @NonNull EditText destination, @NonNull EditText secondDestination, @NonNull EditText mileage) {
        this.rootView = rootView;
        this.from = from;
        this.destination = destination;
        this.secondDestination = secondDestination;
        this.mileage = mileage;
    }

    /** Looks each child up in order; the error names the first one missing. */
    @NonNull
    public static WorkerAutoMileageExpenseBinding bind(@NonNull View view) {
        // id is updated before each lookup, so after a failure it still holds the id that was not
        // found. Example: from and destination are found but second_destination is missing; id
        // stays R.id.second_destination, and the message names that resource.
        int id = R.id.from;
        EditText from = (EditText) ViewBindings.findChildViewById(view, id);
        if (from != null) {
            id = R.id.destination;
            EditText destination = (EditText) ViewBindings.findChildViewById(view, id);
            if (destination != null) {
                id = R.id.second_destination;
                EditText secondDestination = (EditText) ViewBindings.findChildViewById(view, id);
                if (secondDestination != null) {
                    id = R.id.mileage;
                    EditText mileage = (EditText) ViewBindings.findChildViewById(view, id);
                    if (mileage != null) {
                        // The cast requires the root itself to be a LinearLayout; any other root
                        // type throws ClassCastException.
                        return new WorkerAutoMileageExpenseBinding((LinearLayout) view, from, destination, secondDestination, mileage);
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static WorkerAutoMileageExpenseBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkerAutoMileageExpenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view separately keeps view pointing at the inflated
        // root. LayoutInflater.inflate with attach set to true would return the parent, which bind
        // can't use. A null parent with attachToParent true throws NullPointerException at
        // addView.
        View view = inflater.inflate(R.layout.worker_auto_mileage_expense, parent, false);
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
