/*
 * Abstract binding for an attachment-row layout. It holds eight final view references handed in by
 * a concrete subclass and a bindable view model that the subclass's setViewModel stores. The
 * static inflate methods build the concrete binding from R.layout.eng_attachment_row.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.ClickableDataViewModel;

import com.obrano.wand.R;

public abstract class EngAttachmentRowBinding extends ViewDataBinding {
  @NonNull
  public final View attachmentIcon;

  @NonNull
  public final View attachmentCheck;

  @NonNull
  public final View attachmentRow;

  @NonNull
  public final RelativeLayout attachmentContainer;

  @NonNull
  public final AppCompatImageView attachmentThumb;

  @NonNull
  public final TextView attachmentName;

  @NonNull
  public final TextView attachmentSize;

  @NonNull
  public final RelativeLayout attachmentActions;

  @Bindable
  protected ClickableDataViewModel viewModel;

  /**
   * The views must arrive in the order the subclass takes them from its bindings array, because
   * several share a type and a swap would compile without error.
   */
  protected EngAttachmentRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View attachmentIcon, View attachmentCheck, View attachmentRow,
      RelativeLayout attachmentContainer, AppCompatImageView attachmentThumb,
      TextView attachmentName, TextView attachmentSize, RelativeLayout attachmentActions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentIcon = attachmentIcon;
    this.attachmentCheck = attachmentCheck;
    this.attachmentRow = attachmentRow;
    this.attachmentContainer = attachmentContainer;
    this.attachmentThumb = attachmentThumb;
    this.attachmentName = attachmentName;
    this.attachmentSize = attachmentSize;
    this.attachmentActions = attachmentActions;
  }

  public abstract void setViewModel(@Nullable ClickableDataViewModel viewModel);

  @Nullable
  public ClickableDataViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static EngAttachmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's process-wide default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EngAttachmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument only types the result; inflateInternal inflates the layout and returns the
    // binding registered for it.
    return ViewDataBinding.<EngAttachmentRowBinding>inflateInternal(inflater, R.layout.eng_attachment_row, root, attachToRoot, component);
  }
}
