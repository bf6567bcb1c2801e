/*
 * Binds a WithdrawalViewModel onto a layout: header and selected-reason texts, the confirm
 * button's label and enabled look, six click handlers, and the visibility of three sections. The
 * view model is observed as a whole in slot 1, and its reasonsVisibility, resultVisibility and
 * formVisibility ObservableInts are observed in slots 0, 2 and 3. Each change marks a bit in
 * mDirtyFlags through onFieldChange and requests a rebind. executeBindings then copies and clears
 * the bits, reads only the values whose bits are set, and writes them to the views. Click handlers
 * are six small reusable listener classes that hold the current view model and call one of its
 * methods.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.legacy.widget.Space;

import app.binding.adapters.BindingAdapters;
import app.items.WithdrawalViewModel;
import com.obrano.wand.R;

public class WithdrawReasonBinding2 extends FormRowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        // Maps each id-only view to its slot in the bindings array, 11 through 16, after the
        // tagged views in slots 0 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.reason_text, 12);
        sViewsWithIds.put(R.id.arrow, 13);
        sViewsWithIds.put(R.id.space, 14);
        sViewsWithIds.put(R.id.withdraw_header, 15);
        sViewsWithIds.put(R.id.reason_list, 16);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final RelativeLayout mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final RelativeLayout mboundView7;
    // listeners
    private WithdrawReasonBinding2.FirstClickListener mViewModelChangeReasonClickAndroidViewViewOnClickListener;
    private WithdrawReasonBinding2.SecondClickListener mViewModelCloseClickAndroidViewViewOnClickListener;
    private WithdrawReasonBinding2.ThirdClickListener mViewModelBackClickAndroidViewViewOnClickListener;
    private WithdrawReasonBinding2.FourthClickListener mViewModelRetryClickAndroidViewViewOnClickListener;
    private WithdrawReasonBinding2.FifthClickListener mViewModelSubmitReasonAndroidViewViewOnClickListener;
    private WithdrawReasonBinding2.SixthClickListener mViewModelConfirmClickAndroidViewViewOnClickListener;
    // flag 0 (0x1L): viewModel.reasonsVisibility, flag 1 (0x2L): viewModel, flag 2 (0x4L): viewModel.resultVisibility,
    // flag 3 (0x8L): viewModel.formVisibility, flag 4 (0x10L): constant bindings
    private long mDirtyFlags = -1L;

    public WithdrawReasonBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: 11 tagged views plus the six id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, sViewsWithIds));
    }
    private WithdrawReasonBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local observable slots, numbered 0 to 3 to match flag bits 0x1, 0x2, 0x4 and 0x8:
        // reasonsVisibility, the view model, resultVisibility and formVisibility.
        super(bindingComponent, root, 4
            , (ImageView) bindings[13]
            , (TextView) bindings[2]
            , (View) bindings[11]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[4]
            , (RadioGroup) bindings[16]
            , (TextView) bindings[12]
            , (TextView) bindings[5]
            , (Space) bindings[14]
            , (TextView) bindings[6]
            , (TextView) bindings[15]
            , (TextView) bindings[3]
            );
        // Only views bound by expressions have a binding tag to clear; the id-only views from
        // slots 11 to 16 that go to the superclass are left alone.
        this.titleText.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[1];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[10];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[7];
        this.mboundView5.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[8];
        this.mboundView7.setTag(null);
        this.hintText.setTag(null);
        this.container.setTag(null);
        this.labelText.setTag(null);
        this.actionText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Schedules a first pass with the constant bit 0x10, which every mask in executeBindings
        // includes, so every value is read and set once.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 33 is the id setViewModel announces; any other id returns false.
        if (33 == variableId) {
            setViewModel((WithdrawalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WithdrawalViewModel ViewModel) {
        // Registering the new view model in slot 1 stops observing any previous one, so only the
        // current model's whole-object notices mark bit 0x2; a null model just clears the slot.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // With no included bindings, pending state is just a nonzero flag word.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, since 0x10 already forces every read that the other
                // bits would select.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelValueVisibility((ObservableInt) object, fieldId);
            case 1 :
                // A view-model notice in slot 1 marks bit 0x2, which re-reads every plain getter
                // and rebuilds all six listeners.
                return onChangeViewModel((WithdrawalViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelResultVisibility((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelFormVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelValueVisibility(ObservableInt ViewModelValueVisibility, int fieldId) {
        // ObservableInt.set notifies with field id 0, so each set on an observed visibility marks
        // its slot's bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(WithdrawalViewModel ViewModel, int fieldId) {
        // Only fieldId 0, the notice for the whole object, is acted on; a notice carrying any
        // other property id returns false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResultVisibility(ObservableInt ViewModelResultVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormVisibility(ObservableInt ViewModelFormVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals default to 0 and null. With no view model, every visibility is therefore 0, which
        // is View.VISIBLE, and every text and listener is null.
        int viewModelReasonsVisibilityGet = 0;
        ObservableInt viewModelReasonsVisibility = null;
        int viewModelResultVisibilityGet = 0;
        ObservableInt viewModelResultVisibility = null;
        int viewModelFormVisibilityGet = 0;
        ObservableInt viewModelFormVisibility = null;
        String viewModelHeaderText = null;
        String viewModelConfirmButtonText = null;
        boolean viewModelSelectedReasonJavaLangObjectNull = false;
        WithdrawReasonBinding2.FifthClickListener viewModelSubmitReasonAndroidViewViewOnClickListener = null;
        String viewModelSelectedReason = null;
        WithdrawReasonBinding2.FirstClickListener viewModelChangeReasonClickAndroidViewViewOnClickListener = null;
        WithdrawReasonBinding2.SixthClickListener viewModelConfirmClickAndroidViewViewOnClickListener = null;
        WithdrawReasonBinding2.SecondClickListener viewModelCloseClickAndroidViewViewOnClickListener = null;
        WithdrawReasonBinding2.ThirdClickListener viewModelBackClickAndroidViewViewOnClickListener = null;
        WithdrawReasonBinding2.FourthClickListener viewModelRetryClickAndroidViewViewOnClickListener = null;
        WithdrawalViewModel viewModel = this.viewModel;

        // Example: resultVisibility.set(View.GONE) marks only 0x4, so only the 0x16 block reads a
        // value and only mboundView2's visibility is set.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Each inner mask is one value's own bit plus 0x2 and 0x10; 0x13 covers
            // reasonsVisibility, the view model and the constants.
            if ((dirtyFlags & 0x13L) != 0) {

                if (viewModel != null) {
                    // read viewModel.reasonsVisibility
                    viewModelReasonsVisibility = viewModel.getReasonsVisibility();
                }
                // Re-pointing slot 0 at the current ObservableInt drops the observer on a previous
                // model's field; a null value clears the slot.
                updateRegistration(0, viewModelReasonsVisibility);


                if (viewModelReasonsVisibility != null) {
                    // read viewModel.reasonsVisibility.get()
                    viewModelReasonsVisibilityGet = viewModelReasonsVisibility.get();
                }
            }
            if ((dirtyFlags & 0x12L) != 0) {

                // Each listener is created the first time it is needed and reused afterwards;
                // setValue swaps in the current view model and returns the listener. Inside these
                // null checks the model is never null, so with no view model the locals stay null
                // and the views below lose their click handlers.
                if (viewModel != null) {
                    // read viewModel::onChangeReasonClick
                    viewModelChangeReasonClickAndroidViewViewOnClickListener = (((mViewModelChangeReasonClickAndroidViewViewOnClickListener == null) ? (mViewModelChangeReasonClickAndroidViewViewOnClickListener = new WithdrawReasonBinding2.FirstClickListener()) : mViewModelChangeReasonClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
                if (viewModel != null) {
                    // read viewModel.confirmButtonText
                    viewModelConfirmButtonText = viewModel.getConfirmButtonText();
                }
                if (viewModel != null) {
                    // read viewModel::onCloseClick
                    viewModelCloseClickAndroidViewViewOnClickListener = (((mViewModelCloseClickAndroidViewViewOnClickListener == null) ? (mViewModelCloseClickAndroidViewViewOnClickListener = new WithdrawReasonBinding2.SecondClickListener()) : mViewModelCloseClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
                if (viewModel != null) {
                    // read viewModel::onBackClick
                    viewModelBackClickAndroidViewViewOnClickListener = (((mViewModelBackClickAndroidViewViewOnClickListener == null) ? (mViewModelBackClickAndroidViewViewOnClickListener = new WithdrawReasonBinding2.ThirdClickListener()) : mViewModelBackClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
                if (viewModel != null) {
                    // read viewModel::onRetryClick
                    viewModelRetryClickAndroidViewViewOnClickListener = (((mViewModelRetryClickAndroidViewViewOnClickListener == null) ? (mViewModelRetryClickAndroidViewViewOnClickListener = new WithdrawReasonBinding2.FourthClickListener()) : mViewModelRetryClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
                if (viewModel != null) {
                    // read viewModel.headerText
                    viewModelHeaderText = viewModel.getHeaderText();
                }
                if (viewModel != null) {
                    // read viewModel::onSubmitReason
                    viewModelSubmitReasonAndroidViewViewOnClickListener = (((mViewModelSubmitReasonAndroidViewViewOnClickListener == null) ? (mViewModelSubmitReasonAndroidViewViewOnClickListener = new WithdrawReasonBinding2.FifthClickListener()) : mViewModelSubmitReasonAndroidViewViewOnClickListener).setValue(viewModel));
                }
                if (viewModel != null) {
                    // read viewModel::onConfirmClick
                    viewModelConfirmClickAndroidViewViewOnClickListener = (((mViewModelConfirmClickAndroidViewViewOnClickListener == null) ? (mViewModelConfirmClickAndroidViewViewOnClickListener = new WithdrawReasonBinding2.SixthClickListener()) : mViewModelConfirmClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
                // headerText, confirmButtonText and selectedReason are plain getters, refreshed
                // only by bit 0x2 or 0x10. Example: selectedReason null or "" makes the flag
                // computed below false, while any non-empty text makes it true.
                if (viewModel != null) {
                    // read viewModel.selectedReason
                    viewModelSelectedReason = viewModel.getSelectedReason();
                }


                // read !TextUtils.isEmpty(viewModel.selectedReason)
                viewModelSelectedReasonJavaLangObjectNull = !TextUtils.isEmpty(viewModelSelectedReason);
            }
            if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.resultVisibility
                    viewModelResultVisibility = viewModel.getResultVisibility();
                }
                updateRegistration(2, viewModelResultVisibility);


                if (viewModelResultVisibility != null) {
                    // read viewModel.resultVisibility.get()
                    viewModelResultVisibilityGet = viewModelResultVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.formVisibility
                    viewModelFormVisibility = viewModel.getFormVisibility();
                }
                updateRegistration(3, viewModelFormVisibility);


                if (viewModelFormVisibility != null) {
                    // read viewModel.formVisibility.get()
                    viewModelFormVisibilityGet = viewModelFormVisibility.get();
                }
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The header text goes to titleText, the TextView passed from bindings[2].
            TextViewBindingAdapter.setText(this.titleText, viewModelHeaderText);
            // These listeners are set again on every 0x2 or 0x10 pass, even when they are the same
            // objects as before.
            this.mboundView1.setOnClickListener(viewModelCloseClickAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(viewModelRetryClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(viewModelBackClickAndroidViewViewOnClickListener);
            this.hintText.setOnClickListener(viewModelSubmitReasonAndroidViewViewOnClickListener);
            this.container.setOnClickListener(viewModelChangeReasonClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.labelText, viewModelSelectedReason);
            TextViewBindingAdapter.setText(this.actionText, viewModelConfirmButtonText);
            // setEnabledAlpha receives true only for a non-empty selectedReason; the confirm
            // listener below is attached regardless of that value.
            BindingAdapters.setEnabledAlpha(this.actionText, viewModelSelectedReasonJavaLangObjectNull);
            this.actionText.setOnClickListener(viewModelConfirmClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // The ObservableInt values go straight to setVisibility, so they must hold
            // View.VISIBLE, INVISIBLE or GONE.
            this.mboundView2.setVisibility(viewModelResultVisibilityGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mboundView7.setVisibility(viewModelFormVisibilityGet);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // subtitleText follows reasonsVisibility (slot 0), whatever the onFieldChange helper is
            // named.
            this.subtitleText.setVisibility(viewModelReasonsVisibilityGet);
        }
    }
    /**
     * Holds the current view model and forwards a click on container to its onChangeReasonClick.
     * setValue returns null for a null model, so a listener with no model is never attached by
     * executeBindings.
     */
    public static class FirstClickListener implements View.OnClickListener{
        private WithdrawalViewModel value;
        public FirstClickListener setValue(WithdrawalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is non-null whenever executeBindings attached this listener, because attaching
            // happens only inside a view-model null check.
            this.value.onChangeReasonClick(arg0); 
        }
    }
    /**
     * Same pattern as FirstClickListener, forwarding a click on mboundView1, the root layout, to
     * onCloseClick.
     */
    public static class SecondClickListener implements View.OnClickListener{
        private WithdrawalViewModel value;
        public SecondClickListener setValue(WithdrawalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onCloseClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding a click on mboundView5 to onBackClick.
     */
    public static class ThirdClickListener implements View.OnClickListener{
        private WithdrawalViewModel value;
        public ThirdClickListener setValue(WithdrawalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onBackClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding a click on mboundView3 to onRetryClick.
     */
    public static class FourthClickListener implements View.OnClickListener{
        private WithdrawalViewModel value;
        public FourthClickListener setValue(WithdrawalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onRetryClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding a click on hintText to onSubmitReason.
     */
    public static class FifthClickListener implements View.OnClickListener{
        private WithdrawalViewModel value;
        public FifthClickListener setValue(WithdrawalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSubmitReason(arg0); 
        }
    }
    /**
     * Same pattern, forwarding a click on actionText to onConfirmClick, whatever the enabled state
     * set through setEnabledAlpha.
     */
    public static class SixthClickListener implements View.OnClickListener{
        private WithdrawalViewModel value;
        public SixthClickListener setValue(WithdrawalViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onConfirmClick(arg0); 
        }
    }
}
