/*
 * Abstract binding base for a search layout. It keeps final references to two text inputs, an
 * image, a custom search container, a scroll view and a button, plus the bound AccountViewModel.
 * Subclasses pass in the views and implement setSearchModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.account3.AccountViewModel;

public abstract class SearchBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final  com.obrano.wand.supplier.common.views.BackgroundTintEditText nameEdit;
    @NonNull
    public final  com.obrano.wand.supplier.common.views.BackgroundTintEditText codeEdit;
    @NonNull
    public final  android.widget.ImageView searchImage;
    @NonNull
    public final  com.obrano.wand.supplier.home.search.ui.utils.SearchParentView searchView;
    @NonNull
    public final  android.widget.ScrollView resultsScroll;
    @NonNull
    public final  android.widget.Button submitButton;
    /**
     * Written by the subclass's setSearchModel and read back through getSearchModel.
     */
    @Bindable
    protected AccountViewModel searchModel;

    protected SearchBinding(Object bindingComponent, View root, int localFieldCount
        , com.obrano.wand.supplier.common.views.BackgroundTintEditText nameEdit
        , com.obrano.wand.supplier.common.views.BackgroundTintEditText codeEdit
        , android.widget.ImageView searchImage
        , com.obrano.wand.supplier.home.search.ui.utils.SearchParentView searchView
        , android.widget.ScrollView resultsScroll
        , android.widget.Button submitButton
        ) {
        // The subclass supplies localFieldCount, which fixes how many observables it can register.
        super(bindingComponent, root, localFieldCount);
        this.nameEdit = nameEdit;
        this.codeEdit = codeEdit;
        this.searchImage = searchImage;
        this.searchView = searchView;
        this.resultsScroll = resultsScroll;
        this.submitButton = submitButton;
    }

    /**
     * Nullable; passing null clears the bound model.
     */
    public abstract void setSearchModel(@Nullable AccountViewModel searchModel);

    @Nullable
    public AccountViewModel getSearchModel() {
        return searchModel;
    }
}
