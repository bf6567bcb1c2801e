/*
 * Binds a QuoteViewModel to a clickable row. The row's text and tag come from the view model's
 * data link text, and clicks are forwarded to the view model. The view model's observable expanded
 * field sets the row's bottom padding and the spacer's visibility. That field is registered twice,
 * in local slots 0 and 1; a report from slot 0 sets dirty bit 0x1 and one from slot 1 sets 0x2.
 * Replacing the view model sets 0x4 and invalidateAll sets 0x8. executeBindings splits its work by
 * the masks 0xd for padding, 0xc for text and click, and 0xe for the spacer, so each source bit
 * reruns only the parts that depend on it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.obrano.wand.R;

import app.quotedetail.items.QuoteRow;
import quotedetail.QuoteViewModel;

public class CollapsibleRowBindingImpl extends QuoteDetailLinkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // The two guidelines are found by id into slots 3 and 4 and are only handed to the
        // superclass.
        viewIds.put(R.id.guideline, 3);
        viewIds.put(R.id.guideline1, 4);
    }
    // views
    @NonNull
    private final android.view.View spacer;
    // listeners
    private PresenterClickListener mViewModelOnClickAndroidViewViewOnClickListener;

    public CollapsibleRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots cover the root layout, the link text, the spacer and the two guidelines.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private CollapsibleRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves the two observable registration slots. The casts
        // must follow the superclass parameter order.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // The spacer is slot 2. Only this class holds it, since the superclass does not receive
        // it.
        this.spacer = (android.view.View) bindings[2];
        this.spacer.setTag(null);
        this.rootLayout.setTag(null);
        this.linkText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of all three masks, so a full invalidation rebinds padding,
                // text, click and spacer.
                mDirtyFlags = 0x8L;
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
        // Only variable id 133 is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (133 == variableId) {
            setViewModel((QuoteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable QuoteViewModel ViewModel) {
        // Bit 0x4 is also in every mask, because every value here is read through the view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Slot 0 drives the padding
        // and slot 1 drives the spacer; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onExpandedChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onEnabledChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onExpandedChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelExpanded, int fieldId) {
        // An ObservableField reports a change of its whole value with field id 0. Any other id
        // returns false without marking anything dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnabledChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelEnabled, int fieldId) {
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
        QuoteViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelExpanded = null;
        da_placeholder:
        ;
        QuoteRow viewModelData = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledGet = false;
        java.lang.String viewModelDataLinkText = null;
        int viewModelEnabledGetViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelExpandedGet = false;
        PresenterClickListener viewModelOnClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelEnabled = null;
        float androidxDatabindingViewDataBindingSafeUnboxViewModelExpandedGetSpacerGETDimenInts0spacerGETDimenInts32 = 0;

        // 0xf is any of the four source bits. With none set, only the final write blocks are
        // checked, and they also find nothing to do.
        if ((dirtyFlags & 0xfL) != 0) {
            // The padding branch runs for a slot 0 change, a new view model, or full invalidation.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.expanded
                        viewModelExpanded = viewModel.getExpanded();
                    }
                    // Registering in slot 0 replaces any earlier field held there. A null view
                    // model registers null, so an old model's field stops triggering rebinds.
                    // safeUnbox then turns a null field or a null value into false.
                    updateRegistration(0, viewModelExpanded);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.expanded.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelExpandedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExpanded != null ? viewModelExpanded.get() : null);
                // The expanded value picks R.dimen.dimen_32 when true and R.dimen.dimen_0
                // otherwise. The value is read as pixels from the root layout's resources.
                if((dirtyFlags & 0xdL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelExpandedGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read viewModel.expanded.get() ? R.dimen.dimen_32 : R.dimen.dimen_0
                    androidxDatabindingViewDataBindingSafeUnboxViewModelExpandedGetSpacerGETDimenInts0spacerGETDimenInts32 = this.rootLayout.getResources().getDimension((androidxDatabindingViewDataBindingSafeUnboxViewModelExpandedGet) ? (R.dimen.dimen_32) : (R.dimen.dimen_0));
            }
            // The text and click listener depend only on the view model, not on the observable, so
            // they skip slot-only changes.
            if ((dirtyFlags & 0xcL) != 0) {

                    // One listener object is created lazily and reused across passes and
                    // re-pointed at the current model. withPresenter returns null when the model
                    // is null, so the root's click listener is cleared in that case.
                    if (viewModel != null) {
                        // read viewModel.data
                        viewModelData = viewModel.getData();
                        // read (PresenterClickListener) ((PresenterClickListener) mViewModelOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAndroidViewViewOnClickListener = new PresenterClickListener()) : mViewModelOnClickAndroidViewViewOnClickListener
                        viewModelOnClickAndroidViewViewOnClickListener = (((mViewModelOnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAndroidViewViewOnClickListener = new PresenterClickListener()) : mViewModelOnClickAndroidViewViewOnClickListener)).withPresenter(viewModel);
                    }

                    // A null data object leaves the link text null, which empties the text and
                    // nulls the root's tag.
                    if (viewModelData != null) {
                        // read viewModel.data.linkText
                        viewModelDataLinkText = viewModelData.getLinkText();
                    }
            }
            // The spacer branch runs for a slot 1 change, a new view model, or full invalidation.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.expanded, registered a second time for the spacer
                        viewModelEnabled = viewModel.getExpanded();
                    }
                    // Slot 1 gets the same kind of replace-or-unregister handling as slot 0.
                    updateRegistration(1, viewModelEnabled);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.expanded.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.get() : null);
                if((dirtyFlags & 0xeL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.expanded.get()) ? View.GONE : View.VISIBLE
                viewModelEnabledGetViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelEnabledGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // The spacer is hidden when expanded is true and shown otherwise. For example, true gives
        // spacer GONE with dimen_32 bottom padding, while false or null gives spacer VISIBLE with
        // dimen_0 padding.
        if ((dirtyFlags & 0xeL) != 0) {

            this.spacer.setVisibility(viewModelEnabledGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The link text is also written as the root's tag, replacing the null tag set in the
            // constructor.
            this.rootLayout.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            this.rootLayout.setTag(viewModelDataLinkText);
            TextViewBindingAdapter.setText(this.linkText, viewModelDataLinkText);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Only the bottom padding is changed; the other three paddings keep their current
            // values.
            ViewBindingAdapter.setPaddingBottom(this.rootLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelExpandedGetSpacerGETDimenInts0spacerGETDimenInts32);
        }
    }
    // Listener Stub Implementations
    public static class PresenterClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the model that clicks are forwarded to. It is overwritten on each withPresenter
         * call, even with null.
         */
        private QuoteViewModel value;
        public PresenterClickListener withPresenter(QuoteViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the stored model's onClick. The listener is only
            // attached when withPresenter returned it, which requires a non-null model.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.expanded
        flag 1 (0x2L): viewModel.expanded
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.expanded.get() ? true : false == true
        flag 5 (0x20L): viewModel.expanded.get() ? true : false == true
        flag 6 (0x40L): viewModel.expanded.get() ? true : false == true
        flag 7 (0x80L): viewModel.expanded.get() ? true : false == true
    flag mapping end*/
}
