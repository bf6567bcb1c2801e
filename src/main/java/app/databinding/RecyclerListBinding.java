/*
 * Declares the binding for a layout holding a single RecyclerView, with a bindable
 * QuoteDetailViewModel that subclasses store through setList. getList returns it, or null before
 * any value is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class RecyclerListBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @Bindable
    protected quotedetail.QuoteDetailViewModel mList;

    protected RecyclerListBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
    public abstract void setList(@Nullable quotedetail.QuoteDetailViewModel List);

    @Nullable
    public quotedetail.QuoteDetailViewModel getList() {
        return mList;
    }
}
