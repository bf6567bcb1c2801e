/*
 * Abstract binding for the empty-state row of a list: it exposes the row's RelativeLayout root and
 * its TextView, holds a bindable ObservableViewModel2, and offers static inflate helpers that
 * build the concrete binding for R.layout.propose_new_times_empty_row. The generated subclass
 * supplies setModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.common.ObservableViewModel2;

public abstract class ProposeNewTimesEmptyRowBinding extends ViewDataBinding {
  @Bindable
  protected ObservableViewModel2 model;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RelativeLayout root;

  protected ProposeNewTimesEmptyRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout root, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.emptyText = emptyText;
  }

  public abstract void setModel(@Nullable ObservableViewModel2 model);

  @Nullable
  public ObservableViewModel2 getModel() {
    return model;
  }

  /**
   * Convenience overload that uses the default binding component; with attachToRoot true the
   * inflated row is added to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ProposeNewTimesEmptyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProposeNewTimesEmptyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type, so the layout resource must be the one whose generated
    // binding extends this class.
    return ViewDataBinding.<ProposeNewTimesEmptyRowBinding>inflateInternal(inflater, R.layout.propose_new_times_empty_row, root, attachToRoot, component);
  }
}
