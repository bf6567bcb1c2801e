/*
 * Binds a CompletedInterviewItem to the completed interview row, exposing only its root
 * RelativeLayout. Inflation goes through inflateInternal with the interview_completed_row layout.
 * A concrete subclass stores the item via setItem, and getItem returns it.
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

import interviews.CompletedInterviewItem;

public abstract class InterviewCompletedBinding extends ViewDataBinding {
  @NonNull
  public static InterviewCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component when the caller has none.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InterviewCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false the row is returned unattached, and adding it is left to the
    // caller.
    return ViewDataBinding.<InterviewCompletedBinding>inflateInternal(inflater, R.layout.interview_completed_row, parent, attachToParent, component);
  }

  @NonNull
  public final RelativeLayout rootLayout;

  @Bindable
  protected CompletedInterviewItem mItem;

  protected InterviewCompletedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  public abstract void setItem(@Nullable CompletedInterviewItem item);

  @Nullable
  public CompletedInterviewItem getItem() {
      // Null until an item is assigned.
      return mItem;
  }
}
