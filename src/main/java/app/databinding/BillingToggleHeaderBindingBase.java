/*
 * Gives typed access to a billing-line header row made of a title, a toggle switch, a guideline
 * and a constraint-layout root, and holds the BillingLineToggleHeaderViewModel the row shows.
 * inflate creates the binding from the toggle header layout. setHeader is abstract, so the
 * subclass decides how the model reaches the title and the switch, and getHeader returns the last
 * stored model.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import telvaro.viewmodel.BillingLineToggleHeaderViewModel;

public abstract class BillingToggleHeaderBindingBase extends ViewDataBinding {
    /**
     * Null until setHeader stores a model; getHeader exposes it unchanged.
     */
    @Bindable
    protected BillingLineToggleHeaderViewModel header;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Guideline startGuideline;
    /**
     * The layout's root container, kept next to its child views.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SwitchCompat toggleSwitch;

    /**
     * Arguments follow the layout order (guideline, title, switch, root) rather than the field
     * order, so subclasses must pass them in this sequence.
     */
    protected BillingToggleHeaderBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Guideline startGuideline, TextView titleText, SwitchCompat toggleSwitch, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startGuideline = startGuideline;
        this.titleText = titleText;
        this.toggleSwitch = toggleSwitch;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static BillingToggleHeaderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BillingToggleHeaderBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false and a non-null root, root only supplies layout parameters.
        return ViewDataBinding.<BillingToggleHeaderBindingBase>inflateInternal(inflater, R.layout.billing_line_toggle_header_row, root, attachToRoot, component);
    }

    public abstract void setHeader(@Nullable BillingLineToggleHeaderViewModel header);

    @Nullable
    public BillingLineToggleHeaderViewModel getHeader() {
        return header;
    }
}
