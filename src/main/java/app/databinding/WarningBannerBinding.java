/*
 * Binds a banner layout to a LogoutCardViewModel held as message. setMessage observes it in slot 0
 * and sets bit 0x1, and invalidateAll sets 0x2. executeBindings tests both bits together, writes
 * the item's title into messageText and points actionButton at a reusable listener that forwards
 * clicks to the item's onLogoutClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.actioncards.LogoutCardViewModel;

import com.obrano.wand.R;

public class WarningBannerBinding extends HomeStaffingMessageItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The warning image is located by this id into slot 3 of the bindings array.
    sViewsWithIds.put(R.id.warning_image, 3);
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;
  // listeners
  @Nullable
  private WarningClickListener mItemOnLogoutClickAndroidViewViewOnClickListener;
  /**
   * invalidateAll in the constructor replaces this all-set start value with 0x2, so the first pass
   * binds everything.
   */
  private long mDirtyFlags = -1L;

  public WarningBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private WarningBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observer slot, for the message; the three views follow in the parent constructor's
    // order.
    super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (Button) bindings[2]
            , (ImageView) bindings[3]
    );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.messageText.setTag(null);
    this.actionButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Bits set by setMessage or a field change during this pass survive for the next pass,
      // because they are read and cleared under the same lock.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemTitle = null;
    LogoutCardViewModel item = this.message;
    WarningClickListener itemOnLogoutAndroidViewViewOnClickListene = null;

    // With a null item both locals stay null, so the block below clears the text and removes the
    // click listener.
    if ((dirtyFlags & 0x3L) != 0) {
      if (item != null) {
        // read item.title
        itemTitle = item.getTitle();
        // read (item::onLogoutClick)
        if (mItemOnLogoutClickAndroidViewViewOnClickListener == null) {
          mItemOnLogoutClickAndroidViewViewOnClickListener = new WarningClickListener();
        }
        itemOnLogoutAndroidViewViewOnClickListene = mItemOnLogoutClickAndroidViewViewOnClickListener.setItem(item);
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Example: after setMessage with an item titled Alert, bit 0x1 puts Alert here and routes
      // button clicks to that item; a later setMessage(null) reruns this with nulls.
      TextViewBindingAdapter.setText(this.messageText, itemTitle);
      this.actionButton.setOnClickListener(itemOnLogoutAndroidViewViewOnClickListene);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 118 is the variable id mapped to setMessage, the same id announced by notifyPropertyChanged.
    if (118 == variableId) {
      setMessage((LogoutCardViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMessage(@Nullable LogoutCardViewModel Message) {
    // Moves observer slot 0 to the new item, so its field-0 notifications reach
    // onItemFieldChanged.
    updateRegistration(0, Message);
    this.message = Message;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(118);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  private boolean onItemFieldChanged(LogoutCardViewModel Item, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onItemFieldChanged((LogoutCardViewModel) object, fieldId);
    }
    return false;
  }
  // Listener Stub Implementations
  public static class WarningClickListener implements View.OnClickListener {
    private LogoutCardViewModel value;

    public WarningClickListener setItem(LogoutCardViewModel value) {
      this.value = value;
      // Returns null for a null item, so the button is left with no handler.
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      this.value.onLogoutClick(arg0);
    }
  }
}
