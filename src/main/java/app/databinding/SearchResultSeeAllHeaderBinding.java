/*
 * Abstract data-binding holder for a search results see-all header row. It keeps the row's
 * RelativeLayout and its text view, plus a bindable SeeAllHeaderViewModel that a concrete subclass
 * sets through setHeader. inflate inflates the header row layout and returns the binding the
 * library builds for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import search3.SeeAllHeaderViewModel;

import com.obrano.wand.R;

public abstract class SearchResultSeeAllHeaderBinding extends ViewDataBinding {
  /**
   * This class declares no getter for the header, so subclasses reach the model through this
   * protected field.
   */
  @Bindable
  protected SeeAllHeaderViewModel mHeader;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView seeAllText;

  protected SearchResultSeeAllHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rootLayout, TextView seeAllText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.seeAllText = seeAllText;
  }

  public abstract void setHeader(@Nullable SeeAllHeaderViewModel header);

  @NonNull
  public static SearchResultSeeAllHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultSeeAllHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the header row layout and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<SearchResultSeeAllHeaderBinding>inflateInternal(inflater, R.layout.search_result_see_all_header_row, root, attachToRoot, component);
  }
}
