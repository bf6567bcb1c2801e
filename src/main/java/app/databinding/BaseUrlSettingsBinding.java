/*
 * Holds references to eight views of a settings form and binds no data to them. There are no
 * variables and no observed fields, so the binding only places views into the parent's fields. The
 * dirty flag only marks the first pass, which clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;

public class BaseUrlSettingsBinding extends  SettingsFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 receive the views with these ids, in the order the parent constructor
        // expects them below. Slot 0 is the ConstraintLayout kept as rootLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.baseUrlLabelTv, 1);
        sViewsWithIds.put(R.id.customUrlSwitch, 2);
        sViewsWithIds.put(R.id.customBaseUrlEt, 3);
        sViewsWithIds.put(R.id.proMobileEndPointTv, 4);
        sViewsWithIds.put(R.id.custom_base_url_rv, 5);
        sViewsWithIds.put(R.id.base_url_rv, 6);
        sViewsWithIds.put(R.id.baseUrlRadioGroup, 7);
        sViewsWithIds.put(R.id.change_url_btn, 8);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public BaseUrlSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BaseUrlSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is ever registered, so onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (RadioGroup) bindings[7]
                , (RecyclerView) bindings[6]
                , (Button) bindings[8]
                , (EditText) bindings[3]
                , (RecyclerView) bindings[5]
                , (SwitchCompat) bindings[2]
                , (TextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag. It stays set until executeBindings runs, so
            // hasPendingBindings reports true only in that window.
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
