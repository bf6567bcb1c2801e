package app.search2

/**
 * A row of the supplier search suggestion list; each subclass names its view type.
 */
abstract class ListItem {
    abstract fun getViewType(): Int
}
