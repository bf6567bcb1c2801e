/*
 * Abstract data-binding base for an interview link row. It exposes the title, subtitle, icon,
 * parent layout and a separate container RelativeLayout, plus a bindable LinkItem. The static
 * inflate methods build the concrete binding from the interview_link_cell layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import app.scheduling.ui.LinkItem;

public abstract class InterviewLinkCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout parentLayout;

  /**
   * The RelativeLayout with id root (containerLayout) is separate from the _root view
   * handed to the superclass.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @Bindable
  protected LinkItem item;

  protected InterviewLinkCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, TextView subtitle, ImageView icon, LinearLayout parentLayout,
      RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.subtitle = subtitle;
    this.icon = icon;
    this.parentLayout = parentLayout;
    this.containerLayout = root;
  }

  /**
   * Implemented by the concrete binding. getItem only returns the protected field, which is null
   * until it is assigned.
   */
  public abstract void setItem(@Nullable LinkItem item);

  @Nullable
  public LinkItem getItem() {
      return item;
  }

  @NonNull
  public static InterviewLinkCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InterviewLinkCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns its binding as this type.
    return ViewDataBinding.<InterviewLinkCellBinding>inflateInternal(inflater, R.layout.interview_link_cell, root, attachToRoot, component);
  }
}
