/*
 * Binds a ConfirmViewModel to a tooltip layout that has a title, an options RecyclerView and an
 * options button. The only binding it applies is a click listener on the button that calls the
 * model's markClicked. Setting the model, or a change reported on it, sets flag 1 and requests a
 * rebind. executeBindings snapshots and clears the flags under the lock. When flag 1 or the
 * full-rebind flag 2 is present, it points a cached listener at the model and installs it. The
 * model, observed as local field 0, is the only field watched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import telvaro.viewmodel.ConfirmViewModel;

public class ToolTipOptionsBinding extends ToolTipBindingBase {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdIndexes;
    /**
     * Flag 1 means the model changed, flag 2 forces a full rebind, and -1 appears only during
     * construction.
     */
    private long dirtyFlags;
    @NonNull
    private final ImageView optionsButton;
    @NonNull
    private final ConstraintLayout rootLayout;
    private ToolTipOptionsBinding.OnClickListenerImpl optionsListener;

    public ToolTipOptionsBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, includedLayouts, viewIdIndexes));
    }

    static {
        // There are no included layouts. tool_tip_title and rv_options fill slots 2 and 3, after
        // rootLayout at 0 and optionsButton at 1, for 4 slots in all.
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.tool_tip_title, 2);
        viewIdIndexes.put(R.id.rv_options, 3);
    }

    /**
     * Only fieldId 0 counts; any other field id returns false and schedules nothing.
     */
    private boolean onOptionsChanged(ConfirmViewModel viewModel, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Copying and clearing under the lock keeps a change that arrives mid-pass for the next
        // pass.
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ConfirmViewModel viewModel = this.listModel;
        // Mask 3 covers both flags, so either a new model or invalidateAll refreshes the listener.
        long viewModelDirty = 3L & flags;
        ToolTipOptionsBinding.OnClickListenerImpl clickListener = null;
        // With a null model, clickListener stays null, so the button loses its listener rather
        // than keeping one tied to the old model.
        if(viewModelDirty != 0L && viewModel != null) {
            ToolTipOptionsBinding.OnClickListenerImpl listenerImpl;
            if(this.optionsListener == null) {
                listenerImpl = new ToolTipOptionsBinding.OnClickListenerImpl();
                this.optionsListener = listenerImpl;
            } else {
                listenerImpl = this.optionsListener;
            }

            clickListener = listenerImpl.setValue(viewModel);
        }

        // For example, setViewModel(null) sets the flags to 1. Since 3 & 1 = 1 and the model is
        // null, the block above is skipped and setOnClickListener(null) clears the button.
        if(viewModelDirty != 0L) {
            this.optionsButton.setOnClickListener(clickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than ORing leaves only the full-rebind flag.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the model registered in setViewModel; no other id is observed here.
        if(localFieldId != 0) {
            return false;
        } else {
            return this.onOptionsChanged((ConfirmViewModel)object, fieldId);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled;
        // Any variable id other than 133 is reported as unhandled.
        if(133 == variableId) {
            this.setViewModel((ConfirmViewModel)value);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setViewModel(@Nullable ConfirmViewModel viewModel) {
        // Observing the model as local field 0 routes its property changes to onOptionsChanged.
        this.updateRegistration(0, viewModel);
        this.listModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        // Announces the new value under the same id that setVariable accepts.
        this.notifyPropertyChanged(133);
        super.requestRebind();
    }

    private ToolTipOptionsBinding(DataBindingComponent component, View view, Object[] views) {
        super(component, view, 1, (RecyclerView)views[3], (TextView)views[2]);
        // Replaced by invalidateAll at the end of the constructor, which leaves flag 2.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)views[0];
        this.rootLayout.setTag(null);
        this.optionsButton = (ImageView)views[1];
        this.optionsButton.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * setValue returns null for a null model so the button's listener is cleared. onClick assumes
     * the model it holds is non-null, which holds because the wrapper is installed only after a
     * non-null setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ConfirmViewModel value;

        public ToolTipOptionsBinding.OnClickListenerImpl setValue(ConfirmViewModel value) {
            this.value = value;
            return value == null?null:this;
        }

        @Override
        public void onClick(View view) {
            this.value.markClicked(view);
        }
    }
}
