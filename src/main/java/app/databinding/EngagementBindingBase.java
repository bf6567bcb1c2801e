/*
 * Declares the views and the handler variable of the engagement detail header, and leaves to a
 * subclass how they are filled and rebound. A subclass constructor passes the twelve views it
 * found to the protected constructor, which stores each in a public final field for callers to use
 * directly. The handler lives in the @Bindable mHandler field. setHandler is abstract, so the
 * subclass decides how a new handler marks the binding dirty, while getHandler only reads the
 * field. The static inflate methods create the concrete binding for the layout through
 * ViewDataBinding.inflateInternal.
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
 * Abstract binding for the eng_detail_header_view layout: the views and variables that EngagementDetailsBinding binds.
 */
public abstract class EngagementBindingBase extends ViewDataBinding {
    @NonNull
    public final android.widget.Button startButton;
    @NonNull
    public final android.widget.RelativeLayout clientLogoLayout;
    @NonNull
    public final android.widget.LinearLayout engDetails;
    @NonNull
    public final android.widget.TextView keyText;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView noteText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView pendingAcceptance;
    @NonNull
    public final android.widget.ImageView clientLogo;
    @NonNull
    public final android.widget.Button editButton;
    @NonNull
    public final android.widget.LinearLayout revisionWorkFlowContainer;
    @Bindable
    protected app.flags.LinkedDataViewModel mHandler;

    protected EngagementBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button startButton
        , android.widget.RelativeLayout clientLogoLayout
        , android.widget.LinearLayout engDetails
        , android.widget.TextView keyText
        , android.widget.TextView statusText
        , android.widget.TextView noteText
        , android.widget.TextView valueText
        , android.widget.LinearLayout rootLayout
        , android.widget.TextView pendingAcceptance
        , android.widget.ImageView clientLogo
        , android.widget.Button editButton
        , android.widget.LinearLayout revisionWorkFlowContainer
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // track.
        super(_bindingComponent, _root, _localFieldCount);
        this.startButton = startButton;
        this.clientLogoLayout = clientLogoLayout;
        this.engDetails = engDetails;
        this.keyText = keyText;
        this.statusText = statusText;
        this.noteText = noteText;
        this.valueText = valueText;
        this.rootLayout = rootLayout;
        this.pendingAcceptance = pendingAcceptance;
        this.clientLogo = clientLogo;
        this.editButton = editButton;
        this.revisionWorkFlowContainer = revisionWorkFlowContainer;
    }

    /**
     * Implementations are expected to store the handler in mHandler, since getHandler reads only
     * that field.
     */
    public abstract void setHandler(@Nullable app.flags.LinkedDataViewModel Handler);

    @Nullable
    public app.flags.LinkedDataViewModel getHandler() {
        // Can be null: nothing here assigns mHandler, so its value comes only from the subclass's
        // setHandler.
        return mHandler;
    }

    @NonNull
    public static EngagementBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil; when none has been set, the
        // component passed on is null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EngagementBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The caller receives the result typed as this base class, whichever concrete binding the
        // layout maps to.
        return ViewDataBinding.<EngagementBindingBase>inflateInternal(inflater, R.layout.eng_detail_header_view, root, attachToRoot, component);
    }
}
