/*
 * Declares the views and the bindable item shared by every binding of this list-item layout: two
 * text views, an icon image and a nested RecyclerView. Subclasses must provide setItem. getItem
 * returns the stored view model, which is null until a view model is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ItemListBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.TextView itemSubTitleTv;
    @NonNull
    public final android.widget.TextView itemTitleTv;
    @NonNull
    public final android.widget.ImageView iconIm;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Held here so getItem can return it; it is stored by subclass implementations of setItem.
     */
    @Bindable
    protected app.feature.flags.BillingHistoryViewModel mItem;

    protected ItemListBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView itemSubTitleTv
        , android.widget.TextView itemTitleTv
        , android.widget.ImageView iconIm
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.itemSubTitleTv = itemSubTitleTv;
        this.itemTitleTv = itemTitleTv;
        this.iconIm = iconIm;
        this.recyclerView = recyclerView;
    }
    public abstract void setItem(@Nullable app.feature.flags.BillingHistoryViewModel Item);

    @Nullable
    public app.feature.flags.BillingHistoryViewModel getItem() {
        return mItem;
    }
}
