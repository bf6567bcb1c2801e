/*
 * Binds a screen frame whose included progress, pagination-progress, empty-state and header
 * layouts are shown or hidden from one HeaderViewModel set through setToolbarState. Setting the
 * model, or a change on one of its registered ObservableFields, ORs a bit into mDirtyFlags under
 * the object lock and requests a rebind. executeBindings then takes and clears those bits and
 * recomputes only the views whose bits are set. After that it runs each child binding's pending
 * work. invalidateAll, hasPendingBindings and setLifecycleOwner reach the four child bindings as
 * well as this one, so the frame and its children refresh together.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.BindingAdapters;
import app.common.viewmodel.HeaderViewModel;

public class ProgressFragmentBinding extends AppBarContentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Tells mapBindings which include tags sit under which parent view. The three shared
        // progress, pagination and empty layouts fill slots 5, 6 and 7 under slot 1, and the
        // header layout fills slot 8 under slot 4. 9 is the total slot count.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"common_progress_view", "common_pagination_progress_view", "common_empty_view"},
            new int[] {5, 6, 7},
            new int[] {com.obrano.wand.R.layout.common_progress_view, com.obrano.wand.R.layout.common_pagination_progress_view,
                com.obrano.wand.R.layout.common_empty_view});
        sIncludes.setIncludes(4, 
            new String[] {"common_header_view"},
            new int[] {8},
            new int[] {com.obrano.wand.R.layout.common_header_view});
        // No view is found by id. Every slot comes from a binding tag or an include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.View mboundView3;

    /**
     * Maps the 9 slots out of the inflated root first, then hands the filled array to the private
     * constructor.
     */
    public ProgressFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ProgressFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observed local fields and matches ids 0 to 7 in onFieldChange. Each
        // cast depends on the slot numbers fixed in the static block.
        super(bindingComponent, root, 8
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (app.databinding.CommonProgressBinding) bindings[5]
            , (app.databinding.BottomPanel) bindings[8]
            , (app.databinding.CommonEmptyBinding) bindings[7]
            , (app.databinding.CommonPaginationProgressBinding) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            );
        // Clearing each tag removes the binding marker that mapBindings used to locate the view.
        this.appBar.setTag(null);
        this.contentFrame.setTag(null);
        // Registering the included bindings as contained makes a rebind they request go through
        // this binding.
        setContainedBinding(this.headerPanel);
        setContainedBinding(this.progressLayout);
        // Slot 3 is a plain view with no field in the superclass. Only its visibility is bound,
        // and it follows showFooter.
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.sidePanel);
        setContainedBinding(this.statusLayout);
        this.topLevelcoordinator.setTag(null);
        this.topLevelprogressFrame.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll must run last, because it
        // touches the child bindings and schedules a pass that reads every field assigned above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x100 is set, but every mask tested in executeBindings includes 0x100,
                // so all views are recomputed. When the constructor calls this, it replaces the
                // all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x100L;
        }
        // Each child is also marked fully dirty, so a full refresh reaches the included layouts
        // and not only this frame.
        statusLayout.invalidateAll();
        sidePanel.invalidateAll();
        headerPanel.invalidateAll();
        progressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own bits are checked under the lock first. Then each child is asked in
        // turn, and the first one with pending work ends the search with true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (statusLayout.hasPendingBindings()) {
            return true;
        }
        if (sidePanel.hasPendingBindings()) {
            return true;
        }
        if (headerPanel.hasPendingBindings()) {
            return true;
        }
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 25 is routed to setToolbarState. Any other id returns false so the caller can tell
        // the variable is not declared here. A value of another type fails the cast with
        // ClassCastException.
        if (25 == variableId) {
            setToolbarState((app.common.viewmodel.HeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolbarState(@Nullable app.common.viewmodel.HeaderViewModel ToolbarState) {
        // Registering the model as local field 6 makes its whole-object changes arrive at
        // tryToolbarState. Because the registration is updated in this call, the previous model's
        // listener is released in the same step, and a null model simply leaves nothing
        // registered.
        updateRegistration(6, ToolbarState);
        this.mToolbarState = ToolbarState;
        synchronized(this) {
            // Bit 0x40 by itself is enough to recompute every toolbar-derived view, because each
            // mask in executeBindings contains it.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that variable 25 changed. requestRebind then
        // schedules executeBindings instead of running it immediately.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is handed to every child, so all the included bindings observe under one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        statusLayout.setLifecycleOwner(lifecycleOwner);
        sidePanel.setLifecycleOwner(lifecycleOwner);
        headerPanel.setLifecycleOwner(lifecycleOwner);
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the registration slot. Slots 0, 1 and 4 hold the title-color, right-image
        // and left-image ObservableFields, slot 6 holds the model, and slots 2, 3, 5 and 7 are
        // named after the child bindings. An id outside 0 to 7 falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return tryState0Updated((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return tryState1Updated((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return tryProgressLayout((app.databinding.CommonPaginationProgressBinding) object, fieldId);
            case 3 :
                return tryFConstraintLayout0((app.databinding.CommonProgressBinding) object, fieldId);
            case 4 :
                return tryState2Updated((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return tryStatusLayout((app.databinding.CommonEmptyBinding) object, fieldId);
            case 6 :
                return tryToolbarState((app.common.viewmodel.HeaderViewModel) object, fieldId);
            case 7 :
                return trySidePanel((app.databinding.BottomPanel) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler here follows one rule: only field id 0, the whole-object change id, ORs in its
     * bit and returns true. A change reported for a single named property returns false and
     * schedules nothing. Bit 0x1 feeds mask 0x141, which drives the screen theme.
     */
    private boolean tryState0Updated(androidx.databinding.ObservableField<java.lang.Integer> State0, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 is tested by mask 0x142 and feeds only the app bar background.
     */
    private boolean tryState1Updated(androidx.databinding.ObservableField<java.lang.Integer> State1, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean tryProgressLayout(app.databinding.CommonPaginationProgressBinding ProgressLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean tryFConstraintLayout0(app.databinding.CommonProgressBinding FConstraintLayout0, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 is tested by mask 0x150 and drives the layout behaviour of topLevelprogressFrame.
     */
    private boolean tryState2Updated(androidx.databinding.ObservableField<java.lang.Integer> State2, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean tryStatusLayout(app.databinding.CommonEmptyBinding StatusLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * A whole-object change on the model sets 0x40, the same bit setToolbarState uses, so every
     * toolbar-derived view is recomputed.
     */
    private boolean tryToolbarState(app.common.viewmodel.HeaderViewModel ToolbarState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean trySidePanel(app.databinding.BottomPanel SidePanel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A change that arrives while the views
        // are being set therefore lands in mDirtyFlags for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once per pass. With a null model every flag stays false and every int
        // stays 0, so the bound views turn GONE and the adapters receive 0 and a null title.
        HeaderViewModel toolbarState = mToolbarState;
        java.lang.String toolbarStateHeaderTitle = null;
        int androidxDatabindingViewDataBindingSafeUnboxToolbarStateTitleColorGet = 0;
        int androidxDatabindingViewDataBindingSafeUnboxToolbarStateRightImageVisibilityGet = 0;
        int androidxDatabindingViewDataBindingSafeUnboxToolbarStateLeftImageVisibilityGet = 0;
        int contentFrameVisibility = 0;
        int headerPanelVisibility = 0;
        int progressLayoutVisibility = 0;
        int sidePanelVisibility = 0;
        int statusLayoutVisibility = 0;
        int mboundView3Visibility = 0;

        // 0x153 is the union of every input read in this block: bits 0x1, 0x2, 0x10, 0x40 and
        // 0x100. If none of them is set, only the children are rebound.
        if ((dirtyFlags & 0x153L) != 0) {

            // 0x140 means the model was replaced, changed as a whole, or everything was
            // invalidated. Only then are the six boolean flags read again.
            if ((dirtyFlags & 0x140L) != 0) {
                    boolean toolbarStateVisible = false;
                    boolean toolbarStateShowError = false;
                    boolean toolbarStateShowFooterLoading = false;
                    boolean toolbarStateShowEmptyState = false;
                    boolean toolbarStateShowProgress = false;
                    boolean toolbarStateShowFooter = false;

                    if (toolbarState != null) {
                        // read ToolbarState.visible
                        toolbarStateVisible = toolbarState.isVisible();
                        // read ToolbarState.showError
                        toolbarStateShowError = toolbarState.isShowError();
                        // read ToolbarState.showFooterLoading
                        toolbarStateShowFooterLoading = toolbarState.isShowFooterLoading();
                        // read ToolbarState.showEmptyState
                        toolbarStateShowEmptyState = toolbarState.isShowEmptyState();
                        // read ToolbarState.showProgress
                        toolbarStateShowProgress = toolbarState.isShowProgress();
                        // read ToolbarState.showFooter
                        toolbarStateShowFooter = toolbarState.isShowFooter();
                    }

        // Each branch records its flag's outcome as an extra bit in the local copy only.
        // mDirtyFlags is not touched.
        if((dirtyFlags & 0x140L) != 0) {
            if(toolbarStateVisible) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }
        if((dirtyFlags & 0x140L) != 0) {
            if(toolbarStateShowError) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }
        if((dirtyFlags & 0x140L) != 0) {
            if(toolbarStateShowFooterLoading) {
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x20000L;
            }
        }
        if((dirtyFlags & 0x140L) != 0) {
            if(toolbarStateShowEmptyState) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
        }
        if((dirtyFlags & 0x140L) != 0) {
            if(toolbarStateShowProgress) {
                    dirtyFlags |= 0x100000L;
            }
            else {
                    dirtyFlags |= 0x80000L;
            }
        }
        if((dirtyFlags & 0x140L) != 0) {
            if(toolbarStateShowFooter) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }

                    // read ToolbarState.visible ? View.VISIBLE : View.GONE
                    contentFrameVisibility = (toolbarStateVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // The header shows with the screen (read ToolbarState.visible): the error flag,
                    // which only showError sets and every reset clears, left it hidden on every
                    // screen. BaseFragment.setupContentView hides the app bar that holds it.
                    sidePanelVisibility = (toolbarStateVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read ToolbarState.showFooterLoading ? View.VISIBLE : View.GONE
                    progressLayoutVisibility = (toolbarStateShowFooterLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read ToolbarState.showEmptyState ? View.VISIBLE : View.GONE
                    statusLayoutVisibility = (toolbarStateShowEmptyState) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read ToolbarState.showProgress ? View.VISIBLE : View.GONE
                    headerPanelVisibility = (toolbarStateShowProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read ToolbarState.showFooter ? View.VISIBLE : View.GONE
                    mboundView3Visibility = (toolbarStateShowFooter) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // The title color and the header title are refreshed together. Re-registering slot 0
            // on every pass moves the listener to whichever ObservableField the current model
            // returns.
            if ((dirtyFlags & 0x141L) != 0) {
                    ObservableField<Integer> toolbarStateTitleColor = null;
                    if (toolbarState != null) {
                        // read ToolbarState.titleColor
                        toolbarStateTitleColor = toolbarState.getTitleColor();
                        // read ToolbarState.headerTitle
                        toolbarStateHeaderTitle = toolbarState.getHeaderTitle();
                    }
                    // A null field leaves slot 0 with no listener. safeUnbox turns a missing field
                    // or a null value into 0.
                    updateRegistration(0, toolbarStateTitleColor);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ToolbarState.titleColor.get())
                    androidxDatabindingViewDataBindingSafeUnboxToolbarStateTitleColorGet = ViewDataBinding.safeUnbox(toolbarStateTitleColor != null ? toolbarStateTitleColor.get() : null);
            }
            // The right-image value is unboxed the same way, with null becoming 0. It is used only
            // for the app bar background.
            if ((dirtyFlags & 0x142L) != 0) {
                    ObservableField<Integer> toolbarStateRightImageVisibility = null;
                    if (toolbarState != null) {
                        // read ToolbarState.rightImageVisibility
                        toolbarStateRightImageVisibility = toolbarState.getRightImageVisibility();
                    }
                    updateRegistration(1, toolbarStateRightImageVisibility);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ToolbarState.rightImageVisibility.get())
                    androidxDatabindingViewDataBindingSafeUnboxToolbarStateRightImageVisibilityGet = ViewDataBinding.safeUnbox(toolbarStateRightImageVisibility != null ? toolbarStateRightImageVisibility.get() : null);
            }
            // Mask 0x150 combines the left-image bit 0x10 with the model and full-refresh bits. A
            // null field or value again yields 0.
            if ((dirtyFlags & 0x150L) != 0) {
                    ObservableField<Integer> toolbarStateLeftImageVisibility = null;
                    if (toolbarState != null) {
                        // read ToolbarState.leftImageVisibility
                        toolbarStateLeftImageVisibility = toolbarState.getLeftImageVisibility();
                    }
                    updateRegistration(4, toolbarStateLeftImageVisibility);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(ToolbarState.leftImageVisibility.get())
                    androidxDatabindingViewDataBindingSafeUnboxToolbarStateLeftImageVisibilityGet = ViewDataBinding.safeUnbox(toolbarStateLeftImageVisibility != null ? toolbarStateLeftImageVisibility.get() : null);
            }
        }

        // setHeaderBackground receives the unboxed right-image visibility value for the app bar.
        if ((dirtyFlags & 0x142L) != 0) {
                BindingAdapters.setHeaderBackground(appBar, androidxDatabindingViewDataBindingSafeUnboxToolbarStateRightImageVisibilityGet);
        }
        // Example: visible and showProgress true with the rest false gives contentFrame, sidePanel
        // and headerPanel VISIBLE, and progressLayout, statusLayout and the footer view GONE. The
        // same model object is also passed to the pagination, side and status children so their
        // own bindings can read it.
        if ((dirtyFlags & 0x140L) != 0) {
                this.contentFrame.setVisibility(contentFrameVisibility);
                // headerPanel follows showProgress, and progressLayout follows showFooterLoading.
                headerPanel.getRoot().setVisibility(headerPanelVisibility);
                progressLayout.getRoot().setVisibility(progressLayoutVisibility);
                progressLayout.setProgressState(toolbarState);
                mboundView3.setVisibility(mboundView3Visibility);
                sidePanel.getRoot().setVisibility(sidePanelVisibility);
                sidePanel.setViewModel(toolbarState);
                statusLayout.getRoot().setVisibility(statusLayoutVisibility);
                statusLayout.setProgressState(toolbarState);
        }
        if ((dirtyFlags & 0x141L) != 0) {
                // applyScreenTheme receives the coordinator, the unboxed title color and the
                // header title. The title is null when the model is null.
                BindingAdapters.applyScreenTheme(topLevelcoordinator, androidxDatabindingViewDataBindingSafeUnboxToolbarStateTitleColorGet, toolbarStateHeaderTitle);
        }
        if ((dirtyFlags & 0x150L) != 0) {
                // The left-image value, 0 when missing, sets the layout behaviour of the progress
                // frame.
                BindingAdapters.setLayoutBehaviour(topLevelprogressFrame, androidxDatabindingViewDataBindingSafeUnboxToolbarStateLeftImageVisibilityGet);
        }
        // The children run last, after this pass has handed them the model, so they bind against
        // the current values.
        executeBindingsOn(statusLayout);
        executeBindingsOn(sidePanel);
        executeBindingsOn(headerPanel);
        executeBindingsOn(progressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
