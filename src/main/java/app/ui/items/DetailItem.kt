package app.ui.items

/**
 * A row of the interview detail list. itemType picks the row layout in AlvoViaAdapter: 0 candidate
 * header, 1 emphasized key/value pair, 3 key/value, 4 calendar, 5 link, 6 key/value pair,
 * 7 interview link, 8 key/value with heading, 9 editable value.
 */
abstract class DetailItem {
    abstract val itemType: Int
}
