/*
 * Binds a billing-detail view model to a key and value label pair, and bolds the value when the
 * key reads as the total-taxes line. Nothing is observed: there are no local slots and
 * onFieldChange always returns false. The labels therefore refresh only after setSummary or
 * invalidateAll. Each rebind reads the data row, sets both labels, and passes the bold decision to
 * setBoldFont.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TotalTaxesRowBinding extends BaseTaxRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * Bits: 0x1 means the summary was set and 0x2 means a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public TotalTaxesRowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views: the root at 0 and the two labels at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TotalTaxesRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, matching the onFieldChange below that accepts nothing.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.keyLabel.setTag(null);
        this.valueLabel.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 133 selects setSummary. Other ids return false.
        if (133 == variableId) {
            setSummary((app.feature.flags.BillingDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSummary(@Nullable app.feature.flags.BillingDetailViewModel Summary) {
        // There is no updateRegistration call, so later changes inside the summary are not seen
        // until the next set or invalidation.
        this.viewModel = Summary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.feature.flags.BillingDetailViewModel summary = viewModel;
        boolean summaryBoxKeyBoolean = false;
        java.lang.String summaryBoxKeyJavaLangStringValue = null;
        java.lang.String javaLangStringKey = null;
        model.rows.KeyValue summaryBox = null;

        // Both input bits lead to the same full reread, so 0x3 is the only mask needed.
        if ((dirtyFlags & 0x3L) != 0) {



                if (summary != null) {
                    // read summary.data
                    summaryBox = summary.getData();
                }


                if (summaryBox != null) {
                    // read summary.data.key
                    javaLangStringKey = summaryBox.getKey();
                    // read summary.data.value
                    summaryBoxKeyJavaLangStringValue = summaryBox.getValue();
                }


                // A null summary, data row or key leaves the flag false, so the value is not
                // bolded. The match ignores case: "TOTAL TAXES:" bolds, but "Total Taxes" without
                // the colon does not.
                if (javaLangStringKey != null) {
                    // read summary.data.key.equalsIgnoreCase("Total Taxes:")
                    summaryBoxKeyBoolean = javaLangStringKey.equalsIgnoreCase("Total Taxes:");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(summaryBoxKeyBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // Key, value and bold flag are always written together in one pass.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyLabel, javaLangStringKey);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueLabel, summaryBoxKeyJavaLangStringValue);
            app.binding.adapters.BindingAdapters.setBoldFont(this.valueLabel, summaryBoxKeyBoolean);
        }
    }
}
