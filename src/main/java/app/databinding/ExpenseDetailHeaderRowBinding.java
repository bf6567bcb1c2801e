/*
 * Holds the title, subtitle, divider and root views of the expense header row, together with the
 * HeaderRowViewModel variable. setModel is abstract, so binding the model to those views falls to
 * a subclass. The static inflate methods create the row from its layout and cast the result to
 * this type.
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

import com.obrano.wand.R;

import app.expense.viewmodel.HeaderRowViewModel;

public abstract class ExpenseDetailHeaderRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;
  @NonNull
  public final View divider;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final RelativeLayout rootLayout;
  @Bindable
  protected HeaderRowViewModel mModel;

  protected ExpenseDetailHeaderRowBinding(Object bindingComponent, View root, int localFieldCount
    , TextView titleText
    , View divider
    , TextView subtitleText
    , RelativeLayout rootLayout
    ) {
    // localFieldCount sizes the library's table of observable registrations for the concrete
    // binding.
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ExpenseDetailHeaderRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which is null unless one was set globally
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ExpenseDetailHeaderRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only when the binding generated for this layout is a subclass of this type.
    return (ExpenseDetailHeaderRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.expense_detail_header_row, root, attachToRoot, bindingComponent);
  }

  public abstract void setModel(@Nullable HeaderRowViewModel Model);
}
