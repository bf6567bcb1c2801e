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
 * Abstract binding for the home_card_interview_item layout: the views and variables that InterviewMethodItemViewBindingImpl binds.
 */
public abstract class InterviewMethodItemViewBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout heading;
    @NonNull
    public final android.widget.TextView subheading;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView view1;
    @Bindable
    protected app.actioncards.InterviewViewModel mViewModel;

    protected InterviewMethodItemViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout heading
        , android.widget.TextView subheading
        , android.widget.ImageView icon
        , android.widget.TextView title
        , android.widget.TextView view1
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.heading = heading;
        this.subheading = subheading;
        this.icon = icon;
        this.title = title;
        this.view1 = view1;
    }

    public abstract void setViewModel(@Nullable app.actioncards.InterviewViewModel ViewModel);

    @Nullable
    public app.actioncards.InterviewViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static InterviewMethodItemViewBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InterviewMethodItemViewBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<InterviewMethodItemViewBindingBase>inflateInternal(inflater, R.layout.home_card_interview_item, root, attachToRoot, component);
    }
}
