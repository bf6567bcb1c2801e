/*
 * Abstract binding for an account form that also carries security-question answers: it keeps final
 * references to the form's views and one bindable SecurityQuestionsViewModel. A concrete subclass
 * passes the inflated views into the protected constructor and implements setModel, which is the
 * only way the model field gets a value here, while getModel just hands it back. The constructor
 * forwards the binding component, root view and local field count to ViewDataBinding before
 * storing any view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.supplier.account.views.EditTextWithErrorLayout;

import app.securityquestions.SecurityQuestionsViewModel;

public abstract class AccountFormBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView confirmErrorText;

  @NonNull
  public final RelativeLayout confirmContainer;

  @NonNull
  public final TextInputLayout birthLayout;

  @NonNull
  public final TextView emailErrorText;

  @NonNull
  public final RelativeLayout emailContainer;

  @NonNull
  public final EditTextWithErrorLayout firstAnswerLayout;

  @NonNull
  public final EditText firstEdit;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ScrollView formScroll;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextView passwordErrorText;

  @NonNull
  public final RelativeLayout passwordContainer;

  @NonNull
  public final EditTextWithErrorLayout thirdAnswerLayout;

  @NonNull
  public final EditText secondEdit;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditTextWithErrorLayout secondAnswerLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextInputLayout surnameLayout;

  @NonNull
  public final ImageView sixthIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText thirdEdit;

  @NonNull
  public final ImageView thirdIcon;

  /**
   * Bindable model slot, written only through the subclass's setModel; it stays null until then,
   * so getModel returns null for a freshly built binding.
   */
  @Bindable
  protected SecurityQuestionsViewModel model;

  /**
   * Parameters arrive in a different order from the field declarations, and several share a type
   * (ImageViews, TextViews, EditTexts and each kind of layout). Subclasses pass views by position,
   * so swapping two same-typed parameters would still compile but wire, for example, secondIcon to
   * the view meant for firstIcon.
   */
  protected AccountFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon,
      ImageView fifthIcon, ImageView sixthIcon, Button submitButton, TextView titleText,
      TextView subtitleText, TextView messageText, EditTextWithErrorLayout firstAnswerLayout,
      RelativeLayout emailContainer, TextView emailErrorText, RelativeLayout passwordContainer,
      TextView passwordErrorText, RelativeLayout confirmContainer, TextView confirmErrorText,
      ImageView logoImage, ScrollView formScroll, EditTextWithErrorLayout secondAnswerLayout,
      TextInputLayout nameLayout, TextInputLayout surnameLayout, TextInputLayout birthLayout,
      EditTextWithErrorLayout thirdAnswerLayout, EditText firstEdit, EditText secondEdit,
      EditText thirdEdit) {
    // Java requires the superclass call first; after it, every view is stored exactly as passed,
    // with no null check, so the subclass must supply real views.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmErrorText = confirmErrorText;
    this.confirmContainer = confirmContainer;
    this.birthLayout = birthLayout;
    this.emailErrorText = emailErrorText;
    this.emailContainer = emailContainer;
    this.firstAnswerLayout = firstAnswerLayout;
    this.firstEdit = firstEdit;
    this.firstIcon = firstIcon;
    this.formScroll = formScroll;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.logoImage = logoImage;
    this.messageText = messageText;
    this.nameLayout = nameLayout;
    this.passwordErrorText = passwordErrorText;
    this.passwordContainer = passwordContainer;
    this.thirdAnswerLayout = thirdAnswerLayout;
    this.secondEdit = secondEdit;
    this.secondIcon = secondIcon;
    this.submitButton = submitButton;
    this.secondAnswerLayout = secondAnswerLayout;
    this.subtitleText = subtitleText;
    this.surnameLayout = surnameLayout;
    this.sixthIcon = sixthIcon;
    this.titleText = titleText;
    this.thirdEdit = thirdEdit;
    this.thirdIcon = thirdIcon;
  }

  /**
   * Declared nullable, so callers may clear the model by passing null, and getModel then reports
   * null.
   */
  public abstract void setModel(@Nullable SecurityQuestionsViewModel model);

  @Nullable
  public SecurityQuestionsViewModel getModel() {
      return model;
  }
}
