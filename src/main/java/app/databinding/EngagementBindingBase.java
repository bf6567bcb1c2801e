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
 * Abstract binding for the eng_detail_header_view layout: the views and variables that EngagementDetailsBinding binds.
 */
public abstract class EngagementBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.Button startButton;
    @NonNull
    public final android.widget.RelativeLayout keyText;
    @NonNull
    public final android.widget.LinearLayout statusText;
    @NonNull
    public final android.widget.TextView noteText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView rootLayout;
    @NonNull
    public final android.widget.TextView clientLogo;
    @NonNull
    public final android.widget.LinearLayout editButton;
    @NonNull
    public final android.widget.TextView pendingAcceptance;
    @NonNull
    public final android.widget.ImageView view1;
    @NonNull
    public final android.widget.Button view7;
    @NonNull
    public final android.widget.LinearLayout revisionWorkFlowContainer;
    @Bindable
    protected app.flags.LinkedDataViewModel mHandler;

    protected EngagementBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button startButton
        , android.widget.RelativeLayout keyText
        , android.widget.LinearLayout statusText
        , android.widget.TextView noteText
        , android.widget.TextView valueText
        , android.widget.TextView rootLayout
        , android.widget.TextView clientLogo
        , android.widget.LinearLayout editButton
        , android.widget.TextView pendingAcceptance
        , android.widget.ImageView view1
        , android.widget.Button view7
        , android.widget.LinearLayout revisionWorkFlowContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startButton = startButton;
        this.keyText = keyText;
        this.statusText = statusText;
        this.noteText = noteText;
        this.valueText = valueText;
        this.rootLayout = rootLayout;
        this.clientLogo = clientLogo;
        this.editButton = editButton;
        this.pendingAcceptance = pendingAcceptance;
        this.view1 = view1;
        this.view7 = view7;
        this.revisionWorkFlowContainer = revisionWorkFlowContainer;
    }

    public abstract void setHandler(@Nullable app.flags.LinkedDataViewModel Handler);

    @Nullable
    public app.flags.LinkedDataViewModel getHandler() {
        return mHandler;
    }

    @NonNull
    public static EngagementBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EngagementBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EngagementBindingBase>inflateInternal(inflater, R.layout.eng_detail_header_view, root, attachToRoot, component);
    }
}
