/*
 * Holds the layout's ProgressBar and a bindable HeaderViewModel slot; a concrete subclass
 * implements setViewModel to apply the model to the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.common.viewmodel.HeaderViewModel;

public abstract class ProgressLayoutBinding2 extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @Bindable
  protected HeaderViewModel mViewModel;

  protected ProgressLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(@Nullable HeaderViewModel viewModel);
}
