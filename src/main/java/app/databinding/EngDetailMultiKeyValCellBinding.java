/*
 * Holds the eight views of the eng_detail_multi_key_val_cell layout together with a bindable
 * DataHolder item for a data-binding row. The static inflate methods build an instance through
 * ViewDataBinding.inflateInternal. The concrete subclass paired with this layout supplies setItem,
 * which writes mItem, and getItem then reads it.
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

import app.flags.DataHolder;
import com.obrano.wand.R;

public abstract class EngDetailMultiKeyValCellBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView keyLabel;

  @NonNull
  public final LinearLayout keyRow;

  @NonNull
  public final TextView valueLabel;

  @NonNull
  public final LinearLayout valueRow;

  @NonNull
  public final TextView subLabel;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final TextView actionLabel;

  /**
   * Written only by a subclass through setItem; it stays null until an item is set, and getItem
   * returns it as stored.
   */
  @Bindable
  protected DataHolder mItem;

  protected EngDetailMultiKeyValCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView keyLabel, LinearLayout keyRow, TextView valueLabel,
      LinearLayout valueRow, TextView subLabel, LinearLayout actionRow, TextView actionLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.keyLabel = keyLabel;
    this.keyRow = keyRow;
    this.valueLabel = valueLabel;
    this.valueRow = valueRow;
    this.subLabel = subLabel;
    this.actionRow = actionRow;
    this.actionLabel = actionLabel;
  }

  public abstract void setItem(@Nullable DataHolder item);

  @Nullable
  public DataHolder getItem() {
    return mItem;
  }

  @NonNull
  public static EngDetailMultiKeyValCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component from DataBindingUtil, so callers that never
    // configure one need not pass it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EngDetailMultiKeyValCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns the binding created for it; with
    // attachToRoot true the inflated row is also added to root.
    return ViewDataBinding.<EngDetailMultiKeyValCellBinding>inflateInternal(inflater, R.layout.eng_detail_multi_key_val_cell, root, attachToRoot, bindingComponent);
  }
}
