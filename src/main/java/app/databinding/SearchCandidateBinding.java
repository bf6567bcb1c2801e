/*
 * Declares the data-binding base for the search_candidate_layout row, with primary and secondary
 * texts and an icon, bound to one SearchCandidateViewModel variable named item. setItem is left
 * abstract for a subclass. Instances are created by the static inflate methods, and the short form
 * uses the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import search3.SearchCandidateViewModel;

public abstract class SearchCandidateBinding extends ViewDataBinding {
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView icon;

  @Bindable
  protected SearchCandidateViewModel mItem;

  protected SearchCandidateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primaryText, TextView secondaryText, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.icon = icon;
  }

  public abstract void setItem(@Nullable SearchCandidateViewModel item);

  @NonNull
  public static SearchCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so the result matches the four-argument
    // call with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates search_candidate_layout and returns its binding typed as this
    // class; root is only a parent for attaching when attachToRoot is true.
    return ViewDataBinding.<SearchCandidateBinding>inflateInternal(inflater, R.layout.search_candidate_layout, root, attachToRoot, component);
  }
}
