package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the expenses layout. A subclass fills every field through the constructor and
 * adds the binding logic.
 */
public abstract class BillingExpensesBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView text3;

  @NonNull
  public final ToggleButton toggle4;

  @NonNull
  public final LinearLayout row5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final LinearLayout row7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  @NonNull
  public final TextView text10;

  @NonNull
  public final TextView text11;

  @NonNull
  public final TextView text12;

  @NonNull
  public final ToggleButton toggle13;

  @NonNull
  public final LinearLayout row14;

  @NonNull
  public final TextView text15;

  @NonNull
  public final ToggleButton toggle16;

  @NonNull
  public final TextView text17;

  @NonNull
  public final TextView text18;

  @NonNull
  public final TextView text19;

  @NonNull
  public final TextView text20;

  @NonNull
  public final ToggleButton toggle21;

  @NonNull
  public final ToggleButton toggle22;

  @NonNull
  public final ToggleButton toggle23;

  @NonNull
  public final LinearLayout row24;

  @NonNull
  public final TextView text25;

  @NonNull
  public final TextView text26;

  @NonNull
  public final TextView text27;

  @NonNull
  public final TextView text28;

  @NonNull
  public final TextView text29;

  @NonNull
  public final TextView text30;

  @NonNull
  public final ToggleButton toggle31;

  @NonNull
  public final LinearLayout row32;

  @NonNull
  public final TextView text33;

  @NonNull
  public final TextView text34;

  @NonNull
  public final TextView text35;

  @NonNull
  public final TextView text36;

  @NonNull
  public final TextView text37;

  @NonNull
  public final TextView text38;

  @NonNull
  public final RelativeLayout containerLayout;

  /**
   * Views are assigned by position. ToggleButton is itself a TextView, so passing a toggle into a
   * TextView slot compiles and runs but binds the wrong view. Keep the argument order in step with
   * the layout's binding indexes.
   */
  protected BillingExpensesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, TextView text3, ToggleButton toggle4,
      LinearLayout row5, TextView text6, LinearLayout row7, TextView text8, TextView text9,
      TextView text10, TextView text11, TextView text12, ToggleButton toggle13, LinearLayout row14,
      TextView text15, ToggleButton toggle16, TextView text17, TextView text18, TextView text19,
      TextView text20, ToggleButton toggle21, ToggleButton toggle22, ToggleButton toggle23,
      LinearLayout row24, TextView text25, TextView text26, TextView text27, TextView text28,
      TextView text29, TextView text30, ToggleButton toggle31, LinearLayout row32, TextView text33,
      TextView text34, TextView text35, TextView text36, TextView text37, TextView text38,
      RelativeLayout containerLayout) {
    // _localFieldCount sizes the observable slots that a subclass may use through
    // updateRegistration and onFieldChange.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.text3 = text3;
    this.toggle4 = toggle4;
    this.row5 = row5;
    this.text6 = text6;
    this.row7 = row7;
    this.text8 = text8;
    this.text9 = text9;
    this.text10 = text10;
    this.text11 = text11;
    this.text12 = text12;
    this.toggle13 = toggle13;
    this.row14 = row14;
    this.text15 = text15;
    this.toggle16 = toggle16;
    this.text17 = text17;
    this.text18 = text18;
    this.text19 = text19;
    this.text20 = text20;
    this.toggle21 = toggle21;
    this.toggle22 = toggle22;
    this.toggle23 = toggle23;
    this.row24 = row24;
    this.text25 = text25;
    this.text26 = text26;
    this.text27 = text27;
    this.text28 = text28;
    this.text29 = text29;
    this.text30 = text30;
    this.toggle31 = toggle31;
    this.row32 = row32;
    this.text33 = text33;
    this.text34 = text34;
    this.text35 = text35;
    this.text36 = text36;
    this.text37 = text37;
    this.text38 = text38;
    this.containerLayout = containerLayout;
  }
}
