/*
 * Abstract binding for a footer layout that holds one TextView and one bindable footer view model.
 * Callers get an instance from inflate, which inflates the footer layout and wires the binding in
 * one step.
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

import com.obrano.wand.R;

import telvaro.viewmodel.AttachmentFooterViewModel;

public abstract class AttachmentFooterBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected AttachmentFooterViewModel mFooterViewModel;
  @NonNull
  public final TextView footerText;
  protected AttachmentFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerText = footerText;
  }
  /**
   * A subclass implements this setter. The getter below only returns what is stored in
   * mFooterViewModel, which is null until something is stored there.
   */
  public abstract void setFooterViewModel(@Nullable AttachmentFooterViewModel FooterViewModel);

  @Nullable
  public AttachmentFooterViewModel getFooterViewModel() {
      return mFooterViewModel;
  }
  @NonNull
  public static AttachmentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static AttachmentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the footer layout under root, attaching it only when attachToRoot
    // is true, and returns the binding for that layout.
    return ViewDataBinding.<AttachmentFooterBinding>inflateInternal(inflater, R.layout.create_project_billing_attachment_footer, root, attachToRoot, component);
  }
}
