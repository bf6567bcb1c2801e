/*
 * Fills an alert layout's three texts from a DiversityTrackingAlertModel: the title goes to
 * fourthText, the description to thirdText and the positive-button text to secondText. Only
 * setViewModel or invalidateAll schedules a rebind, since the model is never registered for
 * observation and onFieldChange ignores every change. executeBindings then reads the three strings
 * once, or, with no model, uses empty title and description and the confirm string resource for
 * the button text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;
import com.obrano.wand.worker.diversitytracking.model.DiversityTrackingAlertModel;

public class DiversityTrackingAlertBindingImpl extends DiversityTrackingAlertBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The cancel text view is found by id at slot 4 and handed to the base constructor first;
        // no value is bound to it here.
        sViewsWithIds.put(R.id.text_view_cancel, 4);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public DiversityTrackingAlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DiversityTrackingAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed slots: nothing inside the model is watched.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind; the 0x3 masks below test it together with the view
                // model bit.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (86 == variableId) {
            setViewModel((DiversityTrackingAlertModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DiversityTrackingAlertModel viewModel) {
        // No updateRegistration here, so later changes inside the model show only after
        // setViewModel is called again.
        this.mViewModel = viewModel;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiversityTrackingAlertModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // The bits from 0x4 to 0x80 exist only in the local copy: 0x8, 0x20 and 0x80 record a
        // non-null model and gate the reads of description, title and button text below, while
        // 0x4, 0x10 and 0x40 record a null one.
        if ((dirtyFlags & 0x3L) != 0) {
            viewModelJavaLangObjectNull = viewModel != null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelJavaLangObjectNull) {
                        dirtyFlags |= 0x8L | 0x20L | 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L | 0x10L | 0x40L;
                }
            }
        }
        String secondTextValue = null;
        // read viewModel.positiveButtonText
        String viewModelPositiveButtonText = (dirtyFlags & 0x80L) != 0 && viewModel != null ? viewModel.getPositiveButtonText() : null;
        // read viewModel.title
        String viewModelTitle = (dirtyFlags & 0x20L) != 0 && viewModel != null ? viewModel.getTitle() : null;
        // read viewModel.description
        String viewModelDescription = (dirtyFlags & 0x8L) != 0 && viewModel != null ? viewModel.getDescription() : null;
        String thirdTextValue;
        String titleTextValue;
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: with no model, thirdText and fourthText get "" and secondText gets the
            // confirm string; with a model, each gets the model's getter result, which may itself
            // be null.
            thirdTextValue = !viewModelJavaLangObjectNull ? "" : viewModelDescription;
            titleTextValue = viewModelJavaLangObjectNull ? viewModelTitle : "";
            secondTextValue = viewModelJavaLangObjectNull ? viewModelPositiveButtonText : this.secondText.getResources().getString(R.string.confirm);
        } else {
            thirdTextValue = null;
            titleTextValue = null;
        }

        // All three texts are rewritten together whenever the model or the full-rebind bit is set.
        if ((dirtyFlags & 0x3L) != 0) {
                TextViewBindingAdapter.setText(this.secondText, secondTextValue);
                TextViewBindingAdapter.setText(this.thirdText, thirdTextValue);
                TextViewBindingAdapter.setText(this.fourthText, titleTextValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
