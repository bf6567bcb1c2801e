/*
 * Base binding for a screen with a submit button, a content layout and a list, bound to a
 * CandidateWithdrawViewModel. A subclass supplies the views through the constructor and implements
 * setViewModel; getViewModel returns the value stored in the protected field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.items.CandidateWithdrawViewModel;

public abstract class ViewBindingBase extends ViewDataBinding {
    @NonNull
    public final Button submitButton;
    @Bindable
    protected CandidateWithdrawViewModel viewModel;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RecyclerView itemList;

    protected ViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                              Button submitButton, RelativeLayout contentLayout, RecyclerView itemList) {
        // The local field count is passed straight through to ViewDataBinding, which sizes its
        // tracking of observed fields by it.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
        this.itemList = itemList;
    }

    public abstract void setViewModel(@Nullable CandidateWithdrawViewModel viewModel);

    @Nullable
    public CandidateWithdrawViewModel getViewModel() {
        return viewModel;
    }
}
