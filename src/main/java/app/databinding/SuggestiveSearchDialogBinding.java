/*
 * Holds the views of a suggestive search dialog together with a bindable SearchState. Those views
 * are a search input, back and clear icons, a loading indicator, a suggestion list, a scrim and a
 * search container. inflate builds the binding from the suggestive search dialog fragment layout
 * without a parent, so the caller places the root view itself. setSearchState is implemented by a
 * subclass, and getSearchState returns the stored state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;

import app.candidate.viewmodels.SearchState;

public abstract class SuggestiveSearchDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ProgressBar loadingIndicator;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final RelativeLayout searchContainer;
    @NonNull
    public final RecyclerView suggestionList;
    @NonNull
    public final View scrim;
    /**
     * Null until a subclass's setSearchState stores one.
     */
    @Bindable
    protected SearchState searchState;

    /**
     * The views arrive in layout order rather than field order, so subclasses must pass them by
     * position.
     */
    protected SuggestiveSearchDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backIcon, View scrim, ProgressBar loadingIndicator, ImageView clearIcon, EditText searchInput, RelativeLayout searchContainer, RecyclerView suggestionList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.scrim = scrim;
        this.loadingIndicator = loadingIndicator;
        this.clearIcon = clearIcon;
        this.searchInput = searchInput;
        this.searchContainer = searchContainer;
        this.suggestionList = suggestionList;
    }

    @NonNull
    public static SuggestiveSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Takes no parent argument, unlike the row bindings, and uses the default binding
        // component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SuggestiveSearchDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned root is detached and its layout_
        // attributes are not resolved against any container.
        return ViewDataBinding.<SuggestiveSearchDialogBinding>inflateInternal(inflater, R.layout.suggestive_search_dialog_fragment, null, false, component);
    }

    public abstract void setSearchState(@Nullable SearchState searchState);

    @Nullable
    public SearchState getSearchState() {
        return searchState;
    }
}
