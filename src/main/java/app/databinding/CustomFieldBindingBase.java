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
 * Abstract binding for the custom_field_suggestive_search_cell layout: the views and variables that CustomFieldSuggestiveSearchBinding and CustomFieldBinding binds.
 */
public abstract class CustomFieldBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar loading;
    @NonNull
    public final com.obrano.wand.supplier.account.views.EditTextWithErrorLayout errorLayout;
    @NonNull
    public final android.widget.TextView cellTitleKey;
    @NonNull
    public final android.widget.TextView cellTitleVal;
    @NonNull
    public final android.view.View horizontalDivider;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rcSearch;
    @NonNull
    public final android.widget.ImageView suggestiveSearchBtn;
    @NonNull
    public final android.widget.ImageView resetButton;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout textInputLayout;
    @NonNull
    public final android.widget.TextView infoText;
    @NonNull
    public final android.widget.EditText textInputText;
    @Bindable
    protected telvaro.viewmodel.SuggestiveSearchViewModel mSearchItem;

    protected CustomFieldBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar loading
        , com.obrano.wand.supplier.account.views.EditTextWithErrorLayout errorLayout
        , android.widget.TextView cellTitleKey
        , android.widget.TextView cellTitleVal
        , android.view.View horizontalDivider
        , androidx.recyclerview.widget.RecyclerView rcSearch
        , android.widget.ImageView suggestiveSearchBtn
        , android.widget.ImageView resetButton
        , com.google.android.material.textfield.TextInputLayout textInputLayout
        , android.widget.TextView infoText
        , android.widget.EditText textInputText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loading = loading;
        this.errorLayout = errorLayout;
        this.cellTitleKey = cellTitleKey;
        this.cellTitleVal = cellTitleVal;
        this.horizontalDivider = horizontalDivider;
        this.rcSearch = rcSearch;
        this.suggestiveSearchBtn = suggestiveSearchBtn;
        this.resetButton = resetButton;
        this.textInputLayout = textInputLayout;
        this.infoText = infoText;
        this.textInputText = textInputText;
    }

    public abstract void setSearchItem(@Nullable telvaro.viewmodel.SuggestiveSearchViewModel SearchItem);

    @Nullable
    public telvaro.viewmodel.SuggestiveSearchViewModel getSearchItem() {
        return mSearchItem;
    }

    @NonNull
    public static CustomFieldBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CustomFieldBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CustomFieldBindingBase>inflateInternal(inflater, R.layout.custom_field_suggestive_search_cell, root, attachToRoot, component);
    }
}
