/*
 * Binds a filter-result screen's views to a GenericEngagementListViewModel. The model's
 * contentVisible, emptyStateResId and emptyStateMessage observables, together with its
 * hasSavedFilters result, decide whether the list or the empty state is shown, which image and
 * text the empty state uses, how much bottom padding the list gets and what click handler clears
 * filters. Setting the model or changing any watched field ORs a bit into mDirtyFlags and requests
 * a rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose inputs changed. Each observable is registered in a numbered slot, and onFieldChange
 * routes a change back by that slot number.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.adapters.BindingAdapters;
import app.feature.toggles.GenericEngagementListViewModel;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.views.PullDownToRefreshLayout;

public class FilterOptionBinding extends BaseHeaderBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        INCLUDES = null;
        // Views without a binding tag are looked up by id and placed at indexes 5 to 7 of the
        // eight-slot array that mapBindings fills; the superclass receives them as its last three
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filter_option_banner_view, 5);
        sViewsWithIds.put(R.id.selected_filter_text, 6);
        sViewsWithIds.put(R.id.tv_filter_count, 7);
    }

    private FilterClickListener clickListener;
    /**
     * Bits 0x1, 0x2, 0x4 and 0x8 mark a change of contentVisible, emptyStateResId, the model and
     * emptyStateMessage, and 0x10 marks a full rebind; the start value of -1 is replaced by 0x10
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FilterOptionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the views in slot order, which the private constructor casts by
        // index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, sViewsWithIds));
    }

    private FilterOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (ImageView) bindings[3]
                , (PullDownToRefreshLayout) bindings[0]
                , (RecyclerView) bindings[2]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
        );
        // The five views found through their layout tags have those tags cleared; the three
        // id-mapped views keep theirs.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.avatarView.setTag(null);
        this.refreshLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Invalidating here makes the first executeBindings treat every input as changed, so all
        // views get an initial value even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough because 0x10 alone satisfies every mask
            // executeBindings tests.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 133 is accepted; any other id returns false so the caller knows the
        // variable does not belong to this binding.
        if (133 == variableId) {
            setViewModel((GenericEngagementListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 contentVisible, 1
        // emptyStateResId, 2 the model itself, 3 emptyStateMessage; an unknown slot returns false
        // and requests no rebind.
        switch (localFieldId) {
            case 0:
                return onVisibleChange((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onCountChange((ObservableField<Integer>) object, fieldId);
            case 2:
                return onItemChange((GenericEngagementListViewModel) object, fieldId);
            case 3:
                return onLabelChange((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onItemChange(GenericEngagementListViewModel ViewModel, int fieldId) {
        // Only field id 0, which data binding uses for a change of all properties, marks the model
        // dirty; any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onCountChange(ObservableField<Integer> CardListViewModelEmptyFilterResultsMessage, int fieldId) {
        // Slot 1 holds the emptyStateResId field, so bit 0x2 refreshes only the empty-state image.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onLabelChange(ObservableField<String> ViewModelCounts, int fieldId) {
        // Slot 3 holds emptyStateMessage, so bit 0x8 refreshes only the subtitle text.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onVisibleChange(ObservableField<Boolean> itemDecorationDividerColourRes, int fieldId) {
        // Slot 0 holds contentVisible, so bit 0x1 refreshes the visibility of the list and the
        // empty-state views.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable GenericEngagementListViewModel viewModel) {
        // Registering in slot 2 moves the change listener from the previous model to this one; a
        // null model just drops the old registration.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that variable 133 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means changes arriving during this pass set fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        GenericEngagementListViewModel viewModel = this.viewModel;
        java.lang.String emptyStateMessage = null;
        float recyclerPaddingBottom = 0.0F;
        int recyclerVisibility;
        int emptyStateResId;
        int emptyStateVisibility;
        FilterClickListener viewModelClickListener;
        // Example: when only emptyStateMessage changes, dirtyFlags is 0x8; 0x8 & 0x1f is nonzero
        // so this block runs, but the 0x15, 0x14 and 0x16 tests give zero and only the 0x1c branch
        // reads the message, so the final section sets just the subtitle text.
        if ((dirtyFlags & 0x1fL) != 0) {

            long visibleDirtyFlags = dirtyFlags & 0x15L;
            if (visibleDirtyFlags != 0) {
                // read viewModel.contentVisible.get()
                ObservableField<Boolean> contentVisibleField;
                if (viewModel != null) {
                    contentVisibleField = viewModel.getContentVisible();
                } else {
                    contentVisibleField = null;
                }
                // Re-registering on each read keeps slot 0 attached to whatever field the current
                // model returns, and detaches it when there is no model.
                updateRegistration(0, contentVisibleField);
                // safeUnbox turns a null field or null value into false, so with no model the list
                // is hidden and the empty state is shown.
                boolean contentVisible = ViewDataBinding.safeUnbox(contentVisibleField != null ? contentVisibleField.get() : null);

                // record which branch of the conditional expressions was taken
                if (visibleDirtyFlags != 0) {
                    if (contentVisible) {
                        // These bits record the branch taken; they lie outside every mask tested
                        // below, so they never trigger a view update on their own.
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                    }
                }

                // The two values are always opposite: visible content shows the list and hides the
                // empty-state text and image, and hidden content does the reverse.
                emptyStateVisibility = contentVisible ? android.view.View.GONE : android.view.View.VISIBLE;
                recyclerVisibility = contentVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                // These zeros are never applied, because the 0x15 test in the view-update section
                // fails in the same case.
                emptyStateVisibility = 0;
                recyclerVisibility = 0;
            }

            // hasSavedFilters is a plain method, not an observable. It is re-read only on a
            // model swap or a full invalidation.
            long viewModelDirtyFlags = dirtyFlags & 0x14L;
            if (viewModelDirtyFlags != 0) {
                boolean needsBottomPadding;
                if (viewModel != null) {
                    needsBottomPadding = viewModel.hasSavedFilters();
                    // One FilterClickListener is created lazily and reused across rebinds; bind
                    // only repoints it at the current model.
                    FilterClickListener listener = this.clickListener;
                    if (listener == null) {
                        listener = new FilterClickListener();
                        this.clickListener = listener;
                    }
                    // The model is non-null in this branch, so bind returns the listener itself.
                    viewModelClickListener = listener.bind(viewModel);
                } else {
                    viewModelClickListener = null;
                    needsBottomPadding = false;
                }

                if (viewModelDirtyFlags != 0) {
                    dirtyFlags |= needsBottomPadding ? 0x100L : 0x80L;
                }

                // The dimension resource is resolved to pixels against the list's resources:
                // dimen_50 when there are saved filters, dimen_0 otherwise.
                recyclerPaddingBottom = recyclerView.getResources().getDimension(needsBottomPadding ? R.dimen.dimen_50 : R.dimen.dimen_0);
            } else {
                // This null is not applied, because the click listener and padding are set only
                // under the same 0x14 mask.
                viewModelClickListener = null;
            }

            if ((dirtyFlags & 0x16L) != 0) {
                // read viewModel.emptyStateResId.get()
                ObservableField<Integer> emptyStateResIdField;
                if (viewModel != null) {
                    emptyStateResIdField = viewModel.getEmptyStateResId();
                } else {
                    emptyStateResIdField = null;
                }
                updateRegistration(1, emptyStateResIdField);
                // A null field or null value unboxes to 0, and that 0 is what
                // BindingAdapters.setResourceImage receives when there is no model.
                emptyStateResId = ViewDataBinding.safeUnbox(emptyStateResIdField != null ? emptyStateResIdField.get() : null);
            } else {
                emptyStateResId = 0;
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.emptyStateMessage.get()
                ObservableField<String> emptyStateMessageField;
                if (viewModel != null) {
                    emptyStateMessageField = viewModel.getEmptyStateMessage();
                } else {
                    emptyStateMessageField = null;
                }
                updateRegistration(3, emptyStateMessageField);
                // emptyStateMessage stays null when the model or its field is missing, and that
                // null is passed as the subtitle text.
                if (emptyStateMessageField != null) {
                    emptyStateMessage = emptyStateMessageField.get();
                }
            }
        } else {
            // Reached only when no tracked bit is set; these defaults are never written to views
            // because every later test also fails.
            viewModelClickListener = null;
            emptyStateMessage = null;
            emptyStateResId = 0;
            recyclerVisibility = 0;
            emptyStateVisibility = 0;
            recyclerPaddingBottom = 0.0F;
        }

        if ((dirtyFlags & 0x14L) != 0) {
            // With no model the listener is null, which removes any earlier click handler from the
            // title.
            this.titleView.setOnClickListener(viewModelClickListener);
            ViewBindingAdapter.setPaddingBottom(this.recyclerView, recyclerPaddingBottom);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, emptyStateMessage);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // subtitleView and avatarView form the empty state and share one visibility value,
            // which is opposite to the list's.
            this.subtitleView.setVisibility(emptyStateVisibility);
            this.avatarView.setVisibility(emptyStateVisibility);
            this.recyclerView.setVisibility(recyclerVisibility);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Runs on a model swap, a full rebind or a change of the emptyStateResId field.
            BindingAdapters.setResourceImage(this.avatarView, emptyStateResId);
        }
    }

    /**
     * Reusable click handler that forwards a click on the title to the bound model's clearFilters,
     * passing the clicked view along.
     */
    public static class FilterClickListener implements android.view.View.OnClickListener {
        private GenericEngagementListViewModel viewModel;

        public FilterClickListener bind(GenericEngagementListViewModel viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null model means the caller installs no listener at all, rather
            // than one that would call into a missing model.
            return (viewModel) == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The model is non-null whenever this listener is installed, because bind returns this
            // only for a non-null model.
            this.viewModel.clearFilters(arg0);
        }
    }
}
