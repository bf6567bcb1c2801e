/*
 * Declares the views of the proposed_new_time_slot layout (delete, container and label) and the
 * bound time-slot item, leaving setItem and the binding work to a subclass. The constructor stores
 * each view once, and the fields are final. Both inflate methods lead to inflateInternal with this
 * layout; the shorter one fills in the default binding component.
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
 * Abstract binding for the proposed_new_time_slot layout: the views and variables that ProposedTimeSlotCellBinding binds.
 */
public abstract class ProposedTimeSlotCellBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView delete;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.TextView label;
    /**
     * Written only through a subclass's setItem. getItem returns it as it is, so it stays null
     * until a value is set.
     */
    @Bindable
    protected priletix.TimeSlotItem item;

    protected ProposedTimeSlotCellBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView delete
        , android.widget.LinearLayout container
        , android.widget.TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.delete = delete;
        this.container = container;
        this.label = label;
    }

    public abstract void setItem(@Nullable priletix.TimeSlotItem Item);

    @Nullable
    public priletix.TimeSlotItem getItem() {
        return item;
    }

    @NonNull
    public static ProposedTimeSlotCellBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil currently has as its default, so callers that
        // have none need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProposedTimeSlotCellBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.proposed_new_time_slot through the data-binding library and returns
        // the binding it makes, cast to this type.
        return ViewDataBinding.<ProposedTimeSlotCellBindingBase>inflateInternal(inflater, R.layout.proposed_new_time_slot, root, attachToRoot, component);
    }
}
