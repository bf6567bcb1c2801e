/*
 * Passes the guidelines, the row layout and the four text views up to
 * QuoteDetailKeyValCellBinding. It also keeps the text views in its own public fields and declares
 * a quote-detail ContactViewModel variable for a subclass to fill. Callers can therefore reach
 * each text view through this class's names or the parent's, and both point at the same view
 * objects.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * The quote_detail_multi_key_val_cell binding under the name GuidelineBindingImpl extends:
 * QuoteDetailKeyValCellBinding, the layout's binding that callers inflate, holds its views; the
 * text views and the variable are also kept here under the names the subclass writes.
 */
public abstract class GuidelineBindingBase extends QuoteDetailKeyValCellBinding {
    @NonNull
    public final android.widget.TextView stringQuoteDetailsExtra;
    @NonNull
    public final android.widget.TextView stringQuoteDetailsExtraValue;
    @NonNull
    public final android.widget.TextView stringQuoteDetailsKeys;
    @NonNull
    public final android.widget.TextView stringQuoteDetailsKeysValue;
    @Bindable
    @Nullable
    protected quotedetail.ContactViewModel mDetail;

    protected GuidelineBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.Guideline guideline1
        , androidx.constraintlayout.widget.ConstraintLayout rowLayout
        , android.widget.TextView stringQuoteDetailsExtra
        , android.widget.TextView stringQuoteDetailsExtraValue
        , android.widget.TextView stringQuoteDetailsKeys
        , android.widget.TextView stringQuoteDetailsKeysValue
    ) {
        // The text views reach the parent as keys, keysValue, extraValue, extra, not in the order
        // they arrive here. Keep this sequence when either signature changes, because swapping two
        // TextView arguments still compiles.
        super(_bindingComponent, _root, _localFieldCount, guideline, guideline1, rowLayout,
            stringQuoteDetailsKeys, stringQuoteDetailsKeysValue, stringQuoteDetailsExtraValue,
            stringQuoteDetailsExtra);
        this.stringQuoteDetailsExtra = stringQuoteDetailsExtra;
        this.stringQuoteDetailsExtraValue = stringQuoteDetailsExtraValue;
        this.stringQuoteDetailsKeys = stringQuoteDetailsKeys;
        // The fields are assigned after super returns, so they are null while the parent
        // constructor runs.
        this.stringQuoteDetailsKeysValue = stringQuoteDetailsKeysValue;
    }
}
