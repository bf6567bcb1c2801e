/*
 * Holds the views of the expense home card (its content and button rows, its icon and seven text
 * views such as status, date, number, type and amount) plus an expense item view model. The three
 * inflate overloads narrow down to one. The one-argument form inflates with no parent and without
 * attaching, the three-argument form adds the default component, and the four-argument form does
 * the inflation.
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
 * Abstract binding for the home_card_expense_item layout: the views and variables that OptionCardBinding binds.
 */
public abstract class HomeCardExpenseItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout content;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.LinearLayout linCardButtons;
    @NonNull
    public final android.widget.TextView numberText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView typeText;
    @NonNull
    public final android.widget.TextView amountText;
    /**
     * The item the card shows; it is null until setItem is called, and getItem returns it as
     * stored.
     */
    @Bindable
    protected app.actioncards.ExpenseViewModel mItem;

    /**
     * Views arrive already resolved from the layout; the fields are final, so a binding keeps the
     * same views for its whole life.
     */
    protected HomeCardExpenseItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout content
        , android.widget.TextView statusText
        , android.widget.TextView dateText
        , android.widget.ImageView icon
        , android.widget.LinearLayout linCardButtons
        , android.widget.TextView numberText
        , android.widget.TextView titleText
        , android.widget.TextView title
        , android.widget.TextView typeText
        , android.widget.TextView amountText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.statusText = statusText;
        this.dateText = dateText;
        this.icon = icon;
        this.linCardButtons = linCardButtons;
        this.numberText = numberText;
        this.titleText = titleText;
        this.title = title;
        this.typeText = typeText;
        this.amountText = amountText;
    }

    /**
     * Left to the concrete subclass, which must assign mItem for getItem to see the new value.
     */
    public abstract void setItem(@Nullable app.actioncards.ExpenseViewModel Item);

    @Nullable
    public app.actioncards.ExpenseViewModel getItem() {
        return mItem;
    }

    /**
     * Suited to rows created before a parent is known: with a null root, no layout parameters come
     * from a parent.
     */
    @NonNull
    public static HomeCardExpenseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeCardExpenseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeCardExpenseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HomeCardExpenseItemBinding>inflateInternal(inflater, R.layout.home_card_expense_item, root, attachToRoot, component);
    }
}
