/*
 * Abstract binding for a pending-interview row: four final view references plus a bindable
 * InterviewViewModel that a concrete subclass stores through setViewModel. The inflate methods
 * build it from R.layout.interview_pending_row.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.actioncards.InterviewViewModel;

import com.obrano.wand.R;

public abstract class InterviewPendingRowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout pendingRow;

  @NonNull
  public final ImageView pendingIcon;

  @NonNull
  public final TextView pendingTitle;

  @NonNull
  public final TextView pendingSubtitle;

  /**
   * Stays null until the concrete setViewModel assigns it; getViewModel returns it unchanged.
   */
  @Bindable
  protected InterviewViewModel viewModel;

  /**
   * _localFieldCount tells the base class how many observer slots the subclass may register.
   */
  protected InterviewPendingRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout pendingRow, ImageView pendingIcon, TextView pendingTitle, TextView pendingSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pendingRow = pendingRow;
    this.pendingIcon = pendingIcon;
    this.pendingTitle = pendingTitle;
    this.pendingSubtitle = pendingSubtitle;
  }

  public abstract void setViewModel(@Nullable InterviewViewModel viewModel);

  @Nullable
  public InterviewViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  public static InterviewPendingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so the overload below does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InterviewPendingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the row is inflated using root's layout parameters but is not added
    // to root.
    return ViewDataBinding.<InterviewPendingRowBinding>inflateInternal(inflater, R.layout.interview_pending_row, root, attachToRoot, component);
  }
}
