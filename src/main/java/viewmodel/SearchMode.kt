package viewmodel

/**
 * The two ways the supplier search screen opens: the full search over every kind of item (the
 * mode 0 that screens open by default), and the part that finds candidates to add to a request.
 */
object SearchMode {
    fun FULL() = 0

    fun PART() = 1
}
