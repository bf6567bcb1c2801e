/*
 * Holds the day-of-week text, day-of-month text and parent layout of one calendar day item, along
 * with a bindable CalendarDay, and inflates R.layout.interview_detail_custom_calendar_item. The
 * constructor only stores views that a subclass has already found and passed in. Writing mInfo and
 * pushing it to the views is left to the subclass through setInfo, while getInfo reads the field
 * back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

/**
 * Abstract binding for the interview_detail_custom_calendar_item layout: the views and variables that SummaryRowBinding and IconTextRowBinding binds.
 */
public abstract class RowBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView dayOfWeekString;
    @NonNull
    public final android.widget.TextView dayOfMonthString;
    @NonNull
    public final android.widget.LinearLayout parentLayout;
    /**
     * Nothing in this class assigns it, so getInfo returns null until a subclass's setInfo stores
     * a value.
     */
    @Bindable
    protected app.ui.items.CalendarDay mInfo;

    protected RowBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView dayOfWeekString
        , android.widget.TextView dayOfMonthString
        , android.widget.LinearLayout parentLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayOfWeekString = dayOfWeekString;
        this.dayOfMonthString = dayOfMonthString;
        this.parentLayout = parentLayout;
    }

    public abstract void setInfo(@Nullable app.ui.items.CalendarDay Info);

    @Nullable
    public app.ui.items.CalendarDay getInfo() {
        return mInfo;
    }

    @NonNull
    public static RowBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form called with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to RowBindingBase, so the layout must map to a subclass of this type.
        return ViewDataBinding.<RowBindingBase>inflateInternal(inflater, R.layout.interview_detail_custom_calendar_item, root, attachToRoot, component);
    }
}
