/*
 * Abstract data-binding holder for a key/value row made of a title TextView and a value TextView
 * in a LinearLayout, bound to a StatusViewModel item. inflate builds it from
 * eng_detail_key_val_cell through ViewDataBinding.inflateInternal. A concrete subclass implements
 * setItem, and getItem returns what it stored.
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

import app.flags.StatusViewModel;

import com.obrano.wand.R;

public abstract class EngDetailKeyValCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout rowLayout;

  /**
   * Stays null until a setItem implementation stores an item.
   */
  @Bindable
  protected StatusViewModel mItem;

  protected EngDetailKeyValCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView valueText, LinearLayout rowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.valueText = valueText;
    this.rowLayout = rowLayout;
  }

  public abstract void setItem(@Nullable StatusViewModel item);

  @Nullable
  public StatusViewModel getItem() {
    return mItem;
  }

  @NonNull
  public static EngDetailKeyValCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the global default component from DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EngDetailKeyValCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast holds only if this layout resource yields this binding class; attachToParent true
    // also adds the root to parent.
    return (EngDetailKeyValCellBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.eng_detail_key_val_cell, parent, attachToParent, component);
  }
}
