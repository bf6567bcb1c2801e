/*
 * Binds a FormItem to a questionnaire footer made of a title text, an action button and a divider,
 * and sends clicks on the title and the button to the item's FooterActions. Visibility of all
 * three views follows the footer's submit-visible flag, while the button's enabled state follows
 * the cancel-visible flag. The click listeners are ClickForwarder instances created once with
 * source ids 1 and 2, and onClick2 dispatches on those ids. They are attached only on a full
 * invalidate and read formItem at click time, so a new item needs no new listeners. No observables
 * are registered, so changes inside a FormItem show only after setFormItem or invalidateAll.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import app.diversity.callbacks.FooterActions;
import questionnaire.model.FormItem;
import com.obrano.wand.worker.diversitytracking.model.QuestionnaireFooter;

public class QuestionnaireFooterBindingImpl extends QuestionnaireFooterBindingBase implements app.binding.callbacks.ClickForwarder.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewIds = null;
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public QuestionnaireFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The four slots are 0 for the root, 1 for the divider, 2 for the button and 3 for the
        // title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewIds));
    }
    private QuestionnaireFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.titleText.setTag(null);
        this.actionButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new app.binding.callbacks.ClickForwarder(this, 1);
        mCallback8 = new app.binding.callbacks.ClickForwarder(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 matches both the 0x3 value mask and the 0x2 listener mask, so values and
                // listeners are both applied.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell that this layout has no such
        // variable.
        if (86 == variableId) {
            setFormItem((FormItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFormItem(@Nullable FormItem formItem) {
        // The item is not observed; only this setter or invalidateAll brings its new contents onto
        // the screen.
        this.formItem = formItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(86);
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
            // The flags are copied and cleared under the lock, so a setFormItem during the pass
            // schedules another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cancelText = null;
        java.lang.String actionText = null;
        QuestionnaireFooter footerItem = null;
        boolean isSubmitVisible = false;
        boolean isCancelVisible = false;
        int footerVisibility = 0;
        int dividerVisibility = 0;
        FormItem formItem = this.formItem;

        if ((dirtyFlags & 0x3L) != 0) {



                if (formItem != null) {
                    // read formItem.getActionText()
                    actionText = formItem.getActionText();
                    // read formItem.getFooter()
                    footerItem = formItem.getFooter();
                }


                // With a null item or footer, cancelText stays null and both flags stay false, so
                // the title and the button are hidden, the divider shows and the button is
                // disabled.
                if (footerItem != null) {
                    // read footerItem.getCancelText()
                    cancelText = footerItem.getCancelText();
                    // read footerItem.isSubmitVisible()
                    isSubmitVisible = footerItem.isSubmitVisible();
                    // read footerItem.isCancelVisible()
                    isCancelVisible = footerItem.isCancelVisible();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(isSubmitVisible) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
                // The divider is the opposite of the footer views: isSubmitVisible true gives a
                // visible title and button and a GONE divider; false swaps them.
                if(isSubmitVisible) {
                    dividerVisibility = android.view.View.GONE;
                } else {
                    dividerVisibility = android.view.View.VISIBLE;
                }
                if(isSubmitVisible) {
                    footerVisibility = android.view.View.VISIBLE;
                } else {
                    footerVisibility = android.view.View.GONE;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, cancelText);
            this.titleText.setVisibility(footerVisibility);
            this.actionButton.setText(actionText);
            // The enabled state comes from isCancelVisible, not from isSubmitVisible, so a visible
            // button can still be disabled.
            this.actionButton.setEnabled(isCancelVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, actionText);
            this.actionButton.setVisibility(footerVisibility);
            this.divider.setVisibility(dividerVisibility);
        }
        // Listeners are set only on a full invalidate; because they read formItem when clicked,
        // they stay correct after setFormItem.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleText.setOnClickListener(mCallback8);
            this.actionButton.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    @Override
    public final void onClick2(int sourceId, android.view.View callbackView) {
        // Source 1 is the action button and calls onSaveClicked. Nothing happens when the item or
        // its actions is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // formItem
                FormItem formItem = this.formItem;

                if ((formItem) != (null)) {
                    // formItem.getActions()
                    FooterActions formItemActions = formItem.getActions();

                    if ((formItemActions) != (null)) {
                        formItemActions.onSaveClicked();
                    }
                }
                break;
            }
            // Source 2 is the title. A null footer or a null cancel text means nothing is called.
            case 2: {
                // localize variables for thread safety
                // formItem
                FormItem formItem = this.formItem;

                if ((formItem) != (null)) {
                    // formItem.getFooter()
                    QuestionnaireFooter formItemFooter = formItem.getFooter();

                    if ((formItemFooter) != (null)) {
                        // formItem.getFooter().getCancelText()
                        java.lang.String formItemFooterCancelText = formItemFooter.getCancelText();

                        if ((formItemFooterCancelText) != (null)) {
                            // The cancel text is matched exactly against the
                            // diversity_tracking_cancel string from titleText's resources. A match
                            // calls onCancelClicked; any other text calls onDeclineClicked.
                            if (formItemFooterCancelText.equals(this.titleText.getResources().getString(com.obrano.wand.R.string.diversity_tracking_cancel))) {
                                // formItem.getActions()
                                FooterActions formItemActions = formItem.getActions();

                                if ((formItemActions) != (null)) {
                                    formItemActions.onCancelClicked();
                                }
                            }
                            else {
                                // formItem.getActions()
                                FooterActions formItemActions = formItem.getActions();

                                if ((formItemActions) != (null)) {
                                    formItemActions.onDeclineClicked();
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): formItem
        flag 1 (0x2L): null
        flags 2-5 (0x4L-0x20L): visibility values depending on formItem.getFooter().isSubmitVisible()
    flag mapping end*/
}
