/*
 * Abstract binding for a quote-detail section header: a ConstraintLayout root with one title
 * TextView and a bindable PaymentViewModel. The static inflate methods build the concrete binding
 * from R.layout.quote_detail_section_header, and the generated subclass implements setModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import quotedetail.PaymentViewModel;

public abstract class QuoteDetailSectionHeaderBinding extends ViewDataBinding {
  @Bindable
  protected PaymentViewModel model;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  protected QuoteDetailSectionHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout root, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.titleText = titleText;
  }

  public abstract void setModel(@Nullable PaymentViewModel model);

  @Nullable
  public PaymentViewModel getModel() {
      return model;
  }

  @NonNull
  public static QuoteDetailSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; attachToRoot true adds the header to
    // root, while false only borrows root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuoteDetailSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated path that takes an explicit component; the inflated binding is cast to this
    // class, so the layout resource must match it.
    return ViewDataBinding.<QuoteDetailSectionHeaderBinding>inflateInternal(inflater, R.layout.quote_detail_section_header, root, attachToRoot, component);
  }
}
