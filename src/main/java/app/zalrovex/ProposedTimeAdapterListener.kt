package app.zalrovex

/**
 * Taps on a proposed time row: the row itself to change the slot, its delete icon to drop it.
 * Positions are adapter positions, which count the header row.
 */
interface ProposedTimeAdapterListener {
    fun onItemClicked(position: Int)

    fun onItemRemoved(position: Int)
}
