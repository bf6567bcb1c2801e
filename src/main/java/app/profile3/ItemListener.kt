package app.profile3

/**
 * Told when a profile field's clear button is tapped.
 */
interface ItemListener {
    fun onClear()
}
