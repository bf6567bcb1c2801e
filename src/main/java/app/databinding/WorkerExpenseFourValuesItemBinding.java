/*
 * View binding for a LinearLayout row with a description label and four pairs of TextView field
 * and EditText value. It has no variables or observers. inflate creates the layout, and bind looks
 * up each of the nine child views by id, throwing if any is missing, then hands them to the
 * private constructor, which just stores them. Callers then read or write the public view fields
 * directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

public final class WorkerExpenseFourValuesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView firstField;

  @NonNull
  public final EditText firstValue;

  @NonNull
  public final TextView fourthField;

  @NonNull
  public final EditText fourthValue;

  @NonNull
  public final TextView secondField;

  @NonNull
  public final EditText secondValue;

  @NonNull
  public final TextView thirdField;

  @NonNull
  public final EditText thirdValue;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private WorkerExpenseFourValuesItemBinding(@NonNull LinearLayout root,
      @NonNull TextView descriptionLabel, @NonNull TextView firstField,
      @NonNull EditText firstValue, @NonNull TextView fourthField, @NonNull EditText fourthValue,
      @NonNull TextView secondField, @NonNull EditText secondValue, @NonNull TextView thirdField,
      @NonNull EditText thirdValue) {
    this.root = root;
    this.descriptionLabel = descriptionLabel;
    this.firstField = firstField;
    this.firstValue = firstValue;
    this.fourthField = fourthField;
    this.fourthValue = fourthValue;
    this.secondField = secondField;
    this.secondValue = secondValue;
    this.thirdField = thirdField;
    this.thirdValue = thirdValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the LinearLayout passed to bind, not the parent given to inflate.
    return root;
  }

  @NonNull
  public static WorkerExpenseFourValuesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new view itself while still using parent for
    // layout params, and the view is added by hand below; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.worker_expense_four_values_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkerExpenseFourValuesItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id;
    // control falls out of the block only on failure, since success returns inside it.
    missingId: {
      id = R.id.descriptionLbl;
      TextView descriptionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.first_field;
      TextView firstField = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = R.id.first_value;
      EditText firstValue = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.fourth_field;
      TextView fourthField = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthField == null) {
        break missingId;
      }

      id = R.id.fourth_value;
      EditText fourthValue = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (fourthValue == null) {
        break missingId;
      }

      id = R.id.second_field;
      TextView secondField = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      id = R.id.second_value;
      EditText secondValue = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.third_field;
      TextView thirdField = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdField == null) {
        break missingId;
      }

      id = R.id.third_value;
      EditText thirdValue = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new WorkerExpenseFourValuesItemBinding((LinearLayout) rootView, descriptionLabel,
          firstField, firstValue, fourthField, fourthValue, secondField, secondValue, thirdField,
          thirdValue);
    }
    // getResourceName gives the full package:type/entry name, so the message names the first
    // missing view in lookup order, for example the descriptionLbl entry if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
