/*
 * Holds the views of quote_detail_deliverable_layout, including two divider views, three
 * TextViews, a ConstraintLayout with two Guidelines and a Group, plus one bindable
 * SectionViewModel. A concrete subclass implements setQuote to store the model and apply it;
 * getQuote simply returns the stored value, null before the first set. The inflate methods inflate
 * that layout and return its binding.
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

import com.obrano.wand.R;

import quotedetail.SectionViewModel;

public abstract class QuoteDetailDeliverableBinding extends ViewDataBinding {
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView statusText;

  @Bindable
  protected SectionViewModel quote;

  /**
   * Parameter order fixes which view lands in which field; titleText, subtitleText and statusText
   * share a type, so a wrong order compiles but shows text in the wrong place.
   */
  protected QuoteDetailDeliverableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View topDivider, View bottomDivider, TextView titleText,
      TextView subtitleText, Group contentGroup, Guideline startGuideline, Guideline endGuideline,
      ConstraintLayout constraintLayout, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentGroup = contentGroup;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.constraintLayout = constraintLayout;
    this.statusText = statusText;
  }

  public abstract void setQuote(@Nullable SectionViewModel quote);

  @Nullable
  public SectionViewModel getQuote() {
      return quote;
  }

  @NonNull
  public static QuoteDetailDeliverableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, so both overloads share one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuoteDetailDeliverableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding for this layout id, attaching the inflated view to root
    // only when attachToRoot is true and root is non-null.
    return ViewDataBinding.<QuoteDetailDeliverableBinding>inflateInternal(inflater, R.layout.quote_detail_deliverable_layout, root, attachToRoot, component);
  }
}
