/*
 * Gives a handle on the billing item header layout bound to a HeaderCellViewModel. It holds no
 * view references, only the bound billingItem, which a concrete subclass writes through
 * setBillingItem and getBillingItem reads.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import telvaro.viewmodel.HeaderCellViewModel;

public abstract class BillingHeaderBinding extends ViewDataBinding {
  /**
   * Delegates to the four-argument form with DataBindingUtil's default component.
   */
  @NonNull
  public static BillingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BillingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent decides whether the header is added to parent now or left for the caller to
    // attach.
    return ViewDataBinding.<BillingHeaderBinding>inflateInternal(inflater, R.layout.create_project_billing_item_header, parent, attachToParent, component);
  }

  @Bindable
  protected HeaderCellViewModel mBillingItem;

  protected BillingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setBillingItem(@Nullable HeaderCellViewModel billingItem);

  @Nullable
  public HeaderCellViewModel getBillingItem() {
      // Null until a subclass assigns a billing item.
      return mBillingItem;
  }
}
