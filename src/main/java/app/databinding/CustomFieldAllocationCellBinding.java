/*
 * Declares typed references to the eight views of the custom field allocation cell layout and a
 * bindable CustomFieldAllocationViewModel slot. A concrete subclass implements setViewModel and
 * applies the model to the views. Callers obtain an instance through inflate and then set the
 * model. getViewModel returns whatever was last stored in mViewModel, or null before that.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import com.obrano.wand.supplier.account.views.EditTextWithErrorLayout;
import telvaro.viewmodel.CustomFieldAllocationViewModel;

public abstract class CustomFieldAllocationCellBinding extends ViewDataBinding {
  @NonNull
  public final EditTextWithErrorLayout editTextLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final EditText inputField;

  @Bindable
  protected CustomFieldAllocationViewModel mViewModel;

  protected CustomFieldAllocationCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditTextWithErrorLayout editTextLayout, TextView titleText,
      TextView errorText, View divider, ImageView iconImage, TextInputLayout inputLayout,
      TextView hintText, EditText inputField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextLayout = editTextLayout;
    this.titleText = titleText;
    this.errorText = errorText;
    this.divider = divider;
    this.iconImage = iconImage;
    this.inputLayout = inputLayout;
    this.hintText = hintText;
    this.inputField = inputField;
  }

  public abstract void setViewModel(@Nullable CustomFieldAllocationViewModel viewModel);

  @Nullable
  public CustomFieldAllocationViewModel getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static CustomFieldAllocationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomFieldAllocationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal returns the binding the library registers for custom_field_allocation_cell;
    // the cast to this type relies on that mapping.
    return ViewDataBinding.<CustomFieldAllocationCellBinding>inflateInternal(inflater, R.layout.custom_field_allocation_cell, root, attachToRoot, bindingComponent);
  }
}
