/*
 * Binds a ScheduleViewModel item to an expandable position row. The row holds a title, bill rate,
 * units, amounts and an enabled/disabled expense indicator, plus detail rows whose visibility and
 * top margins depend on whether the row is expanded and which position fields are null. Setters
 * and observable callbacks OR bits into mDirtyFlags: 0x1 for the field from getLast(), 0x2 and 0x4
 * for the field from getExpanded() registered under two ids, 0x8 for a new item and 0x10 for a
 * full invalidation. executeBindings takes and clears those bits, computes values in groups keyed
 * by masks of them, and writes only the views each group touches. Clicking the title calls
 * toggleExpanded on the item.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.adapters.BindingAdapters;
import app.quotedetail.items.PositionRow;
import com.obrano.wand.R;
import quotedetail.ScheduleViewModel;

public class TimecardBinding extends QuoteDetailPositionCellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIdIndex;
    static {
        sIncludes = null;
        // Maps view ids to slots 22–32 for views placed by id. The other 22 slots hold the views
        // whose tags the constructor clears.
        sViewIdIndex = new SparseIntArray();
        sViewIdIndex.put(R.id.divider, 22);
        sViewIdIndex.put(R.id.divider9, 23);
        sViewIdIndex.put(R.id.total_units_key, 24);
        sViewIdIndex.put(R.id.divider5, 25);
        sViewIdIndex.put(R.id.tv_timecards_text, 26);
        sViewIdIndex.put(R.id.divider6, 27);
        sViewIdIndex.put(R.id.tv_amount, 28);
        sViewIdIndex.put(R.id.divider7, 29);
        sViewIdIndex.put(R.id.tv_expense_amt_text, 30);
        sViewIdIndex.put(R.id.guideline, 31);
        sViewIdIndex.put(R.id.guideline1, 32);
    }
    /**
     * Created on first need and reused on every pass; setValue only swaps its target item.
     */
    private TimecardClickListener mClickListener;

    /**
     * The constructor's invalidateAll overwrites this with 0x10 before the first pass.
     */
    private long mDirtyFlags = -1;
    public TimecardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots: 22 views found by tag plus the 11 id-indexed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewIdIndex));
    }
    private TimecardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 3 reserves observable ids 0–2. The casts pick views by slot index
        // in the order the superclass constructor takes them.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[23]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[32]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the layout tags that mapBindings used to find these views, leaving the tag free.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.totalText.setTag(null);
        this.separator2.setTag(null);
        this.separator3.setTag(null);
        this.separator4.setTag(null);
        this.separator5.setTag(null);
        this.separator9.setTag(null);
        this.detailsGroup.setTag(null);
        this.headerText.setTag(null);
        this.footerText.setTag(null);
        this.rootLayout.setTag(null);
        this.cell1Text.setTag(null);
        this.cell3Text.setTag(null);
        this.cell5Text.setTag(null);
        this.cell6Text.setTag(null);
        this.cell7Text.setTag(null);
        this.cell9Text.setTag(null);
        this.cell10Text.setTag(null);
        this.cell12Text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every group mask executeBindings tests (0x1f, 0x19, 0x1a, 0x18,
                // 0x1c), so this one bit makes the first pass compute and apply everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 133 is accepted; any other id returns false.
        if (133 == variableId) {
            setItem((ScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ScheduleViewModel Item) {
        // The item itself is never registered as an observable; only the fields it returns are, in
        // executeBindings. Other item changes therefore reach the views only through setItem or a
        // field notification.
        this.mItem = Item;
        synchronized(this) {
            // 0x8 lies in every group mask, so a new item recomputes all groups.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow executeBindings: 0 is the field from getLast(), 1 and 2 are the field from
        // getExpanded(). The handler names do not match, so case 0 sets the divider bit 0x1.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelExpanded((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAmount((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // fieldId 0 means all properties changed; setting 0x2 reruns the 0x1a layout group.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmount(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAmount, int fieldId) {
        // Setting 0x4 reruns only the 0x1c arrow-drawable group.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpanded(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelExpanded, int fieldId) {
        // Setting 0x1 reruns only the 0x19 divider group.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing under the lock lets a change that arrives mid-pass queue a fresh
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScheduleViewModel item = this.mItem;
        int billRateUnitsVisibility = View.GONE;
        boolean departmentIsNull = false;
        boolean departmentNotNull = false;
        boolean billRateUnitsNotNull = false;
        boolean billRateUnitsIsNull = false;
        boolean roleNotNull = false;
        boolean roleIsNull = false;
        float titlePaddingBottom = 0f;
        boolean locationNotEmpty = false;
        TimecardClickListener titleClickListener = null;
        PositionRow positionRow = null;
        java.lang.String department = null;
        java.lang.String billRateUnits = null;
        java.lang.String location = null;
        java.lang.String role = null;
        int groupVisibility = 0;
        java.lang.String billRate = null;
        java.lang.String totalUnits = null;
        java.lang.String amount = null;
        boolean expanded = false;
        Drawable expensedDrawable = null;
        Drawable expandArrowDrawable = null;
        int dividerVisibility = 0;
        java.lang.String expAmount = null;
        java.lang.String expensedText = null;
        java.lang.String positionTitle = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<java.lang.Boolean> viewModelDividerHidden = null;
                if (mItem != null) {
                    // read item.getHideDivider()
                    viewModelDividerHidden = mItem.getLast();
                }
                // Re-registering each pass keeps id 0 on the current item's field; a null field
                // unregisters the old one.
                updateRegistration(0, viewModelDividerHidden);
                // safeUnbox turns a missing field or a null value into false, so the divider is
                // visible by default.
                boolean dividerHidden = ViewDataBinding.safeUnbox(viewModelDividerHidden != null ? viewModelDividerHidden.get() : null);
                if ((dirtyFlags & 0x19L) != 0) {
                    dirtyFlags |= dividerHidden ? 4096L : 2048L;
                }
                dividerVisibility = dividerHidden ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableField<java.lang.Boolean> viewModelExpanded = null;
                if (mItem != null) {
                    // read item.getExpanded()
                    viewModelExpanded = mItem.getExpanded();
                    // read item.getPositionRow()
                    positionRow = mItem.getData();
                }
                // Registers the expanded field at id 1 so its changes rerun this visibility group.
                updateRegistration(1, viewModelExpanded);
                java.lang.Boolean expandedValue = viewModelExpanded != null ? viewModelExpanded.get() : null;
                if (positionRow != null) {
                    department = positionRow.getDepartment();
                    billRateUnits = positionRow.getBillRateUnits();
                    location = positionRow.getLocation();
                    role = positionRow.getRole();
                }
                // A missing or null expanded value counts as collapsed.
                expanded = ViewDataBinding.safeUnbox(expandedValue);
                departmentIsNull = department == null;
                departmentNotNull = department != null;
                billRateUnitsNotNull = billRateUnits != null;
                billRateUnitsIsNull = billRateUnits == null;
                roleNotNull = role != null;
                roleIsNull = role == null;
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (expanded) {
                        // When expanded, bit 0x1000000000 is set, and that bit is what later
                        // allows hourly to be read from the position row.
                        dirtyFlags = dirtyFlags | 0x40000000L | 0x100000000L | 0x1000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x20000000L | 0x80000000L | 0x800000000L;
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= departmentIsNull ? 262144L : 131072L;
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= departmentNotNull ? 1024L : 512L;
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= billRateUnitsNotNull ? 4398046511104L : 2199023255552L;
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= billRateUnitsIsNull ? 70368744177664L : 35184372088832L;
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= roleNotNull ? 274877906944L : 137438953472L;
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= roleIsNull ? 17592186044416L : 8796093022208L;
                }
                // A null location gives locationEmpty false, so it counts as not empty. Example:
                // location null and expanded makes locationShown true, and the location rows
                // become visible with empty text.
                boolean locationEmpty = location != null ? location.isEmpty() : false;
                // The details group is shown only while the row is expanded.
                groupVisibility = expanded ? View.VISIBLE : View.GONE;
                Resources resources = this.cell7Text.getResources();
                // The title's bottom padding shrinks from dimen_16 to dimen_8 when the row
                // expands.
                if (expanded) {
                    titlePaddingBottom = resources.getDimension(R.dimen.dimen_8);
                } else {
                    titlePaddingBottom = resources.getDimension(R.dimen.dimen_16);
                }
                locationNotEmpty = !locationEmpty;
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= locationNotEmpty ? 16384L : 8192L;
                }
                // 0x18 is a subset of 0x1a, so this text block runs only on an item change or a
                // full invalidation, never on an observable change alone.
                if ((dirtyFlags & 0x18L) != 0) {
                    boolean expensed = false;
                    if (positionRow != null) {
                        expAmount = positionRow.getExpAmount();
                        amount = positionRow.getAmount();
                        positionTitle = positionRow.getPositionTitle();
                        billRate = positionRow.getBillRate();
                        // With no position row, expensed stays false, so the disabled icon and
                        // text are shown.
                        expensed = positionRow.getExpensed();
                        totalUnits = positionRow.getTotalUnits();
                    }
                    if ((dirtyFlags & 0x18L) != 0) {
                        if (expensed) {
                            dirtyFlags = dirtyFlags | 0x100000L | 67108864L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x80000L | 33554432L;
                        }
                    }
                    expensedDrawable = AppCompatResources.getDrawable(this.cell12Text.getContext(),
                            expensed ? R.drawable.ic_enabled_timecards : R.drawable.ic_disabled_timecards_icon);
                    expensedText = expensed ? this.cell12Text.getResources().getString(R.string.enabled)
                            : this.cell12Text.getResources().getString(R.string.disabled);
                }
            }
            // A null item leaves titleClickListener null, which later removes the title's click
            // handler.
            if ((dirtyFlags & 0x18L) != 0 && mItem != null) {
                TimecardClickListener listener = mClickListener;
                if (listener == null) {
                    listener = new TimecardClickListener();
                    mClickListener = listener;
                }
                titleClickListener = listener.setValue(mItem);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<java.lang.Boolean> viewModelAmount = null;
                if (mItem != null) {
                    // read item.getExpanded()
                    viewModelAmount = mItem.getExpanded();
                }
                // The same getExpanded() field is registered again at id 2, so the arrow group has
                // its own dirty bit, 0x4.
                updateRegistration(2, viewModelAmount);
                boolean arrowUp = ViewDataBinding.safeUnbox(viewModelAmount != null ? viewModelAmount.get() : null);
                if ((dirtyFlags & 0x1cL) != 0) {
                    dirtyFlags |= arrowUp ? 4194304L : 2097152L;
                }
                // The arrow points up while expanded and down while collapsed.
                expandArrowDrawable = AppCompatResources.getDrawable(this.cell7Text.getContext(),
                        arrowUp ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
            }
        }
        boolean expandedForRows = false;
        // The mask covers departmentNotNull (1024), departmentIsNull (262144) and the matching
        // role, billRateUnits and location bits. Whenever the 0x1a group ran, exactly one
        // department bit from the mask was set, so expandedForRows equals expanded. Otherwise both
        // stay false.
        if ((dirtyFlags & 0x544000044400L) != 0) {
            expandedForRows = expanded;
        }
        boolean hourly = false;
        // Bit 0x1000000000 is set only in the expanded branch, so hourly is read only for an
        // expanded row.
        if ((dirtyFlags & 0x1000000000L) != 0 && positionRow != null) {
            hourly = positionRow.getHourly();
        }
        int departmentVisibility;
        int roleVisibility;
        float rootLayoutPaddingBottom;
        float titleTextMarginTop;
        float cell1TextMarginTop;
        float headerTextMarginTop;
        int locationVisibility;
        if ((dirtyFlags & 0x1aL) != 0) {
            // Each Shown flag means the value is present and the row is expanded. Each Missing
            // flag means the value is null and the row is expanded, and it selects a smaller top
            // margin.
            boolean departmentShown = departmentNotNull && expandedForRows;
            boolean locationShown = locationNotEmpty && expandedForRows;
            boolean departmentMissing = departmentIsNull && expandedForRows;
            // the bottom padding only applies while expanded
            hourly = hourly && expanded;
            boolean roleShown = roleNotNull && expandedForRows;
            boolean billRateUnitsShown = billRateUnitsNotNull && expandedForRows;
            boolean roleMissing = roleIsNull && expandedForRows;
            boolean billRateUnitsMissing = billRateUnitsIsNull && expandedForRows;
            if ((dirtyFlags & 0x1aL) != 0) {
                dirtyFlags |= departmentShown ? 16777216L : 8388608L;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                dirtyFlags |= locationShown ? 281474976710656L : 140737488355328L;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                dirtyFlags |= departmentMissing ? 1099511627776L : 549755813888L;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                dirtyFlags |= hourly ? 64L : 32L;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                dirtyFlags |= roleShown ? 268435456L : 134217728L;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                dirtyFlags |= billRateUnitsShown ? 256L : 128L;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                dirtyFlags |= roleMissing ? 65536L : 32768L;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                dirtyFlags |= billRateUnitsMissing ? 17179869184L : 8589934592L;
            }
            departmentVisibility = departmentShown ? View.VISIBLE : View.GONE;
            locationVisibility = locationShown ? View.VISIBLE : View.GONE;
            // Example: an expanded row with a null department gives departmentMissing true and a
            // titleText top margin of dimen_16. A non-null department or a collapsed row gives
            // dimen_32.
            if (departmentMissing) {
                titleTextMarginTop = this.titleText.getResources().getDimension(R.dimen.dimen_16);
            } else {
                titleTextMarginTop = this.titleText.getResources().getDimension(R.dimen.dimen_32);
            }
            // Only an expanded hourly row gets dimen_32 of bottom padding on the root layout;
            // every other row gets dimen_0.
            rootLayoutPaddingBottom = hourly ? this.rootLayout.getResources().getDimension(R.dimen.dimen_32)
                    : this.rootLayout.getResources().getDimension(R.dimen.dimen_0);
            roleVisibility = roleShown ? View.VISIBLE : View.GONE;
            // billRateUnitsVisibility starts as GONE and becomes VISIBLE only here.
            if (billRateUnitsShown) {
                billRateUnitsVisibility = View.VISIBLE;
            }
            if (roleMissing) {
                headerTextMarginTop = this.headerText.getResources().getDimension(R.dimen.dimen_16);
            } else {
                headerTextMarginTop = this.headerText.getResources().getDimension(R.dimen.dimen_32);
            }
            cell1TextMarginTop = billRateUnitsMissing ? this.cell1Text.getResources().getDimension(R.dimen.dimen_16)
                    : this.cell1Text.getResources().getDimension(R.dimen.dimen_32);
        } else {
            titleTextMarginTop = 0f;
            cell1TextMarginTop = 0f;
            rootLayoutPaddingBottom = 0f;
            headerTextMarginTop = 0f;
            departmentVisibility = 0;
            roleVisibility = 0;
            locationVisibility = 0;
            billRateUnitsVisibility = 0;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.setTopMargin(this.titleText, titleTextMarginTop);
            // subtitleText, labelText and separator5 follow locationVisibility. totalText,
            // separator4 and cell1Text follow the department. separator2, cell6Text and cell10Text
            // follow the role. separator3, headerText and footerText follow the bill rate units.
            this.subtitleText.setVisibility(locationVisibility);
            this.labelText.setVisibility(locationVisibility);
            this.totalText.setVisibility(departmentVisibility);
            this.separator2.setVisibility(roleVisibility);
            this.separator3.setVisibility(billRateUnitsVisibility);
            this.separator4.setVisibility(departmentVisibility);
            this.separator5.setVisibility(locationVisibility);
            this.detailsGroup.setVisibility(groupVisibility);
            BindingAdapters.setTopMargin(this.headerText, headerTextMarginTop);
            this.headerText.setVisibility(billRateUnitsVisibility);
            this.footerText.setVisibility(billRateUnitsVisibility);
            ViewBindingAdapter.setPaddingBottom(this.rootLayout, rootLayoutPaddingBottom);
            BindingAdapters.setTopMargin(this.cell1Text, cell1TextMarginTop);
            this.cell1Text.setVisibility(departmentVisibility);
            this.cell6Text.setVisibility(roleVisibility);
            // titlePaddingBottom is set only inside the 0x1a group, and this write is under the
            // same mask.
            ViewBindingAdapter.setPaddingBottom(this.cell7Text, titlePaddingBottom);
            this.cell10Text.setVisibility(roleVisibility);
        }
        // Text values are fetched only in the 0x18 block, so they are applied under the same mask.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, location);
            TextViewBindingAdapter.setText(this.valueText, billRate);
            TextViewBindingAdapter.setText(this.totalText, department);
            TextViewBindingAdapter.setText(this.footerText, billRateUnits);
            TextViewBindingAdapter.setText(this.cell3Text, totalUnits);
            TextViewBindingAdapter.setText(this.cell5Text, amount);
            TextViewBindingAdapter.setText(this.cell6Text, role);
            TextViewBindingAdapter.setText(this.cell7Text, positionTitle);
            // A null listener removes click handling when no item is bound.
            this.cell7Text.setOnClickListener(titleClickListener);
            TextViewBindingAdapter.setText(this.cell9Text, expAmount);
            TextViewBindingAdapter.setDrawableStart(this.cell12Text, expensedDrawable);
            TextViewBindingAdapter.setText(this.cell12Text, expensedText);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Shows or hides the last separator from the 0x19 divider group result.
            this.separator9.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Only an arrow-group change or an item change replaces the title's end drawable.
            TextViewBindingAdapter.setDrawableEnd(this.cell7Text, expandArrowDrawable);
        }
    }

    /**
     * One reusable instance per binding that forwards title clicks to the item that setValue last
     * stored.
     */
    public static class TimecardClickListener implements android.view.View.OnClickListener{
        private ScheduleViewModel value;
        public TimecardClickListener setValue(ScheduleViewModel value) {
            this.value = value;
            // Returning null for a null item means a listener with no target is never attached.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toggleExpanded(arg0);
        }
    }
}
