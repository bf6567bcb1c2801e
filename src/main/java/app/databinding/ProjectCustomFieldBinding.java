/*
 * Binds five nullable inputs onto two labels inside a ConstraintLayout that also holds two
 * guidelines: primary, secondary and tertiary text, a visibility flag, and an Integer held in
 * guidelinePercent. Each setter stores its value, sets its own bit in mDirtyFlags, notifies its
 * property id and requests a rebind, while invalidateAll sets bit 0x20 instead. executeBindings
 * reads and clears the bits under the lock, then updates only the view properties whose mask
 * intersects them. Every mask includes 0x20, so a full rebind touches every property.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.adapters.BindingAdapters;

import com.obrano.wand.R;

public class ProjectCustomFieldBinding extends GuidelineBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bits: 1 tertiary, 2 visible, 4 guidelinePercent, 8 secondary, 0x10 primary, 0x20 full
     * rebind.
     */
    private long mDirtyFlags;

    public ProjectCustomFieldBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // The five slots hold the root, the first label, the second label and the two guidelines,
        // which sViewsWithIds places at indices 3 and 4.
        this(component, view, mapBindings(component, view, 5, INCLUDES, sViewsWithIds));
    }

    private ProjectCustomFieldBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0, (Guideline)objects[3], (Guideline)objects[4], (TextView)objects[1], (TextView)objects[2]);
        mDirtyFlags = -1L;
        mboundView0 = (ConstraintLayout)objects[0];
        mboundView0.setTag(null);
        firstLabel.setTag(null);
        secondLabel.setTag(null);
        setRootTag(view);
        // This overwrites the -1 above, leaving only the 0x20 bit for the first pass.
        invalidateAll();
    }

    @Override
    public void setPrimaryText(@Nullable String s)
    {
        primaryText = s;
        synchronized (this)
        {
            mDirtyFlags = mDirtyFlags | 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setVisible(@Nullable Boolean boolean1)
    {
        visible = boolean1;
        synchronized (this)
        {
            mDirtyFlags = mDirtyFlags | 2L;
        }
        notifyPropertyChanged(68);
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
            // Clearing under the lock keeps a bit set by a concurrent setter for the next pass.
            mDirtyFlags = 0L;
        }
        String tertiary = tertiaryText;
        Boolean visibleValue = visible;
        Integer textColorValue = guidelinePercent;
        String secondary = secondaryText;
        String primary = primaryText;
        // The second label shows the primary text followed by the tertiary text
        String combined = (dirtyFlags & 0x31L) != 0L ? primary + tertiary : null;
        // Mask 0x22 is the visible bit plus the full-rebind bit; for example, setVisible alone
        // leaves flags at 2, 2 & 0x22 = 2, so the first label's color and both labels' bold state
        // are updated while their text is left alone.
        long visibleFlags = dirtyFlags & 0x22L;
        int secondColor = 0;
        boolean bold;
        int firstColor;
        if (visibleFlags != 0L)
        {
            // safeUnbox turns a null Boolean into false, so an unset visible gives the grey_blue
            // color and no bold font.
            bold = ViewDataBinding.safeUnbox(visibleValue);
            if (visibleFlags != 0L)
            {
                dirtyFlags |= bold ? 128L : 64L;
            }
            firstColor = ViewDataBinding.getColorFromResource(firstLabel, bold ? R.color.dark_grey_blue : R.color.grey_blue);
        } else
        {
            bold = false;
            firstColor = 0;
        }
        // Mask 0x24 pairs the guidelinePercent bit with the full-rebind bit; the unboxed value, 0
        // when null, becomes the second label's text color.
        long colorFlags = 0x24L & dirtyFlags;
        if (colorFlags != 0L)
        {
            secondColor = ViewDataBinding.safeUnbox(textColorValue);
        }
        // Mask 0x28 is the secondary-text bit or a full rebind; the first label shows
        // secondaryText.
        if ((dirtyFlags & 0x28L) != 0L)
        {
            TextViewBindingAdapter.setText(firstLabel, secondary);
        }
        if ((dirtyFlags & 0x22L) != 0L)
        {
            firstLabel.setTextColor(firstColor);
            BindingAdapters.setBoldFont(firstLabel, bold);
            BindingAdapters.setBoldFont(secondLabel, bold);
        }
        if (colorFlags != 0L)
        {
            secondLabel.setTextColor(secondColor);
        }
        // Mask 0x31 is tertiary (1), primary (0x10) and full rebind (0x20), so changing either
        // string reassigns the combined text.
        if ((dirtyFlags & 0x31L) != 0L)
        {
            TextViewBindingAdapter.setText(secondLabel, combined);
        }
    }

    @Override
    public void setSecondaryText(@Nullable String s)
    {
        secondaryText = s;
        synchronized (this)
        {
            mDirtyFlags = mDirtyFlags | 8L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public void setGuidelinePercent(@Nullable Integer integer)
    {
        guidelinePercent = integer;
        synchronized (this)
        {
            mDirtyFlags = mDirtyFlags | 4L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }

    @Override
    public void setTertiaryText(@Nullable String s)
    {
        tertiaryText = s;
        synchronized (this)
        {
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 32L;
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
        // Each known property id goes to its matching setter and returns true; an unknown id
        // returns false and changes nothing.
        boolean flag;
        flag = true;
        if (74 == i)
        {
            setSecondaryText((String)obj);
        } else
        if (68 == i)
        {
            setVisible((Boolean)obj);
        } else
        if (127 == i)
        {
            setGuidelinePercent((Integer)obj);
        } else
        if (132 == i)
        {
            setTertiaryText((String)obj);
        } else
        {
            flag = false;
            if (37 == i)
            {
                setPrimaryText((String)obj);
                return true;
            }
        }
        return flag;
    }

    static 
    {
        INCLUDES = null;
        // The guidelines are found by ID and placed at indices 3 and 4 of the bound-view array,
        // matching the constructor's Guideline casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.guideline2, 4);
    }
}
