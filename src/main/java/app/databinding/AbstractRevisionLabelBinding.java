/*
 * Holds the title view of the revision_work_flow_item layout and a revision model variable whose
 * setter a subclass supplies. Both inflate forms build the binding through the data binding
 * library, which creates whichever concrete class is mapped to that layout.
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
 * Abstract binding for the revision_work_flow_item layout: the views and variables that RevisionLabelBinding binds.
 */
public abstract class AbstractRevisionLabelBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleView;
    @Bindable
    protected app.engagements2.RevisionViewModel mModel;

    protected AbstractRevisionLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    /**
     * The implementation must store the model in mModel, since getModel returns that field.
     */
    public abstract void setModel(@Nullable app.engagements2.RevisionViewModel Model);

    @Nullable
    public app.engagements2.RevisionViewModel getModel() {
        // Null until setModel has stored a model.
        return mModel;
    }

    @NonNull
    public static AbstractRevisionLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the process-wide default binding component, so both inflate forms build the same
        // class.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AbstractRevisionLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal's result is cast to this type here, so a layout mapped to another
        // binding class fails with ClassCastException.
        return ViewDataBinding.<AbstractRevisionLabelBinding>inflateInternal(inflater, R.layout.revision_work_flow_item, root, attachToRoot, component);
    }
}
