/*
 * Declares the data-binding base for a layout with a RelativeLayout root container around a
 * LinearLayout content area, bound to one InterviewListViewModel variable named item. setItem is
 * abstract and left to a subclass, and getItem returns whatever mItem holds, which is null until
 * something stores into it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import interviewlist.InterviewListViewModel;

public abstract class ContainerItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final LinearLayout contentContainer;

  @Bindable
  protected InterviewListViewModel mItem;

  protected ContainerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootContainer, LinearLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.contentContainer = contentContainer;
  }

  public abstract void setItem(@Nullable InterviewListViewModel item);

  @Nullable
  public InterviewListViewModel getItem() {
      return mItem;
  }
}
