/*
 * Abstract observable base for data binding; subclasses report a badge count.
 */
package app.badge;

import androidx.databinding.BaseObservable;

public abstract class BadgeBase extends BaseObservable {

    public abstract int getBadgeCount();
}
