/*
 * Binds a ConstraintLayout row with an icon, a right icon, a title and a subtitle to plain values:
 * title, subtitle, an icon drawable and an action callback. Each setter stores its value, sets a
 * bit in dirtyFlags and requests a rebind; executeBindings clears the bits and updates only the
 * matching view. The bits are 0x1 for title, 0x2 for subtitle, 0x4 for icon, 0x8 for action and
 * 0x10 for a full refresh. A click on the row goes through ClickForwarder to onClick2, which runs
 * the current action.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.callbacks.ClickForwarder;
import com.obrano.wand.R;

public class IconRowBinding extends BaseIconRowBinding implements ClickForwarder.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts rootLayout = null;

    @Nullable
    private static final SparseIntArray viewIdsHolder = new SparseIntArray();

    static {
        viewIdsHolder.put(R.id.img_right_icon, 4);
    }

    @Nullable
    private final View.OnClickListener clickCallback;

    @NonNull
    private final ConstraintLayout constraintLayout;

    /**
     * All bits stay set until the constructor's invalidateAll reduces the value to 0x10.
     */
    private long dirtyFlags = -1L;

public IconRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, rootLayout, viewIdsHolder));
        }
private IconRowBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Zero local fields are observed, so onFieldChange never has work and returns false.
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.iconView.setTag(null);
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new ClickForwarder(this, 1);
        invalidateAll();
        }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Maps variable ids 106, 132, 78 and 84 to the four setters; any other id returns
            // false.
            if (106 == variableId) {
                setTitle((java.lang.String) variable);
            }
            else if (132 == variableId) {
                setSubtitle((java.lang.String) variable);
            }
            else if (78 == variableId) {
                setIcon((android.graphics.drawable.Drawable) variable);
            }
            else if (84 == variableId) {
                setOnAction((kotlin.jvm.functions.Function0<kotlin.Unit>) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.icon = Icon;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    public void setOnAction(@Nullable kotlin.jvm.functions.Function0<kotlin.Unit> OnAction) {
        this.action = OnAction;
        synchronized(this) {
            // No branch of executeBindings tests 0x8. onClick2 reads the current action at click
            // time, so a new action takes effect without rebinding.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.title;
        java.lang.String subtitle = this.subtitle;
        android.graphics.drawable.Drawable icon = this.icon;

        // 0x14 means the icon changed or a full refresh is due. For example, setIcon sets 0x4, so
        // only the icon is redrawn and the texts are left alone.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
        }
        // The click listener is set only on a full refresh, since clickCallback never changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.constraintLayout.setOnClickListener(clickCallback);
        }
        // For example, setTitle sets 0x1, which matches 0x11 but not 0x12, so only the title text
        // is set.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick2(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        kotlin.jvm.functions.Function0<kotlin.Unit> action = this.action;
        // action != null
        boolean actionJavaLangObjectNull = false;

        // sourceId is not checked because the single forwarder uses id 1; with no action set, a
        // click does nothing.
        actionJavaLangObjectNull = (action) != (null);
        if (actionJavaLangObjectNull) {
            action.invoke();
        }
    }

}
