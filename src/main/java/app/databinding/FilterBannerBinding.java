/*
 * Binds a HomeViewModel to a pull-to-refresh screen that has a selected-filter banner and an
 * included cards layout. setViewModel and changes in the observed fields set bits in mDirtyFlags.
 * executeBindings takes those bits, reads and re-registers only the model fields whose bits are
 * set, then updates the subtitle, filter text, click listeners and the included binding. The
 * included binding shares this binding's invalidation, pending check and lifecycle owner, and its
 * own bindings run at the end of each pass here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.obrano.wand.R;

import app.actioncards.HomeViewModel;
import app.binding.adapters.BindingAdapters;

public class FilterBannerBinding extends PullToRefreshBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIds;

    static {
        // The 9-slot layout info says view slot 1 (selectedFilterLayout) contains an included
        // home_cards_layout, whose binding is placed in slot 6.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(1,
                new String[] {"home_cards_layout"},
                new int[] {6},
                new int[] {
                        R.layout.home_cards_layout
                });
        // Views without binding tags are found by id and placed in slots 7 and 8.
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.filter_option_banner_view, 7);
        viewIds.put(R.id.selected_filter_text, 8);
    }
    @NonNull
    private final android.widget.LinearLayout selectedFilterLayout;
    @NonNull
    private final android.widget.TextView selectedFilterText;
    private FilterBannerBinding.FilterBannerClickListener bannerClickListener;
    private FilterBannerBinding.ApplyFilterClickListener applyClickListener;

    public FilterBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIds));
    }

    private FilterBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 5 reserves registration slots 0 to 4. Slots 0, 1 and 3 hold model
        // fields, slot 2 the model itself, and onFieldChange treats slot 4 as the included
        // binding.
        super(bindingComponent, root, 5, (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[3], (android.widget.LinearLayout) bindings[7],
                (IncludedCellBinding) bindings[6],
                (android.widget.Button) bindings[4], (android.widget.TextView) bindings[8],
                (com.obrano.wand.supplier.common.views.PullDownToRefreshLayout) bindings[0]);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Links includedCell to this binding, so its rebinds are driven from this binding's pass.
        setContainedBinding(this.includedCell);
        this.actionButton.setTag(null);
        this.selectedFilterLayout = (android.widget.LinearLayout) bindings[1];
        this.selectedFilterLayout.setTag(null);
        this.selectedFilterText = (android.widget.TextView) bindings[2];
        this.selectedFilterText.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 0x20 alone. Every mask tested in executeBindings
            // contains 0x20, so the next pass refreshes all views.
            mDirtyFlags = 0x20L;
        }
        // The included binding is invalidated as well, so it also redraws fully when
        // executeBindingsOn runs it.
        includedCell.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included layout counts as pending here, because its bindings are
        // executed from this binding's pass.
        if (includedCell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 61 is accepted; any other id returns false.
        if (61 == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included binding gets the same owner, so any LiveData it observes follows the same
        // lifecycle.
        includedCell.setLifecycleOwner(owner);
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel ViewModel) {
        // Registering the model itself in slot 2 means a whole-model notification (fieldId 0) sets
        // 0x4 through onChangeViewModel, just as this setter does.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration calls in executeBindings: 0 is getNoCardMessage, 1
        // getCardsVisibility, 2 the model and 3 getWelcomeMessage.
        switch (localFieldId) {
            case 0:
                return onChangeTitle(
                        (androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeSelectedCount((androidx.databinding.ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModel((HomeViewModel) object, fieldId);
            case 3:
                return onChangeFilterText(
                        (androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeIncludedBanner((IncludedCellBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(HomeViewModel ViewModel, int fieldId) {
        // fieldId 0 means the whole object changed. Property-specific notifications from the model
        // are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectedCount(androidx.databinding.ObservableInt SelectedCount,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterText(
            androidx.databinding.ObservableField<java.lang.String> FilterText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludedBanner(IncludedCellBinding IncludedBanner, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock lets changes made during this pass schedule
        // a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeViewModel viewModel = this.viewModel;
        // Initialised here because the branches below assign it only when the welcome-message
        // field is read and is non-null.
        String viewModelFilterTextString = null;
        String viewModelNoCardsMessageFieldString;
        int viewModelSelectedCountInt;
        FilterBannerClickListener viewModelOnResetCardsClickAndroidViewViewOnClickListener;
        ApplyFilterClickListener viewModelOnOpenClickAndroidViewViewOnClickListener;
        // 0x2f covers every bit except 0x10; with none of them set, no model field is read.
        if ((dirtyFlags & 0x2fL) != 0) {
            // 0x25 combines the no-card message field 0x1, the model 0x4 and a full rebind 0x20.
            if ((dirtyFlags & 0x25L) != 0) {
                ObservableField<String> viewModelNoCardsMessageField;
                if (viewModel != null) {
                    viewModelNoCardsMessageField = viewModel.getNoCardMessage();
                } else {
                    viewModelNoCardsMessageField = null;
                }
                updateRegistration(0, viewModelNoCardsMessageField);
                if (viewModelNoCardsMessageField != null) {
                    viewModelNoCardsMessageFieldString = viewModelNoCardsMessageField.get();
                } else {
                    viewModelNoCardsMessageFieldString = null;
                }
            } else {
                viewModelNoCardsMessageFieldString = null;
            }
            // 0x26 combines the cards-visibility field 0x2, the model and a full rebind. A null
            // field gives 0, which setVisibility below treats as View.VISIBLE.
            if ((dirtyFlags & 0x26L) != 0) {
                ObservableInt viewModelSelectedCount;
                if (viewModel != null) {
                    viewModelSelectedCount = viewModel.getCardsVisibility();
                } else {
                    viewModelSelectedCount = null;
                }
                updateRegistration(1, viewModelSelectedCount);
                if (viewModelSelectedCount != null) {
                    viewModelSelectedCountInt = viewModelSelectedCount.get();
                } else {
                    viewModelSelectedCountInt = 0;
                }
            } else {
                viewModelSelectedCountInt = 0;
            }
            // Click listeners are rebuilt only for a new model or a full rebind, and only when the
            // model is non-null. Each listener object is created once and then rebound to each new
            // model.
            if ((dirtyFlags & 0x24L) != 0 && viewModel != null) {
                FilterBannerClickListener bannerListener = bannerClickListener;
                if (bannerListener == null) {
                    bannerListener = new FilterBannerClickListener();
                    bannerClickListener = bannerListener;
                }
                viewModelOnResetCardsClickAndroidViewViewOnClickListener = bannerListener.bind(viewModel);
                ApplyFilterClickListener applyListener = applyClickListener;
                if (applyListener == null) {
                    applyListener = new ApplyFilterClickListener();
                    applyClickListener = applyListener;
                }
                viewModelOnOpenClickAndroidViewViewOnClickListener = applyListener.bind(viewModel);
            } else {
                viewModelOnResetCardsClickAndroidViewViewOnClickListener = null;
                viewModelOnOpenClickAndroidViewViewOnClickListener = null;
            }
            // 0x2c combines the welcome-message field 0x8, the model and a full rebind; the text
            // goes to selectedFilterText.
            if ((dirtyFlags & 0x2cL) != 0) {
                ObservableField<String> viewModelFilterTextField;
                if (viewModel != null) {
                    viewModelFilterTextField = viewModel.getWelcomeMessage();
                } else {
                    viewModelFilterTextField = null;
                }
                updateRegistration(3, viewModelFilterTextField);
                if (viewModelFilterTextField != null) {
                    viewModelFilterTextString = viewModelFilterTextField.get();
                }
            }
        } else {
            viewModelNoCardsMessageFieldString = null;
            viewModelFilterTextString = null;
            viewModelOnResetCardsClickAndroidViewViewOnClickListener = null;
            viewModelOnOpenClickAndroidViewViewOnClickListener = null;
            viewModelSelectedCountInt = 0;
        }
        // With a null model both listeners are null, which removes them from titleView and
        // actionButton, and the included binding receives the null model.
        if ((dirtyFlags & 0x24L) != 0) {
            this.titleView.setOnClickListener(viewModelOnResetCardsClickAndroidViewViewOnClickListener);
            this.includedCell.setViewModel(viewModel);
            this.actionButton.setOnClickListener(viewModelOnOpenClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            BindingAdapters.setTextWithBackground(this.subtitleView,
                    viewModelNoCardsMessageFieldString);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            // The int is passed straight through, so the cards-visibility field must hold a View
            // visibility constant such as 0 (VISIBLE) or 8 (GONE).
            this.subtitleView.setVisibility(viewModelSelectedCountInt);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.selectedFilterText, viewModelFilterTextString);
        }
        // Runs the included binding's pending work in this same pass, after it has received the
        // model above.
        executeBindingsOn(this.includedCell);
    }

    // Listener Stub Implementations
    public static class FilterBannerClickListener implements android.view.View.OnClickListener {
        private HomeViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            // value is never null here: executeBindings attaches this listener only after binding
            // it to a non-null model.
            this.value.onResetCardsClick(arg0);
        }

        public FilterBannerBinding.FilterBannerClickListener bind(HomeViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the view's listener instead of
            // attaching one that would call into null.
            return value == null ? null : this;
        }
    }

    public static class ApplyFilterClickListener implements android.view.View.OnClickListener {
        private HomeViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            // Same contract as FilterBannerClickListener, but forwards the click to onOpenClick.
            this.value.onOpenClick(arg0);
        }

        public FilterBannerBinding.ApplyFilterClickListener bind(HomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty bits: 0x1 no-cards message, 0x2 selected count, 0x4 view model, 0x8 filter text,
    // 0x10 included cards layout, 0x20 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
