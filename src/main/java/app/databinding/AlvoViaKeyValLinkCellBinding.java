/*
 * Gives typed access to the five views of the interview detail key/value link cell and to the
 * EditableTextItem bound as link. A concrete subclass supplies setLink, which fills the protected
 * link field that getLink reads. Callers get an instance from one of the static inflate methods,
 * which build the views from the interview_detail_key_val_link_cell layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.scheduling.ui.EditableTextItem;

public abstract class AlvoViaKeyValLinkCellBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cellRoot;

  @NonNull
  public final ImageView linkIcon;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView keyText;

  @NonNull
  public final TextView valueText;

  @Bindable
  protected EditableTextItem link;

  /**
   * Each view argument is stored unchanged in its public final field, and _root is passed to
   * ViewDataBinding as the layout root.
   */
  protected AlvoViaKeyValLinkCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView keyText, TextView valueText, ImageView linkIcon,
      LinearLayout parentLayout, RelativeLayout cellRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyText = keyText;
    this.valueText = valueText;
    this.linkIcon = linkIcon;
    this.parentLayout = parentLayout;
    this.cellRoot = cellRoot;
  }

  /**
   * Declared abstract, so the subclass that implements it is the one that writes the link field.
   */
  public abstract void setLink(@Nullable EditableTextItem link);

  @Nullable
  public EditableTextItem getLink() {
      return link;
  }

  @NonNull
  public static AlvoViaKeyValLinkCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience overload that supplies the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlvoViaKeyValLinkCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The overload that takes an explicit component; root may be null when attachToRoot is false.
    return ViewDataBinding.<AlvoViaKeyValLinkCellBinding>inflateInternal(inflater, R.layout.interview_detail_key_val_link_cell, root, attachToRoot, component);
  }
}
