/*
 * Holds direct references to the views of the billing add-line layout, plus a @Bindable view model
 * that a concrete subclass supplies through the abstract setViewModel. Both static inflate methods
 * lead to ViewDataBinding.inflateInternal with
 * R.layout.create_project_billing_add_billing_line_layout. The three-argument form fills in
 * DataBindingUtil's default component before delegating. The result is cast to this type, so the
 * layout must generate a subclass of it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import telvaro.viewmodel.CreateTelvaRoAddItemViewModel;

public abstract class BillingAddLineBinding extends ViewDataBinding {
  @NonNull
  public final Button milestoneButton;

  @NonNull
  public final Button positionButton;

  @NonNull
  public final Guideline lineGuideline;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button materialButton;

  @Bindable
  protected CreateTelvaRoAddItemViewModel viewModel;

  /**
   * Only stores the six views it is given. The base class receives the binding component, root and
   * local field count unchanged.
   */
  protected BillingAddLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button milestoneButton, Button positionButton, Guideline lineGuideline, ImageView iconImage,
      TextView titleText, Button materialButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.milestoneButton = milestoneButton;
    this.positionButton = positionButton;
    this.lineGuideline = lineGuideline;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.materialButton = materialButton;
  }

  public abstract void setViewModel(
      @Nullable CreateTelvaRoAddItemViewModel viewModel);

  /**
   * Returns the stored field without copying, and null before any model has been set.
   */
  @Nullable
  public CreateTelvaRoAddItemViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  public static BillingAddLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers do not need one. Otherwise it behaves exactly like
    // the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BillingAddLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null component is passed through as given. The cast assumes that the generated binding for
    // this layout extends this class.
    return (BillingAddLineBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.create_project_billing_add_billing_line_layout, root, attachToRoot, component);
  }
}
