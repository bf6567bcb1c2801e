/*
 * Abstract binding for a layout with one TextView, label, and a bindable QuoteDetailViewModel
 * named item; a subclass implements setItem, and getItem returns the stored value, null until set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import quotedetail.QuoteDetailViewModel;

public abstract class SingleTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @Bindable
  protected QuoteDetailViewModel item;

  protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public abstract void setItem(@Nullable QuoteDetailViewModel item);

  @Nullable
  public QuoteDetailViewModel getItem() {
      return item;
  }
}
