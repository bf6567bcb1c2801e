/*
 * Shows one attachment row: the label takes the attachment's name, and the icon, when tapped, asks
 * the bound TelvaRoAttachmentViewModel to remove it. setAttachment stores the model, sets bit 0
 * and requests a rebind; executeBindings then reads the model's attachment item and writes both
 * views. No observable fields are registered, so later changes inside the model reach the views
 * only when the model is set again or the binding is invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAttachmentItem;

import telvaro.viewmodel.TelvaRoAttachmentViewModel;

public class ProjectAttachmentItemBinding extends CreateTelvaRoAttachmentItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    // The divider has no binding expression, so it is found by id and placed in slot 3 of the
    // four-entry bindings array.
    viewIds.put(R.id.attachment_divider, 3);
  }

  private AttachmentClickListener clickListener;
  // bit 0: the attachment view model, bit 1: initial bind
  private long dirtyFlags = -1;
  @NonNull
  private final ConstraintLayout rootLayout;


  public ProjectAttachmentItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }
    private ProjectAttachmentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Zero local fields: nothing inside the model is observed, which is why onFieldChange always
      // returns false.
      super(bindingComponent, root, 0
            , (View) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
    this.icon.setTag(null);
    // The root is slot 0 of the bindings array; the parent constructor receives only slots 3, 2
    // and 1.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    invalidateAll();
    }

    @Override
    public void invalidateAll() {
    synchronized(this) {
            // Bit 1 is the initial-bind bit; the single 0x3 mask in executeBindings includes it,
            // so the first pass writes both views.
            dirtyFlags = 0x2L;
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
        // Only variable id 133 is accepted; any other id returns false, and a non-attachment
        // object for 133 fails at the cast.
        if (133 == variableId) {
            setAttachment((TelvaRoAttachmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttachment(@Nullable TelvaRoAttachmentViewModel Attachment) {
        this.attachment = Attachment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AttachmentClickListener attachmentRemoveClickListener = null;
        String createTelvaRoAttachmentItemAttachmentName = null;
        CreateTelvaRoAttachmentItem createTelvaRoAttachmentItem = null;
        TelvaRoAttachmentViewModel attachmentViewModel = attachment;

        // With no model, both values stay null: the label is cleared and any earlier click handler
        // is removed.
        if ((dirtyFlags & 0x3L) != 0) {
                if (attachmentViewModel != null) {
                    AttachmentClickListener listener = clickListener;
                    if (listener == null) {
                        listener = new AttachmentClickListener();
                        clickListener = listener;
                    }
                    // One listener is kept and re-pointed at each new model instead of being
                    // allocated on every bind.
                    attachmentRemoveClickListener = listener.withAttachment(attachmentViewModel);
                    createTelvaRoAttachmentItem = attachmentViewModel.getAttachment();
                }

                if (createTelvaRoAttachmentItem != null) {
                    createTelvaRoAttachmentItemAttachmentName = createTelvaRoAttachmentItem.getAttachmentName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.icon.setOnClickListener(attachmentRemoveClickListener);
            TextViewBindingAdapter.setText(this.label, createTelvaRoAttachmentItemAttachmentName);
        }
    }

    /**
     * Forwards icon taps to the bound model's onRemoveClick with the tapped view. withAttachment
     * returns null for a null model, so no handler is attached.
     */
    public static class AttachmentClickListener implements View.OnClickListener{
        private TelvaRoAttachmentViewModel value;

        public AttachmentClickListener withAttachment(TelvaRoAttachmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onRemoveClick(arg0);
        }
    }
}
