/*
 * Exposes the title TextView of the eng detail section header cell layout and carries a bindable
 * NoteViewModel named section. The static inflate methods create the layout and return this
 * binding, and a concrete subclass implements setSection to apply the model.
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

import app.flags.NoteViewModel;
import com.obrano.wand.R;

public abstract class EngDetailSectionHeaderCellBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    /**
     * Model from setSection, or null before it is called; getSection returns it as stored.
     */
    @Bindable
    protected NoteViewModel section;

    protected EngDetailSectionHeaderCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setSection(@Nullable NoteViewModel section);

    @Nullable
    public NoteViewModel getSection() {
      return section;
    }

    @NonNull
    public static EngDetailSectionHeaderCellBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Supplies DataBindingUtil's default component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EngDetailSectionHeaderCellBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final Object component) {
        // Attaches the new cell to root only when attachToRoot is true.
        return ViewDataBinding.<EngDetailSectionHeaderCellBinding>inflateInternal(inflater, R.layout.eng_detail_section_header_cell, root, attachToRoot, component);
    }
}
