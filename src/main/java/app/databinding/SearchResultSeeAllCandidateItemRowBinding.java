/*
 * Abstract binding for a candidate row with an avatar, a container and two text views, exposing a
 * SeeAllResultsSearchViewModel as the candidate variable. The inflate methods build the row from
 * its layout through ViewDataBinding and return the concrete subclass, which implements
 * setCandidate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import search3.SeeAllResultsSearchViewModel;

import com.obrano.wand.R;

public abstract class SearchResultSeeAllCandidateItemRowBinding extends ViewDataBinding {
  @Bindable
  protected SeeAllResultsSearchViewModel mCandidate;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailsText;

  protected SearchResultSeeAllCandidateItemRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatar, RelativeLayout container, TextView nameText,
      TextView detailsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.container = container;
    this.nameText = nameText;
    this.detailsText = detailsText;
  }

  public abstract void setCandidate(@Nullable SeeAllResultsSearchViewModel candidate);

  @NonNull
  public static SearchResultSeeAllCandidateItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so binding adapters registered through DataBindingUtil
    // apply to this row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchResultSeeAllCandidateItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast depends on the layout inflating to a subclass of this type. root and attachToRoot
    // act as they do for LayoutInflater.inflate.
    return (SearchResultSeeAllCandidateItemRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_result_see_all_candidate_item_row, root, attachToRoot, component);
  }
}
