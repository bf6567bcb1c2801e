/*
 * Binding for one tax row of a billing line, inflated from billing_line_tax_row. The row has name
 * and rate text inputs inside TextInputLayouts, a radio group with two options, a helper text and
 * two guidelines. A subclass implements setTax to attach a BillingLineTaxViewModel, and getTax
 * reads back mTax, which this class never assigns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import telvaro.viewmodel.BillingLineTaxViewModel;

public abstract class TaxRowBinding extends ViewDataBinding {

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText rateInput;

  /**
   * The guidelines and the radio group are held as views only; no behaviour for them is defined in
   * this class.
   */
  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final RadioButton firstOption;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RadioButton secondOption;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextInputLayout rateLayout;

  @Bindable
  protected BillingLineTaxViewModel mTax;

  /**
   * Parameters come in a different order from the fields, and the inputs, guidelines and radio
   * buttons pair up by type. Swapping nameInput with rateInput, or firstOption with secondOption,
   * compiles but binds the wrong view.
   */
  protected TaxRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText nameInput, TextInputEditText rateInput, Guideline startGuide,
      Guideline endGuide, RadioButton firstOption, RadioGroup optionGroup, RadioButton secondOption,
      TextInputLayout nameLayout, TextView helperText, TextInputLayout rateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameInput = nameInput;
    this.rateInput = rateInput;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.firstOption = firstOption;
    this.optionGroup = optionGroup;
    this.secondOption = secondOption;
    this.nameLayout = nameLayout;
    this.helperText = helperText;
    this.rateLayout = rateLayout;
  }

  @NonNull
  public static TaxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true the inflated row is added to root, and when
    // false root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This API is deprecated.
   */
  @Deprecated
  @NonNull
  public static TaxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException if the binding created for the layout is not a TaxRowBinding.
    return (TaxRowBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.billing_line_tax_row, root, attachToRoot, component);
  }

  public abstract void setTax(@Nullable BillingLineTaxViewModel tax);

  @Nullable
  public BillingLineTaxViewModel getTax() {
      return mTax;
  }
}
