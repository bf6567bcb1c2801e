package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.account3.AccountViewModel;

/**
 * Holds the search screen's view references. The concrete subclass implements setSearchModel and
 * decides which views the AccountViewModel drives.
 */
public abstract class SearchBinding extends androidx.databinding.ViewDataBinding  {

    @NonNull
    public final  com.obrano.wand.supplier.common.views.BackgroundTintEditText backgroundTintEditText;
    @NonNull
    public final  com.obrano.wand.supplier.common.views.BackgroundTintEditText backgroundTintEditText4;
    @NonNull
    public final  android.widget.ImageView searchImage;
    @NonNull
    public final  com.obrano.wand.supplier.home.search.ui.utils.SearchParentView searchParentView;
    @NonNull
    public final  android.widget.ScrollView resultsScroll;
    @NonNull
    public final  android.widget.Button submitButton;
    @Bindable
    protected AccountViewModel searchModel;

    protected SearchBinding(Object bindingComponent, View root, int localFieldCount
        , com.obrano.wand.supplier.common.views.BackgroundTintEditText backgroundTintEditText
        , com.obrano.wand.supplier.common.views.BackgroundTintEditText backgroundTintEditText4
        , android.widget.ImageView searchImage
        , com.obrano.wand.supplier.home.search.ui.utils.SearchParentView searchParentView
        , android.widget.ScrollView resultsScroll
        , android.widget.Button submitButton
        ) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundTintEditText = backgroundTintEditText;
        this.backgroundTintEditText4 = backgroundTintEditText4;
        this.searchImage = searchImage;
        this.searchParentView = searchParentView;
        this.resultsScroll = resultsScroll;
        this.submitButton = submitButton;
    }

    /**
     * Implementations store the model and schedule a rebind. Null is accepted, so views bound to
     * it must handle an absent model.
     */
    public abstract void setSearchModel(@Nullable AccountViewModel searchModel);

    @Nullable
    public AccountViewModel getSearchModel() {
        return searchModel;
    }
}
