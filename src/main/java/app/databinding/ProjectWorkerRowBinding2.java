/*
 * Binding for a project worker row that reads a ProjectWorkerViewModel and its ProjectWorker. It
 * writes the dates, engagement id, job title, location, status and full name into TextViews, and
 * it also shows an observable title in an observable color. mDirtyFlags records four causes: bit 1
 * for a title color change, bit 2 for a title change, bit 4 for a new item and bit 8 for
 * invalidateAll. executeBindings copies and clears the flags under a lock on this, then recomputes
 * and writes only the groups whose mask overlaps those flags. The two title fields are registered
 * as observers inside executeBindings, so their later changes return through onFieldChange and
 * request another pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.solvoza.model.ProjectWorker;

import app.binding.callbacks.ClickForwarder;
import app.engagements2.ProjectWorkerViewModel;

public class ProjectWorkerRowBinding2
extends ProjectWorkerRowBinding
implements ClickForwarder.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @Nullable
    private final View.OnClickListener mCallback4;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        viewIdMap = new SparseIntArray();
        // The views listed here get slots 9 to 13 in the mapBindings array; slots 1 to 8 hold the
        // bound views, which the super call below picks out by index.
        viewIdMap.put(R.id.arrow_img_view, 9);
        viewIdMap.put(R.id.tv_start, 10);
        viewIdMap.put(R.id.tv_end, 11);
        viewIdMap.put(R.id.guideline_start, 12);
        viewIdMap.put(R.id.guideline_end, 13);
    }

    public ProjectWorkerRowBinding2(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 14 is the number of slots, from the root at 0 through guideline_end at 13.
        this(dataBindingComponent, view, ProjectWorkerRowBinding2.mapBindings((DataBindingComponent)dataBindingComponent, (View)view, (int)14, (ViewDataBinding.IncludedLayouts)includedLayouts, (SparseIntArray)viewIdMap));
    }

    private ProjectWorkerRowBinding2(DataBindingComponent dataBindingComponent, View view, Object[] arrobject) {
        // The 2 is the number of observer slots: 0 for the title color field and 1 for the title
        // field. The index order of these casts must match the parameter order of the base
        // constructor.
        super(dataBindingComponent, view, 2, (ImageView)((ImageView)arrobject[9]), (Guideline)((Guideline)arrobject[13]), (Guideline)((Guideline)arrobject[12]), (TextView)((TextView)arrobject[11]), (TextView)((TextView)arrobject[7]), (TextView)((TextView)arrobject[2]), (TextView)((TextView)arrobject[5]), (TextView)((TextView)arrobject[4]), (TextView)((TextView)arrobject[1]), (TextView)((TextView)arrobject[8]), (TextView)((TextView)arrobject[10]), (TextView)((TextView)arrobject[6]), (TextView)((TextView)arrobject[3]));
        // The -1 marks every bit dirty; invalidateAll below then replaces it with 8.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout)arrobject[0];
        this.mboundView0.setTag(null);
        this.noteText.setTag(null);
        this.roleText.setTag(null);
        this.amountText.setTag(null);
        this.hoursText.setTag(null);
        this.totalText.setTag(null);
        this.statusText.setTag(null);
        this.codeText.setTag(null);
        this.rateText.setTag(null);
        this.setRootTag(view);
        // A single listener with callback id 1; onClick2 ignores the id because the root view is
        // the listener's only user.
        this.mCallback4 = new ClickForwarder((ClickForwarder.ClickCallback)this, 1);
        this.invalidateAll();
    }

    /**
     * Property id 0 means the whole field changed; only then is bit 1 set and true returned, which
     * asks for a rebind.
     */
    private boolean onChangeItemTitleColor(ObservableField<Integer> observableField, int n) {
        if (n == 0) {
            ProjectWorkerRowBinding2 projectWorkerRowBinding2 = this;
            synchronized (projectWorkerRowBinding2) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Watches the String title field in slot 1 and marks bit 2.
     */
    private boolean onChangeItemTitleStatus(ObservableField<String> observableField, int n) {
        if (n == 0) {
            ProjectWorkerRowBinding2 projectWorkerRowBinding2 = this;
            synchronized (projectWorkerRowBinding2) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick2(int n, View view) {
        // With no item set, a click does nothing.
        ProjectWorkerViewModel projectWorkerViewModel = this.mItem;
        boolean bl = projectWorkerViewModel != null;
        if (bl) {
            projectWorkerViewModel.onDetailsClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long l;
        ProjectWorkerRowBinding2 projectWorkerRowBinding2 = this;
        synchronized (projectWorkerRowBinding2) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ProjectWorkerViewModel projectWorkerViewModel = this.mItem;
        String engagementIdText;
        String titleText;
        String jobTitleText;
        String startDateText;
        Drawable statusDrawable;
        int titleColor;
        String fullNameText;
        String endDateText;
        String statusText;
        String locationText;
        // 15 is the union of all four bits; when none is set, every value keeps its default and
        // nothing below is written.
        if ((l & 15) != 0) {
            // Bits 4 and 8: the worker text group is rebuilt only when the item was set or
            // everything was invalidated.
            long workerFlags = l & 12;
            if (workerFlags != 0) {
                ProjectWorker projectWorker;
                if (projectWorkerViewModel != null) {
                    projectWorker = projectWorkerViewModel.getProjectWorker();
                } else {
                    projectWorker = null;
                }
                Long engagementId;
                boolean pending;
                String startDate;
                String endDate;
                String firstName;
                String lastName;
                // With no worker, every worker value stays null and pending is false, so the row
                // shows the filled status.
                if (projectWorker != null) {
                    engagementId = projectWorker.getEngagementId();
                    endDate = projectWorker.getEndDate();
                    locationText = projectWorker.getWorkerLocation();
                    jobTitleText = projectWorker.getJobTitle();
                    firstName = projectWorker.getWorkerFirstName();
                    lastName = projectWorker.getWorkerLastName();
                    pending = projectWorker.isPendingProjectWorker();
                    startDate = projectWorker.getStartDate();
                } else {
                    firstName = null;
                    lastName = null;
                    endDate = null;
                    startDate = null;
                    engagementId = null;
                    locationText = null;
                    jobTitleText = null;
                    pending = false;
                }
                // Flag bits for the pending and filled variants of the status
                if (workerFlags != 0) {
                    if (pending) {
                        l = l | 32 | 128;
                    } else {
                        l = l | 16 | 64;
                    }
                }
                // The engagement id, which may be null, is formatted with
                // project_workers_eng_id_format taken from the roleText resources.
                engagementIdText = this.roleText.getResources().getString(R.string.project_workers_eng_id_format, engagementId);
                // String concatenation turns a null date into " null".
                endDateText = " " + endDate;
                String firstNamePart = firstName + " ";
                if (pending) {
                    // Pending rows get the wall_clock drawable next to the pending_on_boarding
                    // text; all other rows get no drawable and the filled text.
                    statusDrawable = AppCompatResources.getDrawable(this.statusText.getContext(), R.drawable.wall_clock);
                } else {
                    statusDrawable = null;
                }
                statusText = pending ? this.statusText.getResources().getString(R.string.pending_on_boarding)
                        : this.statusText.getResources().getString(R.string.filled);
                startDateText = " " + startDate;
                // Example: a first name of "first" and a last name of "last" give "first last".
                fullNameText = firstNamePart + lastName;
            } else {
                statusText = null;
                startDateText = null;
                engagementIdText = null;
                endDateText = null;
                fullNameText = null;
                statusDrawable = null;
                locationText = null;
                jobTitleText = null;
            }
            // Bits 1, 4 and 8: the color is read again when it changes, when a new item is set or
            // when everything is invalidated.
            if ((l & 13) != 0) {
                ObservableField<Integer> titleColorField;
                if (projectWorkerViewModel != null) {
                    titleColorField = projectWorkerViewModel.getTitleColor();
                } else {
                    titleColorField = null;
                }
                // Registers the current field in slot 0 and drops any earlier one, so later color
                // changes reach onChangeItemTitleColor; a null field clears the slot.
                this.updateRegistration(0, titleColorField);
                // safeUnbox turns a null color into 0, and setTextColor(0) gives a fully
                // transparent text color.
                titleColor = ViewDataBinding.safeUnbox(titleColorField != null ? titleColorField.get() : null);
            } else {
                titleColor = 0;
            }
            // Bits 2, 4 and 8 cover the title text.
            if ((l & 14) != 0) {
                ObservableField<String> titleField;
                if (projectWorkerViewModel != null) {
                    titleField = projectWorkerViewModel.getTitle();
                } else {
                    titleField = null;
                }
                // Works like slot 0 but for the title, whose changes are routed to
                // onChangeItemTitleStatus.
                this.updateRegistration(1, titleField);
                if (titleField != null) {
                    titleText = titleField.get();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
        } else {
            titleColor = 0;
            jobTitleText = null;
            locationText = null;
            statusDrawable = null;
            engagementIdText = null;
            statusText = null;
            endDateText = null;
            fullNameText = null;
            titleText = null;
            startDateText = null;
        }
        // The click listener is set only on bit 8, so it is attached on invalidateAll and not on
        // setItem.
        if ((8 & l) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback4);
        }
        // Worked case: after setItem the flags are 4, so 4 & 12, 4 & 13 and 4 & 14 are all
        // non-zero and every text and the color are rewritten; after only the title field changes
        // the flags are 2, so only the title text below is rewritten.
        if ((l & 12) != 0) {
            // Pairing to keep: the engagement id text goes to roleText, and the location text goes
            // to hoursText.
            TextViewBindingAdapter.setText((TextView)this.noteText, (CharSequence)startDateText);
            TextViewBindingAdapter.setText((TextView)this.roleText, (CharSequence)engagementIdText);
            TextViewBindingAdapter.setText((TextView)this.amountText, (CharSequence)jobTitleText);
            TextViewBindingAdapter.setText((TextView)this.hoursText, (CharSequence)locationText);
            TextViewBindingAdapter.setDrawableStart((TextView)this.statusText, (Drawable)statusDrawable);
            TextViewBindingAdapter.setText((TextView)this.statusText, (CharSequence)statusText);
            TextViewBindingAdapter.setText((TextView)this.codeText, (CharSequence)endDateText);
            TextViewBindingAdapter.setText((TextView)this.rateText, (CharSequence)fullNameText);
        }
        if ((l & 14) != 0) {
            TextViewBindingAdapter.setText((TextView)this.totalText, (CharSequence)titleText);
        }
        // The color is applied to the same totalText that shows the title.
        if ((13 & l) != 0) {
            this.totalText.setTextColor(titleColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        ProjectWorkerRowBinding2 projectWorkerRowBinding2 = this;
        synchronized (projectWorkerRowBinding2) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        ProjectWorkerRowBinding2 projectWorkerRowBinding2 = this;
        synchronized (projectWorkerRowBinding2) {
            // 8 on its own passes every check above: 8 & 12, 8 & 13, 8 & 14 and the listener
            // check.
            this.mDirtyFlags = 8;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        // Slot 1 goes to the title handler and slot 0 to the color handler; any other id is
        // ignored.
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                return this.onChangeItemTitleStatus((ObservableField)object, n2);
            }
            case 0: 
        }
        return this.onChangeItemTitleColor((ObservableField)object, n2);
    }

    @Override
    public boolean setVariable(int n, @Nullable Object object) {
        // Variable id 133 is the item; any other id is refused.
        if (133 == n) {
            this.setItem((ProjectWorkerViewModel)object);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable ProjectWorkerViewModel projectWorkerViewModel) {
        // The item itself is not observed, only its title fields are, and those registrations are
        // refreshed during the next executeBindings.
        this.mItem = projectWorkerViewModel;
        ProjectWorkerRowBinding2 projectWorkerRowBinding2 = this;
        synchronized (projectWorkerRowBinding2) {
            this.mDirtyFlags |= 4;
        }
        // Tells property listeners that variable 133 changed, before the rebind is scheduled.
        this.notifyPropertyChanged(133);
        super.requestRebind();
    }
}
