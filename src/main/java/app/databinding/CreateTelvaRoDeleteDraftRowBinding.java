/*
 * Abstract binding for the delete-draft row layout, exposing its button and a bindable
 * TelvaRoDeleteDraftViewModel item. Both inflate overloads end in inflateInternal with that
 * layout. The result is cast to this type, so setItem comes from a concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import telvaro.viewmodel.TelvaRoDeleteDraftViewModel;

public abstract class CreateTelvaRoDeleteDraftRowBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteDraftButton;

  /**
   * Written by the subclass's setItem; getItem only reads it back and returns null until an item
   * is set.
   */
  @Bindable
  protected TelvaRoDeleteDraftViewModel mItem;

  protected CreateTelvaRoDeleteDraftRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button deleteDraftButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteDraftButton = deleteDraftButton;
  }

  public abstract void setItem(@Nullable TelvaRoDeleteDraftViewModel item);

  @Nullable
  public TelvaRoDeleteDraftViewModel getItem() {
      return mItem;
  }

  @NonNull
  public static CreateTelvaRoDeleteDraftRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateTelvaRoDeleteDraftRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CreateTelvaRoDeleteDraftRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.create_project_billing_delete_draft_row, root, attachToRoot, component);
  }
}
