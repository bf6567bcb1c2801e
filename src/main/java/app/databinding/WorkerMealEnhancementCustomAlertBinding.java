/*
 * View binding for the worker_meal_enhancement_custom_alert layout, holding typed references to
 * its buttons, texts, two meal radio groups and their four radio buttons. inflate builds the view
 * tree and passes it to bind. bind looks up each required child by id and constructs the binding
 * only once all thirteen are found. A missing child ends in a NullPointerException that names its
 * resource id, and every view reference stays fixed after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

public final class WorkerMealEnhancementCustomAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final TextView lawDescriptionTextView;

  @NonNull
  public final RadioButton rbFirstMealInvol;

  @NonNull
  public final RadioButton rbFirstMealVol;

  @NonNull
  public final RadioButton rbSecMealInvol;

  @NonNull
  public final RadioButton rbSecMealVol;

  @NonNull
  public final RadioGroup rgFirstMeal;

  @NonNull
  public final RadioGroup rgSecondMeal;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView titleTextViewFirstMeal;

  @NonNull
  public final TextView titleTextViewSecMeal;

  private WorkerMealEnhancementCustomAlertBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull Button cancelBtn,
      @NonNull TextView lawDescriptionTextView, @NonNull RadioButton rbFirstMealInvol,
      @NonNull RadioButton rbFirstMealVol, @NonNull RadioButton rbSecMealInvol,
      @NonNull RadioButton rbSecMealVol, @NonNull RadioGroup rgFirstMeal,
      @NonNull RadioGroup rgSecondMeal, @NonNull Button saveBtn, @NonNull TextView titleTextView,
      @NonNull TextView titleTextViewFirstMeal, @NonNull TextView titleTextViewSecMeal) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelBtn = cancelBtn;
    this.lawDescriptionTextView = lawDescriptionTextView;
    this.rbFirstMealInvol = rbFirstMealInvol;
    this.rbFirstMealVol = rbFirstMealVol;
    this.rbSecMealInvol = rbSecMealInvol;
    this.rbSecMealVol = rbSecMealVol;
    this.rgFirstMeal = rgFirstMeal;
    this.rgSecondMeal = rgSecondMeal;
    this.saveBtn = saveBtn;
    this.titleTextView = titleTextView;
    this.titleTextViewFirstMeal = titleTextViewFirstMeal;
    this.titleTextViewSecMeal = titleTextViewSecMeal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkerMealEnhancementCustomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own root rather than the
    // parent, which bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.worker_meal_enhancement_custom_alert, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkerMealEnhancementCustomAlertBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id of the first view
    // not found.
    int id;
    // Each lookup breaks out on the first null, so later ids are not searched; for example, a
    // missing cancel_btn stops here with id set to R.id.cancel_btn.
    missingId: {
      id = R.id.buttonLayout;
      // findChildViewById searches the root's descendants, so the root itself never matches an id.
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.law_description_text_view;
      TextView lawDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (lawDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.rb_first_meal_invol;
      RadioButton rbFirstMealInvol = ViewBindings.findChildViewById(rootView, id);
      if (rbFirstMealInvol == null) {
        break missingId;
      }

      id = R.id.rb_first_meal_vol;
      RadioButton rbFirstMealVol = ViewBindings.findChildViewById(rootView, id);
      if (rbFirstMealVol == null) {
        break missingId;
      }

      id = R.id.rb_sec_meal_invol;
      RadioButton rbSecMealInvol = ViewBindings.findChildViewById(rootView, id);
      if (rbSecMealInvol == null) {
        break missingId;
      }

      id = R.id.rb_sec_meal_vol;
      RadioButton rbSecMealVol = ViewBindings.findChildViewById(rootView, id);
      if (rbSecMealVol == null) {
        break missingId;
      }

      id = R.id.rg_first_meal;
      RadioGroup rgFirstMeal = ViewBindings.findChildViewById(rootView, id);
      if (rgFirstMeal == null) {
        break missingId;
      }

      id = R.id.rg_second_meal;
      RadioGroup rgSecondMeal = ViewBindings.findChildViewById(rootView, id);
      if (rgSecondMeal == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view_first_meal;
      TextView titleTextViewFirstMeal = ViewBindings.findChildViewById(rootView, id);
      if (titleTextViewFirstMeal == null) {
        break missingId;
      }

      id = R.id.title_text_view_sec_meal;
      TextView titleTextViewSecMeal = ViewBindings.findChildViewById(rootView, id);
      if (titleTextViewSecMeal == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new WorkerMealEnhancementCustomAlertBinding((LinearLayout) rootView, buttonLayout,
          cancelBtn, lawDescriptionTextView, rbFirstMealInvol, rbFirstMealVol, rbSecMealInvol,
          rbSecMealVol, rgFirstMeal, rgSecondMeal, saveBtn, titleTextView, titleTextViewFirstMeal,
          titleTextViewSecMeal);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message, which for the example above ends in cancel_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
