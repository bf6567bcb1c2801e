/*
 * Fills an interview card layout from an InterviewViewModel. Six observable fields feed five text
 * views and one visibility toggle, the plain isLoading getter shows or hides mboundView10, and
 * three click handlers route taps to the view model's onCardClick, sendEmail and sendSms. Each
 * observable field has its own observation slot and dirty bit, while 0x4 marks the view model and
 * 0x80 a full refresh, so a change to one field rewrites only its view. executeBindings snapshots
 * the bits, re-registers the slots against the current view model's fields, then writes each view
 * whose mask matches.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.obrano.wand.R;

import app.actioncards.InterviewViewModel;

/**
 * Data binding implementation that fills the views of this layout from an {@link InterviewViewModel}.
 */
public class InterviewMethodItemViewBindingImpl extends HomeCardInterviewItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ID-only views take slots 11 to 13 of the 14-entry bindings array. Slots 0 to 10 are
        // tagged views, matched by index in the constructor.
        sViewsWithIds.put(R.id.icon, 11);
        sViewsWithIds.put(R.id.title, 12);
        sViewsWithIds.put(androidx.biometric.R.id.content, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * mboundView10 follows isLoading, mboundView5 follows getShowBudget, and mboundView8 and
     * mboundView9 carry the email and SMS click handlers. mboundView2, 3, 4 and 6 show the title,
     * note, label and subtitle text.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView8;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView9;
    // variables
    private CancelClickListener mViewModelOnClickCancelAndroidViewViewOnClickListener;
    /**
     * Like the cancel listener, these are created on first bind and re-pointed at each new view
     * model, so rebinding reuses them.
     */
    private ViewClickListener mViewModelOnClickViewAndroidViewViewOnClickListener;
    private OpenClickListener mViewModelOnClickOpenAndroidViewViewOnClickListener;

    public InterviewMethodItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private InterviewMethodItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observation slots, one for each case in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets bit 0x80 so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x80. Every write mask in executeBindings includes
                // 0x80 and 0x4, so a full refresh or a new view model rewrites all views.
                mDirtyFlags = 0x80L;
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
        // 66 is the variable id of the view model; other ids return false.
        if (66 == variableId) {
            setViewModel((InterviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InterviewViewModel viewModel) {
        // Slot 2 watches the view model itself. The six field slots are re-pointed to its fields
        // on the next executeBindings.
        updateRegistration(2, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot-to-bit map: 0 label 0x1, 1 caption 0x2, 2 view model 0x4, 3 visible 0x8, 4 note
        // 0x10, 5 subtitle 0x20, 6 title 0x40. A notification counts only with field id 0, which
        // is what ObservableField.set sends.
        switch (localFieldId) {
            case 0 :
                return onChangeLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCaption((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModel((InterviewViewModel) object, fieldId);
            case 3 :
                return onChangeVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeNote((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLabel(androidx.databinding.ObservableField<java.lang.String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCaption(androidx.databinding.ObservableField<java.lang.String> ViewModelCaption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Besides setViewModel and invalidateAll, a whole-object notification here is the only way to
     * refresh isLoading and the click listeners, since they have no slot of their own.
     */
    private boolean onChangeModel(InterviewViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNote(androidx.databinding.ObservableField<java.lang.String> ViewModelNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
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
            // Snapshot and clear under the lock, so a change during this pass sets fresh bits for
            // another pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelCaptionGet = null;
        java.lang.String viewModelNoteGet = null;
        InterviewViewModel viewModel = mViewModel;
        java.lang.String viewModelLabelGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelVisible = null;
        boolean viewModelIsVisible = false;
        boolean viewModelVisibleGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelLabel = null;
        int viewModelIsVisibleViewVISIBLEViewGONE = 0;
        int viewModelVisibleGetViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelCaption = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNote = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelSubtitleGet = null;
        CancelClickListener viewModelOnClickCancelAndroidViewViewOnClickListener = null;
        ViewClickListener viewModelOnClickViewAndroidViewViewOnClickListener = null;
        OpenClickListener viewModelOnClickOpenAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0x84 covers the values with no observable of their own: isLoading becomes
            // VISIBLE or GONE, and the three cached listeners are re-pointed. With a null view
            // model, isLoading stays false, so mboundView10 is GONE and all three click listeners
            // are removed.
            if ((dirtyFlags & 0x84L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading()
                        viewModelIsVisible = viewModel.isLoading();
                        // read viewModel::onClickCancel
                        viewModelOnClickCancelAndroidViewViewOnClickListener = (((mViewModelOnClickCancelAndroidViewViewOnClickListener == null) ? (mViewModelOnClickCancelAndroidViewViewOnClickListener = new CancelClickListener()) : mViewModelOnClickCancelAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onClickView
                        viewModelOnClickViewAndroidViewViewOnClickListener = (((mViewModelOnClickViewAndroidViewViewOnClickListener == null) ? (mViewModelOnClickViewAndroidViewViewOnClickListener = new ViewClickListener()) : mViewModelOnClickViewAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onClickOpen
                        viewModelOnClickOpenAndroidViewViewOnClickListener = (((mViewModelOnClickOpenAndroidViewViewOnClickListener == null) ? (mViewModelOnClickOpenAndroidViewViewOnClickListener = new OpenClickListener()) : mViewModelOnClickOpenAndroidViewViewOnClickListener).setValue(viewModel));
                    }
                if((dirtyFlags & 0x84L) != 0) {
                    if(viewModelIsVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read viewModel.isLoading() ? View.VISIBLE : View.GONE
                    viewModelIsVisibleViewVISIBLEViewGONE = ((viewModelIsVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The label comes from getLocation. Each field group reads the field, moves its slot
            // to it, then reads its value. For example, a set on the getLocation field gives 0x1,
            // so only the 0x85 group runs and only mboundView4 changes.
            if ((dirtyFlags & 0x85L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.label
                        viewModelLabel = viewModel.getLocation();
                    }
                    // Passing null when the view model or field is missing drops the slot's
                    // listener, so a field from a replaced view model no longer triggers rebinds.
                    updateRegistration(0, viewModelLabel);


                    if (viewModelLabel != null) {
                        // read viewModel.label.get()
                        viewModelLabelGet = viewModelLabel.get();
                    }
            }
            if ((dirtyFlags & 0x86L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.caption
                        viewModelCaption = viewModel.getDescription();
                    }
                    updateRegistration(1, viewModelCaption);


                    if (viewModelCaption != null) {
                        // read viewModel.caption.get()
                        viewModelCaptionGet = viewModelCaption.get();
                    }
            }
            if ((dirtyFlags & 0x8cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.getShowBudget();
                    }
                    updateRegistration(3, viewModelVisible);


                    // safeUnbox turns a null value into false, and a null field leaves the default
                    // false, so in both cases mboundView5 ends up GONE.
                    if (viewModelVisible != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.visible.get())
                        viewModelVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisible.get());
                    }
                if((dirtyFlags & 0x8cL) != 0) {
                    if(viewModelVisibleGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read viewModel.visible.get() ? View.VISIBLE : View.GONE
                    viewModelVisibleGetViewVISIBLEViewGONE = ((viewModelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The note is read from getHeadline.
            if ((dirtyFlags & 0x94L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.note
                        viewModelNote = viewModel.getHeadline();
                    }
                    updateRegistration(4, viewModelNote);


                    if (viewModelNote != null) {
                        // read viewModel.note.get()
                        viewModelNoteGet = viewModelNote.get();
                    }
            }
            // The subtitle is read from getBudgetText.
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getBudgetText();
                    }
                    updateRegistration(5, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.get()
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
            // The title is read from getCandidateName.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getCandidateName();
                    }
                    updateRegistration(6, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
        }
        // The writes mirror the read masks: each view is touched only when its own bit, 0x4 or
        // 0x80 is set.
        if ((dirtyFlags & 0x84L) != 0) {

            // A tap anywhere on rootLayout goes to onCardClick; mboundView8 goes to sendEmail and
            // mboundView9 to sendSms.
            this.rootLayout.setOnClickListener(viewModelOnClickOpenAndroidViewViewOnClickListener);
            this.mboundView10.setVisibility(viewModelIsVisibleViewVISIBLEViewGONE);
            this.mboundView8.setOnClickListener(viewModelOnClickViewAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(viewModelOnClickCancelAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x94L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelNoteGet);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelLabelGet);
        }
        if ((dirtyFlags & 0x8cL) != 0) {

            this.mboundView5.setVisibility(viewModelVisibleGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelSubtitleGet);
        }
        // The caption, read from getDescription, is shown in titleText.
        if ((dirtyFlags & 0x86L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelCaptionGet);
        }
    }
    // Listener Stub Implementations
    public static class ViewClickListener implements android.view.View.OnClickListener{
        private InterviewViewModel value;
        /**
         * Returns null for a null view model, so the view is left with no click listener.
         */
        public ViewClickListener setValue(InterviewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tap, with the clicked view, to sendEmail.
            this.value.sendEmail(arg0);
        }
    }
    public static class OpenClickListener implements android.view.View.OnClickListener{
        private InterviewViewModel value;
        public OpenClickListener setValue(InterviewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tap, with the clicked view, to onCardClick.
            this.value.onCardClick(arg0);
        }
    }
    public static class CancelClickListener implements android.view.View.OnClickListener{
        private InterviewViewModel value;
        public CancelClickListener setValue(InterviewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tap, with the clicked view, to sendSms.
            this.value.sendSms(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
