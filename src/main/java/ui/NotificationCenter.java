/*
 * Keeps one process-wide map from NotificationType to the observers registered for it, and
 * delivers posted bundles to them. Adding, removing and postNotification's lookup all lock the
 * map. postNotification copies the list under the lock, then calls observers on the caller's
 * thread, so a callback may add or remove observers. The static Handler delivers an observer array
 * carried in a Message, reading the type from the bundle key "notification_name".
 */
package ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationCenter {

    private static NotificationCenter instance;
    private HashMap<NotificationType, ArrayList<Observer2>> observersByType = null;

    public static NotificationCenter getInstance() {
        if (instance == null) {
            instance = new NotificationCenter();
        }
        return instance;
    }

    /**
     * The no-argument constructor binds this Handler to the looper of whichever thread initialises
     * the class, so its callbacks run on that thread.
     */
    private static final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Observer2[] obs = (Observer2[]) msg.obj;
            Bundle bundle = msg.getData();
            if (obs != null) {
                for (int i = 0, l = obs.length; i < l; i++) {
                    Observer2 observer2 = obs[i];
                    observer2.onNotification((NotificationType) bundle.getSerializable("notification_name"), bundle);
                }
            }
            super.handleMessage(msg);
        }
    };

    private NotificationCenter() {
        observersByType = new HashMap<NotificationType, ArrayList<Observer2>>();
    }

    public void addObserver(NotificationType notifName, Observer2 observer) {
        // Nulls are rejected before locking. An observer already listed for the type is not added
        // again, and observers are called in registration order.
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        if (notifName == null) {
            throw new IllegalArgumentException("The observerDataTypeName is null.");
        }
        synchronized (observersByType) {
            ArrayList<Observer2> observers;
            if (observersByType.containsKey(notifName)) {
                observers = observersByType.get(notifName);
                if (!observers.contains(observer)) {
                    observers.add(observer);
                }
            } else {
                observers = new ArrayList<Observer2>();
                if (!observers.contains(observer)) {
                    observers.add(observer);
                }
                observersByType.put(notifName, observers);
            }
        }
    }

    public void postNotification(NotificationType notifName, Bundle bundle) {
        Observer2[] observersArray = null;
        synchronized (observersByType) {
            if (observersByType.containsKey(notifName)) {
                ArrayList<Observer2> observers = observersByType.get(notifName);
                observersArray = new Observer2[observers.size()];
                observers.toArray(observersArray);
            }
        }
        // With no observers nothing is called; the bundle, even null, is passed on unchanged.
        if (observersArray != null) {
            for (int i = 0, l = observersArray.length; i < l; i++) {
                Observer2 observer2 = observersArray[i];
                observer2.onNotification(notifName, bundle);
            }
        }
    }

    public void removeObserver(NotificationType observerDataTypeName, Observer2 observer) {
        synchronized (observersByType) {
            if (observersByType.containsKey(observerDataTypeName)) {
                ArrayList<Observer2> observers = observersByType.get(observerDataTypeName);
                observers.remove(observer);
                // Empty lists are dropped so the map holds only types that have observers.
                // Removing an unknown observer or type does nothing.
                if (observers.isEmpty()) {
                    observersByType.remove(observerDataTypeName);
                }
            }
        }
    }

    public static interface Observer2 {
        void onNotification(NotificationType notifName, Bundle bundle);
    }
}
