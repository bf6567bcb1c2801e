package app.search2

import androidx.databinding.BaseObservable

/**
 * A row of the supplier search result list; each subclass names its view type. Row bindings
 * register the row as an observable.
 */
abstract class SearchHeaderItem : BaseObservable() {
    abstract fun getViewType(): Int
}
