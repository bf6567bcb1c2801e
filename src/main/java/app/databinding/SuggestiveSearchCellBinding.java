/*
 * Exposes the views of a suggestive search field cell, together with the SuggestiveSearchViewModel
 * that goes with them. The views are a title, subtitle and helper text, a text input with its
 * layouts, start and end icons, a progress bar, a divider and a list of suggestions. Callers
 * inflate the cell, optionally into a parent, and pass the model to setSearchItem, which a
 * subclass implements. getSearchItem returns the stored model.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import com.obrano.wand.supplier.account.views.EditTextWithErrorLayout;

import telvaro.viewmodel.SuggestiveSearchViewModel;

public abstract class SuggestiveSearchCellBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * inputLayout is the app's EditTextWithErrorLayout. It is separate from textInputLayout, the
   * material TextInputLayout declared further down.
   */
  @NonNull
  public final EditTextWithErrorLayout inputLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView suggestionList;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final EditText inputField;

  /**
   * Returned by getSearchItem; it is null until a model is stored.
   */
  @Bindable
  protected SuggestiveSearchViewModel searchItem;

  /**
   * Each view argument is stored once in a final field, and the argument order must match what the
   * subclass passes in.
   */
  protected SuggestiveSearchCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, EditTextWithErrorLayout inputLayout, TextView titleText,
      TextView subtitleText, View divider, RecyclerView suggestionList, ImageView iconStart,
      ImageView iconEnd, TextInputLayout textInputLayout, TextView helperText, EditText inputField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.inputLayout = inputLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.suggestionList = suggestionList;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.textInputLayout = textInputLayout;
    this.helperText = helperText;
    this.inputField = inputField;
  }

  public abstract void setSearchItem(@Nullable SuggestiveSearchViewModel searchItem);

  @Nullable
  public SuggestiveSearchViewModel getSearchItem() {
      return searchItem;
  }

  @NonNull
  public static SuggestiveSearchCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component set for the app through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SuggestiveSearchCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates custom_field_suggestive_search_cell. root and attachToRoot are handed to the
    // inflater unchanged.
    return ViewDataBinding.<SuggestiveSearchCellBinding>inflateInternal(inflater, R.layout.custom_field_suggestive_search_cell, root, attachToRoot, component);
  }
}
