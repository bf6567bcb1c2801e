/*
 * Abstract binding for the menu footer layout that exposes its TextView and a bindable
 * MenuItemViewModel. Callers get an instance through the static inflate methods, which hand the
 * layout resource to the data binding library and cast the result. A concrete subclass supplies
 * setItem, and getItem reads the stored field back.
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

import app.callbacks2.MenuItemViewModel;

import com.obrano.wand.R;

public abstract class MenuFooterBinding extends ViewDataBinding  {


    @NonNull
    public final android.widget.TextView footerText;
    @Bindable
    protected MenuItemViewModel mItem;

    protected MenuFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView footerText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerText = footerText;
    }


    @NonNull
    public static MenuFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component, so the overload below does the real
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MenuFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot follows LayoutInflater: when true the inflated footer is added to root,
        // otherwise root only supplies layout parameters.
        return (MenuFooterBinding)ViewDataBinding.inflateInternal(inflater, R.layout.menu_footer_view, root, attachToRoot, bindingComponent);
    }

    public abstract void setItem(@Nullable MenuItemViewModel item);

    @Nullable
    public MenuItemViewModel getItem() {
        return mItem;
    }

}
