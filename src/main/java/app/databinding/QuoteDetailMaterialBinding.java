/*
 * Abstract data-binding holder for a quote detail layout. It exposes the layout's dividers,
 * guidelines, a group, a content layout and a set of text views as public final fields, plus a
 * bindable NotesViewModel called quote. A concrete subclass supplies setQuote, and getQuote
 * returns whatever mQuote currently holds. Instances come from inflate, which inflates the quote
 * detail layout and returns the binding the library builds for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import quotedetail.NotesViewModel;

import com.obrano.wand.R;

public abstract class QuoteDetailMaterialBinding extends ViewDataBinding {
  /**
   * Dividers are held as plain View references, so only View-level operations such as visibility
   * or background apply to them.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView dateText;

  /**
   * A ConstraintLayout Group applies visibility and elevation to all the views it references at
   * once; which views those are is set in the layout.
   */
  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final View leftDivider;

  /**
   * Guidelines are invisible anchors, so moving one shifts every view constrained to it without
   * being drawn itself.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView shippingText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final View topDivider;

  /**
   * Returned unchanged by getQuote, so it is null until something assigns it.
   */
  @Bindable
  protected NotesViewModel mQuote;

  /**
   * The parameter order differs from the field order. A subclass must pass views in exactly this
   * sequence: six dividers, the group, two guidelines, the content layout, then the eleven text
   * views.
   */
  protected QuoteDetailMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomDivider, View leftDivider, View rightDivider, View topDivider, View headerDivider,
      View footerDivider, Group detailsGroup, Guideline leftGuideline, Guideline rightGuideline,
      ConstraintLayout contentLayout, TextView titleText, TextView subtitleText, TextView priceText,
      TextView quantityText, TextView totalText, TextView taxText, TextView discountText,
      TextView shippingText, TextView noteText, TextView statusText, TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDivider = bottomDivider;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
    this.topDivider = topDivider;
    this.headerDivider = headerDivider;
    this.footerDivider = footerDivider;
    this.detailsGroup = detailsGroup;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.quantityText = quantityText;
    this.totalText = totalText;
    this.taxText = taxText;
    this.discountText = discountText;
    this.shippingText = shippingText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.dateText = dateText;
  }

  public abstract void setQuote(@Nullable NotesViewModel quote);

  @Nullable
  public NotesViewModel getQuote() {
      return mQuote;
  }

  @NonNull
  public static QuoteDetailMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuoteDetailMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the quote detail layout cast to this type; it is attached to root
    // only when attachToRoot is true.
    return ViewDataBinding.<QuoteDetailMaterialBinding>inflateInternal(inflater, R.layout.quote_detail_material_layout, root, attachToRoot, component);
  }
}
