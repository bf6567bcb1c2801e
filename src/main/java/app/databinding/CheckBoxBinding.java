/*
 * Gives direct access to a single CheckBox and declares setViewModel so that a concrete subclass
 * can attach the CheckableModel it reads from.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import questionnaire.model.CheckableModel;

public abstract class CheckBoxBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  /**
   * Not assigned in this class; it is null until a subclass stores a model.
   */
  @Bindable
  protected CheckableModel mViewModel;

  protected CheckBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }

  public abstract void setViewModel(@Nullable CheckableModel viewModel);
}
