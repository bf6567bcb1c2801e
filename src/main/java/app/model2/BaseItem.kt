package app.model2

/**
 * A row of the quote detail lists. viewType picks the layout: 0 section header, 1 title,
 * 2 key/value, 3 link, 4 supplier text, 5 table header, 6 and 7 table rows, 8 description.
 */
abstract class BaseItem {
    abstract val viewType: Int
}
