/*
 * Abstract data-binding holder for a text input with an error line: it keeps an EditText, a
 * TextView and a bindable RejectReasonViewModel in mViewState, which this class itself neither
 * sets nor reads.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.rejectreason.RejectReasonViewModel;

public abstract class TextInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorText;

  @NonNull
  public final EditText inputEditText;

  @Bindable
  protected RejectReasonViewModel mViewState;

  protected TextInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputEditText, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputEditText = inputEditText;
    this.errorText = errorText;
  }
}
