/*
 * Data-binding observable base whose subclasses must report a position.
 */
package app.state2;

import androidx.databinding.BaseObservable;

public abstract class StateObservable extends BaseObservable {
    public abstract int getPosition();
}
