/*
 * Gives typed access to the pending acceptance card's icon, title, more-details and type views,
 * and holds the card's view model under the name details. The subclass implements setDetails. All
 * the inflate overloads reach inflateInternal with the home_card_pending_acceptance layout.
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
 * Abstract binding for the home_card_pending_acceptance layout: the views and variables that DetailRowBinding binds.
 */
public abstract class HomeCardPendingAcceptanceItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView tvMoreDetails;
    @NonNull
    public final android.widget.TextView type;
    /**
     * Called details, so the bindable getter and setter are getDetails and setDetails; it is null
     * until a view model is set.
     */
    @Bindable
    protected app.actioncards.PendingAcceptanceCardViewModel details;

    /**
     * Receives the four views from the subclass in the same order as the fields.
     */
    protected HomeCardPendingAcceptanceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView title
        , android.widget.TextView tvMoreDetails
        , android.widget.TextView type
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.tvMoreDetails = tvMoreDetails;
        this.type = type;
    }

    /**
     * The implementation must assign details before getDetails can report it; passing null clears
     * it.
     */
    public abstract void setDetails(@Nullable app.actioncards.PendingAcceptanceCardViewModel Details);

    @Nullable
    public app.actioncards.PendingAcceptanceCardViewModel getDetails() {
        return details;
    }

    /**
     * Inflates detached, with a null root and the default component.
     */
    @NonNull
    public static HomeCardPendingAcceptanceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeCardPendingAcceptanceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeCardPendingAcceptanceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HomeCardPendingAcceptanceItemBinding>inflateInternal(inflater, R.layout.home_card_pending_acceptance, root, attachToRoot, component);
    }
}
