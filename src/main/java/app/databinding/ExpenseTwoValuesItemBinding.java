/*
 * Binds a two-value expense row by inflating worker_expense_two_values_item and looking up five
 * child views by id, which it exposes as public final fields. inflate never lets the inflater
 * attach the view. Instead it adds the root to the parent itself when asked, so bind always runs
 * on a finished tree. bind stops at the first view it cannot find and throws a
 * NullPointerException that names that id.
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

public final class ExpenseTwoValuesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstField;

  @NonNull
  public final EditText firstValue;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView secondField;

  @NonNull
  public final EditText secondValue;

  private ExpenseTwoValuesItemBinding(@NonNull LinearLayout rootView, @NonNull TextView firstField,
      @NonNull EditText firstValue, @NonNull TextView description, @NonNull TextView secondField,
      @NonNull EditText secondValue) {
    this.rootView = rootView;
    this.firstField = firstField;
    this.firstValue = firstValue;
    this.description = description;
    this.secondField = secondField;
    this.secondValue = secondValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpenseTwoValuesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards gives both cases one path. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.worker_expense_two_values_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpenseTwoValuesItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after a break the id variable names the view
    // that was not found. The checks run in a fixed order: if both first_field and second_value
    // are missing, only first_field is reported.
    missingId: {
      id = R.id.first_field;
      TextView firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = R.id.first_value;
      EditText firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.lblDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.second_field;
      TextView secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      id = R.id.second_value;
      EditText secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another view type fails here
      // with a ClassCastException.
      return new ExpenseTwoValuesItemBinding((LinearLayout) rootView, firstField, firstValue,
          description, secondField, secondValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
