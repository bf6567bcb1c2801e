/*
 * Abstract binding for a key/value cell with a progress indicator. It keeps typed references to
 * the cell's two guidelines, two texts and the indicator, plus a bindable DetailViewModel that a
 * subclass sets through setViewModel. The static inflate methods inflate the layout and return the
 * binding the data binding library creates for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.obrano.wand.R;

import app.flags.DetailViewModel;

public abstract class EngDetailKeyValProgressIndicatorCellBinding extends ViewDataBinding {
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView keyText2;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView valueText2;

  @Bindable
  protected DetailViewModel mViewModel;

  /**
   * Parameters come in a different order from the field declarations (end guideline, start
   * guideline, key text, indicator, value text), so subclasses must pass the views in this order.
   */
  protected EngDetailKeyValProgressIndicatorCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline endGuideline, Guideline startGuideline, TextView keyText2,
      LinearProgressIndicator progressIndicator, TextView valueText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.keyText2 = keyText2;
    this.progressIndicator = progressIndicator;
    this.valueText2 = valueText2;
  }

  public abstract void setViewModel(@Nullable DetailViewModel viewModel);

  @Nullable
  public DetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EngDetailKeyValProgressIndicatorCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EngDetailKeyValProgressIndicatorCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The result is cast to this type, so the layout's generated binding must be this class or a
    // subclass.
    return ViewDataBinding.<EngDetailKeyValProgressIndicatorCellBinding>inflateInternal(inflater, R.layout.eng_detail_key_val_progress_indicator_cell, root, attachToRoot, component);
  }
}
