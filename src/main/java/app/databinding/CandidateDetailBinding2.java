/*
 * Binds an optional label and an enabled flag into a row made of a caption and a clickable icon,
 * and forwards icon clicks to a callback object held in the color variable. Each setter records
 * its own dirty bit and requests a rebind. executeBindings then updates only the views whose
 * inputs changed. The callback is not bound to any view; it is read when a click arrives. There
 * are no observable fields, so every update comes through a setter or a full invalidation.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.callbacks.ClickForwarder;
import app.diversity.callbacks.QuestionnaireCallback;

import com.obrano.wand.R;

public class CandidateDetailBinding2 extends LabelToggleBinding implements ClickForwarder.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS = null;


    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Bit 0x1 is the enabled flag, 0x2 the label, 0x4 the callback and 0x8 a full rebind. -1 keeps
     * every bit set until the constructor's invalidateAll narrows it to 0x8.
     */
    private long dirtyFlags = -1;

    public CandidateDetailBinding2(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 3, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private CandidateDetailBinding2(DataBindingComponent component, View view, Object[] bindings) {
        // No local fields are observed. The bindings array holds the root at slot 0, the caption
        // at 1 and the icon at 2. The forwarder created with source id 1 below routes icon clicks
        // to onClick2.
        super(component, view, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        // The tags that mapBindings used to find these views are cleared once they are mapped.
        this.caption.setTag(null);
        this.icon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // listeners
        clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Because no fields are observed, no change notification can mark anything dirty.
        return false;
    }

    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void setColor(@Nullable QuestionnaireCallback Color) {
        this.mColor = Color;
        synchronized (this) {
            // The callback bit requests a rebind, but executeBindings never reads it; a click
            // reads mColor at the moment it happens.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable java.lang.String Label) {
        this.mLabel = Label;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(129);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Bits are taken and cleared under the lock, so setters that race with binding land in the
        // next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean Enabled = this.mEnabled;
        java.lang.String Label = this.mLabel;
        int boolean1VisibleBoolean0Visible = 0;
        float enabledCaptionGetResourcesGetDimensionR_dimen_0EnabledCaptionGetResourcesGetDimensionR_dimen_10 = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnabled = false;

        // 0x9 fires for a new enabled value or a full rebind. The extra high bits set here only
        // record, within this pass, which branch the flag took.
        if((dirtyFlags & 0x9L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset flag hides the icon and uses
            // the dimen_10 end padding.
            androidxDatabindingViewDataBindingSafeUnboxEnabled = ViewDataBinding.safeUnbox(Enabled);
            if(androidxDatabindingViewDataBindingSafeUnboxEnabled) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }

            // the icon is only shown while enabled
            boolean1VisibleBoolean0Visible = androidxDatabindingViewDataBindingSafeUnboxEnabled ? View.VISIBLE : View.GONE;

            // Example: enabled true gives the caption dimen_0 end padding and a VISIBLE icon;
            // false or null gives dimen_10 and GONE.
            if (androidxDatabindingViewDataBindingSafeUnboxEnabled) {
                enabledCaptionGetResourcesGetDimensionR_dimen_0EnabledCaptionGetResourcesGetDimensionR_dimen_10 = this.caption.getResources().getDimension(R.dimen.dimen_0);
            }
            else {
                enabledCaptionGetResourcesGetDimensionR_dimen_0EnabledCaptionGetResourcesGetDimensionR_dimen_10 = this.caption.getResources().getDimension(R.dimen.dimen_10);
            }
        }

        // 0xa fires for a new label or a full rebind; a null label clears the caption.
        if((dirtyFlags & 0xaL) != 0) {
                TextViewBindingAdapter.setText(this.caption, Label);
        }
        if((dirtyFlags & 0x8L) != 0) {
                // The listener never changes, so it is attached only on a full rebind.
                this.icon.setOnClickListener(clickListener);
        }
        if((dirtyFlags & 0x9L) != 0) {
                this.icon.setVisibility(boolean1VisibleBoolean0Visible);
                ViewBindingAdapter.setPaddingEnd(this.caption, enabledCaptionGetResourcesGetDimensionR_dimen_0EnabledCaptionGetResourcesGetDimensionR_dimen_10);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick2(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // color != null
        boolean colorJavaLangObjectNull = false;
        // color
        QuestionnaireCallback color = this.mColor;

        // With no callback set, the click is ignored. The source id is not checked because the
        // icon is the only forwarded source.
        colorJavaLangObjectNull = (mColor) != (null);
        if (colorJavaLangObjectNull) {
            mColor.onSkipped();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 70, 129 and 80 select the enabled flag, the label and the callback; any other id
        // returns false.
        if (70 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (129 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (80 == variableId) {
            setColor((QuestionnaireCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
