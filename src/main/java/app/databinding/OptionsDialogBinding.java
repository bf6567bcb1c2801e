/*
 * Abstract data binding base for a dialog that shows four ImageTextBindingBase option rows and
 * holds one bindable SectionVisibilityViewModel. A concrete subclass applies that model through
 * setOption.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.items.SectionVisibilityViewModel;

public abstract class OptionsDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageTextBindingBase firstOption;

  @NonNull
  public final ImageTextBindingBase secondOption;

  @NonNull
  public final ImageTextBindingBase thirdOption;

  @NonNull
  public final ImageTextBindingBase fourthOption;

  @Bindable
  protected SectionVisibilityViewModel mOption;

  protected OptionsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageTextBindingBase firstOption, ImageTextBindingBase secondOption, ImageTextBindingBase thirdOption, ImageTextBindingBase fourthOption) {
    // The four nested bindings are fixed at construction, in the first-to-fourth order they are
    // passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.fourthOption = fourthOption;
  }

  public abstract void setOption(@Nullable SectionVisibilityViewModel Option);

  @Nullable
  public SectionVisibilityViewModel getOption() {
      // Returns the value last stored by setOption, or null before the first call.
      return mOption;
  }
}
