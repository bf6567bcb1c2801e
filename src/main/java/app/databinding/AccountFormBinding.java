/*
 * Holds direct references to the nine views of an account form layout, together with a bindable
 * OptOutViewModel, so callers reach the helper, message and input views without looking them up.
 * The constructor passes the binding component, root view and count of observed fields up to
 * ViewDataBinding, then keeps each view in a final field. Attaching the model is left to a
 * concrete subclass through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.OptOutViewModel;

import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.supplier.account.views.EditTextWithErrorLayout;

public abstract class AccountFormBinding extends ViewDataBinding {
  @NonNull
  public final TextView helperText;

  @NonNull
  public final EditTextWithErrorLayout editLayout;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final EditText editText;

  @Bindable
  protected OptOutViewModel mViewModel;

  protected AccountFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView helperText, EditTextWithErrorLayout editLayout, ScrollView scrollContainer,
      TextView submitText, TextView cancelText, ImageView iconImage, TextView messageText,
      TextInputLayout textInputLayout, EditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helperText = helperText;
    this.editLayout = editLayout;
    this.scrollContainer = scrollContainer;
    this.submitText = submitText;
    this.cancelText = cancelText;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.textInputLayout = textInputLayout;
    this.editText = editText;
  }

  public abstract void setViewModel(@Nullable OptOutViewModel viewModel);
}
