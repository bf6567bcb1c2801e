package app.callbacks2

/**
 * Receives the label of the tapped menu entry.
 */
interface StringListener {
    fun onMessage(label: String)
}
