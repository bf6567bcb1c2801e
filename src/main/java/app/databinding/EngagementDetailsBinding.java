/*
 * Binds one engagement detail row from a LinkedDataViewModel handler. The handler's data item
 * supplies the texts, a logo url and three flags that show or hide parts of the row. setHandler
 * sets bit 0x1 and invalidateAll sets 0x2. On either bit, executeBindings writes every text and
 * visibility, but it wires the two button listeners only on 0x2. Clicks pass through
 * ClickForwarder objects to onClick2, which reads the current handler at click time. Nothing is
 * observed, so a change inside the data shows only after setHandler or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

import app.binding.adapters.BindingAdapters;
import app.binding.callbacks.ClickForwarder;
import app.core.sizing.RevisedFieldsItem;
import app.flags.LinkedDataViewModel;

public class EngagementDetailsBinding extends EngagementBindingBase implements ClickForwarder.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views found by id take indexes 9 to 12, after the tagged views at 0 to 8, for 13 slots
        // in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.client_logo_layout, 9);
        sViewsWithIds.put(R.id.eng_details, 10);
        sViewsWithIds.put(R.id.pending_acceptance, 11);
        sViewsWithIds.put(R.id.revision_work_flow_container, 12);
    }

    @NonNull
    private final RelativeLayout mboundView5;

    /**
     * Source id 1 goes to the edit button and id 2 to the start button; see
     * onClick2.
     */
    @Nullable
    private final View.OnClickListener mCallback2;

    @Nullable
    private final View.OnClickListener mCallback1;

    private long mDirtyFlags = -1L;

    public EngagementDetailsBinding(@Nullable DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private EngagementDetailsBinding(DataBindingComponent bindingComponent, View root,
                                     @NonNull Object[] bindings) {
        // Local field count is 0 because no observable is ever registered, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (Button) bindings[8]
                , (RelativeLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[11]
                , (ImageView) bindings[1]
                , (Button) bindings[7]
                , (LinearLayout) bindings[12]
                );
        // Clears the tags that mapBindings used to find the tagged views.
        this.startButton.setTag(null);
        this.keyText.setTag(null);
        this.statusText.setTag(null);
        this.noteText.setTag(null);
        this.mboundView5 = (RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.valueText.setTag(null);
        this.rootLayout.setTag(null);
        this.clientLogo.setTag(null);
        this.editButton.setTag(null);
        setRootTag(root);
        // Each forwarder carries the source id that onClick2 switches on.
        mCallback2 = new ClickForwarder(this, 2);
        mCallback1 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        // 58 is the only id handled; any other id returns false.
        if (58 == variableId) {
            setHandler((LinkedDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(@Nullable LinkedDataViewModel Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int handlerDataVisibleViewVISIBLEViewGONE = 0;
        int handlerDataEditableViewVISIBLEViewGONE = 0;
        int handlerDataRequiredViewVISIBLEViewGONE = 0;
        int handlerDataRequiredViewGONEViewVISIBLE = 0;
        boolean handlerDataRequired = false;
        boolean handlerDataEditable = false;
        boolean handlerDataVisible = false;
        String handlerDataNote = null;
        String handlerDataKey = null;
        String handlerDataValue = null;
        String handlerDataStatus = null;
        String handlerDataLinkUrl = null;
        LinkedDataViewModel handler = mHandler;
        RevisedFieldsItem handlerData = null;

        // A null handler or null data leaves every boolean false and every text null. The row then
        // clears its texts, hides the start button, the edit button and the view at index 5, and
        // shows the status text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (handler != null) {
                    // read handler.data
                    handlerData = handler.getData();
                }

                if (handlerData != null) {
                    handlerDataNote = handlerData.getNote();
                    handlerDataStatus = handlerData.getEngStatus();
                    handlerDataEditable = handlerData.getEditable();
                    handlerDataLinkUrl = handlerData.getLinkUrl();
                    handlerDataValue = handlerData.getValue();
                    handlerDataRequired = handlerData.getRequired();
                    handlerDataVisible = handlerData.getVisible();
                    handlerDataKey = handlerData.getKey();
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (handlerDataEditable) {
                            // These bits go into the local copy only, after mDirtyFlags was
                            // already cleared, so they schedule no further pass.
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (handlerDataRequired) {
                            dirtyFlags |= 0x8L;

                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;

                            dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (handlerDataVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            // Example: required true makes the view at index 5 VISIBLE and the status text GONE;
            // required false swaps them, so exactly one of the two is shown.
            handlerDataEditableViewVISIBLEViewGONE = ((handlerDataEditable) ? (View.VISIBLE) : (View.GONE));
            handlerDataRequiredViewVISIBLEViewGONE = ((handlerDataRequired) ? (View.VISIBLE) : (View.GONE));
            handlerDataRequiredViewGONEViewVISIBLE = ((handlerDataRequired) ? (View.GONE) : (View.VISIBLE));
            handlerDataVisibleViewVISIBLEViewGONE = ((handlerDataVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // Listeners are set only on a full invalidation, which the constructor triggers. Because
        // they read mHandler when clicked, a later setHandler needs no new listeners.
        if ((dirtyFlags & 0x2L) != 0) {
            this.startButton.setOnClickListener(mCallback2);
            this.editButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The start button follows the visible flag, and the edit button below follows the
            // editable flag.
            this.startButton.setVisibility(handlerDataVisibleViewVISIBLEViewGONE);
            // The item's key is the client logo's url and its link url the engagement id text
            // (EngagementDetailBuilder): the logo loads the first, the key text shows the second.
            TextViewBindingAdapter.setText(this.keyText, handlerDataLinkUrl);
            TextViewBindingAdapter.setText(this.statusText, handlerDataStatus);
            this.statusText.setVisibility(handlerDataRequiredViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.noteText, handlerDataNote);
            this.mboundView5.setVisibility(handlerDataRequiredViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.valueText, handlerDataValue);
            // Loading is left to BindingAdapters.loadImageUrl, given the item's key.
            BindingAdapters.loadImageUrl(this.clientLogo, handlerDataKey);
            this.editButton.setVisibility(handlerDataEditableViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void onClick2(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                LinkedDataViewModel handler = mHandler;
                if (handler != null) {
                    handler.onSecondaryClick();
                }
                break;
            }
            case 2: {
                LinkedDataViewModel handler = mHandler;
                if (handler != null) {
                    handler.onPrimaryClick();
                }
                break;
            }
        }
    }
}
