/*
 * Abstract binding for one sort option row, exposing its RadioButton and a SortHolder variable
 * that the subclass sets. The three-argument inflate delegates to the deprecated four-argument one
 * with DataBindingUtil's default component, and that one inflates sort_item_view through
 * inflateInternal. getOption returns the current option, or null before one is set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import app.common.viewmodel.SortHolder;

public abstract class SortItemBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton radioButton;
    @Bindable
    protected SortHolder option;

    protected SortItemBinding(final Object bindingComponent, final View root, final int n, final RadioButton radioButton) {
        super(bindingComponent, root, n);
        this.radioButton = radioButton;
    }

    @NonNull
    public static SortItemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SortItemBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final Object o) {
        return (SortItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.sort_item_view, viewGroup, b, o);
    }

    public abstract void setOption(@Nullable final SortHolder option);

    @Nullable
    public final SortHolder getOption() {
        return option;
    }
}
