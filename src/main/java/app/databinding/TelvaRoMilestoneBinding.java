/*
 * Abstract base binding for the project_billing_material_milestone_layout layout that exposes six
 * TextViews (amount, label, due date, status, percent and note) and holds a bindable
 * BillingSummaryViewModel. Subclasses implement setViewModel and fill the texts. The static
 * inflate methods build an instance through ViewDataBinding.inflateInternal with the given or
 * default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.feature.flags.BillingSummaryViewModel;

public abstract class TelvaRoMilestoneBinding extends ViewDataBinding {
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView dueDateText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView percentText;
    @NonNull
    public final TextView noteText;
    /**
     * Bindable view model; it is read by getViewModel and is meant to be set through a subclass's
     * setViewModel.
     */
    @Bindable
    protected BillingSummaryViewModel mViewModel;

    protected TelvaRoMilestoneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView amountText
        , TextView labelText
        , TextView dueDateText
        , TextView statusText
        , TextView percentText
        , TextView noteText
    ) {
        // _localFieldCount sets how many observable slots the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.labelText = labelText;
        this.dueDateText = dueDateText;
        this.statusText = statusText;
        this.percentText = percentText;
        this.noteText = noteText;
    }
    public abstract void setViewModel(@Nullable BillingSummaryViewModel ViewModel);

    @Nullable
    public BillingSummaryViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TelvaRoMilestoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component from DataBindingUtil to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TelvaRoMilestoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates project_billing_material_milestone_layout and returns the binding created for
        // it, typed as this class.
        return ViewDataBinding.<TelvaRoMilestoneBinding>inflateInternal(inflater, R.layout.project_billing_material_milestone_layout, root, attachToRoot, bindingComponent);
    }
}
