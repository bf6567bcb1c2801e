/*
 * Declares the views of the interview method list item layout as public fields and holds the
 * MethodViewModel it is bound to. A concrete subclass supplies setViewModel and the code that
 * writes the views. The static inflate methods inflate the layout through ViewDataBinding and
 * return the binding created for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import interviewlist.MethodViewModel;

/**
 * Data binding for the interview method list item layout.
 */
public abstract class InterviewMethodItemViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final View dividerView;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it as is.
   */
  @Bindable
  protected MethodViewModel viewModel;

  protected InterviewMethodItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView titleText, LinearLayout bodyLayout, LinearLayout inputLayout,
      View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.bodyLayout = bodyLayout;
    this.inputLayout = inputLayout;
    this.dividerView = dividerView;
  }

  public abstract void setViewModel(@Nullable MethodViewModel viewModel);

  @Nullable
  public MethodViewModel getViewModel() {
      return viewModel;
  }

  @NonNull
  public static InterviewMethodItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InterviewMethodItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.interview_list_interview_method_item_view; attachToRoot has its usual
    // LayoutInflater meaning.
    return ViewDataBinding.<InterviewMethodItemViewBinding>inflateInternal(inflater, R.layout.interview_list_interview_method_item_view, root, attachToRoot, component);
  }
}
