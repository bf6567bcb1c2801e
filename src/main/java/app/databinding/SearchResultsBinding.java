/*
 * Abstract binding for a search layout: it holds a search card with its input field and left,
 * right and clear icons, a results RecyclerView, a no-results TextView, a SearchParentView and the
 * binding of an included layout, plus a bindable SearchViewModel2. A subclass implements
 * setSearchState; getSearchState returns the stored state, null until set.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.supplier.home.search.ui.utils.SearchParentView;

import search3.SearchViewModel2;

public abstract class SearchResultsBinding extends ViewDataBinding {
  /**
   * This is the binding object of an included layout, not a view; its views are reached through it
   * rather than through fields here.
   */
  @NonNull
  public final ImageOnlyBinding imageOnly;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final SearchParentView searchParentView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final TextView noResultsText;

  @NonNull
  public final ImageView rightIcon;

  @Bindable
  protected SearchViewModel2 searchState;

  /**
   * Parameter order must match what the subclass passes; leftIcon, clearIcon and rightIcon share a
   * type, so a swap would still compile.
   */
  protected SearchResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageOnlyBinding imageOnly, ImageView leftIcon, SearchParentView searchParentView,
      ImageView clearIcon, CardView searchCard, EditText searchInput, RelativeLayout searchLayout,
      RecyclerView resultsList, TextView noResultsText, ImageView rightIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageOnly = imageOnly;
    this.leftIcon = leftIcon;
    this.searchParentView = searchParentView;
    this.clearIcon = clearIcon;
    this.searchCard = searchCard;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.resultsList = resultsList;
    this.noResultsText = noResultsText;
    this.rightIcon = rightIcon;
  }

  public abstract void setSearchState(@Nullable SearchViewModel2 searchState);

  @Nullable
  public SearchViewModel2 getSearchState() {
      return searchState;
  }
}
