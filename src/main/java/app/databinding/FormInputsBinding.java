/*
 * Declares the views of a form layout with input, confirm and new-password layouts, email and
 * phone fields, a scroll container and a submit button, together with the LoginViewModel they bind
 * to. It is an abstract data-binding base: the constructor only stores the view references and
 * passes the observed-field count to ViewDataBinding, and a subclass does the binding itself.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.login.LoginViewModel;

import com.obrano.wand.supplier.common.views.BackgroundTintEditText;
import com.obrano.wand.supplier.common.views.BackgroundTintTextInputLayout;

public abstract class FormInputsBinding extends ViewDataBinding {
  @NonNull
  public final BackgroundTintTextInputLayout inputLayout;

  @NonNull
  public final BackgroundTintEditText inputField;

  @NonNull
  public final BackgroundTintTextInputLayout confirmLayout;

  @NonNull
  public final BackgroundTintTextInputLayout newPasswordLayout;

  @NonNull
  public final BackgroundTintEditText emailField;

  @NonNull
  public final BackgroundTintEditText phoneField;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final Button submitButton;

  @Bindable
  protected LoginViewModel viewModel;

  protected FormInputsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackgroundTintTextInputLayout inputLayout, BackgroundTintEditText inputField,
      BackgroundTintTextInputLayout confirmLayout, BackgroundTintTextInputLayout newPasswordLayout,
      BackgroundTintEditText emailField, BackgroundTintEditText phoneField,
      ScrollView scrollContainer, Button submitButton) {
    // _localFieldCount is how many observed slots ViewDataBinding reserves for the subclass's
    // registrations.
    super(_bindingComponent, _root, _localFieldCount);
    this.inputLayout = inputLayout;
    this.inputField = inputField;
    this.confirmLayout = confirmLayout;
    this.newPasswordLayout = newPasswordLayout;
    this.emailField = emailField;
    this.phoneField = phoneField;
    this.scrollContainer = scrollContainer;
    this.submitButton = submitButton;
  }
}
