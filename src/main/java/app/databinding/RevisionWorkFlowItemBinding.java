/*
 * Abstract binding for the revision work-flow item layout. It holds the title view and a bindable
 * model field that a subclass's setModel fills and getModel returns. Both inflate overloads end in
 * inflateInternal with R.layout.revision_work_flow_item, and the shorter one supplies the default
 * binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.engagements2.RevisionViewModel;

import com.obrano.wand.R;

public abstract class RevisionWorkFlowItemBinding extends ViewDataBinding {
  @Bindable
  protected RevisionViewModel mModel;

  @NonNull
  public final TextView titleView;

  protected RevisionWorkFlowItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setModel(@Nullable RevisionViewModel model);

  @Nullable
  public RevisionViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static RevisionWorkFlowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RevisionWorkFlowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding typed as this class, attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<RevisionWorkFlowItemBinding>inflateInternal(inflater, R.layout.revision_work_flow_item, root, attachToRoot, component);
  }
}
