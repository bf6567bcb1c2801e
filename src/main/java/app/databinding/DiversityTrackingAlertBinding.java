/*
 * Declares typed references to four text views of an alert layout and a bindable
 * DiversityTrackingAlertModel slot. A concrete subclass implements setViewModel and fills the
 * texts. There is no inflate method or getter here, so instances come from the library's
 * DataBindingUtil calls.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.worker.diversitytracking.model.DiversityTrackingAlertModel;

public abstract class DiversityTrackingAlertBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @Bindable
  protected DiversityTrackingAlertModel mViewModel;

  protected DiversityTrackingAlertBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView firstText, TextView secondText, TextView thirdText,
      TextView fourthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  /**
   * Abstract: the concrete subclass decides how the model is stored and shown.
   */
  public abstract void setViewModel(@Nullable DiversityTrackingAlertModel viewModel);
}
