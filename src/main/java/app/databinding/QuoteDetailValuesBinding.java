/*
 * Declares the data-binding base for the quote_detail_table_multi_values_cell layout: a
 * ConstraintLayout holding five value TextViews and start and end guidelines, bound to one
 * MilestoneViewModel variable named item. setItem is abstract and left to a subclass, while
 * getItem returns mItem, which is null until something stores into it. Instances come from the
 * static inflate methods. The three-argument form passes the default binding component to the
 * four-argument form, which inflates the layout through inflateInternal.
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

import com.obrano.wand.R;

import quotedetail.MilestoneViewModel;

public abstract class QuoteDetailValuesBinding extends ViewDataBinding {
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final ConstraintLayout valuesLayout;

  @NonNull
  public final TextView thirdValue;

  @NonNull
  public final TextView fourthValue;

  @NonNull
  public final TextView fifthValue;

  /**
   * mItem is protected, so a subclass's setItem can store the value that getItem later returns.
   * Bindable marks it as a property that change notifications can refer to.
   */
  @Bindable
  protected MilestoneViewModel mItem;

  protected QuoteDetailValuesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline startGuideline, Guideline endGuideline, TextView firstValue, TextView secondValue,
      ConstraintLayout valuesLayout, TextView thirdValue, TextView fourthValue,
      TextView fifthValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.valuesLayout = valuesLayout;
    this.thirdValue = thirdValue;
    this.fourthValue = fourthValue;
    this.fifthValue = fifthValue;
  }

  public abstract void setItem(@Nullable MilestoneViewModel item);

  @Nullable
  public MilestoneViewModel getItem() {
      return mItem;
  }

  @NonNull
  public static QuoteDetailValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up on each call rather than cached here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuoteDetailValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id to inflateInternal, which inflates it and returns the matching binding;
    // with attachToRoot false the view is not added to root.
    return ViewDataBinding.<QuoteDetailValuesBinding>inflateInternal(inflater, R.layout.quote_detail_table_multi_values_cell, root, attachToRoot, component);
  }
}
