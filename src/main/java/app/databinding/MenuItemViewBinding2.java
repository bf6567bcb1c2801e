/*
 * Shows one menu entry as a tappable row. setVariable or setViewModel stores the MenuViewModel,
 * marks it dirty and requests a rebind. executeBindings then writes the menu's title into itemText
 * and installs a click listener that hands the text back to the model. The model is not observed,
 * so changes inside it reach the row only through another setViewModel or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

/**
 * Binding for the menu_item_view layout: the views of MenuItemViewBinding found by id and the viewModel variable.
 * The row shows the menu item's title and submits it when tapped.
 */
public class MenuItemViewBinding2 extends MenuItemViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // item_text takes slot 1 and the root layout takes slot 0, giving the two slots mapped in
        // the constructor.
        sViewsWithIds.put(R.id.item_text, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public MenuItemViewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MenuItemViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks all views; together with 0x1 from setViewModel it makes up the 0x3 mask in
            // executeBindings.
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
        // 133 must match the id that setViewModel passes to notifyPropertyChanged.
        if (133 == variableId) {
            setViewModel((app.callbacks2.MenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.callbacks2.MenuViewModel viewModel) {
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
        // The field is copied to a local so the click lambda keeps the model current in this pass;
        // a later setViewModel replaces the listener on the next pass.
        final app.callbacks2.MenuViewModel viewModel = this.viewModel;
        // The row shows its item's title, and a tap hands that title to the menu's listener.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // With a null model nothing runs, so the row keeps its previous title and click
            // listener.
            TextViewBindingAdapter.setText(this.itemText, viewModel.getMenu().getTitle());
            // The listener reads itemText at click time, so it submits whatever text the view
            // shows then, not a copy taken here.
            this.mboundView0.setOnClickListener(v -> viewModel.submitLabel(this.itemText.getText()));
        }
    }
}
