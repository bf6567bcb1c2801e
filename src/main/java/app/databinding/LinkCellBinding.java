/*
 * Abstract data-binding base for a link row. It holds title and subtitle text views, a container
 * and a bindable TagClickViewModel, and inflate builds it from the eng_detail_link_cell layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import app.flags.TagClickViewModel;

public abstract class LinkCellBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout container;

  @Bindable
  protected TagClickViewModel link;

  protected LinkCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, TextView subtitle, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.subtitle = subtitle;
    this.container = container;
  }

  /**
   * Implemented by the concrete binding. getLink returns the stored field, which is null until
   * set.
   */
  public abstract void setLink(@Nullable TagClickViewModel link);

  @Nullable
  public TagClickViewModel getLink() {
    return link;
  }

  @NonNull
  public static LinkCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and defers to the overload that inflates the
    // layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinkCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LinkCellBinding>inflateInternal(inflater, R.layout.eng_detail_link_cell, root, attachToRoot, component);
  }
}
