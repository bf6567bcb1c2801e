/*
 * Binding for a section header cell with a title and a divider, created from the
 * add_candidate_multirate_section_header_cell layout by the static inflate methods. Subclasses
 * implement setSection to receive a CellViewModel, and this class offers no getter for it.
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

import app.candidate.viewmodels.CellViewModel;
import com.obrano.wand.R;

public abstract class SectionHeaderCellBinding extends ViewDataBinding {

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  @Bindable
  protected CellViewModel mSection;

  /**
   * divider is passed before title; the constructor only stores the two views.
   */
  protected SectionHeaderCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.title = title;
  }

  @NonNull
  public static SectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, exactly as if it were passed to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This API is deprecated.
   */
  @Deprecated
  @NonNull
  public static SectionHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast fails with ClassCastException if the binding created for that layout is not a
    // SectionHeaderCellBinding.
    return (SectionHeaderCellBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.add_candidate_multirate_section_header_cell, root, attachToRoot, component);
  }

  public abstract void setSection(@Nullable CellViewModel section);
}
