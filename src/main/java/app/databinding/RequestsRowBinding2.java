/*
 * Binds a request list row. It maps the root LinearLayout and seventeen views, and it stores a
 * RequestItemViewModel through setVariable or setViewModel. When the model changes or a full
 * rebind runs, and the model is not null, executeBindings copies four fields of the model's
 * RequestsModel into name, detail, date and count texts and puts a click listener on the root.
 * mDirtyFlags is the state shared by the setters and executeBindings, and it is guarded by a lock
 * on the binding.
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
 * Binding for the requests_row layout: the views of RequestsRowBinding found by id and the viewModel variable.
 * The row shows its request's fields and selects it on a tap.
 */
public class RequestsRowBinding2 extends RequestsRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids fill slots 1 through 17 in the same order as the superclass constructor's view
        // parameters.
        sViewsWithIds.put(R.id.icon_image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.subtitle_text, 3);
        sViewsWithIds.put(R.id.avatar_image, 4);
        sViewsWithIds.put(R.id.start_guideline, 5);
        sViewsWithIds.put(R.id.end_guideline, 6);
        sViewsWithIds.put(R.id.name_text, 7);
        sViewsWithIds.put(R.id.date_text, 8);
        sViewsWithIds.put(R.id.time_text, 9);
        sViewsWithIds.put(R.id.status_text, 10);
        sViewsWithIds.put(R.id.count_text, 11);
        sViewsWithIds.put(R.id.label_text, 12);
        sViewsWithIds.put(R.id.value_text, 13);
        sViewsWithIds.put(R.id.detail_text, 14);
        sViewsWithIds.put(R.id.action_text, 15);
        sViewsWithIds.put(R.id.note_text, 16);
        sViewsWithIds.put(R.id.footer_text, 17);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public RequestsRowBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root plus the seventeen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private RequestsRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type at that constructor position. Slots 5 and 6 are Guidelines
        // and the others are ImageViews or TextViews.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Keeps only the full-rebind bit 0x2 and schedules the first pass.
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
        // Accepts only id 133, the viewModel variable. Other ids return false.
        if (133 == variableId) {
            setViewModel((requests.RequestItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable requests.RequestItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 marks a model change. OR keeps a pending 0x2.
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
            // Reading and clearing together under the lock leaves later changes for the next pass.
            mDirtyFlags = 0;
        }
        requests.RequestItemViewModel viewModel = mViewModel;
        // 0x3 means a model change or a full rebind. With a null model nothing is written, so the
        // texts and listener from the previous model stay in place.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // The row shows the request's position, client, start date and candidate count; a tap
            // selects it.
            com.obrano.wand.supplier.requests.model.RequestsModel item = viewModel.getRequestsItem();
            nameText.setText(item.getPositionName());
            detailText.setText(item.getClientName());
            dateText.setText(item.getStartDate());
            countText.setText(item.getCandidateCount());
            // The lambda captures this pass's viewModel and item, so a tap selects the item bound
            // at the last pass, and each pass replaces the listener.
            mboundView0.setOnClickListener(v -> viewModel.select(item));
        }
    }
}
