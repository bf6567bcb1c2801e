/*
 * Binds a candidate-withdraw view model to a submit button: the model's observable int sets the
 * button's visibility, and a tap on the button calls the model's onSubmitClicked. The button,
 * content layout and recycler are fields of the ViewBindingBase superclass, filled from
 * mapBindings slots 1, 0 and 2. Setters and change callbacks OR bits into mDirtyFlags under the
 * lock, and executeBindings copies and clears the mask before applying it. The click listener is
 * attached only on a full invalidation.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.items.CandidateWithdrawViewModel;
import app.binding.callbacks.ClickForwarder;

import com.obrano.wand.R;

public class SubmittedListBinding extends ViewBindingBase implements ClickForwarder.ClickCallback
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only the recycler is found by ID. The button and content layout reach slots 1 and 0
        // through their binding tags.
        sViewsWithIds.put(R.id.submitted_recyclerview, 2);
    }

    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public SubmittedListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of length 3 holds slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SubmittedListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots: 0 for the view model and 1 for its visibility ObservableInt.
        super(bindingComponent, root, 2
                , (android.widget.Button) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.submitButton.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // ClickForwarder routes taps to onClick2 with callback ID 1. It must exist before the
        // first executeBindings, which attaches it.
        clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Besides forcing a full pass, 0x4 is the only bit that attaches the click listener
            // below.
            mDirtyFlags = 0x4L;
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
        // 32 is this binding's variable ID for the view model. Other IDs return false.
        if (32 == variableId) {
            setViewModel((CandidateWithdrawViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CandidateWithdrawViewModel ViewModel) {
        // Slot 0 observes the model, so its whole-object notifications re-run the visibility read.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((CandidateWithdrawViewModel) object, fieldId);
            case 1:
                return onChangeViewModelVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(CandidateWithdrawViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The ObservableInt reports value changes with property ID 0, which sets 0x2 and triggers a
     * rebind.
     */
    private boolean onChangeViewModelVisibility(androidx.databinding.ObservableInt ViewModelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CandidateWithdrawViewModel viewModel = this.viewModel;
        // It stays 0 when the model or its field is null. 0 equals View.VISIBLE, so with no model
        // the button is shown.
        int viewModelVisibilityGet = 0;
        androidx.databinding.ObservableInt viewModelVisibility = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.visibility
                viewModelVisibility = viewModel.getVisibility();
            }
            // Re-registering on each pass moves the listener to the field of the current model.
            updateRegistration(1, viewModelVisibility);


            if (viewModelVisibility != null) {
                // read viewModel.visibility.get()
                viewModelVisibilityGet = viewModelVisibility.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The int goes straight to setVisibility, so the model must hold View visibility
            // constants.
            this.submitButton.setVisibility(viewModelVisibilityGet);
        }
        // A new view model sets only 0x1, so the listener is not attached again. It is set once
        // per full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.submitButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onClick2(int callbackArg_0, android.view.View callbackArg_1) {
        CandidateWithdrawViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;


        // Taps that arrive while no model is set do nothing. The callback ID and view arguments
        // are not used.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSubmitClicked();
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.visibility
        flag 2 (0x4L): null
    */
}
