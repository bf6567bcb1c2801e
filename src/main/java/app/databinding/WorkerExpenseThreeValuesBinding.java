/*
 * Binds a LinearLayout holding three TextView and EditText pairs plus a description title, with no
 * binding expressions or model. inflate builds the view tree and hands it to bind. bind looks up
 * every child by id and throws if one is missing, so a returned instance has all its views.
 * getRoot gives back the root that bind received.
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

public final class WorkerExpenseThreeValuesBinding implements ViewBinding {
    @NonNull
    public final TextView descriptionTitle;
    @NonNull
    public final TextView firstField;
    @NonNull
    public final EditText firstValue;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView secondField;
    @NonNull
    public final EditText secondValue;
    @NonNull
    public final TextView thirdField;
    @NonNull
    public final EditText thirdValue;

    /**
     * Private, so bind is the only way to build an instance and every reference has already passed
     * its null check.
     */
    private WorkerExpenseThreeValuesBinding(@NonNull LinearLayout rootView, @NonNull TextView firstField, @NonNull EditText firstValue, @NonNull TextView secondField, @NonNull EditText secondValue, @NonNull TextView thirdField, @NonNull EditText thirdValue, @NonNull TextView descriptionTitle) {
        this.rootView = rootView;
        this.firstField = firstField;
        this.firstValue = firstValue;
        this.secondField = secondField;
        this.secondValue = secondValue;
        this.thirdField = thirdField;
        this.thirdValue = thirdValue;
        this.descriptionTitle = descriptionTitle;
    }

    /**
     * Looks up the seven children in a fixed order, and id always holds the id of the latest
     * lookup. When one lookup returns null, the nesting falls through with id naming that view.
     * For example, if second_value is absent, three views are found, id is second_value, and the
     * exception names it.
     */
    @NonNull
    public static WorkerExpenseThreeValuesBinding bind(@NonNull View view) {
        int id = R.id.first_field;
        TextView firstField = (TextView)ViewBindings.findChildViewById(view, id);
        if (firstField != null) {
            id = R.id.first_value;
            EditText firstValue = (EditText)ViewBindings.findChildViewById(view, id);
            if (firstValue != null) {
                id = R.id.second_field;
                TextView secondField = (TextView)ViewBindings.findChildViewById(view, id);
                if (secondField != null) {
                    id = R.id.second_value;
                    EditText secondValue = (EditText)ViewBindings.findChildViewById(view, id);
                    if (secondValue != null) {
                        id = R.id.third_field;
                        TextView thirdField = (TextView)ViewBindings.findChildViewById(view, id);
                        if (thirdField != null) {
                            id = R.id.third_value;
                            EditText thirdValue = (EditText)ViewBindings.findChildViewById(view, id);
                            if (thirdValue != null) {
                                id = R.id.tv_description_title;
                                TextView descriptionTitle = (TextView)ViewBindings.findChildViewById(view, id);
                                if (descriptionTitle != null) {
                                    // The root is cast to LinearLayout, so the view given to bind
                                    // must be one.
                                    return new WorkerExpenseThreeValuesBinding((LinearLayout)view, firstField, firstValue, secondField, secondValue, thirdField, thirdValue, descriptionTitle);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static WorkerExpenseThreeValuesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the root take layout params from parent without being
        // attached. It is then added by hand, so parent must be non-null whenever attachToParent
        // is true, or addView throws.
        View view = inflater.inflate(R.layout.worker_expense_three_values_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind passed to the constructor.
        return this.rootView;
    }
}
