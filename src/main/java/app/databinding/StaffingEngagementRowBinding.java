/*
 * Declares the root RelativeLayout and the name TextView of the staffing engagement row, and
 * inflates R.layout.staffing_engagement_list_row through inflateInternal, casting the result to
 * this type. The @Bindable model is exposed by getViewModel and can only be assigned through the
 * abstract setViewModel.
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

import app.feature.toggles.StaffingEngagementViewModel;

import com.obrano.wand.R;

public abstract class StaffingEngagementRowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView nameText;

  @Bindable
  protected StaffingEngagementViewModel mViewModel;

  protected StaffingEngagementRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.nameText = nameText;
  }

  public abstract void setViewModel(@Nullable StaffingEngagementViewModel viewModel);

  @Nullable
  public StaffingEngagementViewModel getViewModel() {
      return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default binding component; attachToRoot decides whether the inflated
   * row is added to root.
   */
  @NonNull
  public static StaffingEngagementRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit, possibly null, binding component. The cast fails if the layout is bound to
   * a binding of another type.
   */
  @Deprecated
  @NonNull
  public static StaffingEngagementRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (StaffingEngagementRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staffing_engagement_list_row, root, attachToRoot, bindingComponent);
  }
}
