/*
 * Abstract binding holding a RecyclerView and a TextView from one layout, plus a bindable
 * ConfirmViewModel; a subclass implements setListModel, and getListModel returns the stored model,
 * null until set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import telvaro.viewmodel.ConfirmViewModel;

public abstract class RecyclerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyText;

    @Bindable
    protected ConfirmViewModel listModel;

    /**
     * _localFieldCount is the number of observable slots the subclass may register.
     */
    protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , TextView emptyText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }
    public abstract void setListModel(@Nullable ConfirmViewModel listModel);

    @Nullable
    public ConfirmViewModel getListModel() {
        return listModel;
    }
}
