package app.counter;

import androidx.databinding.BaseObservable;

/**
 * Observable base for data binding; subclasses supply the count.
 */
public abstract class CounterBase extends BaseObservable {

    public abstract int getCount();
}
