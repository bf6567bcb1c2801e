/*
 * Binds an AbstractDialog to four text views in a ConstraintLayout: message, title,
 * negative-button text and positive-button text, with the last two also getting click listeners.
 * The dirty word has bit 1 for a new model and bit 2 from invalidateAll. executeBindings takes and
 * clears it under the lock, and when either bit is set it rewrites all four views together. The
 * model is never registered as an observable, so only setTextModel or invalidateAll causes a
 * rebind.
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

import app.core.common.AbstractDialog;

public class SortTextBinding extends TextPairBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are mapped by plain id; every slot of the five-view array is filled from binding
     * tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Listener objects are created on the first pass that has a model and are rebound to each
     * later model.
     */
    private PrimaryClickListener pnPrimaryClickAppUiCommonAbstractDialogOnNegativeClickAndroidViewView;
    private SecondaryClickListener pnPrimaryClickAppUiCommonAbstractDialogOnCloseClickAndroidViewView;
    private long mDirtyFlags = -1L;

    public SortTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Local field count 0: nothing here is observed, which is why onFieldChange has nothing to
     * handle.
     */
    private SortTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[3])
        ;
        this.primaryText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondaryText.setTag(null);
        this.tertiaryText.setTag(null);
        this.actionText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Sets bit 1 and announces property id 38, the only id setVariable accepts.
     */
    @Override
    public void setTextModel(@Nullable AbstractDialog textModel) {
        this.textModel = textModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AbstractDialog textModel = this.textModel;
        String textModelNegativeButtonText = null;
        SortTextBinding.PrimaryClickListener pnPrimaryClickAppUiCommonAbstractDialogOnNegativeClickAndroidViewView1 = null;
        String textModelPositiveButtonText = null;
        SortTextBinding.SecondaryClickListener pnPrimaryClickAppUiCommonAbstractDialogOnCloseClickAndroidViewView1 = null;
        String textModelMessage = null;
        String textModelTitle = null;
        // With a null model every text and listener stays null, so the views are cleared and lose
        // their click listeners.
        if ((dirtyFlags & 3L) != 0L) {
            if (textModel != null) {
                textModelNegativeButtonText = textModel.getNegativeButtonText();
                SortTextBinding.PrimaryClickListener pnPrimaryClickAppUiCommonAbstractDialogOnNegativeClickAndroidViewView = this.pnPrimaryClickAppUiCommonAbstractDialogOnNegativeClickAndroidViewView;
                if (pnPrimaryClickAppUiCommonAbstractDialogOnNegativeClickAndroidViewView == null) {
                    pnPrimaryClickAppUiCommonAbstractDialogOnNegativeClickAndroidViewView = new PrimaryClickListener();
                    this.pnPrimaryClickAppUiCommonAbstractDialogOnNegativeClickAndroidViewView = pnPrimaryClickAppUiCommonAbstractDialogOnNegativeClickAndroidViewView;
                }

                // bind is only reached with a non-null model, so it returns the cached listener
                // itself.
                pnPrimaryClickAppUiCommonAbstractDialogOnNegativeClickAndroidViewView1 = pnPrimaryClickAppUiCommonAbstractDialogOnNegativeClickAndroidViewView.bind(textModel);
                textModelPositiveButtonText = textModel.getPositiveButtonText();
                SortTextBinding.SecondaryClickListener pnPrimaryClickAppUiCommonAbstractDialogOnCloseClickAndroidViewView = this.pnPrimaryClickAppUiCommonAbstractDialogOnCloseClickAndroidViewView;
                if (pnPrimaryClickAppUiCommonAbstractDialogOnCloseClickAndroidViewView == null) {
                    pnPrimaryClickAppUiCommonAbstractDialogOnCloseClickAndroidViewView = new SecondaryClickListener();
                    this.pnPrimaryClickAppUiCommonAbstractDialogOnCloseClickAndroidViewView = pnPrimaryClickAppUiCommonAbstractDialogOnCloseClickAndroidViewView;
                }

                pnPrimaryClickAppUiCommonAbstractDialogOnCloseClickAndroidViewView1 = pnPrimaryClickAppUiCommonAbstractDialogOnCloseClickAndroidViewView.bind(textModel);
                textModelMessage = textModel.getMessage();
                textModelTitle = textModel.getTitle();
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.primaryText, textModelMessage);
            TextViewBindingAdapter.setText(this.secondaryText, textModelTitle);
            // The negative-button view forwards clicks to onNegativeClick, while the
            // positive-button view's listener calls onCloseClick.
            this.tertiaryText.setOnClickListener(pnPrimaryClickAppUiCommonAbstractDialogOnNegativeClickAndroidViewView1);
            TextViewBindingAdapter.setText(this.tertiaryText, textModelNegativeButtonText);
            this.actionText.setOnClickListener(pnPrimaryClickAppUiCommonAbstractDialogOnCloseClickAndroidViewView1);
            TextViewBindingAdapter.setText(this.actionText, textModelPositiveButtonText);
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
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 is enough, because mask 3 in executeBindings includes it.
            this.mDirtyFlags = 2;
        }
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (38 == variableId) {
            setTextModel((AbstractDialog) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Forwards clicks to onCloseClick. bind returns null for a null model, and it is only called
     * with a model, so an attached instance always holds one.
     */
    public static class SecondaryClickListener implements View.OnClickListener {
        private AbstractDialog value;

        public SortTextBinding.SecondaryClickListener bind(AbstractDialog value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onCloseClick(view);
        }
    }

    /**
     * Same reuse pattern, forwarding clicks to onNegativeClick.
     */
    public static class PrimaryClickListener implements View.OnClickListener {
        private AbstractDialog value;

        public SortTextBinding.PrimaryClickListener bind(AbstractDialog value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onNegativeClick(view);
        }
    }
}
