/*
 * Keeps a title TextView in step with the header of a PaymentViewModel's data through the
 * data-binding framework. setModel (or setVariable) stores the model and sets one dirty bit,
 * invalidateAll sets another, and each asks for a rebind. executeBindings later takes and clears
 * the bits under the lock and, when either is set, writes the header text. No observable fields
 * are tracked, so changes inside the model appear only after another setModel or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.quotedetail.items.HeaderRow;
import quotedetail.PaymentViewModel;

public class ResetPasswordTextBindingImpl extends ResetPasswordBindingBase {

    // control flags
    private long mDirtyFlags = -1L;

    // object fields
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ResetPasswordTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root into a two-slot array: slot 0 becomes the root ConstraintLayout
        // and slot 1 the title TextView; no included layouts or id-only views are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ResetPasswordTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
        );
        // Clears the tags mapBindings used to locate these views.
        this.root.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x2 alone marks a full refresh and drops a pending 0x1,
            // which loses nothing because executeBindings tests both bits with the same 0x3 mask.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 111 is handled; any other id returns false and leaves the binding
        // unchanged.
        if (111 == variableId) {
            setModel((PaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable PaymentViewModel Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(111);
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
            // Snapshot and clear under the lock, so a setModel arriving during this pass sets
            // fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        PaymentViewModel model = this.model;
        // batch variable: model.Data
        HeaderRow modelData = null;
        // batch variable: modelData != null ? modelData.header : null
        String modelDataHeaderString = null;

        // Example: after setModel, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the header is
        // read again. A null model or null data leaves the header null, and that null is what
        // reaches the TextView.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.Data
                    modelData = model.getData();
                }

                boolean modelDataJavaLangObjectNull = false;


                modelDataJavaLangObjectNull = (modelData) != (null);
                if (modelDataJavaLangObjectNull) {




                        // read modelData.header
                        modelDataHeaderString = modelData.getHeader();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, modelDataHeaderString);
        }
    }
}
