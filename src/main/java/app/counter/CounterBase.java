package app.counter;

import androidx.databinding.BaseObservable;

/**
 * Observable base for data binding; subclasses supply their row's view type.
 */
public abstract class CounterBase extends BaseObservable {

    public abstract int getViewType();
}
