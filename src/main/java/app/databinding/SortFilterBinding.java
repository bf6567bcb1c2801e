/*
 * Keeps six radio buttons, a header and two sort-direction labels in step with a
 * SelectionViewModel through one dirty-flag word. Each change source sets its own bit: the model's
 * three observable fields set 1, 2 and 4 via onFieldChange, a new model sets 8, the six option
 * labels set 16 to 512 through inverse text listeners, and invalidateAll sets 1024.
 * executeBindings takes and clears the word under the lock, recomputes only the values whose mask
 * overlaps it, then applies them. Clicks flow back through three forwarded ids and two reusable
 * listener classes.
 */
package app.databinding;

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
import app.engagements2.SelectionViewModel;

import com.obrano.wand.R;

/**
 * Binds a SelectionViewModel to six radio buttons in two groups. Options two, five and six are
 * checked when their label equals getPrimaryText(). Options one, three and four are checked when their
 * label equals getSecondaryText(). The subtitle and caption texts act as the ascending and
 * descending toggles.
 */
public class SortFilterBinding extends RadioSelectionBinding implements ClickForwarder.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps five layout ids to slots 10 to 14 of the bindings array; those views are only passed to
     * the superclass and receive no values here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Click forwarders built in the constructor; each carries the id that onClick2 switches on.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * The six label listeners each set their own bit, and the bits do not follow option order: one
     * 64, two 128, three 512, four 32, five 256, six 16. Each bit is in only one option's checked
     * mask. A label edit therefore rechecks that button alone against its compared text.
     */
    private InverseBindingListener firstTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (SortFilterBinding.this) {
                SortFilterBinding.this.mDirtyFlags |= 64L;
            }

            SortFilterBinding.this.requestRebind();
        }
    };
    /**
     * Bit 128 belongs to option two, which is compared with the primary text.
     */
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (SortFilterBinding.this) {
                SortFilterBinding.this.mDirtyFlags |= 128L;
            }

            SortFilterBinding.this.requestRebind();
        }
    };
    /**
     * Bit 512 belongs to option three, which is compared with the secondary text.
     */
    private InverseBindingListener thirdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (SortFilterBinding.this) {
                SortFilterBinding.this.mDirtyFlags |= 512L;
            }

            SortFilterBinding.this.requestRebind();
        }
    };
    /**
     * Bit 32 belongs to option four, which is compared with the secondary text.
     */
    private InverseBindingListener fourthTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (SortFilterBinding.this) {
                SortFilterBinding.this.mDirtyFlags |= 32L;
            }

            SortFilterBinding.this.requestRebind();
        }
    };
    /**
     * Bit 256 belongs to option five, which is compared with the primary text.
     */
    private InverseBindingListener fifthTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (SortFilterBinding.this) {
                SortFilterBinding.this.mDirtyFlags |= 256L;
            }

            SortFilterBinding.this.requestRebind();
        }
    };
    /**
     * Bit 16 belongs to option six, which is compared with the primary text.
     */
    private InverseBindingListener sixthTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (SortFilterBinding.this) {
                SortFilterBinding.this.mDirtyFlags |= 16L;
            }

            SortFilterBinding.this.requestRebind();
        }
    };
    /**
     * Listener instances are created on first need and kept. They are rebound to the current model
     * on each pass that has bit 8 or 1024.
     */
    private SecondaryClickListener appUiViewsSortFilterPopupViewSecondaryButtonClicked;
    private PrimaryClickListener appUiViewsSortFilterPopupViewPrimaryButtonClicked;
    /**
     * The initial -1 is replaced by 1024 in the constructor. Any higher bits are set only on the
     * local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_sort_by, 10);
        sViewsWithIds.put(R.id.rg_sort_by, 11);
        sViewsWithIds.put(R.id.tv_filter_by, 12);
        sViewsWithIds.put(R.id.guideline_start, 13);
        sViewsWithIds.put(R.id.guideline_end, 14);
    }

    /**
     * mapBindings fills 15 slots: slot 0 is the ConstraintLayout root, slots 1 to 9 hold the views
     * whose tags the constructor clears, and slots 10 to 14 hold the id-only views.
     */
    public SortFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * Local field count 3 matches the three observable fields registered in executeBindings under
     * ids 0, 1 and 2.
     */
    private SortFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (Guideline) bindings[14], (Guideline) bindings[13], (TextView) bindings[1], (RadioButton) bindings[7], (RadioButton) bindings[4], (RadioButton) bindings[8], (RadioButton) bindings[9], (RadioButton) bindings[5], (RadioButton) bindings[6], (RadioGroup) bindings[11], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[12], (TextView) bindings[10]);
        this.headerText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionOne.setTag(null);
        this.optionTwo.setTag(null);
        this.optionThree.setTag(null);
        this.optionFour.setTag(null);
        this.optionFive.setTag(null);
        this.optionSix.setTag(null);
        this.subtitleText.setTag(null);
        this.captionText.setTag(null);
        this.setRootTag(root);
        // ClickForwarder ids 1, 2 and 3 reach onClick2 from the header, subtitle
        // and caption respectively.
        this.mCallback2 = new ClickForwarder(this, 2);
        this.mCallback1 = new ClickForwarder(this, 1);
        this.mCallback3 = new ClickForwarder(this, 3);
        // Sets bit 1024 and requests a rebind, so the first pass attaches every listener and
        // computes every value.
        this.invalidateAll();
    }

    /**
     * Local field 0 is the model's primary text; a whole-value change sets bit 1, which rechecks
     * options two, five and six.
     */
    private boolean onChangeSortText(ObservableField<String> sortText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 1 is the ascending flag; bit 2 is in mask 0x40a only, so it redraws just the two
     * direction labels.
     */
    private boolean onChangeAscendingFlag(ObservableField<Boolean> ascendingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 2 is the secondary text; bit 4 rechecks options one, three and four.
     */
    private boolean onChangeFilterText(ObservableField<String> filterText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 signals done, id 2 passes true and id 3 passes false to onCheckedChanged. Each branch
     * reads radioModel at click time and ignores the click when no model is set.
     */
    @Override
    public final void onClick2(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                SelectionViewModel radioModel = this.radioModel;
                if (radioModel != null) {
                    radioModel.signalDone();
                }
                break;
            }
            case 2: {
                SelectionViewModel radioModel = this.radioModel;
                if (radioModel != null) {
                    radioModel.onCheckedChanged(true);
                }
                break;
            }
            case 3: {
                SelectionViewModel radioModel = this.radioModel;
                if (radioModel != null) {
                    radioModel.onCheckedChanged(false);
                }
                break;
            }
        }
    }

    /**
     * The model itself is not registered for change events. Only this setter sets bit 8, which
     * re-reads all three fields, moves their registrations and rebinds both click listeners. 133
     * is the property id announced, the only id setVariable accepts.
     */
    @Override
    public void setRadioModel(@Nullable SelectionViewModel radioModel) {
        this.radioModel = radioModel;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(133);
        super.requestRebind();
    }

    /**
     * Works in two phases: compute values whose masks overlap the taken bits, then apply each
     * value only under its own mask. Example: after the secondary text changes the bits are 4, so
     * masks 0x44c, 0x60c and 0x42c overlap. Options one, three and four get setChecked; the other
     * options, the listeners and the labels are left as they are.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SelectionViewModel radioModel = this.radioModel;
        // Each option mask is 1024 plus 8 plus the option's own label bit plus the bit of the text
        // it is compared with. For option six, 0x419 is 1024, 16, 8 and 1; the label is read from
        // the view only when that mask overlaps.
        long optionSixDirty = dirtyFlags & 0x419L;
        CharSequence optionSixText = optionSixDirty != 0L ? this.optionSix.getText() : null;
        CharSequence optionFourText = (dirtyFlags & 0x42cL) != 0L ? this.optionFour.getText() : null;
        CharSequence optionOneText = (dirtyFlags & 0x44cL) != 0L ? this.optionOne.getText() : null;
        long optionTwoDirty = dirtyFlags & 0x489L;
        CharSequence optionTwoText = optionTwoDirty != 0L ? this.optionTwo.getText() : null;
        long optionFiveDirty = dirtyFlags & 0x509L;
        CharSequence optionFiveText = optionFiveDirty != 0L ? this.optionFive.getText() : null;
        CharSequence optionThreeText = (dirtyFlags & 0x60cL) != 0L ? this.optionThree.getText() : null;
        boolean optionTwoChecked;
        boolean optionSixChecked;
        boolean optionFiveChecked;
        PrimaryClickListener primaryClickListener;
        SecondaryClickListener secondaryClickListener;
        int subtitleTextColor;
        Drawable subtitleTextDrawableStart;
        boolean optionThreeChecked;
        boolean optionFourChecked;
        boolean optionOneChecked;
        int captionTextColor;
        Drawable captionTextDrawableStart;
        // 0x7ff is the union of all eleven change bits; when none is set every value takes its
        // default and no mask check below passes.
        if ((dirtyFlags & 0x7ffL) != 0L) {
            // 0x599 unions the masks of options two, five and six, so the primary text is read
            // only when one of them needs it. A missing model or field yields null, which
            // TextUtils.equals matches only against a null label.
            if ((dirtyFlags & 0x599L) != 0L) {
                ObservableField<String> radioModelChecked;
                if (radioModel != null) {
                    radioModelChecked = radioModel.getPrimaryText();
                } else {
                    radioModelChecked = null;
                }
                // Registering under local id 0 replaces any earlier observed field, so a new model
                // moves the subscription to its own primary text.
                this.updateRegistration(0, radioModelChecked);
                String radioModelCheckedGet;
                if (radioModelChecked != null) {
                    radioModelCheckedGet = radioModelChecked.get();
                } else {
                    radioModelCheckedGet = null;
                }
                // An option whose mask does not overlap gets false here, but its setChecked below
                // is skipped too, so that false is never applied.
                optionTwoChecked = optionTwoDirty != 0L ? TextUtils.equals(optionTwoText, radioModelCheckedGet) : false;
                optionSixChecked = optionSixDirty != 0L ? TextUtils.equals(optionSixText, radioModelCheckedGet) : false;
                optionFiveChecked = optionFiveDirty != 0L ? TextUtils.equals(optionFiveText, radioModelCheckedGet) : false;
            } else {
                optionTwoChecked = false;
                optionSixChecked = false;
                optionFiveChecked = false;
            }
            // Listeners are rebound only on a new model or a full invalidation. With no model both
            // stay null, which clears the option click listeners below.
            if ((dirtyFlags & 0x408L) != 0L && radioModel != null) {
                PrimaryClickListener primaryListener = this.appUiViewsSortFilterPopupViewPrimaryButtonClicked;
                if (primaryListener == null) {
                    primaryListener = new PrimaryClickListener();
                    this.appUiViewsSortFilterPopupViewPrimaryButtonClicked = primaryListener;
                }
                primaryClickListener = primaryListener.bind(radioModel);
                SecondaryClickListener secondaryListener = this.appUiViewsSortFilterPopupViewSecondaryButtonClicked;
                if (secondaryListener == null) {
                    secondaryListener = new SecondaryClickListener();
                    this.appUiViewsSortFilterPopupViewSecondaryButtonClicked = secondaryListener;
                }
                secondaryClickListener = secondaryListener.bind(radioModel);
            } else {
                primaryClickListener = null;
                secondaryClickListener = null;
            }
            long ascendingDirty = dirtyFlags & 0x40aL;
            if (ascendingDirty != 0L) {
                ObservableField<Boolean> ascendingFlag;
                if (radioModel != null) {
                    ascendingFlag = radioModel.getChecked();
                } else {
                    ascendingFlag = null;
                }
                this.updateRegistration(1, ascendingFlag);
                // safeUnbox turns a missing model, field or value into false, which selects the
                // descending look.
                boolean radioModelAscending = ViewDataBinding.safeUnbox(ascendingFlag != null ? ascendingFlag.get() : null);
                if (ascendingDirty != 0L) {
                    long branchFlags;
                    long lastBranchFlag;
                    if (radioModelAscending) {
                        branchFlags = dirtyFlags | 0x1000L | 0x4000L | 0x10000L;
                        lastBranchFlag = 262144L;
                    } else {
                        branchFlags = dirtyFlags | 0x800L | 0x2000L | 0x8000L;
                        lastBranchFlag = 131072L;
                    }
                    dirtyFlags = branchFlags | lastBranchFlag;
                }
                // The two labels mirror each other. Ascending gives the subtitle the
                // ascending-selected icon and color_293F96, and the caption black__87 with the
                // descending-unselected icon; descending swaps both.
                TextView captionView = this.captionText;
                if (radioModelAscending) {
                    captionTextColor = ViewDataBinding.getColorFromResource(captionView, R.color.black__87);
                } else {
                    captionTextColor = ViewDataBinding.getColorFromResource(captionView, R.color.color_293F96);
                }
                captionTextDrawableStart = AppCompatResources.getDrawable(this.captionText.getContext(),
                        radioModelAscending ? R.drawable.ic_sort_list_descending_unselected
                        : R.drawable.ic_sort_list_descending_selected);
                if (radioModelAscending) {
                    subtitleTextDrawableStart = AppCompatResources.getDrawable(this.subtitleText.getContext(),
                            R.drawable.ic_sort_list_ascending_selected);
                } else {
                    subtitleTextDrawableStart = AppCompatResources.getDrawable(this.subtitleText.getContext(),
                            R.drawable.ic_sort_list_ascending_unselected);
                }
                subtitleTextColor = ViewDataBinding.getColorFromResource(this.subtitleText,
                        radioModelAscending ? R.color.color_293F96 : R.color.black__87);
            } else {
                subtitleTextDrawableStart = null;
                subtitleTextColor = 0;
                captionTextDrawableStart = null;
                captionTextColor = 0;
            }
            // 0x66c unions the masks of options one, three and four, the buttons compared with the
            // secondary text.
            if ((dirtyFlags & 0x66cL) != 0L) {
                ObservableField<String> radioModelSecondaryText;
                if (radioModel != null) {
                    radioModelSecondaryText = radioModel.getSecondaryText();
                } else {
                    radioModelSecondaryText = null;
                }
                // Local id 2 is the third observed field; like id 0, re-registering follows the
                // current model.
                this.updateRegistration(2, radioModelSecondaryText);
                String radioModelSecondaryTextGet;
                if (radioModelSecondaryText != null) {
                    radioModelSecondaryTextGet = radioModelSecondaryText.get();
                } else {
                    radioModelSecondaryTextGet = null;
                }
                optionOneChecked = (dirtyFlags & 0x44cL) != 0L ? TextUtils.equals(optionOneText, radioModelSecondaryTextGet) : false;
                optionThreeChecked = (dirtyFlags & 0x60cL) != 0L ? TextUtils.equals(optionThreeText, radioModelSecondaryTextGet) : false;
                if ((dirtyFlags & 0x42cL) != 0L) {
                    optionFourChecked = TextUtils.equals(optionFourText, radioModelSecondaryTextGet);
                } else {
                    optionFourChecked = false;
                }
            } else {
                optionFourChecked = false;
                optionThreeChecked = false;
                optionOneChecked = false;
            }
        } else {
            optionFourChecked = false;
            subtitleTextDrawableStart = null;
            subtitleTextColor = 0;
            optionThreeChecked = false;
            optionTwoChecked = false;
            optionSixChecked = false;
            optionFiveChecked = false;
            primaryClickListener = null;
            secondaryClickListener = null;
            captionTextDrawableStart = null;
            optionOneChecked = false;
            captionTextColor = 0;
        }
        // Bit 1024 alone attaches the header and direction forwarders and the text watchers, since
        // none of them depends on the model.
        if ((dirtyFlags & 0x400L) != 0L) {
            this.headerText.setOnClickListener(this.mCallback1);
            // Only the inverse-listener argument is non-null, so any label change just marks that
            // option's bit and requests a rebind.
            TextViewBindingAdapter.setTextWatcher(this.optionOne, null, null, null, this.firstTextListener);
            TextViewBindingAdapter.setTextWatcher(this.optionTwo, null, null, null, this.secondTextListener);
            TextViewBindingAdapter.setTextWatcher(this.optionThree, null, null, null, this.thirdTextListener);
            TextViewBindingAdapter.setTextWatcher(this.optionFour, null, null, null, this.fourthTextListener);
            TextViewBindingAdapter.setTextWatcher(this.optionFive, null, null, null, this.fifthTextListener);
            TextViewBindingAdapter.setTextWatcher(this.optionSix, null, null, null, this.sixthTextListener);
            this.subtitleText.setOnClickListener(this.mCallback2);
            this.captionText.setOnClickListener(this.mCallback3);
        }
        if ((dirtyFlags & 0x408L) != 0L) {
            // Options one, three and four forward clicks to onPrimaryOptionSelected, and options
            // two, five and six forward them to onSecondaryOptionSelected.
            this.optionOne.setOnClickListener(primaryClickListener);
            this.optionTwo.setOnClickListener(secondaryClickListener);
            this.optionThree.setOnClickListener(primaryClickListener);
            this.optionFour.setOnClickListener(primaryClickListener);
            this.optionFive.setOnClickListener(secondaryClickListener);
            this.optionSix.setOnClickListener(secondaryClickListener);
        }
        // Each setChecked runs only under its own mask, so a button whose label and compared text
        // are unchanged keeps its current checked state.
        if ((0x44cL & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.optionOne, optionOneChecked);
        }
        if ((dirtyFlags & 0x489L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.optionTwo, optionTwoChecked);
        }
        if ((dirtyFlags & 0x60cL) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.optionThree, optionThreeChecked);
        }
        if ((0x42cL & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.optionFour, optionFourChecked);
        }
        if ((dirtyFlags & 0x509L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.optionFive, optionFiveChecked);
        }
        if ((0x419L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.optionSix, optionSixChecked);
        }
        // Colours and icons for both labels are applied together on a new model, an ascending
        // change or a full invalidation.
        if ((dirtyFlags & 0x40aL) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.subtitleText, subtitleTextDrawableStart);
            this.subtitleText.setTextColor(subtitleTextColor);
            TextViewBindingAdapter.setDrawableStart(this.captionText, captionTextDrawableStart);
            this.captionText.setTextColor(captionTextColor);
        }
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

    /**
     * Assigns rather than ORs, because every mask in executeBindings contains 1024.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1024;
        }
        super.requestRebind();
    }

    /**
     * Local ids match the updateRegistration calls: 0 primary text, 1 ascending flag, 2 secondary
     * text.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeSortText((ObservableField) object, fieldId);
            case 1:
                return this.onChangeAscendingFlag((ObservableField) object, fieldId);
            case 2:
                return this.onChangeFilterText((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (133 == variableId) {
            this.setRadioModel((SelectionViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * A reusable listener that forwards clicks to onSecondaryOptionSelected on the bound model.
     * bind returns null for a null model, so no listener is attached, and onClick relies on a
     * model being present.
     */
    public static class SecondaryClickListener implements View.OnClickListener {
        private SelectionViewModel viewModel;

        public SortFilterBinding.SecondaryClickListener bind(SelectionViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onSecondaryOptionSelected(view);
        }
    }

    /**
     * Same reuse pattern, forwarding clicks to onPrimaryOptionSelected.
     */
    public static class PrimaryClickListener implements View.OnClickListener {
        private SelectionViewModel viewModel;

        public SortFilterBinding.PrimaryClickListener bind(SelectionViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.viewModel.onPrimaryOptionSelected(view);
        }
    }
}
