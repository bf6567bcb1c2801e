/*
 * Declares the typed holder for the quote detail attachment row layout. It keeps the row's file
 * name and size texts, icon, start guideline and constraint layout root in final fields. Its one
 * bindable variable, an ActionViewModel, is stored by an abstract setter that a concrete subclass
 * implements. Instances come from inflate, which goes through the data binding library; the
 * three-argument form supplies the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import quotedetail.ActionViewModel;

import com.obrano.wand.R;

public abstract class QuoteDetailAttachmentRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView sizeText;

  /**
   * Null by Java default until setAttachment stores a value; getAttachment hands it back as is.
   */
  @Bindable
  protected ActionViewModel attachment;

  protected QuoteDetailAttachmentRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView fileNameText, Guideline startGuide, ImageView iconImage,
      ConstraintLayout rootLayout, TextView sizeText) {
    // The superclass gets the component, root and local field count first; the five views are then
    // assigned in the order the constructor receives them.
    super(_bindingComponent, _root, _localFieldCount);
    this.fileNameText = fileNameText;
    this.startGuide = startGuide;
    this.iconImage = iconImage;
    this.rootLayout = rootLayout;
    this.sizeText = sizeText;
  }

  public abstract void setAttachment(@Nullable ActionViewModel attachment);

  @Nullable
  public ActionViewModel getAttachment() {
      return attachment;
  }

  @NonNull
  public static QuoteDetailAttachmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuoteDetailAttachmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the attachment row layout; attachToRoot and component go straight to
    // inflateInternal.
    return ViewDataBinding.<QuoteDetailAttachmentRowBinding>inflateInternal(inflater, R.layout.quote_detail_attachment_row, root, attachToRoot, component);
  }
}
