package app.search2

/**
 * A row of the supplier search result list; each subclass names its view type.
 */
abstract class SearchHeaderItem {
    abstract fun getViewType(): Int
}
