/*
 * Holds the header row's logo image, title text, logo layout, action text and a plain view for the
 * interview_list_header_item_view layout, plus a HeaderViewModel stored in mItem. A subclass
 * implements setItem and the binding pass. The static inflate methods inflate the layout through
 * data binding, and the short form passes the default DataBindingComponent.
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
 * Abstract binding for the interview_list_header_item_view layout: the views and variables that ClientLogoItemBinding binds.
 */
public abstract class InterviewListHeaderItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView logoImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.RelativeLayout clientLogoLayout;
    @NonNull
    public final android.widget.TextView headerActionText;
    @NonNull
    public final android.view.View view;
    @Bindable
    protected interviewlist.HeaderViewModel mItem;

    /**
     * The five views are passed in by the subclass, which finds them in the inflated layout; their
     * order here matches the order of the fields.
     */
    protected InterviewListHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView logoImage
        , android.widget.TextView titleText
        , android.widget.RelativeLayout clientLogoLayout
        , android.widget.TextView headerActionText
        , android.view.View view
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.clientLogoLayout = clientLogoLayout;
        this.headerActionText = headerActionText;
        this.view = view;
    }

    public abstract void setItem(@Nullable interviewlist.HeaderViewModel Item);

    @Nullable
    public interviewlist.HeaderViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static InterviewListHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InterviewListHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource decides which concrete binding inflateInternal builds; that binding
        // extends this type, so the result holds as this abstract class.
        return ViewDataBinding.<InterviewListHeaderItemBinding>inflateInternal(inflater, R.layout.interview_list_header_item_view, root, attachToRoot, component);
    }
}
