/*
 * Exposes the client logo image and its enclosing layout for the interview_confirmed_row layout,
 * with a ConfirmedInterviewItem held in mItem and set through the subclass's setItem. The static
 * inflate methods inflate the row through data binding; the short form uses the default
 * DataBindingComponent.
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
 * Abstract binding for the interview_confirmed_row layout: the views and variables that InterviewItemBinding2 binds.
 */
public abstract class InterviewItemBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView clientLogo;
    @NonNull
    public final android.widget.RelativeLayout clientLogoLayout;
    @Bindable
    protected interviews.ConfirmedInterviewItem mItem;

    /**
     * The views arrive already found by the subclass constructor; this class only keeps them.
     */
    protected InterviewItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView clientLogo
        , android.widget.RelativeLayout clientLogoLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clientLogo = clientLogo;
        this.clientLogoLayout = clientLogoLayout;
    }

    public abstract void setItem(@Nullable interviews.ConfirmedInterviewItem Item);

    @Nullable
    public interviews.ConfirmedInterviewItem getItem() {
        return mItem;
    }

    @NonNull
    public static InterviewItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InterviewItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<InterviewItemBindingBase>inflateInternal(inflater, R.layout.interview_confirmed_row, root, attachToRoot, component);
    }
}
