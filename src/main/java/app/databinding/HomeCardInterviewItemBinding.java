/*
 * Declares typed references to the five views of the home card interview item layout and a
 * bindable InterviewViewModel slot; a concrete subclass implements setViewModel. Unlike the other
 * inflate methods here, these take no parent, so the view is always inflated detached and the
 * caller adds it wherever it is needed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.actioncards.InterviewViewModel;
import com.obrano.wand.R;

public abstract class HomeCardInterviewItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @Bindable
  protected InterviewViewModel mViewModel;

  protected HomeCardInterviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView titleText, ImageView iconImage, TextView subtitleText,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  public abstract void setViewModel(@Nullable InterviewViewModel viewModel);

  @Nullable
  public InterviewViewModel getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static HomeCardInterviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the library's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeCardInterviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null root and attach set to false, the layout_ attributes on the layout's root view
    // are not resolved against any parent.
    return ViewDataBinding.<HomeCardInterviewItemBinding>inflateInternal(inflater, R.layout.home_card_interview_item, null, false, bindingComponent);
  }
}
