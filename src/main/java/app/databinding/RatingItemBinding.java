/*
 * Binds a feedback row, made of an icon, a rating bar and their container, to a FeedbackViewModel.
 * setViewModel is left to a concrete subclass, and getViewModel returns the stored mViewModel,
 * which is null until set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.common.viewmodel.FeedbackViewModel;

public abstract class RatingItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;
  @NonNull
  public final RatingBar ratingBar;
  @NonNull
  public final LinearLayout container;
  @Bindable
  protected FeedbackViewModel mViewModel;
  protected RatingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RatingBar ratingBar, LinearLayout container) {
    // The three views are fixed here and are not replaced while the binding lives.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.ratingBar = ratingBar;
    this.container = container;
  }
  public abstract void setViewModel(@Nullable FeedbackViewModel viewModel);

  @Nullable
  public FeedbackViewModel getViewModel() {
      return mViewModel;
  }
}
