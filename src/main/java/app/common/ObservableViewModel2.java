/*
 * A ViewModel that implements the data binding Observable through a PropertyChangeRegistry created
 * on the first add. Reads and writes of the registry field are guarded by this object's lock,
 * while notify, add and remove calls run outside it. Notifying or removing before any callback has
 * been added does nothing.
 */
package app.common;

import androidx.databinding.CallbackRegistry;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.ViewModel;

public class ObservableViewModel2 extends ViewModel implements Observable {
    private transient PropertyChangeRegistry callbacks;

    public final void notifyChange() {
        CallbackRegistry callbacksTemp;
        synchronized(this) {
            callbacksTemp = this.callbacks;
            if (callbacksTemp == null) {
                return;
            }
        }
        if (callbacksTemp != null) {
            // Property id 0 tells bound views that all properties changed.
            callbacksTemp.notifyCallbacks(this, 0, null);
        }
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        synchronized(this) {
            if (this.callbacks == null) {
                this.callbacks = new PropertyChangeRegistry();
            }
        }

        CallbackRegistry registry = this.callbacks;
        if (registry != null) {
            registry.add(callback);
        }

    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        CallbackRegistry registry;
        synchronized(this) {
            registry = this.callbacks;
            if (registry == null) {
                return;
            }
        }

        if (registry != null) {
            registry.remove(callback);
        }

    }
}
