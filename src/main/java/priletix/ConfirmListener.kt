package priletix

/** Told when the user confirms the action a dialog asked about. */
interface ConfirmListener {
    fun onConfirm()
}
