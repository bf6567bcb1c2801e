/*
 * Abstract base binding for the rejection_reason_drop_down_cell layout that exposes a single
 * reason TextView and holds a bindable RejectReasonViewModel2. Subclasses implement setViewModel;
 * unlike the other base bindings, this class has no getter for the model. inflate creates an
 * instance through ViewDataBinding.inflateInternal.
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

import app.engagements2.RejectReasonViewModel2;

public abstract class RejectionReasonBinding extends ViewDataBinding {
    @NonNull
    public final TextView reasonText;
    @Bindable
    protected RejectReasonViewModel2 mViewModel;

    protected RejectionReasonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView reasonText
    ) {
        // _localFieldCount sets how many observable slots the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.reasonText = reasonText;
    }
    public abstract void setViewModel(@Nullable RejectReasonViewModel2 ViewModel);

    @NonNull
    public static RejectionReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RejectionReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates rejection_reason_drop_down_cell and returns the binding created for it.
        return ViewDataBinding.<RejectionReasonBinding>inflateInternal(inflater, R.layout.rejection_reason_drop_down_cell, root, attachToRoot, bindingComponent);
    }
}
