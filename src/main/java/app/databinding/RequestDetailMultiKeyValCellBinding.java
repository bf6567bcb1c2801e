/*
 * Binds a request detail cell showing two key/value pairs. It maps the root LinearLayout and eight
 * views, and it stores a BadgeViewModel through setVariable or setDetailModel. When the model
 * changes or a full rebind runs, executeBindings copies the four strings of the model's
 * PairedFieldsItem into four of those views. The item is read on each pass and not observed, so
 * changes inside it show only after the model is set again or invalidateAll is called.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Binding for the request_detail_multi_key_val_cell layout: the views of RequestDetailKeyValBinding found by id and the detailModel variable.
 * The two key/value pairs of its paired-fields item show in the key, value, extra and extra value texts.
 */
public class RequestDetailMultiKeyValCellBinding extends RequestDetailKeyValBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids fill slots 1 through 8 in the same order as the superclass constructor's view
        // parameters.
        sViewsWithIds.put(R.id.separator, 1);
        sViewsWithIds.put(R.id.key_text, 2);
        sViewsWithIds.put(R.id.key_layout, 3);
        sViewsWithIds.put(R.id.value_text, 4);
        sViewsWithIds.put(R.id.value_layout, 5);
        sViewsWithIds.put(R.id.extra_text, 6);
        sViewsWithIds.put(R.id.extra_layout, 7);
        sViewsWithIds.put(R.id.extra_value_text, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public RequestDetailMultiKeyValCellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RequestDetailMultiKeyValCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass expects at that position. A layout whose
        // view has a different type at that id fails here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Keeps only the full-rebind bit 0x2 and schedules the first pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
        // Accepts only id 8, the detailModel variable. Any other id returns false.
        if (8 == variableId) {
            setDetailModel((app.viewmodel2.BadgeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetailModel(@Nullable app.viewmodel2.BadgeViewModel detailModel) {
        this.detailModel = detailModel;
        synchronized (this) {
            // Bit 0x1 marks a model change. OR keeps a pending full rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read on every pass, even when the dirty check below writes nothing. A null model gives
        // null data.
        app.item.PairedFieldsItem data = detailModel == null ? null : detailModel.getData();
        if ((dirtyFlags & 0x3L) != 0) {
            // The left pair goes to keyText and valueText, and the right pair to extraText and
            // extraValueText. With null data all four are set to null and show empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyText, data == null ? null : data.getLeftKey());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, data == null ? null : data.getLeftValue());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraText, data == null ? null : data.getRightKey());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.extraValueText, data == null ? null : data.getRightValue());
        }
    }
}
