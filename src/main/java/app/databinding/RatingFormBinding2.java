/*
 * Binds a FeedbackViewModel to a rating form. The rating bar gets the model's change listener. The
 * edit text gets the model's text watcher, the feedback form's hint, a visibility rule driven by
 * that hint, and a two-way link to the hintText observable. Two observed local fields feed
 * mDirtyFlags: slot 0 is the view model itself (bit 0x1) and slot 1 its hintText field (bit 0x2),
 * while bit 0x4 marks a full rebind. executeBindings reapplies only the groups whose bits are set,
 * and the inverse listener writes typed text back into hintText.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.RatingBarBindingAdapter;

import com.obrano.wand.R;

import app.common.viewmodel.FeedbackViewModel;

public class RatingFormBinding2 extends RatingItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rating_layout, 3);
        sViewsWithIds.put(R.id.logo, 4);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.EditText mboundView2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.hintText.get()
            //         is viewModel.hintText.set(newText)
            java.lang.String newText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel.hintText
            androidx.databinding.ObservableField<java.lang.String> viewModelHintText = null;
            // viewModel
            FeedbackViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelHintText = viewModel.getHintText();

                viewModelJavaLangObjectNull = (viewModelHintText) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelHintText.set(((java.lang.String) (newText)));
                }
            }
        }
    };

    public RatingFormBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RatingFormBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 sets up two observed local field slots: 0 for the view model and 1 for hintText.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RatingBar) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.ratingBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 passes all three masks in executeBindings (0x5, 0x7 and 0x4), so a full
                // rebind applies everything and installs the inverse text listener.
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
        if (53 == variableId) {
            setViewModel((FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FeedbackViewModel ViewModel) {
        // Registering before storing moves the observer off the previous model and onto the new
        // one, so changes on a replaced model no longer mark this binding dirty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

            @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot: 0 is the view model registered in setViewModel, and 1
        // is the hintText field registered in executeBindings. Each handler sets its dirty bit
        // only when fieldId is 0.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FeedbackViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelHintText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FeedbackViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintText(androidx.databinding.ObservableField<java.lang.String> ViewModelHintText, int fieldId) {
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
        FeedbackViewModel viewModel = mViewModel;
        java.lang.String viewModelHintTextFeedbackFormHint = null;
        android.widget.RatingBar.OnRatingBarChangeListener viewModelRatingChangeListener = null;
        app.core.common.RatingFeedback viewModelFeedbackForm = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHintText = null;
        android.text.TextWatcher viewModelTextWatcher = null;
        java.lang.String viewModelHintTextGet = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Example: a hintText change alone leaves the flags at 0x2, which passes the 0x7 check
            // but not 0x5. Only the text is re-read and set, while the listeners and the hint stay
            // as they were.
            if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    // read viewModel.ratingChangeListener
                    viewModelRatingChangeListener = viewModel.getRatingChangeListener();
                    // read viewModel.feedbackForm
                    viewModelFeedbackForm = viewModel.getFeedbackForm();
                    // read viewModel.textWatcher
                    viewModelTextWatcher = viewModel.getTextWatcher();
                }

                // A null model or a null form leaves the hint null, and that same null goes to
                // both setHintText and setFeedbackVisibility.
                if (viewModelFeedbackForm != null) {
                    // read viewModel.feedbackForm.hint
                    viewModelHintTextFeedbackFormHint = viewModelFeedbackForm.getHint();
                }
            }

            if (viewModel != null) {
                // read viewModel.hintText
                viewModelHintText = viewModel.getHintText();
            }
            // Re-registering here keeps slot 1 on the model's current hintText. A null model
            // passes null, which drops the old registration.
            updateRegistration(1, viewModelHintText);


            if (viewModelHintText != null) {
                // read viewModel.hintText.get()
                viewModelHintTextGet = viewModelHintText.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            app.binding.adapters.BindingAdapters.addTextWatcher(this.mboundView2, viewModelTextWatcher);
            app.binding.adapters.BindingAdapters.setHintText(this.mboundView2, viewModelHintTextFeedbackFormHint);
            app.binding.adapters.BindingAdapters.setFeedbackVisibility(this.mboundView2, viewModelHintTextFeedbackFormHint);
            RatingBarBindingAdapter.setListeners(this.ratingBar, viewModelRatingChangeListener, null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelHintTextGet);
        }
        // Only a full rebind installs the inverse listener, so model and text changes do not
        // reinstall it.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.hintText
        flag 2 (0x4L): null
    flag mapping end*/
}
