/*
 * Binds one suggestive-search result row, holding its divider, root layout and title views plus a
 * bindable ContactCellViewModel slot. inflate builds it from the row layout through the
 * data-binding runtime and casts the result. The setter is abstract, and the getter returns the
 * protected field, which is null until assigned.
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

import app.candidate.viewmodels.ContactCellViewModel;

import com.obrano.wand.R;

public abstract class SuggestiveSearchRowBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected ContactCellViewModel viewModel;

  protected SuggestiveSearchRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, RelativeLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static SuggestiveSearchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SuggestiveSearchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root inflates the row without a parent; the cast throws ClassCastException if the
    // layout's binding is not this type.
    return (SuggestiveSearchRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.suggestive_search_result_row_layout, root, attachToRoot, component);
  }

  public abstract void setViewModel(@Nullable ContactCellViewModel viewModel);

  @Nullable
  public ContactCellViewModel getViewModel() {
      return viewModel;
  }
}
