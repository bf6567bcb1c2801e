/*
 * Abstract binding for the drill_down_fragment layout. It exposes the layout's RecyclerView and a
 * bindable CustomFieldDrillDownViewModel; getViewModel returns whatever mViewModel holds, which
 * only a subclass fills through setViewModel. Both static inflate methods go through
 * inflateInternal with that layout, the short form passing DataBindingUtil's default component,
 * and the result is cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.drilldown.CustomFieldDrillDownViewModel;

import com.obrano.wand.R;

public abstract class DrillDownFragmentBinding extends ViewDataBinding {
  @Bindable
  protected CustomFieldDrillDownViewModel mViewModel;

  @NonNull
  public final RecyclerView listView;

  protected DrillDownFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }

  public abstract void setViewModel(@Nullable CustomFieldDrillDownViewModel viewModel);

  @Nullable
  public CustomFieldDrillDownViewModel getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static DrillDownFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true the view is added to root, and when false
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the drill-down layout with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static DrillDownFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DrillDownFragmentBinding)inflateInternal(inflater, R.layout.drill_down_fragment, root, attachToRoot, component);
  }
}
