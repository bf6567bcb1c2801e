/*
 * Binds a billing-line header row to a MaterialBillingLineViewModel. Whenever the view model or
 * one of the eight observable fields it exposes changes, a dirty bit is set and a rebind is
 * requested; executeBindings later copies the current values into three text inputs, their layouts
 * and a three-button radio group. The dirty bits are shared state guarded by synchronized(this).
 * executeBindings takes and clears them, derives extra bits for computed conditions such as the
 * error state and the material type, and touches only the views whose inputs changed. Clicks go
 * back to the view model, either through onClick2 by source id or through two reusable listener
 * classes that hold the current view model, and an included divider layout is invalidated, given
 * the lifecycle owner and bound together with this row.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.MaterialBillingLineHeaderRow;
import app.binding.adapters.BindingAdapters;
import app.binding.callbacks.ClickForwarder;
import telvaro.viewmodel.MaterialBillingLineViewModel;

/**
 * Receives clicks from the two ClickForwarder instances through onClick2, where the source id
 * tells which view was clicked.
 */
public class BillingLineHeaderRowBinding extends BillingLineHeaderRowBinding2 implements ClickForwarder.ClickCallback {

    /**
     * Describes the single include: the root view at binding index 0 contains the divider layout,
     * whose binding lands at index 11 of the 14-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no bound expressions; the two guidelines sit at indices 12 and 13 so
     * the constructor can still hand them to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"cell_divider_layout"},
            new int[] {11},
            new int[] {R.layout.cell_divider_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 12);
        sViewsWithIds.put(R.id.guideline_end, 13);
    }
    // views
    @Nullable
    private final SingleViewBinding mboundView111;
    // variables
    private ViewModelClickListener mViewModelClickListenerImpl;
    /**
     * Like the click listener above, created on the first bind that has a non-null view model and
     * reused afterwards; setValue only changes the view model it forwards to.
     */
    private ViewModelCheckedChangeListener mViewModelCheckedChangeListenerImpl;

    // Callback
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Both callbacks are created once in the constructor and attached only on a full rebind:
     * source id 1 goes on nameLayout and source id 2 on nameInput.
     */
    @Nullable
    private final View.OnClickListener mCallback2;

    // dirty flag: bits 0x1-0x80 track the observable fields, 0x100 the view model, 0x200 a full rebind
    private long mDirtyFlags = -1L;

    public BillingLineHeaderRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 14-element array whose indices match the
        // casts in the private constructor; index 11 holds the included binding rather than a
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private BillingLineHeaderRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed to the superclass is the number of observable slots, matching the local
        // field ids 0 to 7 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 8
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[4]
            , (EditText) bindings[10]
            , (RadioButton) bindings[8]
            , (Guideline) bindings[13]
            , (Guideline) bindings[12]
            , (ConstraintLayout) bindings[0]
            , (RadioButton) bindings[7]
            , (RadioButton) bindings[6]
            , (RadioGroup) bindings[5]
            , (TextInputLayout) bindings[1]
            , (TextInputLayout) bindings[3]
            , (TextInputLayout) bindings[9]
            );
        // Clearing the tags drops the binding markers the inflated layout carried on these views
        // once they have been located.
        this.nameInput.setTag(null);
        this.emailInput.setTag(null);
        this.phoneInput.setTag(null);
        // The radio buttons keep the tags "2", "1" and "0", the same values the material type is
        // compared with when executeBindings checks billingRadio, firstRadio and secondRadio.
        this.billingRadio.setTag("2");
        this.mboundView111 = (SingleViewBinding) bindings[11];
        // Registering the include ties it to this binding, so a rebind request from the divider is
        // routed through this row.
        setContainedBinding(this.mboundView111);
        this.rootLayout.setTag(null);
        this.firstRadio.setTag("1");
        this.secondRadio.setTag("0");
        this.optionGroup.setTag(null);
        this.nameLayout.setTag(null);
        this.emailLayout.setTag(null);
        this.phoneLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickForwarder(this, 1);
        mCallback2 = new ClickForwarder(this, 2);
        // Schedules the first bind; until it runs, mDirtyFlags holds 0x200 and every view is
        // filled on that pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replacing the flags rather than OR-ing is enough because 0x200 is part of every source
        // mask in executeBindings, so all view updates run; the include keeps its own flags and is
        // invalidated separately.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        mboundView111.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this row has any dirty bit or the included divider still has its
            // own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView111.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 133 is accepted; any other id leaves the binding untouched and returns
        // false, so the caller knows it was not handled.
        if (133 == variableId) {
            setData((MaterialBillingLineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable MaterialBillingLineViewModel Data) {
        // The view model is stored before bit 0x100 is set, so a bind that sees the bit reads the
        // new value; notifyPropertyChanged tells observers of this binding that variable 133
        // changed.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 selected material name, 1 amount
        // label, 2 digit count, 3 material name, 4 bill material type, 5 date of billing, 6
        // amount, 7 quantity visible; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataPrimaryText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeDataSecondaryText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeDataInteger((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeDataTertiaryText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeDataIntegerState((ObservableField<Integer>) object, fieldId);
            case 5 :
                return onChangeDataErrorText((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeDataFooterText((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeDataEnabled((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataPrimaryText(ObservableField<String> DataPrimaryText, int fieldId) {
        // fieldId 0 is what an ObservableField reports when its value is set, so only that case
        // marks the bit and returns true, which requests a rebind; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataSecondaryText(ObservableField<String> DataSecondaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataInteger(ObservableField<Integer> DataInteger, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the emailInput text and, through the empty-name check, the visibility of the
     * option group and phoneLayout.
     */
    private boolean onChangeDataTertiaryText(ObservableField<String> DataTertiaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the keyboard type, all three radio checks and the phoneLayout background.
     */
    private boolean onChangeDataIntegerState(ObservableField<Integer> DataIntegerState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataErrorText(ObservableField<String> DataErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataFooterText(ObservableField<String> DataFooterText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 controls only whether phoneInput is enabled.
     */
    private boolean onChangeDataEnabled(ObservableField<Boolean> DataEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so anything it observes follows the row's lifecycle.
        mboundView111.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a change arriving while the
            // views are updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against a single view model even if setData runs
        // meanwhile.
        MaterialBillingLineViewModel data = mData;
        MaterialBillingLineHeaderRow dataMaterial = null;
        boolean dataTertiaryTextEmpty = false;
        String dataTertiaryTextString = null;
        TextWatcher dataTextWatcher = null;
        String dataSecondaryTextString = null;
        ViewModelCheckedChangeListener dataCheckedChangeListener = null;
        int dataPositionInt = 0;
        String dataErrorTextString = null;
        ViewModelClickListener dataClickListener = null;
        String dataPrimaryTextString = null;
        boolean dataMaterialTypeEq2 = false;
        Integer dataIntegerState = null;
        boolean dataEnabledBoolean = false;
        boolean dataMaterialIsError = false;
        String dataAmountString = null;
        boolean dataMaterialTypeEq0 = false;
        boolean dataMaterialTypeEq1 = false;

        // Skips every read when none of the ten source bits in 0x3ff is set.
        if ((dirtyFlags & 0x3ffL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                ObservableField<String> dataPrimaryText = null;
                if (data != null) {
                    // read data.primaryText
                    dataPrimaryText = data.getSelectedMaterialName();
                }
                // Slot 0 is pointed at the field the current view model returns; with no view
                // model the slot is cleared, so an old view model's field no longer triggers
                // rebinds.
                updateRegistration(0, dataPrimaryText);
                if (dataPrimaryText != null) {
                    // read data.primaryText.get()
                    dataPrimaryTextString = dataPrimaryText.get();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableField<String> dataSecondaryText = null;
                if (data != null) {
                    // read data.secondaryText
                    dataSecondaryText = data.getAmountLabel();
                }
                updateRegistration(1, dataSecondaryText);
                if (dataSecondaryText != null) {
                    // read data.secondaryText.get()
                    dataSecondaryTextString = dataSecondaryText.get();
                }
            }
            // The header, the amount watcher and both listeners come straight from the view model,
            // not from an observable, so they are refreshed only when the view model is replaced
            // (0x100) or on a full rebind (0x200).
            if ((dirtyFlags & 0x300L) != 0) {
                if (data != null) {
                    // read data.material
                    dataMaterial = data.getHeader();
                    // read data.textWatcher
                    dataTextWatcher = data.getAmountWatcher();
                    if (mViewModelClickListenerImpl == null) {
                        mViewModelClickListenerImpl = new ViewModelClickListener();
                    }
                    // setValue returns null for a null view model, but this call is already inside
                    // the non-null check, so here it yields the cached listener.
                    dataClickListener = mViewModelClickListenerImpl.setValue(data);
                    if (mViewModelCheckedChangeListenerImpl == null) {
                        mViewModelCheckedChangeListenerImpl = new ViewModelCheckedChangeListener();
                    }
                    dataCheckedChangeListener = mViewModelCheckedChangeListenerImpl.setValue(data);
                }
                if (dataMaterial != null) {
                    // read data.material.isError()
                    dataMaterialIsError = dataMaterial.isError();
                }
                if ((dirtyFlags & 0x4000L) != 0) {
                    if (dataMaterialIsError) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // Records the error state as 0x80000 on error or 0x40000 otherwise; only 0x80000
                // later lets the header's error text be read.
                if ((dirtyFlags & 0x300L) != 0) {
                    if (dataMaterialIsError) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                ObservableField<Integer> dataPosition = null;
                if (data != null) {
                    // read data.position
                    dataPosition = data.getDigitCount();
                }
                updateRegistration(2, dataPosition);
                // read safeUnbox(data.position.get())
                dataPositionInt = ViewDataBinding.safeUnbox(dataPosition != null ? dataPosition.get() : null);
            }
            if ((dirtyFlags & 0x308L) != 0) {
                ObservableField<String> dataTertiaryText = null;
                if (data != null) {
                    // read data.tertiaryText
                    dataTertiaryText = data.getMaterialName();
                }
                updateRegistration(3, dataTertiaryText);
                if (dataTertiaryText != null) {
                    // read data.tertiaryText.get()
                    dataTertiaryTextString = dataTertiaryText.get();
                }
                // read TextUtils.isEmpty(data.tertiaryText.get())
                dataTertiaryTextEmpty = TextUtils.isEmpty(dataTertiaryTextString);
                // Marks 0x20000 when the material name is null or empty and 0x10000 otherwise;
                // 0x20000 later causes the header's cloned state to be read for the visibility
                // decision.
                if ((dirtyFlags & 0x308L) != 0) {
                    if (dataTertiaryTextEmpty) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                ObservableField<Integer> dataIntegerStateField = null;
                if (data != null) {
                    // read data.integerState
                    dataIntegerStateField = data.getBillMaterialType();
                }
                updateRegistration(4, dataIntegerStateField);
                if (dataIntegerStateField != null) {
                    // read data.integerState.get()
                    dataIntegerState = dataIntegerStateField.get();
                }
                // A null type becomes 0 through safeUnbox; for example a null or 0 type sets only
                // dataMaterialTypeEq0, so secondRadio is checked, while a type of 2 checks
                // billingRadio.
                int dataIntegerStateInt = ViewDataBinding.safeUnbox(dataIntegerState);
                dataMaterialTypeEq0 = dataIntegerStateInt == 0;
                dataMaterialTypeEq1 = dataIntegerStateInt == 1;
                dataMaterialTypeEq2 = dataIntegerStateInt == 2;
                // Type 2 sets 0x8000 and any other value 0x4000; 0x4000 is what later loads the
                // error-dependent background drawable.
                if ((dirtyFlags & 0x310L) != 0) {
                    if (dataMaterialTypeEq2) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableField<String> dataErrorText = null;
                if (data != null) {
                    // read data.errorText
                    dataErrorText = data.getDateOfBilling();
                }
                updateRegistration(5, dataErrorText);
                if (dataErrorText != null) {
                    // read data.errorText.get()
                    dataErrorTextString = dataErrorText.get();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableField<String> dataAmount = null;
                if (data != null) {
                    // read data.amount
                    dataAmount = data.getAmount();
                }
                updateRegistration(6, dataAmount);
                if (dataAmount != null) {
                    // read data.amount.get()
                    dataAmountString = dataAmount.get();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                ObservableField<Boolean> dataEnabled = null;
                if (data != null) {
                    // read data.enabled
                    dataEnabled = data.getQuantityVisible();
                }
                updateRegistration(7, dataEnabled);
                // read safeUnbox(data.enabled.get())
                dataEnabledBoolean = ViewDataBinding.safeUnbox(dataEnabled != null ? dataEnabled.get() : null);
            }
        }
        boolean dataMaterialNotCloned = false;
        Drawable dataMaterialIsErrorDrawable = null;
        // 0x24000 is set when the material type is not 2 or the material name is empty; both cases
        // need the header, so it is fetched again here because the 0x300 block may not have run in
        // this pass.
        if ((dirtyFlags & 0x24000L) != 0) {
            if (data != null) {
                // read data.material
                dataMaterial = data.getHeader();
            }
            // Only an empty material name needs the cloned state; a null header counts as not
            // cloned, so dataMaterialNotCloned becomes true.
            if ((dirtyFlags & 0x20000L) != 0) {
                // read !data.material.isCloned()
                dataMaterialNotCloned = !(dataMaterial != null ? dataMaterial.isCloned() : false);
            }
            // For any type other than 2, the error state picks the background: red rounded corners
            // on error and plain rounded corners otherwise, loaded through phoneLayout's context.
            if ((dirtyFlags & 0x4000L) != 0) {
                if (dataMaterial != null) {
                    // read data.material.isError()
                    dataMaterialIsError = dataMaterial.isError();
                }
                if ((dirtyFlags & 0x4000L) != 0) {
                    if (dataMaterialIsError) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x300L) != 0) {
                    if (dataMaterialIsError) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if (dataMaterialIsError) {
                    dataMaterialIsErrorDrawable = AppCompatResources.getDrawable(phoneLayout.getContext(), R.drawable.text_rounded_corner_red);
                }
                else {
                    dataMaterialIsErrorDrawable = AppCompatResources.getDrawable(phoneLayout.getContext(), R.drawable.text_rounded_corner);
                }
            }
        }
        Drawable dataMaterialTypeEq2Drawable = null;
        // A type of 2 gives phoneLayout no background; any other type uses the drawable chosen
        // above.
        if ((dirtyFlags & 0x310L) != 0) {
            // no background for material type 2
            dataMaterialTypeEq2Drawable = dataMaterialTypeEq2 ? null : dataMaterialIsErrorDrawable;
        }
        int priceVisibility = 0;
        if ((dirtyFlags & 0x308L) != 0) {
            // Example: an empty material name with a header that is not cloned gives GONE for both
            // the option group and phoneLayout; a non-empty name, or an empty name with a cloned
            // header, gives VISIBLE.
            boolean dataTertiaryTextEmptyAndNotCloned = dataTertiaryTextEmpty ? dataMaterialNotCloned : false;
            if ((dirtyFlags & 0x308L) != 0) {
                if (dataTertiaryTextEmptyAndNotCloned) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            priceVisibility = dataTertiaryTextEmptyAndNotCloned ? View.GONE : View.VISIBLE;
        }
        String dataMaterialErrorText = null;
        // The error text is read only when the error bit 0x80000 was recorded and a header exists;
        // otherwise it stays null.
        if ((dirtyFlags & 0x80000L) != 0 && dataMaterial != null) {
            // read data.material.getErrorText()
            dataMaterialErrorText = dataMaterial.getErrorText();
        }
        String dataMaterialIsErrorText = null;
        if ((dirtyFlags & 0x300L) != 0) {
            // Without an error the message becomes an empty string rather than the header's text,
            // so an earlier message is replaced whenever the view model or a full rebind is
            // applied.
            dataMaterialIsErrorText = dataMaterialIsError ? dataMaterialErrorText : "";
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {
            // Only on a full rebind: the fixed bold styling, the prefix gravity and the two
            // date-click callbacks never depend on the view model, so they are set once.
            BindingAdapters.setBold(this.nameInput, true);
            this.nameInput.setOnClickListener(mCallback2);
            BindingAdapters.setBold(this.emailInput, true);
            BindingAdapters.setBold(this.phoneInput, true);
            this.nameLayout.setOnClickListener(mCallback1);
            BindingAdapters.setPrefixTextGravity(this.phoneLayout, 17);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // nameInput shows the value from getDateOfBilling, slot 5.
            TextViewBindingAdapter.setText(this.nameInput, dataErrorTextString);
        }
        // Listeners and the watcher are reattached only when the view model changes; emailInput
        // and emailLayout share one listener that forwards to onMaterialClick.
        if ((dirtyFlags & 0x300L) != 0) {
            this.emailInput.setOnClickListener(dataClickListener);
            BindingAdapters.addTextWatcher(this.phoneInput, dataTextWatcher);
            RadioGroupBindingAdapter.setListeners(this.optionGroup, dataCheckedChangeListener, null);
            this.emailLayout.setOnClickListener(dataClickListener);
            BindingAdapters.setErrorMessage(this.phoneLayout, dataMaterialIsErrorText);
            // The error display follows the header's error state; without a view model or header,
            // isError stays false and the error is turned off.
            this.phoneLayout.setErrorEnabled(dataMaterialIsError);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, dataTertiaryTextString);
            // Both views share one visibility, so the radio group and the amount field appear and
            // disappear together.
            this.optionGroup.setVisibility(priceVisibility);
            this.phoneLayout.setVisibility(priceVisibility);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // A missing field or a null value unboxes to false, so phoneInput stays disabled until
            // the view model supplies true.
            this.phoneInput.setEnabled(dataEnabledBoolean);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            BindingAdapters.setKeyboardType(this.phoneInput, dataIntegerState);
            CompoundButtonBindingAdapter.setChecked(this.billingRadio, dataMaterialTypeEq2);
            CompoundButtonBindingAdapter.setChecked(this.firstRadio, dataMaterialTypeEq1);
            CompoundButtonBindingAdapter.setChecked(this.secondRadio, dataMaterialTypeEq0);
            // Runs with the radio checks, so the background and the checked type change in the
            // same pass.
            ViewBindingAdapter.setBackground(this.phoneLayout, dataMaterialTypeEq2Drawable);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, dataAmountString);
        }
        // Runs after the amount text above, so the cursor position applies to the text just
        // written.
        if ((dirtyFlags & 0x304L) != 0) {
            this.phoneInput.setSelection(dataPositionInt);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // The hint comes from getAmountLabel and the prefix below from
            // getSelectedMaterialName; each refreshes only when its own field, the view model or a
            // full rebind is dirty.
            this.phoneLayout.setHint(dataSecondaryTextString);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.phoneLayout.setPrefixText(dataPrimaryTextString);
        }
        // The included divider binds last, in the same pass as the row.
        executeBindingsOn(mboundView111);
    }
    // callback impls
    @Override
    public final void onClick2(int sourceId, View callbackArg_0) {
        // Both click sources call onDateClick. The name layout and its input behave the
        // same.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                MaterialBillingLineViewModel data = mData;
                // Before setData has supplied a view model, a click does nothing.
                if (data != null) {
                        data.onDateClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                MaterialBillingLineViewModel data = mData;
                if (data != null) {
                        data.onDateClick();
                }
                break;
            }
        }
    }

    // Listener Stub Implementations
    public static class ViewModelClickListener implements View.OnClickListener{
        private MaterialBillingLineViewModel value;
        /**
         * Returns null for a null view model, so a view gets no listener instead of one with
         * nothing to forward to; the same instance is reused and only its target changes.
         */
        public ViewModelClickListener setValue(MaterialBillingLineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to onMaterialClick; executeBindings hands this listener to
            // views only after setValue received a non-null view model.
            this.value.onMaterialClick(arg0);
        }
    }
    public static class ViewModelCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
        private MaterialBillingLineViewModel value;
        public ViewModelCheckedChangeListener setValue(MaterialBillingLineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(RadioGroup arg0,int arg1) {
            // Passes the group and the id of the checked button to onBillMaterialChecked.
            this.value.onBillMaterialChecked(arg0, arg1);
        }
    }
}
