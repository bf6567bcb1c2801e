/*
 * Abstract binding base that holds a single title TextView, which a subclass constructor passes in
 * along with the component, the root view and the count of watched fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseTitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    protected BaseTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }
}
