/*
 * Lets a ViewModel act as a data-binding Observable through a PropertyChangeRegistry that is
 * created only when the first callback is added. Add, remove and notify all use that one registry,
 * and each checks it under a lock on this instance; removing or notifying before any callback was
 * added just returns.
 */
package app.common

import android.app.Application
import androidx.databinding.CallbackRegistry
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.AndroidViewModel

open class ObservableViewModel(app: Application) : AndroidViewModel(app), Observable {

    /**
     * Transient, so Java serialization skips it; it stays null until the first callback is added.
     */
    @Transient
    private var callbackRegistry: PropertyChangeRegistry? = null

    /**
     * Notifies listeners that all properties of this instance have changed.
     */
    fun notifyPropertyChanged() {
        synchronized(this) {
            if (callbackRegistry == null) {
                return
            }
        }
        // Field id 0 tells data binding that every bound property changed.
        callbackRegistry?.notifyCallbacks(this, 0, null)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
        synchronized(this) {
            if (callbackRegistry == null) {
                callbackRegistry = PropertyChangeRegistry()
            }
        }
        callbackRegistry?.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
        synchronized(this) {
            if (callbackRegistry == null) {
                return
            }
        }
        callbackRegistry?.remove(callback)
    }
}
