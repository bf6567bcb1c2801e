/*
 * Abstract data-binding holder for a drop-down row layout with a single label TextView and a
 * DialogTitleViewModel variable. inflate creates it from billing_line_drop_down_row through
 * ViewDataBinding.inflateInternal, and a concrete subclass implements setViewModel, whose stored
 * value getViewModel returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import telvaro.viewmodel.DialogTitleViewModel;

import com.obrano.wand.R;

public abstract class BillingLineDropDownRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @Bindable
  protected DialogTitleViewModel mViewModel;

  protected BillingLineDropDownRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public abstract void setViewModel(@Nullable DialogTitleViewModel viewModel);

  @Nullable
  public DialogTitleViewModel getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static BillingLineDropDownRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the global default component from DataBindingUtil, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BillingLineDropDownRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast holds only if this layout resource yields this binding class; attachToParent true
    // also adds the root to parent.
    return (BillingLineDropDownRowBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.billing_line_drop_down_row, parent, attachToParent, component);
  }
}
