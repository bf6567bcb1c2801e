/*
 * Binds a WorkerPositionBinder header model to a section header cell. It shows the label, the
 * header text, the position and vacancy counts as strings and the footer text, and shows an
 * overlay only when positions or vacancies exist. A root click is forwarded through a
 * ClickForwarder to onClick2, which asks the model to notify its positions. The model is not
 * observed, so only setHeaderModel and invalidateAll mark the binding dirty, and the model's own
 * property changes appear only after one of them runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import app.workforce.position.WorkerPositionBinder;

public class GuidelineCellBinding2 extends SectionHeaderBinding implements app.binding.callbacks.ClickForwarder.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The guideline views carry no expressions, so their ids are mapped to slots 8–10 of the
        // 11-slot bindings array for mapBindings to locate.
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.guideline_end, 9);
        sViewsWithIds.put(R.id.guideline_horizontal_top, 10);
    }
    /**
     * 0x1 is set by setHeaderModel. 0x2 is the full bind from invalidateAll, which also attaches
     * the click listener.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    // binding of the layout included at index 7, if present
    @Nullable
    private final HeaderIncludeBinding includedLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    // OnClickListener
    @Override
    public final void onClick2(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        // headerModel != null
        boolean headerModelJavaLangObjectNull = false;
        // headerModel
        WorkerPositionBinder headerModel = this.mHeaderModel;

        // Both arguments are ignored. A click with no header model set does nothing.
        headerModelJavaLangObjectNull = (mHeaderModel) != (null);
        if (headerModelJavaLangObjectNull) {

            mHeaderModel.notifyPositions();
        }
    }
    private GuidelineCellBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.overlay.setTag(null);
        this.titleText.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        Object includedView = bindings[7];
        // The included header layout is bound only when a view exists at slot 7; otherwise
        // includedLayout is null.
        this.includedLayout = includedView != null ? HeaderIncludeBinding.bind((View) includedView) : null;
        this.subtitleText.setTag(null);
        this.leftText.setTag(null);
        this.rightText.setTag(null);
        this.bottomText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new app.binding.callbacks.ClickForwarder(this, 1);
        invalidateAll();
    }
    
    public GuidelineCellBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone still matches the 0x3 mask, so all texts and the visibility are
                // recomputed, and the separate 0x2 test attaches the click listener.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 97 is the only accepted variable id, the same one setHeaderModel announces. Other ids
        // return false.
        if (97 == variableId) {
            setHeaderModel((WorkerPositionBinder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeaderModel(@Nullable WorkerPositionBinder headerModel) {
        // There is no updateRegistration here, so the binding holds the model without listening to
        // it.
        this.mHeaderModel = headerModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(97);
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
        java.lang.String headerModelFooterText = null;
        java.lang.String headerModelLabel = null;
        java.lang.String headerModelVacancyCountString = null;
        int headerModelVacancyCount = 0;
        int headerModelPositionCount = 0;
        WorkerPositionBinder headerModel = this.mHeaderModel;
        java.lang.String headerModelHeaderText = null;
        java.lang.String headerModelPositionCountString = null;
        boolean boolean1 = false;
        int headerModelVacancyCountInt1OrHeaderModelPositionCountInt1Boolean1VISIBLEGONE = 0;

        // With a null model every read is skipped and the defaults bind. The zero counts appear as
        // "0" in leftText and bottomText, the other texts are cleared, and the overlay is GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                if (mHeaderModel != null) {
                    // read headerModel.vacancyCount
                    headerModelVacancyCount = mHeaderModel.getVacancyCount();
                    // read headerModel.footerText
                    headerModelFooterText = mHeaderModel.getFooterText();
                    // read headerModel.label
                    headerModelLabel = mHeaderModel.getLabel();
                    // read headerModel.positionCount
                    headerModelPositionCount = mHeaderModel.getPositionCount();
                    // read headerModel.headerText
                    headerModelHeaderText = mHeaderModel.getHeaderText();
                }


                // read String.valueOf(headerModel.vacancyCount)
                headerModelVacancyCountString = String.valueOf(headerModelVacancyCount);
                // read String.valueOf(headerModel.positionCount)
                headerModelPositionCountString = String.valueOf(headerModelPositionCount);


                // read ((headerModel.vacancyCount) + (headerModel.positionCount)) > (0)
                boolean1 = ((headerModelVacancyCount + headerModelPositionCount) > (0)) ? true : false;
            // Records in the local copy which branch of the visibility expression was taken (0x8
            // for true, 0x4 for false); mDirtyFlags is unchanged. Example: vacancyCount 0 plus
            // positionCount 3 is 3 > 0, so the overlay is VISIBLE, while 0 and 0 give GONE.
            if((dirtyFlags & 0x3L) != 0) {
                if(boolean1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read ((headerModel.vacancyCount) + (headerModel.positionCount)) > (0) ? View.VISIBLE : View.GONE
            headerModelVacancyCountInt1OrHeaderModelPositionCountInt1Boolean1VISIBLEGONE = ((boolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // leftText shows positionCount and bottomText shows vacancyCount, each as a decimal
        // string. rightText shows the footer text and subtitleText the header text.
        if ((dirtyFlags & 0x3L) != 0) {

            this.overlay.setVisibility(headerModelVacancyCountInt1OrHeaderModelPositionCountInt1Boolean1VISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, headerModelLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, headerModelHeaderText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftText, headerModelPositionCountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightText, headerModelFooterText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomText, headerModelVacancyCountString);
        }
        // Only the full bind attaches the listener. A later setHeaderModel leaves it in place, and
        // onClick2 reads mHeaderModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.root.setOnClickListener(clickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): headerModel
        flag 1 (0x2L): null
        flag 2 (0x4L): ((headerModel.vacancyCount) + (headerModel.positionCount)) > (0) ? View.VISIBLE : View.GONE
        flag 3 (0x8L): ((headerModel.vacancyCount) + (headerModel.positionCount)) > (0) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
