/*
 * Holds typed references to the seven views of an editable candidate key row, plus a bindable
 * CandidateFieldViewModel, and inflates that row layout through the data binding runtime. Callers
 * inflate through the static methods, which return a concrete subclass the runtime picks for the
 * layout. They then pass a view model to setViewModel so that subclass can push its values into
 * the views.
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

import app.candidate.viewmodels.CandidateFieldViewModel;

public abstract class AddCandidateKeyRowBinding extends ViewDataBinding {
  @NonNull
  public final EditTextWithErrorLayout editTextLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final EditText editText;

  /**
   * This class never assigns it; because setViewModel is abstract here, the field changes only
   * through a subclass, and getViewModel reads it back.
   */
  @Bindable
  protected CandidateFieldViewModel viewModel;

  protected AddCandidateKeyRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextWithErrorLayout editTextLayout, TextView titleText, View separatorView,
      TextView actionText, RelativeLayout contentLayout, TextInputLayout inputLayout,
      EditText editText) {
    // The local field count passed up tells the runtime how many observable fields the subclass
    // may register for change tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextLayout = editTextLayout;
    this.titleText = titleText;
    this.separatorView = separatorView;
    this.actionText = actionText;
    this.contentLayout = contentLayout;
    this.inputLayout = inputLayout;
    this.editText = editText;
  }

  public abstract void setViewModel(@Nullable CandidateFieldViewModel viewModel);

  public @Nullable CandidateFieldViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static AddCandidateKeyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddCandidateKeyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to AddCandidateKeyRowBinding at this call, so a layout that maps to another
    // binding type throws ClassCastException here.
    return ViewDataBinding.<AddCandidateKeyRowBinding>inflateInternal(inflater, R.layout.add_candidate_key_with_editable_row_layout, root, attachToRoot, component);
  }
}
