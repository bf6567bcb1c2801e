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
    public final android.widget.LinearLayout dateText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView proposeText;
    @NonNull
    public final android.view.View rootLayout;
    @NonNull
    public final android.widget.TextView month;
    @NonNull
    public final android.widget.ImageView overlay;
    @NonNull
    public final android.widget.LinearLayout parentLayout;
    @NonNull
    public final android.widget.TextView view1;
    @NonNull
    public final android.widget.TextView view2;
    @NonNull
    public final android.widget.RelativeLayout proposeNewTimesLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView titleProposedTimeSlot;
    @NonNull
    public final android.widget.RelativeLayout view0;
    @Bindable
    protected app.scheduling.ui.ZalroVexItem mViewModel;

    protected CalendarPrileTixBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout dateText
        , androidx.recyclerview.widget.RecyclerView proposeText
        , android.view.View rootLayout
        , android.widget.TextView month
        , android.widget.ImageView overlay
        , android.widget.LinearLayout parentLayout
        , android.widget.TextView view1
        , android.widget.TextView view2
        , android.widget.RelativeLayout proposeNewTimesLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleProposedTimeSlot
        , android.widget.RelativeLayout view0
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.proposeText = proposeText;
        this.rootLayout = rootLayout;
        this.month = month;
        this.overlay = overlay;
        this.parentLayout = parentLayout;
        this.view1 = view1;
        this.view2 = view2;
        this.proposeNewTimesLayout = proposeNewTimesLayout;
        this.recyclerView = recyclerView;
        this.titleProposedTimeSlot = titleProposedTimeSlot;
        this.view0 = view0;
    }

    public abstract void setViewModel(@Nullable app.scheduling.ui.ZalroVexItem ViewModel);

    @Nullable
    public app.scheduling.ui.ZalroVexItem getViewModel() {
        return mViewModel;
    }
}
