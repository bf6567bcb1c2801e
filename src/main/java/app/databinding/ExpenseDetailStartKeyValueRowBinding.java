/*
 * Abstract binding for an expense detail row with a start icon. It exposes the row's background,
 * icon, key and value texts and row layout, plus a bindable StartKeyValueRowViewModel that
 * subclasses set through setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.expense.viewmodel.StartKeyValueRowViewModel;

public abstract class ExpenseDetailStartKeyValueRowBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final TextView keyText;

  @NonNull
  public final RelativeLayout rowLayout2;

  @NonNull
  public final TextView valueText;

  @Bindable
  protected StartKeyValueRowViewModel mViewModel;

  /**
   * Views arrive as background, icon, key text, value text, row layout, which differs from the
   * field order; subclasses must pass them this way.
   */
  protected ExpenseDetailStartKeyValueRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View background, ImageView icon2, TextView keyText, TextView valueText,
      RelativeLayout rowLayout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.icon2 = icon2;
    this.keyText = keyText;
    this.valueText = valueText;
    this.rowLayout2 = rowLayout2;
  }

  public abstract void setViewModel(@Nullable StartKeyValueRowViewModel viewModel);

  @NonNull
  public static ExpenseDetailStartKeyValueRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExpenseDetailStartKeyValueRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates expense_detail_start_key_value_row and returns the binding the library creates for
    // that layout.
    return ViewDataBinding.<ExpenseDetailStartKeyValueRowBinding>inflateInternal(inflater, R.layout.expense_detail_start_key_value_row, root, attachToRoot, component);
  }
}
