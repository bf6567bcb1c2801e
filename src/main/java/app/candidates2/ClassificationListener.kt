package app.candidates2

/**
 * Hears the value picked in a ClassificationAdapter list.
 */
interface ClassificationListener {
    fun onValueSelected(dropDownValue: String)
}
