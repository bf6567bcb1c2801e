package app.core.observable;

import androidx.databinding.BaseObservable;

/**
 * Observable that exposes an int count.
 */
public abstract class ObservableCounter extends BaseObservable {

    /**
     * Bound views see a new count only after the subclass calls one of BaseObservable's notify
     * methods.
     */
    public abstract int getCount();

}
