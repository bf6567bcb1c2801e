/*
 * Binds one billing-line row layout to a PositionBillingLineViewModel set through setHeaderItem.
 * Each observable field the view model exposes is registered under a local id from 0 to 12, and a
 * change in that field sets the matching bit in mDirtyFlags. Bit 0x2000 means the header item was
 * replaced and bit 0x4000 means a full invalidation. executeBindings takes and clears those bits
 * under the lock, recomputes only the values whose masks match, and then writes them to the views
 * behind the same masks. Four small listener classes and a click forwarder route the row's
 * radio-group and click events back to the view model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.PositionBillingLineHeaderRow;

import app.binding.adapters.BindingAdapters;
import app.binding.callbacks.ClickForwarder;
import telvaro.viewmodel.PositionBillingLineViewModel;

import java.util.List;

/**
 * The generated superclass holds the view fields and mHeaderItem. This class wires them and
 * implements onClick2, which its ClickForwarder calls.
 */
public class PositionBillingLineBinding extends PositionBillingLineHeaderBinding implements ClickForwarder.ClickCallback {

    /**
     * Describes the included cell_divider_layout, which mapBindings places in binding slot 14.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views looked up by id only (binding slots 15 to 17), which no expression writes to.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root ConstraintLayout from slot 0; its tag is cleared so the root tag set by setRootTag is
     * the one the framework finds.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Binding of the included divider layout; invalidation, pending checks, execution and the
     * lifecycle owner are all passed on to it.
     */
    @Nullable
    private final SingleViewBinding mboundView14;
    /**
     * Forwards clicks on nameInput to onClick2 with source id 1; attached once, in the
     * initial-bind block.
     */
    @Nullable
    private final View.OnClickListener mCallback38;
    /**
     * The four listener stubs are created lazily and then reused, so each rebind only retargets
     * them at the current header item.
     */
    private PrimaryRadioListener mPrimaryRadioListener;
    private TextClickListener mTextClickListener;
    private ViewClickListener mViewClickListener;
    private SecondaryRadioListener mSecondaryRadioListener;
    /**
     * Starts at all bits set, but the constructor's invalidateAll replaces it with 0x4000 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // Eighteen slots: 0 to 13 are views and the include, 14 is the divider include, 15 to 17
        // are the id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0,
                new String[]{"cell_divider_layout"},
                new int[]{14},
                new int[]{R.layout.cell_divider_layout});
        // The three ids below fill slots 15, 16 and 17, which the private constructor passes to
        // the superclass as the date-of-billing layout and the two guidelines.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_date_of_billing_layout, 15);
        sViewsWithIds.put(R.id.guideline_start, 16);
        sViewsWithIds.put(R.id.guideline_end, 17);
    }

    /**
     * Public entry point: mapBindings walks the inflated tree once and collects the views into an
     * array indexed by slot.
     */
    public PositionBillingLineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18,
                sIncludes, sViewsWithIds));
    }

    /**
     * Takes the slot array from mapBindings. The 13 passed to super is the number of local
     * observable-field ids (0 to 12) used with updateRegistration.
     */
    private PositionBillingLineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 13
                , (android.widget.AutoCompleteTextView) bindings[8], (com.google.android.material.textfield.TextInputEditText) bindings[1],
                (com.google.android.material.textfield.TextInputEditText) bindings[6], (com.google.android.material.textfield.TextInputEditText) bindings[13],
                (androidx.constraintlayout.widget.Guideline) bindings[17], (androidx.constraintlayout.widget.Guideline) bindings[16],
                (android.widget.RadioGroup) bindings[2], (RadioButton) bindings[11],
                (android.widget.RadioButton) bindings[4], (android.widget.RadioButton) bindings[10],
                (android.widget.RadioButton) bindings[3], (android.widget.RadioGroup) bindings[9],
                (com.google.android.material.textfield.TextInputLayout) bindings[15],
                (com.google.android.material.textfield.TextInputLayout) bindings[5], (com.google.android.material.textfield.TextInputLayout) bindings[12],
                (com.google.android.material.textfield.TextInputLayout) bindings[7]);
        // Bound views have their tags cleared; slot-based binding no longer needs them.
        this.categoryInput.setTag(null);
        this.nameInput.setTag(null);
        this.quantityInput.setTag(null);
        this.priceInput.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The included binding must be registered as contained so it executes along with this one.
        this.mboundView14 = (SingleViewBinding) bindings[14];
        setContainedBinding(this.mboundView14);
        this.typeGroup.setTag(null);
        // The four radios get fixed string tags rather than null. firstRadio ("1") and thirdRadio
        // ("0") are the buttons checked below when billPositionOrdinal is 1 or 0.
        this.firstRadio.setTag("1");
        this.secondRadio.setTag("1");
        this.thirdRadio.setTag("0");
        this.fourthRadio.setTag("0");
        this.unitGroup.setTag(null);
        this.quantityLayout.setTag(null);
        this.priceLayout.setTag(null);
        this.unitLayout.setTag(null);
        setRootTag(root);
        // The source id 1 is handed back to onClick2, which does not branch on it.
        View.OnClickListener mboundView14callback38 = new ClickForwarder(this, 1);
        this.mCallback38 = mboundView14callback38;
        // Must come last: it sets bit 0x4000, which every mask in executeBindings contains, so the
        // first pass writes all views and runs the one-time setup.
        invalidateAll();

    }

    /**
     * Local id 4 is the positionDescription field. Bit 0x10 reruns only the priceLayout
     * prefix-text block. Like every handler here, only a fieldId of 0 (a change to the whole
     * field) marks the row dirty; any other id returns false and requests no rebind.
     */
    private boolean onLabelChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6 is the dateOfBilling field; bit 0x40 reruns the nameInput text block.
     */
    private boolean onUnitChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 11 is the amountBased field; bit 0x800 reruns the block that enables or disables
     * priceInput.
     */
    private boolean onErrorVisibleChanged(ObservableField<Boolean> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2 is the workerNameUnchecked field; bit 0x4 reruns the quantityInput enabled-state
     * block.
     */
    private boolean onRateEnabledChanged(ObservableField<Boolean> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 8 is the view model's workerNameChecked field. Bit 0x100 falls inside both 0x6100
     * and 0x6300, so it recomputes the category input's focus, click, drawable and drop-down state
     * as well as quantityInput's.
     */
    private boolean onSearchVisibleChanged(ObservableField<Boolean> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3 is the positionTitle field; bit 0x8 reruns the quantityInput text block.
     */
    private boolean onHintChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 9 is the positionWorkers list. Bit 0x200 hits 0x6300 but not 0x6100, so only the
     * drop-down entries and the category end drawable are refreshed.
     */
    private boolean onOptionsChanged(ObservableField<List<String>> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 10 is the amountText field; bit 0x400 reruns the priceInput text block.
     */
    private boolean onPrefixChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 12 is billPositionOrdinal. Bit 0x1000 reruns the 0x7000 blocks, which set the first
     * and third radios and the price layout hint.
     */
    private boolean onAmountChanged(ObservableField<Integer> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1 is showBillPosition; bit 0x2 reruns the visibility of unitGroup and priceLayout
     * together.
     */
    private boolean onRateChecked(ObservableField<Boolean> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 0 is showPositionTitle; bit 0x1 reruns the quantityLayout visibility block.
     */
    private boolean onWorkerNameChanged(ObservableField<Boolean> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7 is showWorkerName; bit 0x80 reruns the unitLayout visibility block.
     */
    private boolean onDisplayChanged(ObservableField<Boolean> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5 is the workerName field; bit 0x20 reruns the categoryInput text block.
     */
    private boolean onValueChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached from mCallback38 when nameInput is clicked. It reads the header item at click time,
     * so a click after setHeaderItem(null) does nothing.
     */
    @Override
    public final void onClick2(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // headerItem
        PositionBillingLineViewModel headerItem = this.mHeaderItem;
        // headerItem != null
        boolean headerItemJavaLangObjectNull = false;

        headerItemJavaLangObjectNull = (headerItem) != (null);
        if (headerItemJavaLangObjectNull) {
            headerItem.showDatePicker();
        }
    }

    /**
     * Runs in three phases: compute values for the dirty masks, derive dependent values from
     * branch bits, then write to views under the same masks. Any default assigned in an else
     * branch is never written, because each view write checks the same mask as its computation.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags atomically means a field change during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The header item is read once so every block in this pass sees the same view model.
        PositionBillingLineViewModel headerItem = this.mHeaderItem;
        Boolean headerItemWorkerNameChecked;
        boolean categoryFocusableInTouchMode;
        boolean modelError;
        boolean billPositionOrdinalIsZero;
        SecondaryRadioListener workerNameCheckListener;
        Drawable priceLayoutBackground;
        String workerName2;
        boolean amountBased;
        boolean billPositionOrdinalNotNull;
        boolean headerItemWorkerNameCheckedNotNull;
        PositionBillingLineHeaderRow model;
        String positionTitle2;
        boolean billPositionOrdinalIsOne;
        boolean modelWorkerNameCheckedNotNull;
        TextWatcher workerNameWatcher;
        int categoryLayoutVisibility;
        String positionDescription;
        String amountText;
        boolean workerNameUnchecked;
        int workerNameOptionsVisibility;
        Boolean modelWorkerNameChecked;
        TextClickListener positionPickerListener;
        PrimaryRadioListener billPositionListener;
        TextWatcher priceWatcher;
        int quantityLayoutVisibility;
        String dateOfBilling;
        int billPositionVisibility;

        // Masks combine 0x4000 (full invalidation), 0x2000 (new header item) and one field bit.
        // Example: only showBillPosition changes, giving dirtyFlags 0x2; just the 0x6002 test
        // passes, so only unitGroup and priceLayout visibility are rewritten.
        if ((dirtyFlags & 0x7fffL) != 0) {
            if ((dirtyFlags & 0x6001L) != 0) {
                ObservableField<Boolean> showPositionTitle = headerItem != null ? headerItem.getShowPositionTitle() : null;
                // updateRegistration swaps the listener for id 0 onto the current field, or drops
                // it when the field is null. A new header item is therefore observed only after
                // this pass runs.
                updateRegistration(0, showPositionTitle);
                // safeUnbox turns a null header item or null value into false, so a missing item
                // hides quantityLayout (GONE).
                boolean showPositionTitleValue = ViewDataBinding.safeUnbox(showPositionTitle != null ? showPositionTitle.get() : null);
                // Bits above 0x4000 are never stored in mDirtyFlags. They only mark branch
                // outcomes on the local copy, and a few are tested later (0x10000, 0x2000000,
                // 0x1000000000, 0x20000000000, 0x100000000000).
                if (showPositionTitleValue) {
                    dirtyFlags |= 0x10000000000000L;
                } else {
                    dirtyFlags |= 0x8000000000000L;
                }
                quantityLayoutVisibility = showPositionTitleValue ? View.VISIBLE : View.GONE;
            } else {
                quantityLayoutVisibility = 0;
            }
            // The model and listener lookups depend only on the header item itself, so they run
            // just for a new item or a full invalidation.
            if ((dirtyFlags & 0x6000L) != 0) {
                if (headerItem != null) {
                    workerNameWatcher = headerItem.getWorkerNameWatcher();
                    if (mPrimaryRadioListener == null) {
                        mPrimaryRadioListener = new PrimaryRadioListener();
                    }
                    // bind returns null for a null item, so the radio group gets no listener
                    // rather than one pointing at nothing.
                    billPositionListener = mPrimaryRadioListener.bind(headerItem);
                    model = headerItem.getModel();
                    if (mTextClickListener == null) {
                        mTextClickListener = new TextClickListener();
                    }
                    positionPickerListener = mTextClickListener.bind(headerItem);
                    priceWatcher = headerItem.getAmountWatcher();
                    if (mSecondaryRadioListener == null) {
                        mSecondaryRadioListener = new SecondaryRadioListener();
                    }
                    workerNameCheckListener = mSecondaryRadioListener.bind(headerItem);
                } else {
                    billPositionListener = null;
                    positionPickerListener = null;
                    workerNameCheckListener = null;
                    workerNameWatcher = null;
                    model = null;
                    priceWatcher = null;
                }
                boolean displayWorkerNamePosition;
                // These are plain getters on the model, not registered fields. A change inside the
                // model shows only after setHeaderItem or invalidateAll.
                if (model != null) {
                    modelWorkerNameChecked = model.isWorkerNameChecked();
                    displayWorkerNamePosition = model.getDisplayWorkerNamePosition();
                    modelError = model.isError();
                } else {
                    modelWorkerNameChecked = null;
                    displayWorkerNamePosition = false;
                    modelError = false;
                }
                if (displayWorkerNamePosition) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
                // Bit 0x10000 later allows the model's error text to be read; without an error
                // that text is never fetched.
                if (modelError) {
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x400000000000L;
                } else {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x200000000000L;
                }
                modelWorkerNameCheckedNotNull = modelWorkerNameChecked != null;
                workerNameOptionsVisibility = displayWorkerNamePosition ? View.VISIBLE : View.GONE;
                // The red rounded drawable marks a row in error; otherwise the normal rounded one
                // is used.
                priceLayoutBackground = AppCompatResources.getDrawable(priceLayout.getContext(),
                        modelError ? R.drawable.text_rounded_corner_red : R.drawable.text_rounded_corner);
                if (modelWorkerNameCheckedNotNull) {
                    dirtyFlags |= 0x4000000000L;
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                    dirtyFlags |= 0x80000000000L;
                }
            } else {
                billPositionListener = null;
                modelWorkerNameCheckedNotNull = false;
                positionPickerListener = null;
                workerNameCheckListener = null;
                modelWorkerNameChecked = null;
                priceLayoutBackground = null;
                workerNameWatcher = null;
                model = null;
                priceWatcher = null;
                workerNameOptionsVisibility = 0;
                modelError = false;
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                ObservableField<Boolean> showBillPosition = headerItem != null ? headerItem.getShowBillPosition() : null;
                updateRegistration(1, showBillPosition);
                boolean showBillPositionValue = ViewDataBinding.safeUnbox(showBillPosition != null ? showBillPosition.get() : null);
                if (showBillPositionValue) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
                billPositionVisibility = showBillPositionValue ? View.VISIBLE : View.GONE;
            } else {
                billPositionVisibility = 0;
            }
            // Unlike the other Boolean fields this one is used directly, as the enabled state of
            // quantityInput.
            if ((dirtyFlags & 0x6004L) != 0) {
                ObservableField<Boolean> workerNameUncheckedField = headerItem != null ? headerItem.getWorkerNameUnchecked() : null;
                updateRegistration(2, workerNameUncheckedField);
                workerNameUnchecked = ViewDataBinding.safeUnbox(workerNameUncheckedField != null ? workerNameUncheckedField.get() : null);
            } else {
                workerNameUnchecked = false;
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                ObservableField<String> positionTitle2Field = headerItem != null ? headerItem.getPositionTitle() : null;
                updateRegistration(3, positionTitle2Field);
                positionTitle2 = positionTitle2Field != null ? positionTitle2Field.get() : null;
            } else {
                positionTitle2 = null;
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                ObservableField<String> positionDescriptionField = headerItem != null ? headerItem.getPositionDescription() : null;
                updateRegistration(4, positionDescriptionField);
                positionDescription = positionDescriptionField != null ? positionDescriptionField.get() : null;
            } else {
                positionDescription = null;
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                ObservableField<String> workerName2Field = headerItem != null ? headerItem.getWorkerName() : null;
                updateRegistration(5, workerName2Field);
                workerName2 = workerName2Field != null ? workerName2Field.get() : null;
            } else {
                workerName2 = null;
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                ObservableField<String> dateOfBillingField = headerItem != null ? headerItem.getDateOfBilling() : null;
                updateRegistration(6, dateOfBillingField);
                dateOfBilling = dateOfBillingField != null ? dateOfBillingField.get() : null;
            } else {
                dateOfBilling = null;
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                ObservableField<Boolean> showWorkerName = headerItem != null ? headerItem.getShowWorkerName() : null;
                updateRegistration(7, showWorkerName);
                boolean showWorkerNameValue = ViewDataBinding.safeUnbox(showWorkerName != null ? showWorkerName.get() : null);
                if (showWorkerNameValue) {
                    dirtyFlags |= 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000L;
                }
                categoryLayoutVisibility = showWorkerNameValue ? View.VISIBLE : View.GONE;
            } else {
                categoryLayoutVisibility = 0;
            }
            // 0x6300 covers a change to either workerNameChecked (0x100) or positionWorkers
            // (0x200), because the drop-down entries depend on both.
            if ((dirtyFlags & 0x6300L) != 0) {
                ObservableField<Boolean> workerNameCheckedField = headerItem != null ? headerItem.getWorkerNameChecked() : null;
                updateRegistration(8, workerNameCheckedField);
                headerItemWorkerNameChecked = workerNameCheckedField != null ? workerNameCheckedField.get() : null;
                // Unboxed only when 0x6100 applies; a change to the worker list alone leaves
                // focusability untouched.
                boolean workerNameCheckedUnboxed = (dirtyFlags & 0x6100L) != 0 ? ViewDataBinding.safeUnbox(headerItemWorkerNameChecked) : false;
                headerItemWorkerNameCheckedNotNull = headerItemWorkerNameChecked != null;
                if (headerItemWorkerNameCheckedNotNull) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
                if ((dirtyFlags & 0x6100L) != 0) {
                    // Both parts must hold: a null value counts as unchecked, so the category
                    // input is focusable in touch mode only for an explicit true.
                    categoryFocusableInTouchMode = headerItemWorkerNameCheckedNotNull & workerNameCheckedUnboxed;
                    if (categoryFocusableInTouchMode) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                } else {
                    categoryFocusableInTouchMode = false;
                }
            } else {
                headerItemWorkerNameChecked = null;
                categoryFocusableInTouchMode = false;
                headerItemWorkerNameCheckedNotNull = false;
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                ObservableField<String> amountTextField = headerItem != null ? headerItem.getAmountText() : null;
                updateRegistration(10, amountTextField);
                amountText = amountTextField != null ? amountTextField.get() : null;
            } else {
                amountText = null;
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                ObservableField<Boolean> amountBasedField = headerItem != null ? headerItem.getAmountBased() : null;
                updateRegistration(11, amountBasedField);
                amountBased = ViewDataBinding.safeUnbox(amountBasedField != null ? amountBasedField.get() : null);
            } else {
                amountBased = false;
            }
            // Both radios and the hint depend on the ordinal. Changing it alone (0x1000) or the
            // header item, or a full invalidation, all match 0x7000.
            if ((dirtyFlags & 0x7000L) != 0) {
                ObservableField<Integer> billPositionOrdinal = headerItem != null ? headerItem.getBillPositionOrdinal() : null;
                updateRegistration(12, billPositionOrdinal);
                Integer billPositionOrdinalValue = billPositionOrdinal != null ? billPositionOrdinal.get() : null;
                billPositionOrdinalNotNull = billPositionOrdinalValue != null;
                // A null ordinal unboxes to 0, so a missing value checks thirdRadio (ordinal 0)
                // and not firstRadio.
                int billPositionOrdinalUnboxed = ViewDataBinding.safeUnbox(billPositionOrdinalValue);
                if (billPositionOrdinalNotNull) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
                billPositionOrdinalIsOne = billPositionOrdinalUnboxed == 1;
                billPositionOrdinalIsZero = billPositionOrdinalUnboxed == 0;
            } else {
                billPositionOrdinalIsZero = false;
                billPositionOrdinalNotNull = false;
                billPositionOrdinalIsOne = false;
            }
        } else {
            categoryFocusableInTouchMode = false;
            workerName2 = null;
            dateOfBilling = null;
            workerNameOptionsVisibility = 0;
            priceWatcher = null;
            workerNameWatcher = null;
            billPositionListener = null;
            priceLayoutBackground = null;
            positionPickerListener = null;
            billPositionOrdinalNotNull = false;
            workerNameCheckListener = null;
            modelError = false;
            categoryLayoutVisibility = 0;
            modelWorkerNameCheckedNotNull = false;
            positionDescription = null;
            quantityLayoutVisibility = 0;
            modelWorkerNameChecked = null;
            billPositionOrdinalIsZero = false;
            billPositionOrdinalIsOne = false;
            amountBased = false;
            model = null;
            amountText = null;
            positionTitle2 = null;
            headerItemWorkerNameChecked = null;
            workerNameUnchecked = false;
            headerItemWorkerNameCheckedNotNull = false;
            billPositionVisibility = 0;
        }
        // batch finished
        String priceLayoutHint;
        // The amount hint needs a non-null ordinal equal to 1. Example: ordinal 1 gives
        // position_amount; ordinal 0 or null gives quantity_caps.
        if ((dirtyFlags & 0x7000L) != 0) {
            boolean billPositionAmount;
            if (billPositionOrdinalNotNull) {
                billPositionAmount = billPositionOrdinalIsOne;
            } else {
                billPositionAmount = false;
            }
            if (billPositionAmount) {
                dirtyFlags |= 0x10000000L;
            } else {
                dirtyFlags |= 0x8000000L;
            }
            if (billPositionAmount) {
                priceLayoutHint = priceLayout.getResources().getString(R.string.position_amount);
            } else {
                priceLayoutHint = priceLayout.getResources().getString(R.string.quantity_caps);
            }
        } else {
            priceLayoutHint = null;
        }
        boolean workerNameChecked;
        Drawable quantityInputDrawableEnd;
        boolean quantityLayoutEnabled;
        boolean categoryFocusable;
        if ((dirtyFlags & 0x6300L) != 0) {
            if (headerItemWorkerNameCheckedNotNull) {
                // Guarded by the null check above, so this auto-unboxing cannot throw.
                workerNameChecked = headerItemWorkerNameChecked;
            } else {
                workerNameChecked = false;
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                if (workerNameChecked) {
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x100000000L;
                    dirtyFlags |= 0x10000000000L;
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x80000000L;
                    dirtyFlags |= 0x8000000000L;
                    dirtyFlags |= 0x20000000000L;
                }
            }
            if (workerNameChecked) {
                dirtyFlags |= 0x4000000L;
                dirtyFlags |= 0x1000000000L;
            } else {
                dirtyFlags |= 0x2000000L;
                dirtyFlags |= 0x800000000L;
            }
            // Checked: no end drawable on quantityInput, quantityLayout disabled, categoryInput
            // focusable. Unchecked: back drawable on quantityInput, quantityLayout enabled,
            // category not focusable.
            if ((dirtyFlags & 0x6100L) != 0) {
                quantityInputDrawableEnd = workerNameChecked ? null : AppCompatResources.getDrawable(quantityInput.getContext(), R.drawable.back);
                quantityLayoutEnabled = !workerNameChecked;
                categoryFocusable = workerNameChecked;
            } else {
                quantityInputDrawableEnd = null;
                quantityLayoutEnabled = false;
                categoryFocusable = false;
            }
        } else {
            workerNameChecked = false;
            quantityInputDrawableEnd = null;
            quantityLayoutEnabled = false;
            categoryFocusable = false;
        }
        boolean modelWorkerNameUnchecked = (dirtyFlags & 0x100000000000L) != 0 ? !ViewDataBinding.safeUnbox(modelWorkerNameChecked) : false;
        // fourthRadio is checked only when the model's value is non-null and true; secondRadio
        // below only when it is non-null and false. A null value leaves both unchecked.
        boolean workerNameOptionZeroChecked = (dirtyFlags & 0x6000L) != 0
                ? (modelWorkerNameCheckedNotNull ? modelWorkerNameChecked.booleanValue() : false) : false;
        // The error text is fetched only when modelError set bit 0x10000.
        String modelErrorText = (dirtyFlags & 0x10000L) != 0 && model != null ? model.getErrorText() : null;
        String priceLayoutError;
        boolean workerNameOptionOneChecked;
        if ((dirtyFlags & 0x6000L) != 0) {
            // Without an error an empty message is passed; with one, the model's text, which may
            // itself be null.
            priceLayoutError = !modelError ? "" : modelErrorText;
            workerNameOptionOneChecked = modelWorkerNameCheckedNotNull ? modelWorkerNameUnchecked : false;
        } else {
            priceLayoutError = null;
            workerNameOptionOneChecked = false;
        }
        ViewClickListener workerPickerListener;
        // Bit 0x20000000000 is set only when workerNameChecked is false, so the worker picker
        // listener exists only in that state.
        if ((dirtyFlags & 0x20000000000L) != 0 && headerItem != null) {
            if (mViewClickListener == null) {
                mViewClickListener = new ViewClickListener();
            }
            workerPickerListener = mViewClickListener.bind(headerItem);
        } else {
            workerPickerListener = null;
        }
        List<String> positionWorkers;
        Drawable categoryDrawableEnd;
        // The list is read when either checked-state bit was set, and one of them is always set
        // inside the 0x6300 block. So a change in the checked state or the list re-registers id 9.
        if ((dirtyFlags & 0x1002000000L) != 0) {
            ObservableField<List<String>> positionWorkersField = headerItem != null ? headerItem.getPositionWorkers() : null;
            updateRegistration(9, positionWorkersField);
            positionWorkers = positionWorkersField != null ? positionWorkersField.get() : null;
            if ((dirtyFlags & 0x2000000L) != 0) {
                // A null list counts as size 0. Example: unchecked with three workers shows the
                // back drawable; unchecked with none shows no drawable.
                boolean hasPositionWorkers = (positionWorkers != null ? positionWorkers.size() : 0) > 0;
                if (hasPositionWorkers) {
                    dirtyFlags |= 0x4000000000000L;
                } else {
                    dirtyFlags |= 0x2000000000000L;
                }
                categoryDrawableEnd = hasPositionWorkers ? AppCompatResources.getDrawable(categoryInput.getContext(), R.drawable.back) : null;
            } else {
                categoryDrawableEnd = null;
            }
        } else {
            categoryDrawableEnd = null;
            positionWorkers = null;
        }
        List<String> categoryEntries;
        if ((dirtyFlags & 0x6300L) != 0) {
            // When checked, the search icon replaces any drawable chosen above, and the worker
            // list becomes the drop-down entries; when unchecked the entries are null.
            if (workerNameChecked) {
                categoryDrawableEnd = AppCompatResources.getDrawable(categoryInput.getContext(), R.drawable.ic_search);
            }
            categoryEntries = !workerNameChecked ? null : positionWorkers;
        } else {
            categoryDrawableEnd = null;
            categoryEntries = null;
        }
        // Clicks open the worker picker only while unchecked; when checked the input is focusable
        // and typed into instead.
        ViewClickListener categoryClickListener = (dirtyFlags & 0x6100L) != 0 ? (workerNameChecked ? null : workerPickerListener) : null;
        // batch finished
        if ((dirtyFlags & 0x6300L) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.categoryInput, categoryDrawableEnd);
            BindingAdapters.setDropDownEntries(this.categoryInput, categoryEntries);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            TextViewBindingAdapter.setText(this.categoryInput, workerName2);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            // The watchers and the group listeners are re-applied each time the header item
            // changes, so they point at the current view model.
            BindingAdapters.addTextWatcher(this.categoryInput, workerNameWatcher);
            this.quantityInput.setOnClickListener(positionPickerListener);
            BindingAdapters.addTextWatcher(this.priceInput, priceWatcher);
            this.typeGroup.setVisibility(workerNameOptionsVisibility);
            RadioGroupBindingAdapter.setListeners(this.typeGroup, workerNameCheckListener, null);
            // These two radios follow the model's checked state read at bind time, not the
            // observable workerNameChecked field.
            CompoundButtonBindingAdapter.setChecked(this.secondRadio, workerNameOptionOneChecked);
            CompoundButtonBindingAdapter.setChecked(this.fourthRadio, workerNameOptionZeroChecked);
            RadioGroupBindingAdapter.setListeners(this.unitGroup, billPositionListener, null);
            ViewBindingAdapter.setBackground(this.priceLayout, priceLayoutBackground);
            BindingAdapters.setErrorMessage(this.priceLayout, priceLayoutError);
            this.priceLayout.setErrorEnabled(modelError);
        }
        // one-time setup on the initial bind
        if ((dirtyFlags & 0x4000L) != 0) {
            BindingAdapters.setBold(this.categoryInput, true);
            BindingAdapters.setBold(this.nameInput, true);
            this.nameInput.setOnClickListener(mCallback38);
            BindingAdapters.setBold(this.quantityInput, true);
            BindingAdapters.setBold(this.priceInput, true);
            this.priceInput.setHint(priceInput.getResources().getString(R.string.rate_hint_text));
            BindingAdapters.setPrefixTextGravity(this.priceLayout, Gravity.CENTER);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            this.categoryInput.setFocusable(categoryFocusable);
            this.categoryInput.setFocusableInTouchMode(categoryFocusableInTouchMode);
            this.categoryInput.setOnClickListener(categoryClickListener);
            TextViewBindingAdapter.setDrawableEnd(this.quantityInput, quantityInputDrawableEnd);
            this.quantityLayout.setEnabled(quantityLayoutEnabled);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, dateOfBilling);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            this.quantityInput.setEnabled(workerNameUnchecked);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            TextViewBindingAdapter.setText(this.quantityInput, positionTitle2);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            TextViewBindingAdapter.setText(this.priceInput, amountText);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            this.priceInput.setEnabled(amountBased);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.firstRadio, billPositionOrdinalIsOne);
            CompoundButtonBindingAdapter.setChecked(this.thirdRadio, billPositionOrdinalIsZero);
            this.priceLayout.setHint(priceLayoutHint);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            // One visibility value drives both unitGroup and priceLayout, so they always show or
            // hide together.
            this.unitGroup.setVisibility(billPositionVisibility);
            this.priceLayout.setVisibility(billPositionVisibility);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            this.quantityLayout.setVisibility(quantityLayoutVisibility);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            this.priceLayout.setPrefixText(positionDescription);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            // unitLayout follows showWorkerName; a null value hides it (GONE).
            this.unitLayout.setVisibility(categoryLayoutVisibility);
        }
        // The included divider binding runs after this row's own writes, whether or not any of
        // this row's flags were set.
        executeBindingsOn(mboundView14);
    }

    /**
     * Reports pending work while this binding or the included divider binding still has dirty
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns 0x4000 rather than OR-ing it in; since 0x4000 is in every mask, all blocks still
     * rerun.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4000L;
        }
        mboundView14.invalidateAll();
        requestRebind();
    }

    /**
     * Routes a change notification by its local registration id to the handler that sets bit 1 <<
     * id. Unknown ids return false and cause no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onWorkerNameChanged((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onRateChecked((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onRateEnabledChanged((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onHintChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onLabelChanged((ObservableField<String>) object, fieldId);
            case 5:
                return onValueChanged((ObservableField<String>) object, fieldId);
            case 6:
                return onUnitChanged((ObservableField<String>) object, fieldId);
            case 7:
                return onDisplayChanged((ObservableField<Boolean>) object, fieldId);
            case 8:
                return onSearchVisibleChanged((ObservableField<Boolean>) object, fieldId);
            case 9:
                return onOptionsChanged((ObservableField<List<String>>) object, fieldId);
            case 10:
                return onPrefixChanged((ObservableField<String>) object, fieldId);
            case 11:
                return onErrorVisibleChanged((ObservableField<Boolean>) object, fieldId);
            case 12:
                return onAmountChanged((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * The included binding gets the same lifecycle owner so any LiveData it observes follows this
     * row's lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView14.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only variable id 133 (the header item) is accepted. Any other id returns false so the caller
     * knows it was not applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (133 == variableId) {
            setHeaderItem((PositionBillingLineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Does not register the item itself. Bit 0x2000 makes the next pass re-register all thirteen
     * fields on the new item and rebuild the listeners.
     */
    @Override
    public void setHeaderItem(@Nullable PositionBillingLineViewModel HeaderItem) {
        this.mHeaderItem = HeaderItem;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    // Listener Stub Implementations

    public static class PrimaryRadioListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * The view model the stub forwards to; it is set by bind and replaced on every rebind with
         * a new header item.
         */
        private PositionBillingLineViewModel value;

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Sends the checked id of unitGroup to the view model.
            this.value.onBillPositionChanged(radioGroup, checkedId);
        }

        /**
         * Returns null for a null item so the group gets no listener; otherwise returns this same
         * reused instance.
         */
        public PrimaryRadioListener bind(PositionBillingLineViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
    }

    public static class SecondaryRadioListener implements RadioGroup.OnCheckedChangeListener {
        private PositionBillingLineViewModel value;

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Sends the checked id of typeGroup to the view model.
            this.value.onWorkerNameCheckChanged(radioGroup, checkedId);
        }

        /**
         * Same null-to-null contract as PrimaryRadioListener.bind.
         */
        public SecondaryRadioListener bind(PositionBillingLineViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
    }

    public static class ViewClickListener implements View.OnClickListener {
        private PositionBillingLineViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            // Opens the worker picker. It is attached to categoryInput only while
            // workerNameChecked is false.
            this.value.showWorkerPicker(arg0);
        }

        public ViewClickListener bind(PositionBillingLineViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
    }

    public static class TextClickListener implements View.OnClickListener {
        private PositionBillingLineViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            // Set as quantityInput's click listener whenever the header item changes.
            this.value.showPositionPicker(arg0);
        }

        /**
         * Same null-to-null contract as the other bind methods.
         */
        public TextClickListener bind(PositionBillingLineViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
    }
}
