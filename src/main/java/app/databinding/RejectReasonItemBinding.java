/*
 * Binds a reject-reason view model to a clickable row that shows the selected reason's display
 * name. The view model is observed in local slot 1 and its selected-reason ObservableField in slot
 * 0. A change in either, a new view model, or invalidateAll sets bits in mDirtyFlags and requests
 * a rebind. executeBindings then writes the reason's display name, or an empty string, into
 * reasonLabel. It also installs a click listener that forwards root clicks to the view model's
 * onSelectReasonClicked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

public class RejectReasonItemBinding extends BaseRejectReasonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The separator and drop-down icon have ids but no expressions. They fill slots 2 and 3, after
     * the root at 0 and the reason label at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.separator, 2);
        sViewsWithIds.put(R.id.drop_down_icon, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    // variables
    @Nullable
    private RejectClickListener mClickListener;

    /**
     * Bits: 0x1 means the selected reason changed, 0x2 means the view model was set or notified a
     * change, and 0x4 means a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public RejectReasonItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RejectReasonItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local slots: one for the selected-reason field and one for the view model.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.reasonLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks tested later (0x7 and 0x6), so the label and the
                // listener are both rebound.
                mDirtyFlags = 0x4L;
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
        // Only id 133 is handled. Other ids return false.
        if (133 == variableId) {
            setViewModel((app.engagements2.RejectReasonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.engagements2.RejectReasonViewModel ViewModel) {
        // Registering the view model in slot 1 routes its own change notifications to
        // onActionChanged. A new instance replaces the earlier registration.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onReasonChanged((androidx.databinding.ObservableField<com.obrano.wand.supplier.engagements.solvoza.model.RejectReason>) object, fieldId);
            case 1 :
                // Slot 1 is the view model. Its notifications set 0x2, which also refreshes the
                // click listener.
                return onActionChanged((app.engagements2.RejectReasonViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onReasonChanged(androidx.databinding.ObservableField<com.obrano.wand.supplier.engagements.solvoza.model.RejectReason> ViewModelReason, int fieldId) {
        // Only fieldId 0 counts. Any other id leaves the flags alone and returns false, so no
        // rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onActionChanged(app.engagements2.RejectReasonViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.engagements2.RejectReasonViewModel viewModel = this.viewModel;
        java.lang.String viewModelReasonGetReasonDisplayName = null;
        boolean viewModelReasonNotNull = false;
        androidx.databinding.ObservableField<com.obrano.wand.supplier.engagements.solvoza.model.RejectReason> viewModelReason = null;
        RejectClickListener viewModelActionAndroidViewViewOnClickListenerViewModelOnSelectReasonClickedAndroidViewViewNull = null;
        com.obrano.wand.supplier.engagements.solvoza.model.RejectReason viewModelReasonGet = null;
        java.lang.String viewModelReasonNotNullViewModelReasonGetReasonDisplayName = null;

        // 0x7 is any input bit. The label depends on all three, because either a new view model or
        // a new value in the field changes the text.
        if ((dirtyFlags & 0x7L) != 0) {


            // The listener depends only on the view model, so a reason change (0x1) alone skips
            // it.
            if ((dirtyFlags & 0x6L) != 0) {

                // With a null view model the listener stays null, and the root's click listener is
                // cleared below.
                if (viewModel != null) {
                    // read viewModel::onSelectReasonClicked
                    viewModelActionAndroidViewViewOnClickListenerViewModelOnSelectReasonClickedAndroidViewViewNull = ((mClickListener == null) ? (mClickListener = new RejectClickListener()) : mClickListener).setValue(viewModel);
                }
            }
                if (viewModel != null) {
                    // read viewModel.reason
                    viewModelReason = viewModel.getSelectedReason();
                }
                // Registers the current field in slot 0, so later sets on it reach
                // onReasonChanged.
                updateRegistration(0, viewModelReason);


                if (viewModelReason != null) {
                    // read viewModel.reason.get()
                    viewModelReasonGet = viewModelReason.get();
                }


                // A null at any step (view model, field or its value) ends as false here.
                viewModelReasonNotNull = (viewModelReasonGet) != (null);
            if((dirtyFlags & 0x7L) != 0) {
                // The 0x10 bit set here gates the display-name lookup below, within this same
                // pass.
                if(viewModelReasonNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // Example: the field is set to a non-null reason, so 0x1 arrives, reasonNotNull is true,
        // 0x10 is set, and getReasonDisplayName is read.
        if ((dirtyFlags & 0x10L) != 0) {

                if (viewModelReasonGet != null) {
                    // read viewModel.reason.get().getReasonDisplayName()
                    viewModelReasonGetReasonDisplayName = viewModelReasonGet.getReasonDisplayName();
                }
        }

        // A missing reason gives the label an empty string rather than null.
        if ((dirtyFlags & 0x7L) != 0) {

                // read viewModel.reason.get() != null ? viewModel.reason.get().getReasonDisplayName() : ""
                viewModelReasonNotNullViewModelReasonGetReasonDisplayName = ((viewModelReasonNotNull) ? (viewModelReasonGetReasonDisplayName) : (""));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.root.setOnClickListener(viewModelActionAndroidViewViewOnClickListenerViewModelOnSelectReasonClickedAndroidViewViewNull);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reasonLabel, viewModelReasonNotNullViewModelReasonGetReasonDisplayName);
        }
    }
    /**
     * Holds one view model at a time. setValue returns null for a null view model, so the binding
     * installs no listener in that case.
     */
    public static class RejectClickListener implements android.view.View.OnClickListener{
        private app.engagements2.RejectReasonViewModel value;
        public RejectClickListener setValue(app.engagements2.RejectReasonViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSelectReasonClicked(arg0);
        }
    }
}
