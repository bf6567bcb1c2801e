/*
 * Binds the billing footer layout, which shows an amount text and a due text, to a
 * FooterCellViewModel. A caller inflates it, optionally into a parent, and then hands the view
 * model to setBillingItem, which a subclass implements. getBillingItem returns whatever model is
 * currently stored in billingItem.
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

import com.obrano.wand.R;

import telvaro.viewmodel.FooterCellViewModel;

public abstract class BillingItemFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView billingAmount;

  @NonNull
  public final TextView billingDue;

  /**
   * Read back by getBillingItem; it stays null until a footer model is stored.
   */
  @Bindable
  protected FooterCellViewModel billingItem;

  protected BillingItemFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView billingAmount, TextView billingDue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billingAmount = billingAmount;
    this.billingDue = billingDue;
  }

  public abstract void setBillingItem(@Nullable FooterCellViewModel billingItem);

  @Nullable
  public FooterCellViewModel getBillingItem() {
      return billingItem;
  }

  @NonNull
  public static BillingItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default binding component. root supplies the layout parameters,
    // and when attachToRoot is true root also receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static BillingItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BillingItemFooterBinding>inflateInternal(inflater, R.layout.create_project_billing_item_footer, root, attachToRoot, component);
  }
}
