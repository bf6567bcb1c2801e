/*
 * Declares the views and the item variable of a header row binding, plus two static factories that
 * inflate the layout into a concrete subclass. Callers inflate through one of the factories, then
 * pass a HeaderItem to setItem, which a subclass implements to store it in mItem and refresh the
 * views; getItem returns whatever was last stored, or null before that.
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

import app.scheduling.ui.HeaderItem;

/**
 * Abstract binding for the interview_header_view layout: the candidate header row of the interview
 * detail list. It holds the row and its divider and the HeaderItem item; ProfileBinding binds it.
 */
public abstract class ItemHeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout parentLayout;
    @NonNull
    public final android.view.View divider;
    @Bindable
    protected HeaderItem mItem;

    /**
     * _localFieldCount is handed to ViewDataBinding as the number of observed slots; the two views
     * come from the inflated layout and are never reassigned.
     */
    protected ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout parentLayout
        , android.view.View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.parentLayout = parentLayout;
        this.divider = divider;
    }
    public abstract void setItem(@Nullable HeaderItem Item);

    @Nullable
    public HeaderItem getItem() {
        return mItem;
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot follows LayoutInflater: when true and root is non-null the row is added to
        // root; with a null root nothing is attached.
        return ViewDataBinding.<ItemHeaderBinding>inflateInternal(inflater, R.layout.interview_header_view, root, attachToRoot, bindingComponent);
    }
}
