/*
 * Declares the seventeen views of the requests row layout and how to inflate it. The static
 * inflate loads R.layout.requests_row through ViewDataBinding.inflateInternal and casts the
 * result, so the layout must be bound to a RequestsRowBinding subtype or the cast fails. The model
 * sits in a @Bindable field that getViewModel reads, while only the abstract setViewModel is there
 * to assign it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import requests.RequestItemViewModel;

public abstract class RequestsRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView footerText;

  @Bindable
  protected RequestItemViewModel mViewModel;

  /**
   * The views arrive already located and are kept in final fields for direct access. The binding
   * component, the root and the count of observed fields go to ViewDataBinding.
   */
  protected RequestsRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView titleText, TextView subtitleText, ImageView avatarImage,
      Guideline startGuideline, Guideline endGuideline, TextView nameText, TextView dateText,
      TextView timeText, TextView statusText, TextView countText, TextView labelText,
      TextView valueText, TextView detailText, TextView actionText, TextView noteText,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.nameText = nameText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.countText = countText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.actionText = actionText;
    this.noteText = noteText;
    this.footerText = footerText;
  }

  public abstract void setViewModel(@Nullable RequestItemViewModel viewModel);

  /**
   * Returns whatever model the field holds, or null if none has been stored.
   */
  @Nullable
  public RequestItemViewModel getViewModel() {
      return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default binding component. With attachToRoot true the row is added to
   * root; with false, root only supplies the layout parameters.
   */
  @NonNull
  public static RequestsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload takes an explicit binding component, which may be null, and is the
   * one that actually inflates and casts.
   */
  @Deprecated
  @NonNull
  public static RequestsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (RequestsRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.requests_row, root, attachToRoot, bindingComponent);
  }
}
