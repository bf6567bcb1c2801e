/*
 * Abstract data-binding holder for a row whose layout holds a submit button inside a
 * RelativeLayout container, with an AddCandidateListItemViewModel as its bound variable. Callers
 * get an instance from inflate, which hands the add_candidate_submit_button_row_layout resource to
 * ViewDataBinding.inflateInternal, and a concrete subclass fills in setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.candidate.viewmodels.AddCandidateListItemViewModel;

import com.obrano.wand.R;

public abstract class AddCandidateSubmitButtonRowBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final RelativeLayout container;

  @Bindable
  protected AddCandidateListItemViewModel mViewModel;

  protected AddCandidateSubmitButtonRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button submitButton, RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.container = container;
  }

  public abstract void setViewModel(@Nullable AddCandidateListItemViewModel viewModel);

  @NonNull
  public static AddCandidateSubmitButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Falls back to whatever component DataBindingUtil holds as its global default, which may be
    // null, as the other overload allows.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddCandidateSubmitButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast holds only if this layout resource produces this binding class; with attachToParent
    // true the inflated root is also added to parent.
    return (AddCandidateSubmitButtonRowBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.add_candidate_submit_button_row_layout, parent, attachToParent, component);
  }
}
