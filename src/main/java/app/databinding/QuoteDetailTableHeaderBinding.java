/*
 * Abstract binding for a quote-detail table header: two guidelines, a ConstraintLayout and three
 * TextViews, plus a bindable ProjectViewModel. The inflate methods create it from
 * R.layout.quote_detail_table_header_supplier.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import quotedetail.ProjectViewModel;

import com.obrano.wand.R;

public abstract class QuoteDetailTableHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerAction;

  /**
   * Stored under the name headerViewModel, while the public accessors are named setViewModel and
   * getViewModel.
   */
  @Bindable
  protected ProjectViewModel headerViewModel;

  /**
   * Parameter order must match the order in which the concrete subclass passes views, or the
   * title, subtitle and action fields would hold the wrong TextViews.
   */
  protected QuoteDetailTableHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline startGuideline, Guideline endGuideline, ConstraintLayout headerLayout,
      TextView headerTitle, TextView headerSubtitle, TextView headerAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.headerSubtitle = headerSubtitle;
    this.headerAction = headerAction;
  }

  public abstract void setViewModel(@Nullable ProjectViewModel headerViewModel);

  @Nullable
  public ProjectViewModel getViewModel() {
    // Returns headerViewModel, which stays null until it is assigned.
    return headerViewModel;
  }

  @NonNull
  public static QuoteDetailTableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuoteDetailTableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The concrete binding is chosen for this layout id; the type argument only types the result.
    return ViewDataBinding.<QuoteDetailTableHeaderBinding>inflateInternal(inflater, R.layout.quote_detail_table_header_supplier, root, attachToRoot, component);
  }
}
