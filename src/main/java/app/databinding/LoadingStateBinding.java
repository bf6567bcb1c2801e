/*
 * Abstract binding that holds the views of a loading-state layout: title and subtitle texts, an
 * icon, an action button, a progress bar, a nested recycler view and three guidelines. It also
 * carries two bindable inputs, a BillingCustomFieldsViewModel state and a Boolean loading flag,
 * which subclasses must set through setState and setLoading.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.supplier.common.views.NestedRecyclerView;

import telvaro.viewmodel.BillingCustomFieldsViewModel;

public abstract class LoadingStateBinding extends ViewDataBinding {
  @Bindable
  protected BillingCustomFieldsViewModel mState;

  /**
   * Boxed, so besides true and false it can be null, and setLoading accepts null.
   */
  @Bindable
  protected Boolean mLoading;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedRecyclerView recyclerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The view parameters come in a different order from the fields, with the title text first and
   * the subtitle last; the body stores each one by name, so callers must follow the parameter
   * order.
   */
  protected LoadingStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView iconView, Button actionButton, Guideline guidelineStart,
      Guideline guidelineMiddle, Guideline guidelineEnd, ProgressBar progressBar,
      NestedRecyclerView recyclerView, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineStart = guidelineStart;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setState(@Nullable BillingCustomFieldsViewModel state);

  public abstract void setLoading(@Nullable Boolean loading);
}
