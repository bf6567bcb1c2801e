/*
 * Binds a SearchViewModel2 to a search screen and an included ImageOnlyBinding. It sets click
 * listeners, a text watcher and an editor action listener, three visibility values and the query
 * text. Setting the model, or a change on any observed field, ORs a flag into dirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears the flags under the lock and
 * touches only views whose mask overlaps them. The model is observed as local field 3 and the
 * included binding as 1; the observable fields read from the model are registered as 0, 2, 4 and
 * 5. Listener wrappers are cached in fields and re-pointed at the current model on each pass.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.supplier.home.search.ui.utils.SearchParentView;
import search3.SearchViewModel2;

public class SearchScreenBinding extends SearchResultsBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdIndexes;
    // One bit per observed field; 0x40 requests a full rebind
    private long dirtyFlags;
    @NonNull
    private final RelativeLayout footerLayout;
    @NonNull
    private final RelativeLayout headerLayout;
    /**
     * Cached wrappers, created on first use and reused, so a rebind does not allocate new
     * listeners.
     */
    private OnClickListenerImpl5 optionClickListener;
    private OnClickListenerImpl3 backClickListener;
    private OnClickListenerImpl1 clearClickListener;
    private OnClickListenerImpl4 focusClickListener;
    private OnClickListenerImpl submitClickListener;
    /**
     * The watcher currently attached to searchInput, kept so it can be removed before a
     * replacement is added.
     */
    private TextWatcher boundTextWatcher;

    public SearchScreenBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // The 12 slots cover tagged views 0 to 5, the include at 6 and the id-only views 7 to 11
        // from the static block.
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, includedLayouts, viewIdIndexes));
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        // The view at slot 0 includes common_dark_grey_blue_background_view, whose binding lands
        // in slot 6 and becomes imageOnly in the constructor.
        includedLayouts.setIncludes(0, new String[]{"common_dark_grey_blue_background_view"}, new int[]{6}, new int[]{R.layout.common_dark_grey_blue_background_view});
        viewIdIndexes = new SparseIntArray();
        // These views carry no binding expressions and are found by id into slots 7 to 11, after
        // the tagged views and the include.
        viewIdIndexes.put(R.id.root_layout, 7);
        viewIdIndexes.put(R.id.search_card_view, 8);
        viewIdIndexes.put(R.id.search_header, 9);
        viewIdIndexes.put(R.id.search, 10);
        viewIdIndexes.put(R.id.search_list, 11);
    }

    /**
     * Local field 1, the included binding, marks flag 2. Flag 2 lies outside mask 125, so a change
     * here alone skips every model read and view update; only the closing executeBindingsOn call
     * does work.
     */
    private boolean onBackgroundChanged(ImageOnlyBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 4 is the footer visibility field registered in executeBindings. Flag 16
     * refreshes footerLayout and noResultsText through mask 88.
     */
    private boolean onHeaderCountChanged(ObservableInt visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 5 is the query field. Flag 32 falls only in mask 104, so only searchInput's text
     * is rewritten.
     */
    private boolean onQueryChanged(ObservableField<String> query, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Copying and clearing under the lock means a change that lands while views are being
        // updated sets fresh flags and leads to another pass, rather than being wiped.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        SearchViewModel2 viewModel = this.searchState;
        int clearVisibility;
        int submitVisibility;
        int footerVisibility;
        String queryText;
        OnClickListenerImpl submitListener;
        OnClickListenerImpl5 optionListener;
        OnClickListenerImpl3 backListener;
        OnClickListenerImpl1 clearListener;
        TextWatcher textWatcher;
        OnClickListenerImpl4 focusListener;
        TextView.OnEditorActionListener editorActionListener;
        // 125 = 64 + 32 + 16 + 8 + 4 + 1, which is every flag but the included binding's 2. Each
        // inner mask adds the model flag 8 and the full-rebind flag 64 to one field flag; for
        // example, 73 = 64 + 8 + 1 for the clear visibility. Replacing the model or invalidating
        // therefore refreshes every value.
        if ((125L & flags) != 0L) {
            if ((73L & flags) != 0L) {
                ObservableInt clearVisibilityField;
                if (viewModel != null) {
                    clearVisibilityField = viewModel.getClearVisibility();
                } else {
                    clearVisibilityField = null;
                }

                // updateRegistration drops observation of the previously registered field and
                // observes this one, or none when it is null, so later changes arrive as local
                // field 0.
                this.updateRegistration(0, clearVisibilityField);
                // A missing field falls back to 0, which is View.VISIBLE.
                clearVisibility = clearVisibilityField != null ? clearVisibilityField.get() : 0;
            } else {
                clearVisibility = 0;
            }

            // Listeners, the watcher and the editor action listener depend only on the model
            // reference, so they are refreshed on flag 8 or 64 (mask 72). With a null model they
            // all stay null, and the view calls below detach them.
            if ((72L & flags) != 0L && viewModel != null) {
                OnClickListenerImpl3 backImpl;
                // setValue re-points the cached wrapper at the current model, so the same instance
                // serves across rebinds.
                if (this.backClickListener == null) {
                    backImpl = new OnClickListenerImpl3();
                    this.backClickListener = backImpl;
                } else {
                    backImpl = this.backClickListener;
                }

                backListener = backImpl.setValue(viewModel);
                textWatcher = viewModel.getSearchTextWatcher();
                editorActionListener = viewModel.getEditorActionListener();
                OnClickListenerImpl1 clearImpl;
                if (this.clearClickListener == null) {
                    clearImpl = new OnClickListenerImpl1();
                    this.clearClickListener = clearImpl;
                } else {
                    clearImpl = this.clearClickListener;
                }

                clearListener = clearImpl.setValue(viewModel);
                OnClickListenerImpl submitImpl;
                if (this.submitClickListener == null) {
                    submitImpl = new OnClickListenerImpl();
                    this.submitClickListener = submitImpl;
                } else {
                    submitImpl = this.submitClickListener;
                }

                submitListener = submitImpl.setValue(viewModel);
                OnClickListenerImpl4 focusImpl;
                if (this.focusClickListener == null) {
                    focusImpl = new OnClickListenerImpl4();
                    this.focusClickListener = focusImpl;
                } else {
                    focusImpl = this.focusClickListener;
                }

                focusListener = focusImpl.setValue(viewModel);
                OnClickListenerImpl5 optionImpl;
                if (this.optionClickListener == null) {
                    optionImpl = new OnClickListenerImpl5();
                    this.optionClickListener = optionImpl;
                } else {
                    optionImpl = this.optionClickListener;
                }

                optionListener = optionImpl.setValue(viewModel);
            } else {
                submitListener = null;
                optionListener = null;
                focusListener = null;
                textWatcher = null;
                editorActionListener = null;
                backListener = null;
                clearListener = null;
            }

            // 76 = 64 + 8 + 4: the submit visibility field, registered as local field 2.
            if ((76L & flags) != 0L) {
                ObservableInt submitVisibilityField;
                if (viewModel != null) {
                    submitVisibilityField = viewModel.getSubmitVisibility();
                } else {
                    submitVisibilityField = null;
                }

                this.updateRegistration(2, submitVisibilityField);
                if (submitVisibilityField != null) {
                    submitVisibility = submitVisibilityField.get();
                } else {
                    submitVisibility = 0;
                }
            } else {
                submitVisibility = 0;
            }

            // 88 = 64 + 16 + 8: the footer visibility field, registered as local field 4.
            if ((88L & flags) != 0L) {
                ObservableInt footerVisibilityField;
                if (viewModel != null) {
                    footerVisibilityField = viewModel.getFooterVisibility();
                } else {
                    footerVisibilityField = null;
                }

                this.updateRegistration(4, footerVisibilityField);
                if (footerVisibilityField != null) {
                    footerVisibility = footerVisibilityField.get();
                } else {
                    footerVisibility = 0;
                }
            } else {
                footerVisibility = 0;
            }

            // 104 = 64 + 32 + 8: the query field, registered as local field 5. A null field or
            // null model yields null text.
            if ((104L & flags) != 0L) {
                ObservableField<String> queryField;
                if (viewModel != null) {
                    queryField = viewModel.getQueryText();
                } else {
                    queryField = null;
                }

                this.updateRegistration(5, queryField);
                if (queryField != null) {
                    queryText = queryField.get();
                } else {
                    queryText = null;
                }
            } else {
                queryText = null;
            }
        } else {
            // None of flags 1, 4, 8, 16, 32 or 64 is set, and every view update below sits behind
            // a mask inside 125, so these defaults are never written to a view.
            footerVisibility = 0;
            clearVisibility = 0;
            submitVisibility = 0;
            submitListener = null;
            optionListener = null;
            editorActionListener = null;
            backListener = null;
            clearListener = null;
            queryText = null;
            textWatcher = null;
            focusListener = null;
        }

        // All seven listener-like values are applied together, so a model swap never leaves a view
        // wired to the old model.
        if ((72L & flags) != 0L) {
            this.leftIcon.setOnClickListener(submitListener);
            this.headerLayout.setOnClickListener(optionListener);
            // The old watcher is removed before the new one is added, so searchInput holds at most
            // one watcher from this binding. Without the removal, each model change would stack
            // another watcher.
            if (this.boundTextWatcher != null) {
                this.searchInput.removeTextChangedListener(this.boundTextWatcher);
            }
            this.boundTextWatcher = textWatcher;
            if (textWatcher != null) {
                this.searchInput.addTextChangedListener(textWatcher);
            }
            // A null model passes null here, which detaches the editor action listener.
            this.searchInput.setOnEditorActionListener(editorActionListener);
            this.searchInput.setOnClickListener(focusListener);
            this.noResultsText.setOnClickListener(backListener);
            this.rightIcon.setOnClickListener(clearListener);
        }

        if ((76L & flags) != 0L) {
            this.leftIcon.setVisibility(submitVisibility);
        }

        if ((88L & flags) != 0L) {
            this.footerLayout.setVisibility(footerVisibility);
            this.noResultsText.setVisibility(footerVisibility);
        }

        if ((flags & 104L) != 0L) {
            // TextViewBindingAdapter.setText leaves the text untouched when it already matches, so
            // a rebind caused by typing does not reset the input.
            TextViewBindingAdapter.setText(this.searchInput, queryText);
        }

        if ((flags & 73L) != 0L) {
            this.rightIcon.setVisibility(clearVisibility);
        }

        // The included binding runs on every pass, even when none of this binding's own flags were
        // set.
        ViewDataBinding.executeBindingsOn(this.imageOnly);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included binding counts as pending for this one.
        return this.imageOnly.hasPendingBindings() ? true : false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing leaves only flag 64, which lies in every update mask and
            // so forces a full refresh.
            this.dirtyFlags = 64L;
        }

        // The included binding is invalidated as well, so both refresh on the next pass.
        this.imageOnly.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId matches a number passed to updateRegistration. A handler returns true
        // only for fieldId 0, and a true result makes the framework request a rebind.
        switch (localFieldId) {
            case 0:
                return this.onResultCountChanged((ObservableInt) object, fieldId);
            case 1:
                return this.onBackgroundChanged((ImageOnlyBinding) object, fieldId);
            case 2:
                return this.onCountChanged((ObservableInt) object, fieldId);
            case 3:
                return this.onViewModelChanged((SearchViewModel2) object, fieldId);
            case 4:
                return this.onHeaderCountChanged((ObservableInt) object, fieldId);
            case 5:
                return this.onQueryChanged((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Local field 0 is the clear-visibility field registered in executeBindings. Flag 1 refreshes
     * only rightIcon's visibility, through mask 73.
     */
    private boolean onResultCountChanged(ObservableInt visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 2 is the submit visibility field. Flag 4 refreshes only leftIcon's visibility,
     * through mask 76.
     */
    private boolean onCountChanged(ObservableInt visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Forwarded so the included binding observes with the same lifecycle owner.
        this.imageOnly.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled;
        // Only variable id 110 is accepted; setSearchState reports the same id through
        // notifyPropertyChanged.
        if (110 == variableId) {
            this.setSearchState((SearchViewModel2) value);
            handled = true;
        } else {
            // Any other id is reported as unhandled, leaving the caller free to try elsewhere.
            handled = false;
        }

        return handled;
    }

    @Override
    public void setSearchState(@Nullable SearchViewModel2 viewModel) {
        // Observing the model as local field 3 routes its property changes to onViewModelChanged.
        // Flag 8 lies in every update mask, so a new model refreshes listeners, visibilities and
        // text together.
        this.updateRegistration(3, viewModel);
        this.searchState = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(110);
        super.requestRebind();
    }

    /**
     * Any change reported with fieldId 0 on the model marks flag 8, the same as replacing it.
     */
    private boolean onViewModelChanged(SearchViewModel2 viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        } else {
            return false;
        }
    }

    private SearchScreenBinding(DataBindingComponent component, View view, Object[] views) {
        // The slot indexes cast here must match the static block and the layout's tags; 6 is the
        // number of local fields routed in onFieldChange.
        super(component, view, 6, (ImageOnlyBinding) views[6], (ImageView) views[3], (SearchParentView) views[7], (ImageView) views[10], (CardView) views[8], (EditText) views[2], (RelativeLayout) views[9], (RecyclerView) views[11], (TextView) views[5], (ImageView) views[1]);
        // Overwritten by invalidateAll at the end of the constructor, which leaves only flag 64.
        this.dirtyFlags = -1L;
        // Links the included binding to this one as its container.
        this.setContainedBinding(this.imageOnly);
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.leftIcon.setTag(null);
        this.headerLayout = (RelativeLayout) views[0];
        this.headerLayout.setTag(null);
        this.footerLayout = (RelativeLayout) views[4];
        this.footerLayout.setTag(null);
        this.searchInput.setTag(null);
        this.noResultsText.setTag(null);
        this.rightIcon.setTag(null);
        this.setRootTag(view);
        // Runs last, after every field is assigned, so the first pass is a full rebind over fully
        // built views.
        this.invalidateAll();
    }

    /**
     * Installed on leftIcon and forwards to onSubmitClick. Like every wrapper here, setValue
     * returns null for a null model, so the view's listener is cleared. onClick assumes a non-null
     * model, which holds because a wrapper is installed only after a non-null setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private SearchViewModel2 value;

        public SearchScreenBinding.OnClickListenerImpl setValue(SearchViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onSubmitClick(view);
        }
    }

    /**
     * Installed on rightIcon; forwards to onClearClick.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private SearchViewModel2 value;

        public SearchScreenBinding.OnClickListenerImpl1 setValue(SearchViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onClearClick(view);
        }
    }

    /**
     * Installed on noResultsText; forwards to onBackClick.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private SearchViewModel2 value;

        public SearchScreenBinding.OnClickListenerImpl3 setValue(SearchViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onBackClick(view);
        }
    }

    /**
     * Installed on searchInput; forwards to onFocusClick.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private SearchViewModel2 value;

        public SearchScreenBinding.OnClickListenerImpl4 setValue(SearchViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onFocusClick(view);
        }
    }

    /**
     * Installed on headerLayout; forwards to onOptionClick.
     */
    public static class OnClickListenerImpl5 implements View.OnClickListener {
        private SearchViewModel2 value;

        public SearchScreenBinding.OnClickListenerImpl5 setValue(SearchViewModel2 value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onOptionClick(view);
        }
    }
}
