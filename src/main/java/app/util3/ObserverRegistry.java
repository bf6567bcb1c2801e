/*
 * A process-wide registry that maps each ObserverDataType to a list of observers. Register, notify
 * and unregister all lock on that map. A type stays in the map only while its list is non-empty,
 * because registering always adds to a new list and unregistering drops lists that become empty.
 * As a result, the requireNonNull checks never fail.
 */
package app.util3;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ObserverRegistry {

    private static ObserverRegistry instance;

    private final HashMap<ObserverDataType, ArrayList<Observer>> observersByType = new HashMap<>();

    private ObserverRegistry() {
    }

    public static synchronized ObserverRegistry getInstance() {
        if (instance == null) {
            instance = new ObserverRegistry();
        }
        return instance;
    }

    /**
     * Null arguments throw IllegalArgumentException, and the same observer registered twice for a
     * type is kept once, compared with equals.
     */
    public void registerObserver(ObserverDataType observerDataType, Observer observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        } else if (observerDataType == null) {
            throw new IllegalArgumentException("The observerDataTypeName is null.");
        } else {
            synchronized (this.observersByType) {
                if (this.observersByType.containsKey(observerDataType)) {
                    ArrayList<Observer> observers = this.observersByType.get(observerDataType);
                    // A list found in the map is never null, so only the contains test decides
                    // whether to add.
                    if (observers == null || !observers.contains(observer)) {
                        Objects.requireNonNull(observers);
                        observers.add(observer);
                    }
                } else {
                    ArrayList<Observer> newObservers = new ArrayList<>();
                    if (!newObservers.contains(observer)) {
                        newObservers.add(observer);
                    }
                    this.observersByType.put(observerDataType, newObservers);
                }
            }
        }
    }

    public void notifyObservers(ObserverDataType observerDataType, Bundle bundle) {
        Observer[] snapshot;
        // The list is copied under the lock and the observers are called outside it, so an
        // observer may register or unregister during onEvent; such a change applies from the next
        // notify.
        synchronized (this.observersByType) {
            if (this.observersByType.containsKey(observerDataType)) {
                ArrayList<Observer> observers = this.observersByType.get(observerDataType);
                Objects.requireNonNull(observers);
                snapshot = new Observer[observers.size()];
                observers.toArray(snapshot);
            } else {
                snapshot = null;
            }
        }
        if (snapshot != null) {
            for (Observer observer : snapshot) {
                // Observers run in registration order on the caller's thread, and an exception
                // from one stops the rest.
                observer.onEvent(observerDataType, bundle);
            }
        }
    }

    public void unregisterObserver(ObserverDataType observerDataType, Observer observer) {
        synchronized (this.observersByType) {
            if (this.observersByType.containsKey(observerDataType)) {
                ArrayList<Observer> observers = this.observersByType.get(observerDataType);
                Objects.requireNonNull(observers);
                // Removes one equal entry if present and ignores an unknown observer or type; a
                // list left empty drops its type from the map.
                observers.remove(observer);
                if (observers.isEmpty()) {
                    this.observersByType.remove(observerDataType);
                }
            }
        }
    }

    /**
     * Receives the type it was registered for together with the bundle passed to notifyObservers.
     */
    public interface Observer {
        void onEvent(ObserverDataType observerDataType, Bundle bundle);
    }
}
