/*
 * Abstract data binding for the common_filter_item_view layout that exposes its RadioButton and a
 * bindable FilterHolder. A concrete subclass applies the FilterHolder to the view through
 * setViewModel, and the static inflate methods create instances from the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.common.viewmodel.FilterHolder;

public abstract class CommonFilterItemBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioButton;

  @Bindable
  protected FilterHolder mViewModel;

  protected CommonFilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      ,  RadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    // Held final, so callers reach the radio button directly without another view lookup.
    this.radioButton = radioButton;
  }

  @NonNull
  public static CommonFilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component, so both
    // paths inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonFilterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonFilterItemBinding>inflateInternal(inflater, R.layout.common_filter_item_view, root, attachToRoot, component);
  }

  public abstract void setViewModel(@Nullable FilterHolder ViewModel);

  @Nullable
  public FilterHolder getViewModel() {
      // Null until setViewModel has been called on the concrete subclass.
      return mViewModel;
  }

}
