/*
 * Binds a candidate-profile information row, an icon and a title, to a MoreInformationItem. A
 * concrete subclass receives the views through the constructor and implements setViewModel.
 * getViewModel returns the item last stored in mViewModel, and the inflate overloads build the
 * binding from R.layout.candidate_profile_more_information_item.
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

import app.items.MoreInformationItem;

import com.obrano.wand.R;

public abstract class CandidateProfileMoreInformationItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView title;
  @Bindable
  protected MoreInformationItem mViewModel;
  protected CandidateProfileMoreInformationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both views are final and assigned once here, so they stay the same objects for the life of
    // the binding even when the item changes.
    this.icon = icon;
    this.title = title;
  }
  public abstract void setViewModel(@Nullable MoreInformationItem viewModel);

  @Nullable
  public MoreInformationItem getViewModel() {
      return mViewModel;
  }
  @NonNull
  public static CandidateProfileMoreInformationItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CandidateProfileMoreInformationItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<CandidateProfileMoreInformationItemBinding>inflateInternal(inflater, R.layout.candidate_profile_more_information_item, root, attachToRoot, component);
  }
}
