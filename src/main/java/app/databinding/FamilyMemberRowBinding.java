/*
 * Abstract binding base for a family member detail row. It keeps the avatar image, the row
 * container and two included row bindings, plus three bindable models for the header, owner and
 * detail. A concrete subclass implements the three setters and decides how each model reaches the
 * views. The getters return whatever sits in the matching protected field, or null. Both inflate
 * overloads build the add_candidate_family_member_detail_row_layout layout through the data
 * binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.candidate.viewmodels.CandidateFieldViewModel;
import app.candidate.viewmodels.FieldCellViewModel;
import app.candidate.viewmodels.SimpleCellViewModel;

import com.obrano.wand.R;

public abstract class FamilyMemberRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout container;

  /**
   * A nested binding for an included layout, so that layout's views and variables are reached
   * through this object.
   */
  @NonNull
  public final AddCandidateKeyRowBinding nameRow;

  @NonNull
  public final AddCandidateKeyValRowBinding actionRow;

  @Bindable
  protected SimpleCellViewModel headerModel;

  @Bindable
  protected CandidateFieldViewModel ownerModel;

  @Bindable
  protected FieldCellViewModel detailModel;

  protected FamilyMemberRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, RelativeLayout container, AddCandidateKeyRowBinding nameRow,
      AddCandidateKeyValRowBinding actionRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.container = container;
    this.nameRow = nameRow;
    this.actionRow = actionRow;
  }

  /**
   * The getters read the protected fields directly, so they see a model only after a subclass
   * setter has stored it there.
   */
  public abstract void setHeaderModel(@Nullable SimpleCellViewModel headerModel);

  @Nullable
  public SimpleCellViewModel getHeaderModel() {
      return headerModel;
  }

  public abstract void setOwnerModel(@Nullable CandidateFieldViewModel ownerModel);

  @Nullable
  public CandidateFieldViewModel getOwnerModel() {
    return ownerModel;
  }

  public abstract void setDetailModel(@Nullable FieldCellViewModel detailModel);

  @Nullable
  public FieldCellViewModel getDetailModel() {
    return detailModel;
  }

  @NonNull
  public static FamilyMemberRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FamilyMemberRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated view is added to root only when attachToRoot is true.
    return ViewDataBinding.<FamilyMemberRowBinding>inflateInternal(inflater, R.layout.add_candidate_family_member_detail_row_layout, root, attachToRoot, component);
  }
}
