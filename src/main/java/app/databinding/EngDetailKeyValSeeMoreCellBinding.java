/*
 * Binds a key-value detail cell to a ProgressViewModel: a title placed beside an expandable
 * SeeMoreLessTextView, aligned by a guideline. A concrete subclass implements setViewModel, and
 * getViewModel returns the stored mViewModel. The two inflate overloads build the binding from
 * R.layout.eng_detail_key_val_see_more_cell.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.views.SeeMoreLessTextView;

import app.flags.ProgressViewModel;

public abstract class EngDetailKeyValSeeMoreCellBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;
  @NonNull
  public final TextView title;
  @NonNull
  public final SeeMoreLessTextView description;
  @Bindable
  protected ProgressViewModel mViewModel;
  protected EngDetailKeyValSeeMoreCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline, TextView title,
      SeeMoreLessTextView description) {
    // The base constructor receives the count of observables the subclass may watch. The three
    // views are then fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.title = title;
    this.description = description;
  }
  public abstract void setViewModel(@Nullable ProgressViewModel viewModel);

  @Nullable
  public ProgressViewModel getViewModel() {
    return mViewModel;
  }
  @NonNull
  public static EngDetailKeyValSeeMoreCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so both overloads inflate the same layout in
    // the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static EngDetailKeyValSeeMoreCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EngDetailKeyValSeeMoreCellBinding>inflateInternal(inflater, R.layout.eng_detail_key_val_see_more_cell, root, attachToRoot, component);
  }
}
