/*
 * Binds an expandable billing-milestone summary to an AttachmentsViewModel. The title, the
 * currency-prefixed amounts, the notes and the description come from the model's MilestoneRow,
 * while its expanded and last observable fields drive visibility, margins, paddings and the
 * title's arrow. The change callbacks and setModel only OR bits into dirtyFlags under the lock.
 * executeBindings takes and clears them, derives every view value in one pass, and then writes
 * four view groups, each gated by its own bit mask. During that pass the local copy of the flags
 * also gains higher marker bits that later steps test to choose branches. A click on the title
 * calls the model's toggleExpanded.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.adapters.BindingAdapters;
import com.obrano.wand.R;
import app.quotedetail.items.MilestoneRow;
import quotedetail.AttachmentsViewModel;

public class BillingSummaryBinding extends BillingSummaryBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        // Views without binding expressions are found by id. They take slots 13 to 20, after slots
        // 0 to 12 used by bound views, which gives the 21-slot array.
        BillingSummaryBinding.VIEW_IDS.put(R.id.divider, 13);
        BillingSummaryBinding.VIEW_IDS.put(R.id.divider2, 14);
        BillingSummaryBinding.VIEW_IDS.put(R.id.divider3, 15);
        BillingSummaryBinding.VIEW_IDS.put(R.id.tv_billed_amount, 16);
        BillingSummaryBinding.VIEW_IDS.put(R.id.divider4, 17);
        BillingSummaryBinding.VIEW_IDS.put(R.id.tv_available_amount, 18);
        BillingSummaryBinding.VIEW_IDS.put(R.id.guideline, 19);
        BillingSummaryBinding.VIEW_IDS.put(R.id.guideline1, 20);
    }

    // Dirty bits: 0x1 and 0x2 expanded, 0x4 last, 0x8 model, 0x10 full rebind
    private long dirtyFlags;
    /**
     * Created on the first bind that has a non-null model, then reused; bind() points it at the
     * current model on each rebind.
     */
    private SummaryClickListener clickListener;

    public BillingSummaryBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, INCLUDES, VIEW_IDS));
    }

    private BillingSummaryBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The local field count of 3 covers the expanded field at ids 0 and 1 and the last field
        // at id 2.
        super(bindingComponent, root, 3, (View) bindings[13], (View) bindings[5], (View) bindings[14], (View) bindings[15], (View) bindings[17],
                (View) bindings[12], (TextView) bindings[7], (Group) bindings[2], (Guideline) bindings[19], (Guideline) bindings[20],
                (ConstraintLayout) bindings[0], (TextView) bindings[9], (TextView) bindings[18], (TextView) bindings[11], (TextView) bindings[16],
                (TextView) bindings[10], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[4],
                (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        this.dividerMiddle.setTag((Object) null);
        this.dividerTop.setTag((Object) null);
        this.notesText.setTag((Object) null);
        this.expandedGroup.setTag((Object) null);
        this.layout.setTag((Object) null);
        this.amountValue.setTag((Object) null);
        this.availableAmountValue.setTag((Object) null);
        this.billedAmountValue.setTag((Object) null);
        this.notesLabel.setTag((Object) null);
        this.amountLabel.setTag((Object) null);
        this.descriptionLabel.setTag((Object) null);
        this.descriptionText.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.setRootTag(root);
        // Leaves only the full-rebind bit 0x10 set, so the first pass computes every view group.
        this.invalidateAll();
    }

    /**
     * Fires for the expanded field registered at id 0. Only property id 0 counts, and it sets 0x1,
     * which drives the layout group but not the arrow.
     */
    private boolean onSummaryVisibleChanged(final ObservableField<Boolean> field, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    /**
     * Fires for the same expanded field registered at id 1 and sets 0x2, which drives the arrow
     * drawable and the expanded group.
     */
    private boolean onArrowChanged(final ObservableField<Boolean> field, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    /**
     * Fires for the last field at id 2; bit 0x4 affects only the top divider.
     */
    private boolean onAmountVisibleChanged(final ObservableField<Boolean> field, final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock. The local copy is then extended with
        // marker bits that never reach the field.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AttachmentsViewModel model = this.model;
        MilestoneRow data = null;
        boolean expanded;
        int notesMissing;
        int descriptionPresent;
        int descriptionMissing;
        float titlePaddingBottom;
        String title;
        String amountText;
        String billedAmountText;
        String availableAmountText;
        int dividerTopVisibility;
        String notes;
        String description;
        Drawable arrowDrawable;
        int expandedGroupVisibility;
        SummaryClickListener titleClickListener;
        // 0x1F tests all five input bits; when none is set, every value takes the defaults in the
        // outer else.
        if ((0x1FL & dirtyFlags) != 0x0L) {
            // 0x19 combines the expanded bit for id 0, the model bit and the full-rebind bit.
            long expandedFlags = dirtyFlags & 0x19L;
            if (expandedFlags != 0x0L) {
                ObservableField<Boolean> expandedField;
                if (model != null) {
                    expandedField = model.getExpanded();
                    data = model.getData();
                } else {
                    expandedField = null;
                    data = null;
                }
                // Re-registering on each pass means that, after a model swap, the new model's
                // expanded field is observed instead of the old one.
                this.updateRegistration(0, expandedField);
                Boolean expandedValue = expandedField != null ? expandedField.get() : null;
                if (data != null) {
                    notes = data.getNotes();
                    description = data.getDescription();
                } else {
                    notes = null;
                    description = null;
                }
                // safeUnbox turns a null Boolean into false, so a model without an expanded value
                // renders collapsed.
                expanded = ViewDataBinding.safeUnbox(expandedValue);
                if (notes == null) {
                    notesMissing = 1;
                } else {
                    notesMissing = 0;
                }
                if (description != null) {
                    descriptionPresent = 1;
                } else {
                    descriptionPresent = 0;
                }
                if (description == null) {
                    descriptionMissing = 1;
                } else {
                    descriptionMissing = 0;
                }
                if (expandedFlags != 0x0L) {
                    long withState;
                    long stateFlag;
                    if (expanded) {
                        // Marker 0x1000 records the expanded path, and the billable check further
                        // down tests for it.
                        withState = dirtyFlags | 0x1000L;
                        stateFlag = 262144L;
                    } else {
                        withState = dirtyFlags | 0x800L;
                        stateFlag = 131072L;
                    }
                    dirtyFlags = withState | stateFlag;
                }
                if ((dirtyFlags & 0x19L) != 0x0L) {
                    // Each of these three steps sets one marker out of a pair. Only 0x4000, 0x100
                    // and 0x10000 are tested later, through the 0x14100 mask, and because the
                    // description is either present or absent, 0x100 or 0x10000 is always set
                    // here.
                    dirtyFlags |= notesMissing != 0 ? 16384L : 8192L;
                }
                if ((dirtyFlags & 0x19L) != 0x0L) {
                    dirtyFlags |= descriptionPresent != 0 ? 256L : 128L;
                }
                if ((dirtyFlags & 0x19L) != 0x0L) {
                    dirtyFlags |= descriptionMissing != 0 ? 65536L : 32768L;
                }
                final Resources resources = this.titleText.getResources();
                // The title's bottom padding is dimen_8 when expanded and dimen_16 when collapsed.
                titlePaddingBottom = expanded ? resources.getDimension(R.dimen.dimen_8) : resources.getDimension(R.dimen.dimen_16);
                // The texts are computed only when the model or a full rebind is pending. An
                // expanded change alone leaves them null, and they are never written in that case
                // because the writes use the same 0x18 mask.
                if ((dirtyFlags & 0x18L) != 0x0L) {
                    String availableAmount;
                    String billedAmount;
                    String amount;
                    String currency;
                    if (data != null) {
                        availableAmount = data.getAvailableAmt();
                        billedAmount = data.getBilledAmt();
                        amount = data.getAmount();
                        title = data.getMilestoneTitle();
                        currency = data.getCurrency();
                    } else {
                        availableAmount = null;
                        amount = null;
                        title = null;
                        billedAmount = null;
                        currency = null;
                    }
                    // Each amount is prefixed with the currency: currency "$" and amount "120"
                    // give "$120". A null currency blanks all three amount texts even when amounts
                    // exist, while the title is still shown.
                    if (currency != null) {
                        amountText = amount != null ? currency.concat(amount) : null;
                        billedAmountText = billedAmount != null ? currency.concat(billedAmount) : null;
                        availableAmountText = availableAmount != null ? currency.concat(availableAmount) : null;
                    } else {
                        availableAmountText = null;
                        amountText = null;
                        billedAmountText = null;
                    }
                } else {
                    availableAmountText = null;
                    amountText = null;
                    title = null;
                    billedAmountText = null;
                }
            } else {
                titlePaddingBottom = 0.0f;
                availableAmountText = null;
                amountText = null;
                title = null;
                billedAmountText = null;
                data = null;
                notes = null;
                description = null;
                expanded = false;
                notesMissing = 0;
                descriptionPresent = 0;
                descriptionMissing = 0;
            }
            // Without a model, or without a model or full-rebind bit, the title gets a null click
            // listener.
            if ((dirtyFlags & 0x18L) != 0x0L && model != null) {
                SummaryClickListener listener = this.clickListener;
                if (listener == null) {
                    listener = new SummaryClickListener();
                    this.clickListener = listener;
                }
                titleClickListener = listener.bind(model);
            } else {
                titleClickListener = null;
            }
            // 0x1A combines the expanded bit for id 1, the model bit and the full-rebind bit.
            long arrowFlags = dirtyFlags & 0x1AL;
            if (arrowFlags != 0x0L) {
                ObservableField<Boolean> expandedField;
                if (model != null) {
                    expandedField = model.getExpanded();
                } else {
                    expandedField = null;
                }
                // The same getExpanded() field is registered a second time under id 1, so its
                // changes reach both the id 0 and id 1 handlers.
                this.updateRegistration(1, expandedField);
                boolean arrowExpanded = ViewDataBinding.safeUnbox(expandedField != null ? expandedField.get() : null);
                if (arrowFlags != 0x0L) {
                    long withState;
                    long stateFlag;
                    if (arrowExpanded) {
                        withState = dirtyFlags | 0x100000L;
                        stateFlag = 16777216L;
                    } else {
                        withState = dirtyFlags | 0x80000L;
                        stateFlag = 8388608L;
                    }
                    dirtyFlags = withState | stateFlag;
                }
                // The arrow points up when expanded and down when collapsed. The group below is
                // GONE (8) when collapsed and VISIBLE (0) when expanded.
                arrowDrawable = AppCompatResources.getDrawable(this.titleText.getContext(),
                        arrowExpanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
                if (!arrowExpanded) {
                    expandedGroupVisibility = 8;
                } else {
                    expandedGroupVisibility = 0;
                }
            } else {
                arrowDrawable = null;
                expandedGroupVisibility = 0;
            }
            // 0x1C combines the last bit, the model bit and the full-rebind bit.
            long lastFlags = dirtyFlags & 0x1CL;
            if (lastFlags != 0x0L) {
                ObservableField<Boolean> lastField;
                if (model != null) {
                    lastField = model.getLast();
                } else {
                    lastField = null;
                }
                this.updateRegistration(2, lastField);
                boolean last = ViewDataBinding.safeUnbox(lastField != null ? lastField.get() : null);
                if (lastFlags != 0x0L) {
                    dirtyFlags |= last ? 1024L : 512L;
                }
                // The last row hides its top divider.
                dividerTopVisibility = last ? 8 : 0;
            } else {
                dividerTopVisibility = 0;
            }
        } else {
            titlePaddingBottom = 0.0f;
            description = null;
            notes = null;
            availableAmountText = null;
            arrowDrawable = null;
            amountText = null;
            title = null;
            billedAmountText = null;
            titleClickListener = null;
            dividerTopVisibility = 0;
            expanded = false;
            expandedGroupVisibility = 0;
            notesMissing = 0;
            descriptionPresent = 0;
            descriptionMissing = 0;
        }
        boolean bottomPadded;
        // 0x1000 is set only on the expanded path, so a collapsed row never reads
        // billable.
        if ((0x1000L & dirtyFlags) != 0x0L && data != null) {
            bottomPadded = data.getBillable();
        } else {
            bottomPadded = false;
        }
        int expandedCondition;
        // This mask is hit whenever the 0x19 branch ran, because one of the description markers is
        // always set there. So expandedCondition equals expanded after that branch and is 0
        // otherwise.
        if ((dirtyFlags & 0x14100L) != 0x0L) {
            expandedCondition = 1;
            if (!expanded) {
                expandedCondition = 0;
            }
        } else {
            expandedCondition = 0;
        }
        long expandedFlags = dirtyFlags & 0x19L;
        float layoutPaddingBottom;
        int descriptionVisibility;
        float notesLabelTopMargin;
        float amountLabelTopMargin;
        // Worked case: expanded, description present, notes null and billable true give
        // showDescription 1, notesMissingExpanded 1 and expandedCondition reset to 0. The
        // description views then show, the amount label margin is dimen_16, the notes label margin
        // dimen_32 and the layout padding dimen_32.
        if (expandedFlags != 0x0L) {
            int showDescription;
            if (descriptionPresent != 0) {
                showDescription = expandedCondition;
            } else {
                showDescription = 0;
            }
            // A collapsed row gets no bottom padding, whatever billable says.
            if (!expanded) {
                bottomPadded = false;
            }
            int notesMissingExpanded;
            if (notesMissing != 0) {
                notesMissingExpanded = expandedCondition;
            } else {
                notesMissingExpanded = 0;
            }
            // From here on, expandedCondition means expanded with no description, which reduces
            // the notes label margin to dimen_16.
            if (descriptionMissing == 0) {
                expandedCondition = 0;
            }
            if (expandedFlags != 0x0L) {
                dirtyFlags |= showDescription != 0 ? 268435456L : 134217728L;
            }
            if ((dirtyFlags & 0x19L) != 0x0L) {
                dirtyFlags |= bottomPadded ? 67108864L : 33554432L;
            }
            if ((dirtyFlags & 0x19L) != 0x0L) {
                dirtyFlags |= notesMissingExpanded != 0 ? 64L : 32L;
            }
            if ((dirtyFlags & 0x19L) != 0x0L) {
                dirtyFlags |= expandedCondition != 0 ? 4194304L : 2097152L;
            }
            // One visibility value drives the middle divider, the description label and the
            // description text together.
            descriptionVisibility = showDescription != 0 ? 0 : 8;
            final Resources resources = this.layout.getResources();
            layoutPaddingBottom = bottomPadded ? resources.getDimension(R.dimen.dimen_32) : resources.getDimension(R.dimen.dimen_0);
            amountLabelTopMargin = notesMissingExpanded != 0 ? this.amountLabel.getResources().getDimension(R.dimen.dimen_16)
                    : this.amountLabel.getResources().getDimension(R.dimen.dimen_32);
            notesLabelTopMargin = expandedCondition != 0 ? this.notesLabel.getResources().getDimension(R.dimen.dimen_16)
                    : this.notesLabel.getResources().getDimension(R.dimen.dimen_32);
        } else {
            // These defaults are never applied, because the views they feed are written only under
            // 0x19, the same mask as this branch.
            notesLabelTopMargin = 0.0f;
            layoutPaddingBottom = 0.0f;
            descriptionVisibility = 0;
            amountLabelTopMargin = 0.0f;
        }
        // The layout group is written when the expanded bit for id 0, the model or a full rebind
        // changed.
        if ((dirtyFlags & 0x19L) != 0x0L) {
            this.dividerMiddle.setVisibility(descriptionVisibility);
            ViewBindingAdapter.setPaddingBottom(this.layout, layoutPaddingBottom);
            BindingAdapters.setTopMargin(this.notesLabel, notesLabelTopMargin);
            BindingAdapters.setTopMargin(this.amountLabel, amountLabelTopMargin);
            this.descriptionLabel.setVisibility(descriptionVisibility);
            this.descriptionText.setVisibility(descriptionVisibility);
            ViewBindingAdapter.setPaddingBottom(this.titleText, titlePaddingBottom);
        }
        // The top divider follows only the last bit, the model or a full rebind.
        if ((dirtyFlags & 0x1CL) != 0x0L) {
            this.dividerTop.setVisibility(dividerTopVisibility);
        }
        // The texts and the title click listener follow only the model or a full rebind.
        if ((dirtyFlags & 0x18L) != 0x0L) {
            TextViewBindingAdapter.setText(this.notesText, notes);
            TextViewBindingAdapter.setText(this.amountValue, amountText);
            TextViewBindingAdapter.setText(this.availableAmountValue, availableAmountText);
            TextViewBindingAdapter.setText(this.billedAmountValue, billedAmountText);
            TextViewBindingAdapter.setText(this.descriptionText, description);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setOnClickListener(titleClickListener);
        }
        // The arrow drawable and the expanded group follow the expanded bit for id 1, the model or
        // a full rebind.
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            this.expandedGroup.setVisibility(expandedGroupVisibility);
            TextViewBindingAdapter.setDrawableEnd(this.titleText, arrowDrawable);
        }
    }

    @Override
    public void setModel(@Nullable final AttachmentsViewModel model) {
        // The model object itself is not registered for changes; only its expanded and last fields
        // are observed, through executeBindings.
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        // This is the same variable id, 133, that setVariable accepts.
        this.notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x10 replaces any pending bits, because a full rebind forces every group.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Maps local field ids to their handlers; an unknown id returns false, and no rebind is
        // requested.
        switch (n) {
            default: {
                return false;
            }
            case 2: {
                return this.onAmountVisibleChanged((ObservableField<Boolean>) o, n2);
            }
            case 1: {
                return this.onArrowChanged((ObservableField<Boolean>) o, n2);
            }
            case 0: {
                return this.onSummaryVisibleChanged((ObservableField<Boolean>) o, n2);
            }
        }
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        // Only id 133 is recognised; any other id returns false.
        if (133 == n) {
            this.setModel((AttachmentsViewModel) o);
        } else {
            b = false;
        }
        return b;
    }

    public static class SummaryClickListener implements View.OnClickListener
    {
        private AttachmentsViewModel model;

        /**
         * Returns null for a null model, which clears the title's click handler.
         */
        public SummaryClickListener bind(final AttachmentsViewModel model) {
            this.model = model;
            View.OnClickListener onClickListener;
            if (model == null) {
                onClickListener = null;
            }
            else {
                onClickListener = this;
            }
            return (SummaryClickListener) onClickListener;
        }

        @Override
        public void onClick(final View view) {
            this.model.toggleExpanded(view);
        }
    }
}
