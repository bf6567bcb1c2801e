/*
 * Declares the view fields and bindable variables for a billing amounts row whose concrete
 * subclass performs the binding: two included SimpleViewBinding amounts around an included
 * LabelToggleBinding divider, plus a text label. Only billingLine has an abstract setter here;
 * visible is held as a bindable field without one.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import questionnaire.model.BillingLineModel;

public abstract class BillingAmountsBinding extends ViewDataBinding {
    @NonNull
    public final LabelToggleBinding divider;
    @NonNull
    public final SimpleViewBinding bottomAmount;
    @NonNull
    public final TextView label;
    @NonNull
    public final SimpleViewBinding topAmount;
    @Bindable
    protected BillingLineModel billingLine;
    @Bindable
    protected Boolean visible;

    /**
     * Stores the included bindings and the label passed in by the subclass, after the base class
     * has taken the root view and the local field count n.
     */
    protected BillingAmountsBinding(final Object bindingComponent, final View root, final int n, final SimpleViewBinding topAmount, final LabelToggleBinding divider, final SimpleViewBinding bottomAmount, final TextView label) {
        super(bindingComponent, root, n);
        this.topAmount = topAmount;
        this.divider = divider;
        this.bottomAmount = bottomAmount;
        this.label = label;
    }

    public abstract void setBillingLine(@Nullable final BillingLineModel billingLine);
}
