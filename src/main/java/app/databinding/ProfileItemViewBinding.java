/*
 * Holds the views of the profile_item_view layout and two bindable models, a PrimaryModel and a
 * ProfileItemViewModel, that a concrete subclass pushes into those views. The static inflate
 * methods inflate that layout and return the binding made for it, with the view fields already
 * resolved. Both models start null until their setters run.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;

import app.model.PrimaryModel;
import app.profile3.ProfileItemViewModel;

public abstract class ProfileItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * Written by the subclass's setPrimaryModel; getPrimaryModel returns whatever was set last, or
   * null before any call.
   */
  @Bindable
  protected PrimaryModel primaryModel;

  @Bindable
  protected ProfileItemViewModel secondaryModel;

  /**
   * Subclasses must pass views in this parameter order, which differs from the field order above;
   * swapping the two ImageView arguments would still compile but bind the wrong view.
   */
  protected ProfileItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionImage, TextInputLayout inputLayout, EditText editText,
      RelativeLayout contentLayout, ImageView imageView, LinearLayout actionContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionImage = actionImage;
    this.actionContainer = actionContainer;
    this.contentLayout = contentLayout;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.imageView = imageView;
  }

  public abstract void setPrimaryModel(@Nullable PrimaryModel primaryModel);

  @Nullable
  public PrimaryModel getPrimaryModel() {
    return primaryModel;
  }

  public abstract void setSecondaryModel(@Nullable ProfileItemViewModel secondaryModel);

  @Nullable
  public ProfileItemViewModel getSecondaryModel() {
    return secondaryModel;
  }

  @NonNull
  public static ProfileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, so binding adapters come from whatever
    // component was set as default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileItemViewBinding>inflateInternal(inflater, R.layout.profile_item_view, root, attachToRoot, component);
  }
}
