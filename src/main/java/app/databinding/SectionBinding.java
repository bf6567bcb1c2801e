/*
 * Abstract binding for a titled section with header, body, action and footer containers plus
 * title, subtitle and footer text, and a bindable FilterViewModel that the generated subclass sets
 * through setModel. The constructor hands the binding component, root and local field count to
 * ViewDataBinding, then stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.FilterViewModel;

public abstract class SectionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final LinearLayout bodyContainer;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected FilterViewModel model;

  /**
   * Views come in a different order from the fields and four share the LinearLayout type, so
   * subclasses must pass them positionally in exactly this order or containers get swapped without
   * a compile error.
   */
  protected SectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionContainer, LinearLayout bodyContainer, TextView footerText,
      TextView subtitleText, LinearLayout footerContainer, LinearLayout headerContainer,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionContainer = actionContainer;
    this.bodyContainer = bodyContainer;
    this.footerContainer = footerContainer;
    this.footerText = footerText;
    this.headerContainer = headerContainer;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setModel(@Nullable FilterViewModel model);

  @Nullable
  public FilterViewModel getModel() {
      return model;
  }
}
