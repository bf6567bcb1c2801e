/*
 * Abstract binding base for a small-text custom field cell. It holds references to eight views of
 * that layout and one bindable CustomFieldSmallTextViewModel. A concrete subclass implements
 * setViewModel and decides how the model reaches the views, and getViewModel reads it back. Both
 * inflate methods end in ViewDataBinding.inflateInternal with the custom_field_small_text_cell
 * layout, returning the binding the data binding library creates for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import com.obrano.wand.supplier.account.views.EditTextWithErrorLayout;

import telvaro.viewmodel.CustomFieldSmallTextViewModel;

public abstract class CustomFieldSmallTextCellBinding extends ViewDataBinding {
  @NonNull
  public final EditTextWithErrorLayout inputField;

  @NonNull
  public final TextView label;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final EditText editText;

  /**
   * Null until a subclass's setViewModel stores a model. getViewModel returns it as is.
   */
  @Bindable
  protected CustomFieldSmallTextViewModel viewModel;

  protected CustomFieldSmallTextCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextWithErrorLayout inputField, TextView label, View divider, TextView hintText,
      RelativeLayout container, TextInputLayout inputLayout, TextView counterText,
      EditText editText) {
    // _localFieldCount is the number of observable fields the subclass registers for change
    // tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
    this.label = label;
    this.divider = divider;
    this.hintText = hintText;
    this.container = container;
    this.inputLayout = inputLayout;
    this.counterText = counterText;
    this.editText = editText;
  }

  public abstract void setViewModel(@Nullable CustomFieldSmallTextViewModel viewModel);

  @Nullable
  public CustomFieldSmallTextViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  public static CustomFieldSmallTextCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomFieldSmallTextCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<CustomFieldSmallTextCellBinding>inflateInternal(inflater, R.layout.custom_field_small_text_cell, root, attachToRoot, component);
  }
}
