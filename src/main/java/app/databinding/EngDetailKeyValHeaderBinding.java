/*
 * Holds the views of the key/value header layout and the DataOnlyViewModel variable bound to it.
 * Because setKeyValue is abstract, applying the model falls to a subclass. The static inflate
 * methods inflate the layout and return its binding cast to this type.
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

import com.obrano.wand.R;

import app.flags.DataOnlyViewModel;

public abstract class EngDetailKeyValHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Guideline endGuideline;
  @NonNull
  public final Guideline startGuideline;
  @NonNull
  public final TextView headerText;
  @NonNull
  public final View divider;
  @NonNull
  public final TextView keyText;
  @NonNull
  public final TextView valueText;
  @Bindable
  protected DataOnlyViewModel mKeyValue;

  protected EngDetailKeyValHeaderBinding(Object bindingComponent, View root, int localFieldCount
    , Guideline endGuideline
    , Guideline startGuideline
    , TextView headerText
    , View divider
    , TextView keyText
    , TextView valueText
    ) {
    // localFieldCount sizes the table of observable registrations that the concrete binding may
    // use.
    super(bindingComponent, root, localFieldCount);
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.headerText = headerText;
    this.divider = divider;
    this.keyText = keyText;
    this.valueText = valueText;
  }

  @NonNull
  public static EngDetailKeyValHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static EngDetailKeyValHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns the binding the library generated for it;
    // the cast assumes that binding is an instance of this class.
    return (EngDetailKeyValHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.eng_detail_key_val_header, root, attachToRoot, bindingComponent);
  }

  public abstract void setKeyValue(@Nullable DataOnlyViewModel KeyValue);

  @Nullable
  public DataOnlyViewModel getKeyValue() {
    return mKeyValue;
  }
}
