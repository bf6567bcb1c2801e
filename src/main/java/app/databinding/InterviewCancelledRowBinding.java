/*
 * Gives typed access to the cancelled interview row layout, whose only referenced view is its
 * RelativeLayout root, together with the CancelledInterviewItem it displays. A caller inflates the
 * row and then passes the item to setItem, which a subclass implements. getItem returns the stored
 * item.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import interviews.CancelledInterviewItem;

public abstract class InterviewCancelledRowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Returned by getItem; it is null until an item is stored.
   */
  @Bindable
  protected CancelledInterviewItem item;

  protected InterviewCancelledRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  public abstract void setItem(@Nullable CancelledInterviewItem item);

  @Nullable
  public CancelledInterviewItem getItem() {
      return item;
  }

  @NonNull
  public static InterviewCancelledRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. root and attachToRoot behave as they do for
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static InterviewCancelledRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates interview_cancelled_row and returns the binding created for it.
    return ViewDataBinding.<InterviewCancelledRowBinding>inflateInternal(inflater, R.layout.interview_cancelled_row, root, attachToRoot, component);
  }
}
