/*
 * Binds a custom-fields row to a CustomFieldRowViewModel. setFieldItem stores the model and marks
 * it dirty, and executeBindings later reads its row to pick the title message and to swap
 * visibility between the title and the icon. Pending work is tracked as bits in mDirtyFlags,
 * guarded by synchronizing on the binding: 0x1 means the model changed and 0x2 means a full
 * refresh. Taps on rootLayout go through a ClickForwarder back to onClick2, which calls
 * openCustomFields on the current model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

public class BillingCustomFieldsRowBinding extends CustomFieldsRowBinding implements app.binding.callbacks.ClickForwarder.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tv_custom_fields is found by id and lands in slot 4 of the five-slot array that
        // mapBindings fills. The constructor casts slots 0 to 4 to their view types, so slot
        // numbers here and there must agree.
        sViewsWithIds.put(R.id.tv_custom_fields, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback21;

    public BillingCustomFieldsRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BillingCustomFieldsRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes rootLayout, slot 1 titleText, slot 3 iconImage and slot 4 the
        // custom-fields TextView. A slot holding another view type throws ClassCastException while
        // the binding is built. The 0 means no field is observed.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Created once per binding. Source id 1 is what ClickForwarder hands back to onClick2,
        // which does not read it because there is a single click target.
        mCallback21 = new app.binding.callbacks.ClickForwarder(this, 1);
        // mDirtyFlags starts as all ones from its initializer. This call narrows it to 0x2, so the
        // first executeBindings both attaches the click listener and reads the model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough for a full refresh: it matches every 0x3 check in
                // executeBindings and is exactly the bit the click-listener check needs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 133 is the only variable id this binding accepts. Any other id returns false, so the
        // caller knows the variable is not part of this layout.
        if (133 == variableId) {
            setFieldItem((telvaro.viewmodel.CustomFieldRowViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFieldItem(@Nullable telvaro.viewmodel.CustomFieldRowViewModel FieldItem) {
        // The model is stored without registering for its changes, and onFieldChange handles
        // nothing. Edits inside the model therefore only show after setFieldItem is called again
        // or the binding is invalidated.
        this.mFieldItem = FieldItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports id 133 as changed, then schedules a rebind instead of updating the views
        // immediately.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A setFieldItem that races with this pass
        // sets bits for the next pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obrano.wand.supplier.engagements.telvaro.model.BillingLineCustomFieldsRow fieldItemRow = null;
        boolean fieldItemRowShowCFRequiredMsg = false;
        int fieldItemRowSelectedViewVISIBLEViewGone = 0;
        java.lang.String fieldItemRowShowCFRequiredMsgTvCustomFieldsAndroidStringRequiredCustomFieldMessageTvCustomFieldsAndroidStringOptionalCustomFieldMessage = null;
        boolean fieldItemRowSelected = false;
        telvaro.viewmodel.CustomFieldRowViewModel fieldItem = this.mFieldItem;
        int fieldItemRowSelectedViewGoneViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model or a null row leaves both booleans false. That shows the optional
                // message, keeps titleText visible and hides iconImage.
                if (mFieldItem != null) {
                    // read fieldItem.getRow()
                    fieldItemRow = mFieldItem.getRow();
                }


                if (fieldItemRow != null) {
                    // read fieldItem.getRow().showCFRequiredMsg
                    fieldItemRowShowCFRequiredMsg = fieldItemRow.getShowCFRequiredMsg();
                    // read fieldItem.getRow().selected
                    fieldItemRowSelected = fieldItemRow.getSelected();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(fieldItemRowShowCFRequiredMsg) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(fieldItemRowSelected) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read fieldItem.getRow().showCFRequiredMsg ? @string/required_custom_field_message : @string/optional_custom_field_message
                fieldItemRowShowCFRequiredMsgTvCustomFieldsAndroidStringRequiredCustomFieldMessageTvCustomFieldsAndroidStringOptionalCustomFieldMessage = ((fieldItemRowShowCFRequiredMsg) ? (titleText.getResources().getString(R.string.required_custom_field_message)) : (titleText.getResources().getString(R.string.optional_custom_field_message)));
        // VM:fieldItemRow.selected ? View.GONE : View.VISIBLE
        fieldItemRowSelectedViewGoneViewVISIBLE = ((fieldItemRowSelected) ? (View.GONE) : (View.VISIBLE));
        // VM:fieldItemRow.selected ? View.VISIBLE : View.GONE
        fieldItemRowSelectedViewVISIBLEViewGone = ((fieldItemRowSelected) ? (View.VISIBLE) : (View.GONE));
        }
        // Only invalidateAll sets 0x2, so the listener is attached on full refreshes and not on
        // every model change. It does not depend on the model, because onClick2 reads mFieldItem
        // at tap time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(mCallback21);
        }
        // Example: a row with selected true and showCFRequiredMsg false sets titleText to the
        // optional message, hides titleText with GONE and shows iconImage. With selected false,
        // the title is visible and the icon is GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, fieldItemRowShowCFRequiredMsgTvCustomFieldsAndroidStringRequiredCustomFieldMessageTvCustomFieldsAndroidStringOptionalCustomFieldMessage);
            this.titleText.setVisibility(fieldItemRowSelectedViewGoneViewVISIBLE);
            this.iconImage.setVisibility(fieldItemRowSelectedViewVISIBLEViewGone);
        }
    }
    // callback impls
    @Override
    public final void onClick2(int sourceId , android.view.View arg0) {
        // fieldItem
        telvaro.viewmodel.CustomFieldRowViewModel fieldItem = this.mFieldItem;
        // fieldItem != null
        boolean fieldItemJavaLangObjectNull = false;



        // The model is read at tap time, so a tap before any model is set, or after it was set to
        // null, does nothing.
        fieldItemJavaLangObjectNull = (mFieldItem) != (null);
        if (fieldItemJavaLangObjectNull) {


            mFieldItem.openCustomFields();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fieldItem
        flag 1 (0x2L): null
        flag 2 (0x4L): !fieldItem.row.selected
        flag 3 (0x8L): fieldItem.row.selected
        flag 4 (0x10L): !fieldItem.row.showCFRequiredMsg
        flag 5 (0x20L): fieldItem.row.showCFRequiredMsg
        flag 6 (0x40L): !fieldItem.row.selected
        flag 7 (0x80L): fieldItem.row.selected
    flag mapping end*/
}
