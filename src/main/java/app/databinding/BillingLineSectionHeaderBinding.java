/*
 * Binds a SectionHeaderViewModel to a single title TextView inside a ConstraintLayout root.
 * Setting the model or calling invalidateAll sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object's lock, and when either bit
 * is set it copies the header string into the title.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineSectionHeader;

import telvaro.viewmodel.SectionHeaderViewModel;

public class BillingLineSectionHeaderBinding extends BillingLineHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 1 marks the model as changed and bit 2 marks a full rebind; zero means nothing is
     * pending.
     */
    private long mDirtyFlags;

    public BillingLineSectionHeaderBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // mapBindings collects the two bound views into an array, with the root at index 0 and the
        // title at index 1, which the private constructor then casts.
        this(component, view, mapBindings(component, view, 2, INCLUDES, sViewsWithIds));
    }

    private BillingLineSectionHeaderBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (TextView)objects[1]);
        mDirtyFlags = -1L;
        title.setTag(null);
        mboundView0 = (ConstraintLayout)objects[0];
        mboundView0.setTag(null);
        setRootTag(view);
        // The -1 set above is overwritten here, so the first pass runs with only the full-rebind
        // bit set.
        invalidateAll();
    }

    @Override
    public void setModel(@Nullable SectionHeaderViewModel sectionheaderviewmodel)
    {
        model = sectionheaderviewmodel;
        synchronized (this)
        {
            mDirtyFlags = mDirtyFlags | 1L;
        }
        // Property id 133 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass leaves its bit for the next pass instead of losing it.
            mDirtyFlags = 0L;
        }
        SectionHeaderViewModel sectionheaderviewmodel = model;
        // Mask 3 covers the model bit and the full-rebind bit; for example, after setModel alone
        // the flags are 1, 1 & 3 = 1, and the title is updated.
        long modelFlags = dirtyFlags & 3L;
        String s = null;
        if (modelFlags != 0L)
        {
            BillingLineSectionHeader header;
            if (sectionheaderviewmodel != null)
            {
                header = sectionheaderviewmodel.getModel();
            } else
            {
                header = null;
            }
            if (header != null)
            {
                s = header.getHeader();
            }
        }
        if (modelFlags != 0L)
        {
            // A null model or a model without a header leaves s null, so the title text is set to
            // null rather than kept.
            TextViewBindingAdapter.setText(title, s);
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int j)
    {
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj)
    {
        boolean flag = true;
        // Any other id returns false and changes nothing.
        if (133 == i)
        setModel((SectionHeaderViewModel)obj);
        else
        flag = false;
        return flag;
    }

    static 
    {
        INCLUDES = null;
        sViewsWithIds = null;
    }
}
