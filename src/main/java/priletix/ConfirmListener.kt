package priletix

/**
 * Told when the user confirms a proposed interview slot change.
 */
interface ConfirmListener {
    fun onConfirm()
}
