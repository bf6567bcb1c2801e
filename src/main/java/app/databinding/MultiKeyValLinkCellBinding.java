/*
 * Declares the views of a list cell with key, value and action texts in their own layouts, a
 * subtitle and a divider, plus an ItemClickHandler model, as an abstract data-binding base. The
 * constructor only stores view references; a subclass decides how setModel updates the views. Both
 * inflate methods create the cell from the eng_detail_multi_key_val_link_cell layout and return
 * its binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.ItemClickHandler;

import com.obrano.wand.R;

public abstract class MultiKeyValLinkCellBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView keyText;

  @NonNull
  public final LinearLayout keyLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout valueLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView subtitleText;

  /**
   * Read by getModel; assigned by the subclass that implements setModel.
   */
  @Bindable
  protected ItemClickHandler model;

  protected MultiKeyValLinkCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView keyText, LinearLayout keyLayout, TextView valueText,
      LinearLayout valueLayout, TextView actionText, LinearLayout actionLayout,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.keyText = keyText;
    this.keyLayout = keyLayout;
    this.valueText = valueText;
    this.valueLayout = valueLayout;
    this.actionText = actionText;
    this.actionLayout = actionLayout;
    this.subtitleText = subtitleText;
  }

  /**
   * Each subclass supplies this; getModel returns whatever was last stored in model.
   */
  public abstract void setModel(@Nullable ItemClickHandler model);

  @Nullable
  public ItemClickHandler getModel() {
    return model;
  }

  @NonNull
  public static MultiKeyValLinkCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default binding component, so callers need not pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MultiKeyValLinkCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overload lets a caller pass a component explicitly; inflateInternal inflates
    // the layout and returns the binding created for it.
    return ViewDataBinding.<MultiKeyValLinkCellBinding>inflateInternal(inflater, R.layout.eng_detail_multi_key_val_link_cell, root, attachToRoot, component);
  }
}
