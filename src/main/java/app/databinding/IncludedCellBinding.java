/*
 * Holds the card stack view, the view3 text view and a HomeViewModel for the home_cards_layout
 * layout, while a subclass supplies setViewModel and the binding logic. The inflate methods
 * inflate that layout through data binding; the short form passes the default
 * DataBindingComponent.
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
 * Abstract binding for the home_cards_layout layout: the views and variables that CardStackBinding binds.
 */
public abstract class IncludedCellBinding extends ViewDataBinding {
    @NonNull
    public final com.obrano.wand.supplier.home.views.CardStackView cardStackView;
    @NonNull
    public final android.widget.TextView view3;
    /**
     * Set only through the subclass's setViewModel; getViewModel returns whatever was last set,
     * and null before the first call.
     */
    @Bindable
    protected app.actioncards.HomeViewModel viewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observed slots the subclass will register.
     */
    protected IncludedCellBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.obrano.wand.supplier.home.views.CardStackView cardStackView
        , android.widget.TextView view3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardStackView = cardStackView;
        this.view3 = view3;
    }

    public abstract void setViewModel(@Nullable app.actioncards.HomeViewModel ViewModel);

    @Nullable
    public app.actioncards.HomeViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static IncludedCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IncludedCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IncludedCellBinding>inflateInternal(inflater, R.layout.home_cards_layout, root, attachToRoot, component);
    }
}
