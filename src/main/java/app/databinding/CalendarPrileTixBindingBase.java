package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding: the views and variables that CalendarPrileTixBindingImpl binds.
 */
public abstract class CalendarPrileTixBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout calendarLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView calendarView;
    @NonNull
    public final android.view.View emptyView;
    @NonNull
    public final android.widget.TextView month;
    @NonNull
    public final android.widget.ImageView overlay;
    @NonNull
    public final android.widget.LinearLayout parentLayout;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView proposeText;
    @NonNull
    public final android.widget.RelativeLayout proposeNewTimesLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView titleProposedTimeSlot;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @Bindable
    protected app.scheduling.ui.ZalroVexItem mViewModel;

    protected CalendarPrileTixBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout calendarLayout
        , androidx.recyclerview.widget.RecyclerView calendarView
        , android.view.View emptyView
        , android.widget.TextView month
        , android.widget.ImageView overlay
        , android.widget.LinearLayout parentLayout
        , android.widget.TextView dateText
        , android.widget.TextView proposeText
        , android.widget.RelativeLayout proposeNewTimesLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleProposedTimeSlot
        , android.widget.RelativeLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarLayout = calendarLayout;
        this.calendarView = calendarView;
        this.emptyView = emptyView;
        this.month = month;
        this.overlay = overlay;
        this.parentLayout = parentLayout;
        this.dateText = dateText;
        this.proposeText = proposeText;
        this.proposeNewTimesLayout = proposeNewTimesLayout;
        this.recyclerView = recyclerView;
        this.titleProposedTimeSlot = titleProposedTimeSlot;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(@Nullable app.scheduling.ui.ZalroVexItem ViewModel);

    @Nullable
    public app.scheduling.ui.ZalroVexItem getViewModel() {
        return mViewModel;
    }
}
