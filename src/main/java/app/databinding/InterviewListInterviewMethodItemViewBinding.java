/*
 * Shows one interview method row. setViewModel stores a MethodViewModel, sets bit 0x1 in
 * mDirtyFlags and requests a rebind. executeBindings then builds the title text from the model's
 * method item and hooks the root's click to the model. The root and five views come from
 * mapBindings. The view model itself is not observed, so the row refreshes only on setViewModel or
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Binding for the interview_list_interview_method_item_view layout: the views of InterviewMethodItemViewBinding found by id and the viewModel variable.
 * No view shows a variable by name; each is held for the screens that read it back.
 */
public class InterviewListInterviewMethodItemViewBinding extends InterviewMethodItemViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.body_layout, 3);
        sViewsWithIds.put(R.id.input_layout, 4);
        sViewsWithIds.put(R.id.divider_view, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public InterviewListInterviewMethodItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private InterviewListInterviewMethodItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (133 == variableId) {
            setViewModel((interviewlist.MethodViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable interviewlist.MethodViewModel viewModel) {
        // The model is read in executeBindings, not here, so setting it several times before a
        // frame costs only one binding pass.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both bits lead to the same full update of the text and the click.
        if ((dirtyFlags & 0x3L) != 0) {
            // The interview's method and date over its time; a tap opens it.
            interviewlist.MethodViewModel model = viewModel;
            // For a non-null model, getMethodItem() has to return a holder, and its current value
            // is read once per pass.
            interviewitems.InterviewListMethodItem item = model == null ? null : model.getMethodItem().get();
            // With title "Video", date d and time t, the text reads "Video", a line break, then "d
            // t". With no time it ends at "d" with no trailing space, and a null item clears the
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, item == null ? null
                    : item.getTitle() + "\n" + item.getDate() + (item.getInterviewTime() == null ? "" : " " + item.getInterviewTime()));
            // The listener is a method reference bound to this model, so a later model takes over
            // only after its own rebind; a null model removes the listener.
            this.mboundView0.setOnClickListener(model == null ? null : model::onMethodClick);
        }
    }
}
