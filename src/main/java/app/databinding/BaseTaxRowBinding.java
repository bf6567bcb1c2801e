/*
 * Abstract base binding for a two-column row holding a key label and a value label, with one
 * BillingDetailViewModel under the accessor name summary. getSummary reads the protected viewModel
 * field directly, so a subclass's setSummary has to write that field for the getter to see the
 * model. The static inflate methods return this base type, so code holding a row need not know the
 * concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Abstract binding for the project_billing_key_val_cell layout: the views and variables that TotalTaxesRowBinding binds.
 */
public abstract class BaseTaxRowBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView keyLabel;
    @NonNull
    public final android.widget.TextView valueLabel;
    @Bindable
    protected app.feature.flags.BillingDetailViewModel viewModel;

    protected BaseTaxRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView keyLabel
        , android.widget.TextView valueLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keyLabel = keyLabel;
        this.valueLabel = valueLabel;
    }

    public abstract void setSummary(@Nullable app.feature.flags.BillingDetailViewModel Summary);

    @Nullable
    public app.feature.flags.BillingDetailViewModel getSummary() {
        return viewModel;
    }

    @NonNull
    public static BaseTaxRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseTaxRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated row becomes a child of root; with false, a non-null
        // root only supplies layout parameters.
        return ViewDataBinding.<BaseTaxRowBinding>inflateInternal(inflater, R.layout.project_billing_key_val_cell, root, attachToRoot, component);
    }
}
