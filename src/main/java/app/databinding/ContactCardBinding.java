/*
 * Binds a profile header layout: the view model supplies a header item whose email, image URL and
 * name fill three views, and a profile-click handler that is attached to the action text. Views
 * come from mapBindings over 5 slots, go to the parent binding, and have their tags cleared. A
 * dirty bitmask guarded by synchronized(this) tracks what changed: 0x1 for the view model, 0x2 for
 * the header item and 0x4 for a full invalidation. setViewModel and the change callbacks set bits,
 * and executeBindings snapshots and clears them before writing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callbacks2.MenuHeaderViewModel;

public class ContactCardBinding extends HeaderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseIntArray = null;

  /**
   * Single listener instance, created lazily in executeBindings the first time a non-null view
   * model is bound and reused afterwards.
   */
  private ClickListener clickHandler;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final LinearLayout rootLayout;

  public ContactCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 5-slot array from the root view: slot 0 is the root layout and slots 1
    // to 4 are the header views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseIntArray));
  }

  private ContactCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observed local fields: slot 0 for the view model and slot 1 for the
    // header item.
    super(bindingComponent, root, 2
        , (TextView) bindings[3]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.emailText.setTag(null);
    this.profileImage.setTag(null);
    this.nameText.setTag(null);
    this.actionText.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first binding pass writes the model's values into every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone passes both the 0x7 and 0x5 masks in executeBindings, so texts, image and
        // listener are all rewritten.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only this one variable id is handled; any other id returns false so the caller knows it was
    // not taken.
    if (82 == variableId) {
      setViewModel((app.callbacks2.MenuHeaderViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MenuHeaderViewModel ViewModel) {
    // Observing the new model in slot 0 routes its change notifications to onFieldChange.
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(82);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 is the view model and 1 is the
    // header item.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((app.callbacks2.MenuHeaderViewModel) object, fieldId);
      case 1 :
        return onChangeDetail((app.badge.ProfileHeaderItem) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(app.callbacks2.MenuHeaderViewModel ViewModel, int fieldId) {
    // Only fieldId 0, the whole-object notification, marks the model dirty; notifications for
    // single properties return false.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDetail(app.badge.ProfileHeaderItem Detail, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String detailEmail = null;
    ClickListener viewModelOnProfileClickJavaLangObjectNullViewModelOnProfileClick = null;
    java.lang.String detailImageUrl = null;
    java.lang.String detailName = null;
    app.badge.ProfileHeaderItem detail = null;
    app.callbacks2.MenuHeaderViewModel viewModel = this.viewModel;

    // 0x7 covers all three bits, so any change reloads the header item and its fields.
    if ((dirtyFlags & 0x7L) != 0) {

        // The listener depends only on the view model, so it is rebuilt when bit 0x1 or 0x4 is
        // set, not when only the header item changed.
        if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    // read viewModel::onProfileClick
                    viewModelOnProfileClickJavaLangObjectNullViewModelOnProfileClick = (((clickHandler == null) ? (clickHandler = new ClickListener()) : clickHandler).setViewModel(viewModel));
                }
        }

        if (viewModel != null) {
            // read viewModel.menuHeader
            detail = viewModel.getMenuHeader();
        }
        // Observes the current header item in slot 1, so its own change notifications later set
        // bit 0x2.
        updateRegistration(1, detail);


        if (detail != null) {
            // read viewModel.menuHeader.email
            detailEmail = detail.getProfileEmail();
            // read viewModel.menuHeader.imageUrl
            detailImageUrl = detail.getProfileImageUrl();
            // read viewModel.menuHeader.name
            detailName = detail.getProfileName();
        }
    }
    // With a null model or null item, the three values stay null and are written as null.
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, detailEmail);
      app.binding.adapters.BindingAdapters.loadCircleImage(this.profileImage, detailImageUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, detailName);
    }
    // Example: when only 0x2 is set, 0x2 & 0x5 is 0, so the listener already on the action text is
    // kept.
    if ((dirtyFlags & 0x5L) != 0) {

      this.actionText.setOnClickListener(viewModelOnProfileClickJavaLangObjectNullViewModelOnProfileClick);
    }
  }

  /**
   * Adapts a view model to View.OnClickListener; setViewModel returns null for a null model, so
   * the action text then gets no listener.
   */
  public static class ClickListener implements View.OnClickListener {
        private MenuHeaderViewModel value;
        public ClickListener setViewModel(MenuHeaderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onProfileClick(arg0);
        }
    }
}
