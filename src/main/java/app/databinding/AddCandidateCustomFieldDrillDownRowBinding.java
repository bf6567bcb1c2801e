package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.candidate.viewmodels.ItemViewModel;

/**
 * Data binding base for one drill-down row of a custom field. The row's model is supplied through
 * setItem.
 */
public abstract class AddCandidateCustomFieldDrillDownRowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout root;

  @Bindable
  protected ItemViewModel item;

  protected AddCandidateCustomFieldDrillDownRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout root, TextView label, RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.label = label;
    this.container = container;
  }

  public abstract void setItem(@Nullable ItemViewModel item);

  @Nullable
  public ItemViewModel getItem() {
      return item;
  }

  /**
   * Uses the app-wide default binding component. When attachToRoot is true, the inflated view is
   * added to root.
   */
  @NonNull
  public static AddCandidateCustomFieldDrillDownRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddCandidateCustomFieldDrillDownRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The class name does not follow the layout file name. This is the layout it actually
    // inflates.
    return ViewDataBinding.<AddCandidateCustomFieldDrillDownRowBinding>inflateInternal(inflater, R.layout.add_candidate_custom_field_drill_down_main_row_layout, root, attachToRoot, component);
  }
}
