/*
 * Binds an ItemActionViewModel, exposed as the attachment variable, to one attachment row: name
 * and size texts, a divider, a background, a selection overlay, an extra bound view and a remove
 * container. Setting the attachment sets a dirty bit and requests a rebind. executeBindings then
 * reads the attachment's AttachmentListItem once and turns its clickable, expanded and editable
 * flags into view visibilities. A click on the remove container reaches onClick2 through a
 * ClickForwarder and is passed to the attachment's onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

import app.binding.callbacks.ClickForwarder;
import app.item.AttachmentListItem;
import app.viewmodel2.ItemActionViewModel;

public class LeftImageRowBinding extends RequestAttachmentRowBinding implements ClickForwarder.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * left_image is the only view that has an id but no binding expression; mapping it to slot 8
   * makes mapBindings put it at bindings[8], which the constructor casts to AppCompatImageView.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.left_image, 8);
  }
  // views
  @NonNull
  private final View mboundView7;
  @Nullable
  private final View.OnClickListener mCallback1;
  /**
   * Bit 0x1 means the attachment changed and bit 0x2 means a full rebind. The constructor's call
   * to invalidateAll replaces this starting value of all ones with 0x2.
   */
  private long mDirtyFlags = -1L;

  public LeftImageRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the size of the bindings array: tagged slots 0 to 7 plus the id-mapped slot 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private LeftImageRowBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (View) bindings[6]
      , (View) bindings[2]
      , (View) bindings[4]
      , (RelativeLayout) bindings[1]
      , (AppCompatImageView) bindings[8]
      , (TextView) bindings[3]
      , (TextView) bindings[5]
      , (RelativeLayout) bindings[0]
      );
    this.topDivider.setTag(null);
    this.background.setTag(null);
    this.selectionOverlay.setTag(null);
    this.removeContainer.setTag(null);
    this.nameText.setTag(null);
    this.sizeText.setTag(null);
    this.mboundView7 = (View) bindings[7];
    this.mboundView7.setTag(null);
    this.actionContainer.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickForwarder(this, 1);
    // invalidateAll runs last, so every field, including mCallback1, is assigned before the first
    // rebind is requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because a full rebind passes every mask that bit 0x1 would.
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 21 is the variable id for attachment; setVariable returns false for any other id.
    if (21 == variableId) {
        setAttachment((ItemActionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAttachment(@Nullable ItemActionViewModel attachment) {
    this.mAttachment = attachment;
    synchronized(this) {
        mDirtyFlags |= 1L;
    }
    // Observers of this binding are told about the change at once, while the view updates wait for
    // executeBindings.
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a setter that runs during this pass
      // sets fresh bits for the next rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    ItemActionViewModel attachment = mAttachment;
    long attachmentChanged = dirtyFlags & 0x3L;
    String leftKey = null;
    String leftValue;
    int topDividerVisibility;
    int boundView7Visibility;
    int expandedVisibility;
    int selectionOverlayVisibility;

    if (attachmentChanged != 0L) {
        AttachmentListItem attachmentData;
        // A null attachment or null data gives null texts and all three flags false.
        if (attachment != null) {
            // read attachment.data
            attachmentData = attachment.getData();
        } else {
            attachmentData = null;
        }
        boolean clickable;
        boolean expanded;
        boolean editable;
        if (attachmentData != null) {
            leftKey = attachmentData.getLeftKey();
            clickable = attachmentData.isClickable();
            expanded = attachmentData.isExpand();
            editable = attachmentData.isEditable();
            leftValue = attachmentData.getLeftValue();
        } else {
            leftValue = null;
            clickable = false;
            expanded = false;
            editable = false;
        }

        // record which branch each condition took in the higher flag bits
        if (attachmentChanged != 0L) {
            if (clickable) {
                dirtyFlags |= 0x8L | 0x80L;
            }
            else {
                dirtyFlags |= 0x4L | 0x40L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            dirtyFlags |= expanded ? 0x200L : 0x100L;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            dirtyFlags |= editable ? 0x20L : 0x10L;
        }
        // Worked case: clickable true, expanded false and editable true show mboundView7 and hide
        // topDivider, background, nameText and selectionOverlay. With null data, the divider and
        // overlay show and the other three views hide.
        boundView7Visibility = clickable ? View.VISIBLE : View.GONE;
        topDividerVisibility = clickable ? View.GONE : View.VISIBLE;
        expandedVisibility = expanded ? View.VISIBLE : View.GONE;
        selectionOverlayVisibility = editable ? View.GONE : View.VISIBLE;
    } else {
        leftValue = null;
        topDividerVisibility = 0;
        boundView7Visibility = 0;
        expandedVisibility = 0;
        selectionOverlayVisibility = 0;
    }
    // Views are written only when the attachment changed or a full rebind was requested.
    if ((dirtyFlags & 0x3L) != 0) {
        this.topDivider.setVisibility(topDividerVisibility);
        this.background.setVisibility(expandedVisibility);
        this.selectionOverlay.setVisibility(selectionOverlayVisibility);
        TextViewBindingAdapter.setText(this.nameText, leftKey);
        this.nameText.setVisibility(expandedVisibility);
        TextViewBindingAdapter.setText(this.sizeText, leftValue);
        this.mboundView7.setVisibility(boundView7Visibility);
    }
    // The remove listener is set only on a full rebind, because mCallback1 never changes after
    // construction.
    if ((dirtyFlags & 0x2L) != 0) {
        this.removeContainer.setOnClickListener(mCallback1);
    }
  }

  @Override
  public final void onClick2(int sourceId, View view) {
    ItemActionViewModel attachment = mAttachment;
    // Clicks are dropped while no attachment is set.
    if (attachment != null) {
        attachment.onClick(view);
    }
  }
}
