/*
 * Keeps a sort-and-filter panel in step with an EngagementFilterViewModel. Ten inherited compound
 * buttons are checked when their text equals the view model's selected sort or selected status
 * string, four boolean fields decide which views are shown, and a staffing flag picks the colors
 * and start icons of two labels. Setters, observable-field callbacks and per-button text watchers
 * only OR bits into dirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the object's lock and writes only the views whose masks they hit. Clicks go back to
 * the view model through two reusable listener classes for the buttons and through onClick2 for
 * three labels.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.callbacks.ClickForwarder;
import app.feature.toggles.EngagementFilterViewModel;

import com.obrano.wand.R;

/**
 * RatingFormBinding supplies the ratingOne to ratingTen buttons, the ratingLabel views and the
 * ratingViewModel field used throughout; implementing ClickCallback lets the ClickForwarder
 * instances built in the constructor call onClick2.
 */
public class SortByBinding extends RatingFormBinding implements ClickForwarder.ClickCallback {
    @Nullable
    private static final IncludedLayouts INCLUDES;
    /**
     * Filled in the static block with the four views that mapBindings locates by id, each paired
     * with the slot it fills in the bindings array.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Taken from slot 10 and kept here rather than in the superclass; its visibility is shared
     * with ratingLabelFour and follows the closed-filter field.
     */
    @NonNull
    private final RadioGroup sortByGroup;
    /**
     * The three forwarders are built once in the constructor and attached to the labels on every
     * full rebind.
     */
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener3;
    /**
     * Each listener sets the dirty bit named in its field and requests a rebind, so the matching
     * button's checked state is recomputed after its text changes; they are assigned only in the
     * constructor and installed only on a full rebind.
     */
    private InverseBindingListener textListener0x100;
    private InverseBindingListener textListener0x8000;
    private InverseBindingListener textListener0x400;
    private InverseBindingListener textListener0x4000;
    private InverseBindingListener textListener0x20000;
    private InverseBindingListener textListener0x800;
    private InverseBindingListener textListener0x10000;
    private InverseBindingListener textListener0x1000;
    private InverseBindingListener textListener0x200;
    private InverseBindingListener textListener0x2000;
    // Bits 0-6: observable fields, 0x80: view model, 0x100-0x20000: text changes, 0x40000: full rebind
    private long dirtyFlags;
    /**
     * Created lazily the first time a view model is bound and then reused; later passes only point
     * them at the current view model.
     */
    private AscendingClickListener ascendingListener;
    private DescendingClickListener descendingListener;

    /**
     * mapBindings fills a 20-slot array (slots 0 to 19) with the layout's views; the private
     * constructor then casts each slot to its view type.
     */
    public SortByBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, INCLUDES, VIEW_ID_MAP));
    }

    private SortByBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed local fields, matching ids 0 to 6 in onFieldChange and the
        // ids passed to updateRegistration in executeBindings.
        super(bindingComponent, root, 7, (Guideline) bindings[19],
                (Guideline) bindings[18], (RadioButton) bindings[11],
                (RadioButton) bindings[6], (RadioButton) bindings[4],
                (RadioButton) bindings[7], (RadioButton) bindings[12],
                (RadioButton) bindings[5], (RadioButton) bindings[13],
                (RadioButton) bindings[14], (RadioButton) bindings[15],
                (RadioButton) bindings[8], (RadioGroup) bindings[17],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1],
                (TextView) bindings[9], (TextView) bindings[16]);
        // Every listener below follows one pattern: set its bit inside the lock, then request a
        // rebind outside it. This one sets 0x100, which is part of mask 0x40184, so a text change
        // on ratingOne re-reads its text and re-compares it with the selected status.
        this.textListener0x100 = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized(SortByBinding.this) {
                    dirtyFlags |= 256L;
                }

                requestRebind();
            }
        };
        this.textListener0x8000 = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized(SortByBinding.this) {
                    dirtyFlags |= 32768L;
                }

                requestRebind();
            }
        };
        this.textListener0x400 = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized(SortByBinding.this) {
                    dirtyFlags |= 1024L;
                }

                requestRebind();
            }
        };
        this.textListener0x4000 = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized(SortByBinding.this) {
                    dirtyFlags |= 16384L;
                }

                requestRebind();
            }
        };
        this.textListener0x20000 = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized(SortByBinding.this) {
                    dirtyFlags |= 131072L;
                }

                requestRebind();
            }
        };
        this.textListener0x800 = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized(SortByBinding.this) {
                    dirtyFlags |= 2048L;
                }

                requestRebind();
            }
        };
        this.textListener0x10000 = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized(SortByBinding.this) {
                    dirtyFlags |= 65536L;
                }

                requestRebind();
            }
        };
        this.textListener0x1000 = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized(SortByBinding.this) {
                    dirtyFlags |= 4096L;
                }

                requestRebind();
            }
        };
        this.textListener0x200 = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized(SortByBinding.this) {
                    dirtyFlags |= 512L;
                }

                requestRebind();
            }
        };
        this.textListener0x2000 = new InverseBindingListener() {
            @Override
            public void onChange() {
                synchronized(SortByBinding.this) {
                    dirtyFlags |= 8192L;
                }

                requestRebind();
            }
        };
        // Overwritten by invalidateAll at the end of this constructor, which leaves only the
        // full-rebind bit 0x40000.
        this.dirtyFlags = -1L;
        // Tags are reset after mapBindings has used them to find the views, for the root,
        // sortByGroup and every inherited view bound below.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sortByGroup = (RadioGroup) bindings[10];
        this.sortByGroup.setTag(null);
        this.ratingOne.setTag(null);
        this.ratingTwo.setTag(null);
        this.ratingThree.setTag(null);
        this.ratingFour.setTag(null);
        this.ratingFive.setTag(null);
        this.ratingSix.setTag(null);
        this.ratingSeven.setTag(null);
        this.ratingEight.setTag(null);
        this.ratingNine.setTag(null);
        this.ratingTen.setTag(null);
        this.ratingLabelOne.setTag(null);
        this.ratingLabelTwo.setTag(null);
        this.ratingLabelThree.setTag(null);
        this.ratingLabelFour.setTag(null);
        this.setRootTag(root);
        this.clickListener2 = new ClickForwarder(this, 2);
        this.clickListener1 = new ClickForwarder(this, 1);
        this.clickListener3 = new ClickForwarder(this, 3);
        // Must come after every field is set, since it requests the first pass that installs the
        // text watchers and the label click listeners.
        this.invalidateAll();
    }

    /**
     * Dispatches label clicks by forwarder id: ratingLabelThree carries id 1 and closes the
     * filter, ratingLabelOne carries id 2 and sets the staffing flag to true, ratingLabelTwo
     * carries id 3 and sets it to false. With no view model bound, each case does nothing.
     */
    @Override
    public final void onClick2(int sourceId, View callbackArg1) {
        switch (sourceId) {
            case 1: {
                EngagementFilterViewModel viewModel = this.ratingViewModel;
                boolean hasViewModel;
                hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.closeFilter();
                }
                break;
            }
            case 2: {
                EngagementFilterViewModel viewModel = this.ratingViewModel;
                boolean hasViewModel;
                hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.setStaffingChecked(true);
                }
                break;
            }
            case 3: {
                EngagementFilterViewModel viewModel = this.ratingViewModel;
                boolean hasViewModel;
                hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.setStaffingChecked(false);
                }
            }
        }
    }

    /**
     * The view model is stored before bit 0x80 is set, so the rebind that follows reads the new
     * object; every mask in executeBindings that depends on the view model includes 0x80. 133 is
     * the same variable id that setVariable accepts.
     */
    @Override
    public void setViewModel(@Nullable EngagementFilterViewModel viewModel) {
        this.ratingViewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 128L;
        }

        notifyPropertyChanged(133);
        super.requestRebind();
    }

    /**
     * Copying and clearing dirtyFlags inside the lock means a change that arrives while views are
     * being written sets fresh bits and leads to another pass instead of being dropped. Each mask
     * combines the full-rebind bit 0x40000, the view-model bit 0x80, the observable field a value
     * depends on and, for a button, that button's own text bit.
     */
    @Override
    protected void executeBindings() {
        long changeFlags;
        synchronized(this) {
            changeFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        EngagementFilterViewModel viewModel = this.ratingViewModel;
        CharSequence ratingOneText;
        // 0x40184 is 0x40000 | 0x100 | 0x80 | 0x4, that is, a full rebind, a ratingOne text
        // change, a new view model or a change to the selected status; the text is read only when
        // one of these is set, and the same mask later decides whether the checked state is
        // written.
        if ((changeFlags & 0x40184L) != 0L) {
            ratingOneText = this.ratingOne.getText();
        } else {
            ratingOneText = null;
        }
        CharSequence ratingNineText;
        if ((changeFlags & 0x40284L) != 0L) {
            ratingNineText = this.ratingNine.getText();
        } else {
            ratingNineText = null;
        }
        // Sort buttons use bit 0x1 for the selected sort where status buttons use 0x4; for example
        // 0x40481 is 0x40000 | 0x400 (ratingThree's text) | 0x80 | 0x1.
        long ratingThreeDirty = changeFlags & 0x40481L;
        CharSequence ratingThreeText = ratingThreeDirty != 0L ? this.ratingThree.getText() : null;
        long ratingSixDirty = changeFlags & 0x40881L;
        CharSequence ratingSixText = ratingSixDirty != 0L ? this.ratingSix.getText() : null;
        CharSequence ratingEightText = (changeFlags & 0x41084L) != 0L ? this.ratingEight.getText() : null;
        long ratingTenDirty = changeFlags & 0x42081L;
        CharSequence ratingTenText = ratingTenDirty != 0L ? this.ratingTen.getText() : null;
        long ratingFourDirty = changeFlags & 0x44081L;
        CharSequence ratingFourText = ratingFourDirty != 0L ? this.ratingFour.getText() : null;
        long ratingTwoDirty = changeFlags & 0x48081L;
        CharSequence ratingTwoText = ratingTwoDirty != 0L ? this.ratingTwo.getText() : null;
        CharSequence ratingSevenText;
        if ((changeFlags & 0x50084L) != 0L) {
            ratingSevenText = this.ratingSeven.getText();
        } else {
            ratingSevenText = null;
        }
        CharSequence ratingFiveText;
        if ((changeFlags & 0x60084L) != 0L) {
            ratingFiveText = this.ratingFive.getText();
        } else {
            ratingFiveText = null;
        }
        boolean ratingThreeChecked;
        boolean ratingSixChecked;
        int ratingNineVisibility;
        Drawable labelTwoDrawable;
        int labelTwoColor;
        Drawable labelOneDrawable;
        int labelOneColor;
        boolean ratingFiveChecked;
        boolean ratingFourChecked;
        boolean ratingEightChecked;
        boolean ratingOneChecked;
        boolean ratingTenChecked;
        int sortByVisibility;
        AscendingClickListener sortClickListener;
        boolean ratingSevenChecked;
        boolean ratingTwoChecked;
        DescendingClickListener statusClickListener;
        int ratingSevenVisibility;
        boolean ratingNineChecked;
        int ratingEightVisibility;
        // 0x7ffff covers all nineteen bits from 0x1 up to 0x40000; when none are set every value
        // keeps its default and, since each write mask below lies inside this range, no view is
        // touched.
        if ((changeFlags & 0x7ffffL) != 0L) {
            // 0x4ec81 is the union of the masks for the five sort buttons (two, three, four, six
            // and ten), so the selected-sort field is read only when at least one of them needs
            // recomputing.
            if ((changeFlags & 0x4ec81L) != 0L) {
                ObservableField<String> selectedSort;
                if (viewModel != null) {
                    selectedSort = viewModel.getSelectedSort();
                } else {
                    selectedSort = null;
                }
                // Registers the field under local id 0, so later changes reach
                // onStringField1Changed and set bit 0x1.
                this.updateRegistration(0, selectedSort);
                String sortValue;
                if (selectedSort != null) {
                    sortValue = selectedSort.get();
                } else {
                    sortValue = null;
                }
                // TextUtils.equals treats two nulls as equal and null against text as unequal, so
                // with no view model or a null selection a button is checked only if its own text
                // is null.
                if (ratingTwoDirty != 0L) {
                    ratingTwoChecked = TextUtils.equals(ratingTwoText, sortValue);
                } else {
                    ratingTwoChecked = false;
                }
                if (ratingTenDirty != 0L) {
                    ratingTenChecked = TextUtils.equals(ratingTenText, sortValue);
                } else {
                    ratingTenChecked = false;
                }
                ratingThreeChecked = ratingThreeDirty != 0L ? TextUtils.equals(ratingThreeText, sortValue) : false;
                ratingSixChecked = ratingSixDirty != 0L ? TextUtils.equals(ratingSixText, sortValue) : false;
                if (ratingFourDirty != 0L) {
                    ratingFourChecked = TextUtils.equals(ratingFourText, sortValue);
                } else {
                    ratingFourChecked = false;
                }
            } else {
                ratingFourChecked = false;
                ratingTwoChecked = false;
                ratingTenChecked = false;
                ratingThreeChecked = false;
                ratingSixChecked = false;
            }
            // With no view model both listeners stay null and the buttons below get null click
            // listeners; with one, bindListener returns the shared instance pointed at that view
            // model.
            if ((changeFlags & 0x40080L) != 0L && viewModel != null) {
                AscendingClickListener ascending = this.ascendingListener;
                if (ascending == null) {
                    ascending = new AscendingClickListener();
                    this.ascendingListener = ascending;
                }
                sortClickListener = ascending.bindListener(viewModel);
                DescendingClickListener descending = this.descendingListener;
                if (descending == null) {
                    descending = new DescendingClickListener();
                    this.descendingListener = descending;
                }
                statusClickListener = descending.bindListener(viewModel);
            } else {
                sortClickListener = null;
                statusClickListener = null;
            }
            // 0x40082 adds bit 0x2, the field read from getStaffingChecked; it decides the colors
            // and drawables of ratingLabelOne and ratingLabelTwo.
            long filterActiveDirty = changeFlags & 0x40082L;
            if (filterActiveDirty != 0L) {
                ObservableField<Boolean> filterActiveField;
                if (viewModel != null) {
                    filterActiveField = viewModel.getStaffingChecked();
                } else {
                    filterActiveField = null;
                }
                this.updateRegistration(1, filterActiveField);
                // safeUnbox turns a missing field or a null value into false, so an unbound view
                // model renders like an unchecked staffing flag.
                boolean filterActive = ViewDataBinding.safeUnbox(filterActiveField != null ? filterActiveField.get() : null);
                if (filterActiveDirty != 0L) {
                    long flags;
                    long extraFlag;
                    if (filterActive) {
                        flags = changeFlags | 0x400000L | 0x1000000L | 0x10000000L;
                        extraFlag = 0x40000000L;
                    } else {
                        flags = changeFlags | 0x200000L | 0x800000L | 0x8000000L;
                        extraFlag = 0x20000000L;
                    }
                    changeFlags = flags | extraFlag;
                }
                TextView labelOne = this.ratingLabelOne;
                // filterActive (ascending chosen) true gives ratingLabelOne color_293F96 with ascending_selected, and
                // ratingLabelTwo black__87 with descending_unselected. False swaps the two labels.
                if (filterActive) {
                    labelOneColor = ViewDataBinding.getColorFromResource(labelOne, R.color.color_293F96);
                } else {
                    labelOneColor = ViewDataBinding.getColorFromResource(labelOne, R.color.black__87);
                }
                if (filterActive) {
                    labelTwoColor = ViewDataBinding.getColorFromResource(this.ratingLabelTwo, R.color.black__87);
                } else {
                    labelTwoColor = ViewDataBinding.getColorFromResource(this.ratingLabelTwo, R.color.color_293F96);
                }
                if (filterActive) {
                    labelTwoDrawable = AppCompatResources.getDrawable(this.ratingLabelTwo.getContext(),
                            R.drawable.ic_sort_list_descending_unselected);
                } else {
                    labelTwoDrawable = AppCompatResources.getDrawable(this.ratingLabelTwo.getContext(),
                            R.drawable.ic_sort_list_descending_selected);
                }
                Context context;
                int drawableId;
                if (filterActive) {
                    context = this.ratingLabelOne.getContext();
                    drawableId = R.drawable.ic_sort_list_ascending_selected;
                } else {
                    context = this.ratingLabelOne.getContext();
                    drawableId = R.drawable.ic_sort_list_ascending_unselected;
                }
                labelOneDrawable = AppCompatResources.getDrawable(context, drawableId);
            } else {
                labelTwoDrawable = null;
                labelTwoColor = 0;
                labelOneDrawable = null;
                labelOneColor = 0;
            }
            // 0x71384 is the union of the masks for the status buttons (one, five, seven, eight
            // and nine), each built from 0x40000, 0x80, bit 0x4 for the selected status and the
            // button's own text bit.
            if ((changeFlags & 0x71384L) != 0L) {
                ObservableField<String> selectedStatus;
                if (viewModel != null) {
                    selectedStatus = viewModel.getSelectedStatus();
                } else {
                    selectedStatus = null;
                }
                // Local id 2, so later changes arrive through onStringField4Changed and set bit
                // 0x4.
                this.updateRegistration(2, selectedStatus);
                String statusValue;
                if (selectedStatus != null) {
                    statusValue = selectedStatus.get();
                } else {
                    statusValue = null;
                }
                if ((changeFlags & 0x40284L) != 0L) {
                    ratingNineChecked = TextUtils.equals(ratingNineText, statusValue);
                } else {
                    ratingNineChecked = false;
                }
                if ((changeFlags & 0x60084L) != 0L) {
                    ratingFiveChecked = TextUtils.equals(ratingFiveText, statusValue);
                } else {
                    ratingFiveChecked = false;
                }
                if ((changeFlags & 0x50084L) != 0L) {
                    ratingSevenChecked = TextUtils.equals(ratingSevenText, statusValue);
                } else {
                    ratingSevenChecked = false;
                }
                if ((changeFlags & 0x40184L) != 0L) {
                    ratingOneChecked = TextUtils.equals(ratingOneText, statusValue);
                } else {
                    ratingOneChecked = false;
                }
                if ((changeFlags & 0x41084L) != 0L) {
                    ratingEightChecked = TextUtils.equals(ratingEightText, statusValue);
                } else {
                    ratingEightChecked = false;
                }
            } else {
                ratingEightChecked = false;
                ratingOneChecked = false;
                ratingNineChecked = false;
                ratingSevenChecked = false;
                ratingFiveChecked = false;
            }
            // Bit 0x8 tracks the field from getFilterActive: true leaves ratingNine VISIBLE (0),
            // while false or null hides it with GONE (8).
            long closeFilterDirty = changeFlags & 0x40088L;
            if (closeFilterDirty != 0L) {
                ObservableField<Boolean> closeFilterField;
                if (viewModel != null) {
                    closeFilterField = viewModel.getFilterActive();
                } else {
                    closeFilterField = null;
                }
                this.updateRegistration(3, closeFilterField);
                boolean closeFilter = ViewDataBinding.safeUnbox(closeFilterField != null ? closeFilterField.get() : null);
                if (closeFilterDirty != 0L) {
                    changeFlags |= closeFilter ? 0x100000000L : 0x80000000L;
                }
                if (!closeFilter) {
                    ratingNineVisibility = 8;
                } else {
                    ratingNineVisibility = 0;
                }
            } else {
                ratingNineVisibility = 0;
            }
            // Bit 0x10 tracks getClosedFilter; its one visibility value is applied to both
            // sortByGroup and ratingLabelFour.
            long closedFilterDirty = changeFlags & 0x40090L;
            if (closedFilterDirty != 0L) {
                ObservableField<Boolean> closedFilterField;
                if (viewModel != null) {
                    closedFilterField = viewModel.getClosedFilter();
                } else {
                    closedFilterField = null;
                }
                this.updateRegistration(4, closedFilterField);
                boolean closedFilter = ViewDataBinding.safeUnbox(closedFilterField != null ? closedFilterField.get() : null);
                if (closedFilterDirty != 0L) {
                    changeFlags |= closedFilter ? 0x100000L : 0x80000L;
                }
                if (!closedFilter) {
                    sortByVisibility = 8;
                } else {
                    sortByVisibility = 0;
                }
            } else {
                sortByVisibility = 0;
            }
            // Bit 0x20 tracks getOpenFilter and decides ratingEight's visibility in the same way,
            // GONE unless the value is true.
            long openFilterDirty = changeFlags & 0x400a0L;
            if (openFilterDirty != 0L) {
                ObservableField<Boolean> openFilterField;
                if (viewModel != null) {
                    openFilterField = viewModel.getOpenFilter();
                } else {
                    openFilterField = null;
                }
                this.updateRegistration(5, openFilterField);
                boolean openFilter = ViewDataBinding.safeUnbox(openFilterField != null ? openFilterField.get() : null);
                if (openFilterDirty != 0L) {
                    changeFlags |= openFilter ? 0x4000000L : 0x2000000L;
                }
                if (!openFilter) {
                    ratingEightVisibility = 8;
                } else {
                    ratingEightVisibility = 0;
                }
            } else {
                ratingEightVisibility = 0;
            }
            // Bit 0x40 tracks getAssignedFilter for ratingSeven; local ids 3 to 6 map to bits 0x8
            // to 0x40 through onFieldChange.
            long assignedFilterDirty = changeFlags & 0x400c0L;
            if (assignedFilterDirty != 0L) {
                ObservableField<Boolean> assignedFilterField;
                if (viewModel != null) {
                    assignedFilterField = viewModel.getAssignedFilter();
                } else {
                    assignedFilterField = null;
                }
                this.updateRegistration(6, assignedFilterField);
                boolean assignedFilter = ViewDataBinding.safeUnbox(assignedFilterField != null ? assignedFilterField.get() : null);
                if (assignedFilterDirty != 0L) {
                    changeFlags |= assignedFilter ? 0x400000000L : 0x200000000L;
                }
                ratingSevenVisibility = assignedFilter ? 0 : 8;
            } else {
                ratingSevenVisibility = 0;
            }
        } else {
            ratingOneChecked = false;
            ratingTwoChecked = false;
            ratingFourChecked = false;
            ratingFiveChecked = false;
            ratingThreeChecked = false;
            sortByVisibility = 0;
            ratingSixChecked = false;
            ratingSevenChecked = false;
            ratingSevenVisibility = 0;
            ratingEightChecked = false;
            ratingEightVisibility = 0;
            statusClickListener = null;
            sortClickListener = null;
            ratingNineVisibility = 0;
            ratingNineChecked = false;
            ratingTenChecked = false;
            labelOneColor = 0;
            labelTwoDrawable = null;
            labelTwoColor = 0;
            labelOneDrawable = null;
        }
        // Each view is written only when the same mask that produced its value matches, so views
        // whose inputs did not change keep their current state.
        if ((changeFlags & 0x40090L) != 0L) {
            this.sortByGroup.setVisibility(sortByVisibility);
            this.ratingLabelFour.setVisibility(sortByVisibility);
        }
        if ((changeFlags & 0x40184L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.ratingOne, ratingOneChecked);
        }
        // Status buttons (one, five, seven, eight and nine) send clicks to onStatusSelected
        // through the descending listener; sort buttons (two, three, four, six and ten) send them
        // to onSortSelected through the ascending listener.
        if ((changeFlags & 0x40080L) != 0L) {
            this.ratingOne.setOnClickListener(statusClickListener);
            this.ratingTwo.setOnClickListener(sortClickListener);
            this.ratingThree.setOnClickListener(sortClickListener);
            this.ratingFour.setOnClickListener(sortClickListener);
            this.ratingFive.setOnClickListener(statusClickListener);
            this.ratingSix.setOnClickListener(sortClickListener);
            this.ratingSeven.setOnClickListener(statusClickListener);
            this.ratingEight.setOnClickListener(statusClickListener);
            this.ratingNine.setOnClickListener(statusClickListener);
            this.ratingTen.setOnClickListener(sortClickListener);
        }
        // Only a full rebind attaches the text watchers and the label forwarders; these objects
        // are assigned only in the constructor, so later passes leave them in place.
        if ((changeFlags & 0x40000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.ratingOne, null, null, null, textListener0x100);
            TextViewBindingAdapter.setTextWatcher(this.ratingTwo, null, null, null, textListener0x8000);
            TextViewBindingAdapter.setTextWatcher(this.ratingThree, null, null, null, textListener0x400);
            TextViewBindingAdapter.setTextWatcher(this.ratingFour, null, null, null, textListener0x4000);
            TextViewBindingAdapter.setTextWatcher(this.ratingFive, null, null, null, textListener0x20000);
            TextViewBindingAdapter.setTextWatcher(this.ratingSix, null, null, null, textListener0x800);
            TextViewBindingAdapter.setTextWatcher(this.ratingSeven, null, null, null, textListener0x10000);
            TextViewBindingAdapter.setTextWatcher(this.ratingEight, null, null, null, textListener0x1000);
            TextViewBindingAdapter.setTextWatcher(this.ratingNine, null, null, null, textListener0x200);
            TextViewBindingAdapter.setTextWatcher(this.ratingTen, null, null, null, textListener0x2000);
            this.ratingLabelOne.setOnClickListener(clickListener2);
            this.ratingLabelTwo.setOnClickListener(clickListener3);
            this.ratingLabelThree.setOnClickListener(clickListener1);
        }
        // For example, a ratingTwo text change sets 0x8000, which is inside 0x48081, so only
        // ratingTwo's checked state is written again here.
        if ((changeFlags & 0x48081L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.ratingTwo, ratingTwoChecked);
        }
        if ((changeFlags & 0x40481L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.ratingThree, ratingThreeChecked);
        }
        if ((changeFlags & 0x44081L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.ratingFour, ratingFourChecked);
        }
        if ((changeFlags & 0x60084L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.ratingFive, ratingFiveChecked);
        }
        if ((changeFlags & 0x40881L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.ratingSix, ratingSixChecked);
        }
        if ((changeFlags & 0x50084L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.ratingSeven, ratingSevenChecked);
        }
        if ((changeFlags & 0x400c0L) != 0L) {
            this.ratingSeven.setVisibility(ratingSevenVisibility);
        }
        if ((changeFlags & 0x41084L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.ratingEight, ratingEightChecked);
        }
        if ((changeFlags & 0x400a0L) != 0L) {
            this.ratingEight.setVisibility(ratingEightVisibility);
        }
        if ((changeFlags & 0x40284L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.ratingNine, ratingNineChecked);
        }
        if ((changeFlags & 0x40088L) != 0L) {
            this.ratingNine.setVisibility(ratingNineVisibility);
        }
        if ((changeFlags & 0x42081L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.ratingTen, ratingTenChecked);
        }
        // Both labels' colors and drawables come from the one staffing value, so they are written
        // together whenever bit 0x2, 0x80 or a full rebind is pending.
        if ((changeFlags & 0x40082L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.ratingLabelOne, labelOneDrawable);
            this.ratingLabelOne.setTextColor(labelOneColor);
            TextViewBindingAdapter.setDrawableStart(this.ratingLabelTwo, labelTwoDrawable);
            this.ratingLabelTwo.setTextColor(labelTwoColor);
        }
    }

    /**
     * True while any bit is pending, including the full-rebind bit left by invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Replaces every pending bit with 0x40000; since every mask in executeBindings includes that
     * bit, the next pass recomputes and writes every view and reattaches all listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 262144L;
        }

        this.requestRebind();
    }

    /**
     * Maps each registered local field id n (0 to 6, as passed to updateRegistration) to the dirty
     * bit 1 << n; for example id 3, the getFilterActive field, sets 0x8. Unknown ids return false
     * and change nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onStringField1Changed((ObservableField)object, fieldId);
            case 1:
                return this.onBoolField2Changed((ObservableField)object, fieldId);
            case 2:
                return this.onStringField4Changed((ObservableField)object, fieldId);
            case 3:
                return this.onBoolField8Changed((ObservableField)object, fieldId);
            case 4:
                return this.onBoolField16Changed((ObservableField)object, fieldId);
            case 5:
                return this.onBoolField32Changed((ObservableField)object, fieldId);
            case 6:
                return this.onBoolField64Changed((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only property id 0 marks the field dirty and returns true; any other id leaves the flags
     * alone. The six handlers below follow the same pattern, each with its own bit.
     */
    private boolean onStringField1Changed(ObservableField<String> field, int fieldId) {
        boolean changed;
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.dirtyFlags |= 1L;
                }

                changed = true;
                break;
            default:
                changed = false;
        }

        return changed;
    }

    private boolean onBoolField2Changed(ObservableField<Boolean> field, int fieldId) {
        boolean changed;
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.dirtyFlags |= 2L;
                }

                changed = true;
                break;
            default:
                changed = false;
        }

        return changed;
    }

    private boolean onStringField4Changed(ObservableField<String> field, int fieldId) {
        boolean changed;
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.dirtyFlags |= 4L;
                }

                changed = true;
                break;
            default:
                changed = false;
        }

        return changed;
    }

    private boolean onBoolField8Changed(ObservableField<Boolean> field, int fieldId) {
        boolean changed;
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.dirtyFlags |= 8L;
                }

                changed = true;
                break;
            default:
                changed = false;
        }

        return changed;
    }

    private boolean onBoolField16Changed(ObservableField<Boolean> field, int fieldId) {
        boolean changed;
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.dirtyFlags |= 16L;
                }

                changed = true;
                break;
            default:
                changed = false;
        }

        return changed;
    }

    private boolean onBoolField32Changed(ObservableField<Boolean> field, int fieldId) {
        boolean changed;
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.dirtyFlags |= 32L;
                }

                changed = true;
                break;
            default:
                changed = false;
        }

        return changed;
    }

    private boolean onBoolField64Changed(ObservableField<Boolean> field, int fieldId) {
        boolean changed;
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.dirtyFlags |= 64L;
                }

                changed = true;
                break;
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * Only variable id 133 is handled, the id setViewModel announces; any other id returns false,
     * and a value of the wrong type under 133 fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        if (133 == variableId) {
            this.setViewModel((EngagementFilterViewModel)variable);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    static {
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        // Slots 16 to 19 match the casts in the private constructor: a TextView, the RadioGroup
        // handed to the superclass, and two Guidelines.
        VIEW_ID_MAP.put(R.id.tv_sort_by, 16);
        VIEW_ID_MAP.put(R.id.rg_sort_by, 17);
        VIEW_ID_MAP.put(R.id.guideline_start, 18);
        VIEW_ID_MAP.put(R.id.guideline_end, 19);
    }

    /**
     * One instance is kept per binding and pointed at the current view model each time listeners
     * are rebuilt; bindListener returns null for a null view model, and executeBindings then
     * passes null to setOnClickListener instead.
     */
    public static class AscendingClickListener implements View.OnClickListener {
        private EngagementFilterViewModel value;

        public AscendingClickListener bindListener(EngagementFilterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // The clicked view itself is passed on, so the view model receives the exact sort
            // button that was pressed.
            this.value.onSortSelected(view);
        }
    }

    /**
     * Same lifecycle as AscendingClickListener, but clicks from the status buttons go to
     * onStatusSelected with the clicked view.
     */
    public static class DescendingClickListener implements View.OnClickListener {
        private EngagementFilterViewModel value;

        public DescendingClickListener bindListener(EngagementFilterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.onStatusSelected(view);
        }
    }
}
