/*
 * Binds an ExpenseViewModel to a card layout with amount, status, number, title, date and type
 * texts, a button row with two image buttons, and a top padding. The item and eight
 * ObservableField values it exposes are each registered as a local field, so a change to one
 * raises its own dirty bit through onFieldChange. executeBindings then rereads and rewrites only
 * the views whose mask matches. Bit 256 marks a new item and bit 512 a full invalidation; both are
 * in every mask, so either one refreshes all views and re-registers all eight fields on the
 * current item's values. The two click listeners forward taps to the item's cancel and submit.
 */
package app.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import com.obrano.wand.R;

import app.actioncards.ExpenseViewModel;

public class OptionCardBinding extends HomeCardExpenseItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 11 to 14 are views located by id rather than by binding tag; they go to the base class
     * and are not written in executeBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private OptionCardBinding.PrimaryClickListener mViewModelCancelAndroidViewViewOnClickListener;
    private OptionCardBinding.SecondaryClickListener mViewModelSubmitAndroidViewViewOnClickListener;
    /**
     * Bits 1 to 128 follow local fields 0 to 7 (amount text, details, show amount, status text,
     * top margin, number text, title, date text), 256 is the item and 512 a full invalidation; all
     * bits start set.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final AppCompatImageView mboundView8;
    @NonNull
    private final AppCompatImageView mboundView9;

    static {
        sViewsWithIds.put(R.id.icon, 11);
        sViewsWithIds.put(R.id.title, 12);
        sViewsWithIds.put(androidx.biometric.R.id.content, 13);
        sViewsWithIds.put(com.obrano.wand.R.id.lin_card_buttons, 14);
    }

    public OptionCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private OptionCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves nine local fields: ids 0 to 7 for the observable values and 8 for the item.
        super(bindingComponent, root, 9, (LinearLayout)bindings[13], (TextView)bindings[3], (TextView)bindings[5], (ImageView)bindings[11], (LinearLayout)bindings[14], (TextView)bindings[7], (TextView)bindings[4], (TextView)bindings[12], (TextView)bindings[1], (TextView)bindings[6]);
        // Tags that mapBindings used to find the bound views are cleared once each view is held in
        // a field.
        this.amountText.setTag((Object)null);
        this.statusText.setTag((Object)null);
        this.mboundView0 = (FrameLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.mboundView10 = (LinearLayout)bindings[10];
        this.mboundView10.setTag((Object)null);
        this.mboundView2 = (LinearLayout)bindings[2];
        this.mboundView2.setTag((Object)null);
        this.mboundView8 = (AppCompatImageView)bindings[8];
        this.mboundView8.setTag((Object)null);
        this.mboundView9 = (AppCompatImageView)bindings[9];
        this.mboundView9.setTag((Object)null);
        this.dateText.setTag((Object)null);
        this.numberText.setTag((Object)null);
        this.titleText.setTag((Object)null);
        this.typeText.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 512, which every mask includes, so every view is rewritten on the next
            // pass.
            this.mDirtyFlags = 512L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 47 is the generated id of the item variable; other ids return false.
        if (47 == variableId) {
            this.setItem((ExpenseViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setItem(@Nullable ExpenseViewModel Item) {
        // Registers the item as local field 8; the eight fields it exposes are registered only
        // inside executeBindings, so the new item's values are observed from the next rebind on.
        this.updateRegistration(8, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 256 is part of every mask below, so a new item refreshes every view.
            this.mDirtyFlags |= 256L;
        }

        this.notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id has one handler, and each handler sets one bit: field n sets 2 to
        // the power n, from 1 for the amount text to 256 for the item.
        switch(localFieldId) {
        case 0:
            return this.onTitleChanged((ObservableField)object, fieldId);
        case 1:
            return this.onHeaderChanged((ObservableField)object, fieldId);
        case 2:
            return this.onFlagChanged((ObservableField)object, fieldId);
        case 3:
            return this.onLabelChanged((ObservableField)object, fieldId);
        case 4:
            return this.onCountChanged((ObservableField)object, fieldId);
        case 5:
            return this.onSecondTextChanged((ObservableField)object, fieldId);
        case 6:
            return this.onButtonTextChanged((ObservableField)object, fieldId);
        case 7:
            return this.onSubtitleChanged((ObservableField)object, fieldId);
        case 8:
            return this.onItemChanged((ExpenseViewModel)object, fieldId);
        default:
            return false;
        }
    }

    private boolean onTitleChanged(ObservableField<SpannableStringBuilder> Title, int fieldId) {
        // Only a whole-value change, field id 0, marks the amount text dirty; the handlers below
        // follow the same rule, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onHeaderChanged(ObservableField<String> Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onFlagChanged(ObservableField<Boolean> Flag, int fieldId) {
        // Bit 4 controls only the visibility of amountText; its text depends on bit 1.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onLabelChanged(ObservableField<String> Label, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onCountChanged(ObservableField<Integer> Count, int fieldId) {
        // Bit 16 drives the top padding of the inner layout.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onSecondTextChanged(ObservableField<String> SecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onButtonTextChanged(ObservableField<String> ButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onSubtitleChanged(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 128L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onItemChanged(ExpenseViewModel Item, int fieldId) {
        // Same bit that setItem raises.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 256L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // The flags are copied and cleared under the lock, so a change during this pass sets new
        // bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ExpenseViewModel Item = this.mItem;
        ObservableField<SpannableStringBuilder> Title = null;
        ObservableField<String> Header = null;
        SpannableStringBuilder title = null;
        ObservableField<Boolean> Flag = null;
        boolean flag = false;
        boolean showButtons = false;
        ObservableField<String> Label = null;
        ObservableField<Integer> Count = null;
        String details = null;
        ObservableField<String> SecondText = null;
        ObservableField<String> ButtonText = null;
        OptionCardBinding.PrimaryClickListener viewModelCancelAndroidViewViewOnClickListener = null;
        ObservableField<String> Subtitle = null;
        String status = null;
        OptionCardBinding.SecondaryClickListener viewModelSubmitAndroidViewViewOnClickListener = null;
        String statusString = null;
        int viewCount = 0;
        int buttonsVisibility = 0;
        int amountVisibility = 0;
        String exportDate = null;
        String exportTitle = null;
        // 1023 is bits 1 through 512 together; if none is set, nothing is read or written.
        // Example: when only the status text field changes, dirtyFlags is 8, so 8 & 776 is
        // non-zero and statusText is updated, while 8 & 769 is zero and amountText is left alone.
        if ((dirtyFlags & 1023L) != 0L) {
            // 769 is 512 + 256 + 1: a full invalidation, a new item, or a change of the amount
            // field.
            if ((dirtyFlags & 769L) != 0L) {
                if (Item != null) {
                    Title = Item.getAmountText();
                }

                // Re-registering slot 0 moves the observer from the previous item's field to the
                // current one; a null field drops the earlier registration.
                this.updateRegistration(0, Title);
                // A null field, or no item at all, leaves the text null.
                title = Title != null ? Title.get() : null;
            }

            if ((dirtyFlags & 770L) != 0L) {
                if (Item != null) {
                    Header = Item.getDetails();
                }

                this.updateRegistration(1, Header);
                details = Header != null ? Header.get() : null;
            }

            // 768 is only the item and full-rebind bits, because isLoading is a plain getter
            // and not an observable field.
            if ((dirtyFlags & 768L) != 0L) {
                if (Item != null) {
                    showButtons = Item.isLoading();
                    // Listeners are created once per binding and re-pointed at the current item;
                    // with no item they stay null, which removes the click handlers set below.
                    viewModelCancelAndroidViewViewOnClickListener = (this.mViewModelCancelAndroidViewViewOnClickListener == null ? (this.mViewModelCancelAndroidViewViewOnClickListener = new OptionCardBinding.PrimaryClickListener()) : this.mViewModelCancelAndroidViewViewOnClickListener).setValue(Item);
                    viewModelSubmitAndroidViewViewOnClickListener = (this.mViewModelSubmitAndroidViewViewOnClickListener == null ? (this.mViewModelSubmitAndroidViewViewOnClickListener = new OptionCardBinding.SecondaryClickListener()) : this.mViewModelSubmitAndroidViewViewOnClickListener).setValue(Item);
                }

                if (showButtons) {
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 4096L;
                }

                // 0 is View.VISIBLE and 8 is View.GONE, so the button row is shown only while
                // isLoading returns true, and is hidden when there is no item.
                buttonsVisibility = showButtons ? 0 : 8;
            }

            if ((dirtyFlags & 772L) != 0L) {
                if (Item != null) {
                    Flag = Item.getShowAmount();
                }

                this.updateRegistration(2, Flag);
                // safeUnbox turns a null Boolean into false, so a missing value hides the amount
                // text.
                flag = ViewDataBinding.safeUnbox(Flag != null ? Flag.get() : null);
                if (flag) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }

                // Uses the same VISIBLE and GONE values as the button row.
                amountVisibility = flag ? 0 : 8;
            }

            if ((dirtyFlags & 776L) != 0L) {
                if (Item != null) {
                    Label = Item.getStatusText();
                }

                this.updateRegistration(3, Label);
                statusString = Label != null ? Label.get() : null;
            }

            if ((dirtyFlags & 784L) != 0L) {
                if (Item != null) {
                    Count = Item.getTopMargin();
                }

                this.updateRegistration(4, Count);
                // safeUnbox turns a null Integer into 0, which gives no top padding.
                viewCount = ViewDataBinding.safeUnbox(Count != null ? Count.get() : null);
            }

            if ((dirtyFlags & 800L) != 0L) {
                if (Item != null) {
                    SecondText = Item.getNumberText();
                }

                this.updateRegistration(5, SecondText);
                exportDate = SecondText != null ? SecondText.get() : null;
            }

            if ((dirtyFlags & 832L) != 0L) {
                if (Item != null) {
                    ButtonText = Item.getTitle();
                }

                this.updateRegistration(6, ButtonText);
                exportTitle = ButtonText != null ? ButtonText.get() : null;
            }

            if ((dirtyFlags & 896L) != 0L) {
                if (Item != null) {
                    Subtitle = Item.getDateText();
                }

                this.updateRegistration(7, Subtitle);
                status = Subtitle != null ? Subtitle.get() : null;
            }
        }

        // The write phase uses the same masks as the read phase, so a view is touched only when
        // the value it shows was recomputed above.
        if ((dirtyFlags & 769L) != 0L) {
            TextViewBindingAdapter.setText(this.amountText, title);
        }

        if ((dirtyFlags & 772L) != 0L) {
            this.amountText.setVisibility(amountVisibility);
        }

        if ((dirtyFlags & 776L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, statusString);
        }

        // All three writes share the 768 mask with the isLoading read above.
        if ((dirtyFlags & 768L) != 0L) {
            this.mboundView10.setVisibility(buttonsVisibility);
            this.mboundView8.setOnClickListener(viewModelCancelAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(viewModelSubmitAndroidViewViewOnClickListener);
        }

        if ((dirtyFlags & 784L) != 0L) {
            // The top-margin field's value is applied as the top padding of the inner layout, not
            // as a margin.
            ViewBindingAdapter.setPaddingTop(this.mboundView2, viewCount);
        }

        if ((dirtyFlags & 896L) != 0L) {
            TextViewBindingAdapter.setText(this.dateText, status);
        }

        if ((dirtyFlags & 800L) != 0L) {
            TextViewBindingAdapter.setText(this.numberText, exportDate);
        }

        if ((dirtyFlags & 832L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, exportTitle);
        }

        if ((dirtyFlags & 770L) != 0L) {
            TextViewBindingAdapter.setText(this.typeText, details);
        }
    }

    public static class PrimaryClickListener implements View.OnClickListener {
        private ExpenseViewModel value;

        public OptionCardBinding.PrimaryClickListener setValue(ExpenseViewModel value) {
            this.value = value;
            // Returns null for a null value, so no listener is installed; onClick therefore runs
            // only with an item set.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // A tap on the first image button calls the item's cancel with the tapped view.
            this.value.cancel(arg0);
        }
    }

    public static class SecondaryClickListener implements View.OnClickListener {
        private ExpenseViewModel value;

        public OptionCardBinding.SecondaryClickListener setValue(ExpenseViewModel value) {
            this.value = value;
            // Same null rule as PrimaryClickListener; taps on the second image button go to the
            // item's submit.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.submit(arg0);
        }
    }
}
