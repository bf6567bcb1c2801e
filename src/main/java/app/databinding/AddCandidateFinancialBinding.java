/*
 * Inflates the financial row layout and exposes its views as final fields for a row backed by a
 * RateCellViewModel. Both inflate overloads end in ViewDataBinding.inflateInternal with the layout
 * id. The concrete binding comes back through the protected constructor, which receives each view
 * already looked up. The bound item lives in mItem: a concrete subclass writes it through setItem,
 * and getItem reads it back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import com.obrano.wand.supplier.account.views.EditTextWithErrorLayout;

import app.candidate.viewmodels.RateCellViewModel;

public abstract class AddCandidateFinancialBinding extends ViewDataBinding {
  /**
   * Passes DataBindingUtil's default component, so callers that set none get the same result as
   * the four-argument form called with that value.
   */
  @NonNull
  public static AddCandidateFinancialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddCandidateFinancialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the row is added to parent. With false, parent only supplies
    // layout parameters and the caller must add the root itself.
    return ViewDataBinding.<AddCandidateFinancialBinding>inflateInternal(inflater, R.layout.add_candidate_financial_row_layout, parent, attachToParent, component);
  }

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final EditTextWithErrorLayout amountLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final RelativeLayout bodyLayout;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final EditText inputField;

  @Bindable
  protected RateCellViewModel mItem;

  /**
   * Each view argument is stored unchanged in its public final field, so the view references are
   * fixed for the life of the binding. _localFieldCount goes to ViewDataBinding to size its table
   * of observed fields.
   */
  protected AddCandidateFinancialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, RelativeLayout headerLayout, View divider,
      EditTextWithErrorLayout amountLayout, TextView labelText, TextView helperText,
      RelativeLayout bodyLayout, TextView totalText, TextView noteText,
      TextInputLayout inputLayout, EditText inputField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.divider = divider;
    this.amountLayout = amountLayout;
    this.labelText = labelText;
    this.helperText = helperText;
    this.bodyLayout = bodyLayout;
    this.totalText = totalText;
    this.noteText = noteText;
    this.inputLayout = inputLayout;
    this.inputField = inputField;
  }

  public abstract void setItem(@Nullable RateCellViewModel item);

  /**
   * Returns mItem as it stands, which is null until a subclass assigns it.
   */
  @Nullable
  public RateCellViewModel getItem() {
    return mItem;
  }
}
