package app.binding.adapters

/**
 * Told when the user taps the back-to-screen dialog's action.
 */
interface ScreenListener {
    fun onTap()
}
