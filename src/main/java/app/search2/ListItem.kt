package app.search2

import androidx.databinding.BaseObservable

/**
 * A row of the supplier search suggestion list; each subclass names its view type. Row bindings
 * register the row as an observable.
 */
abstract class ListItem : BaseObservable() {
    abstract fun getViewType(): Int
}
