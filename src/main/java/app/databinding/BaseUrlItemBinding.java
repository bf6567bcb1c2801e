/*
 * Declares the typed handle for the base URL item layout. It exposes the single RadioButton and
 * inflates the layout through the data binding library, which returns a concrete subclass that
 * fills the field. The three-argument inflate supplies the default binding component, and the
 * four-argument form lets a caller pass its own.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Provides access to the views of the layout
 */
public abstract class BaseUrlItemBinding extends ViewDataBinding {

  //views
  @NonNull
  public final RadioButton radioButton;

  protected BaseUrlItemBinding(Object bindingComponent, View root, int localFieldCount,
      RadioButton radioButton) {
    super(bindingComponent, root, localFieldCount);
    this.radioButton = radioButton;
  }

  @NonNull
  public static BaseUrlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseUrlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.base_url_item_layout and returns the binding built for it.
    // When attachToRoot is true the new view is added to root, and when false it is only created.
    return ViewDataBinding
        .inflateInternal(inflater, R.layout.base_url_item_layout, root, attachToRoot, bindingComponent);
  }
}
