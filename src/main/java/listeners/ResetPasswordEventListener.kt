package listeners

/**
 * The header clicks of the reset-password screen, which AccountViewModel hands on to the screen's
 * navigator.
 */
interface ResetPasswordEventListener {
    fun onBackClicked()
    fun onRightClicked()
}
