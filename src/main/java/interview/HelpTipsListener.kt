package interview

/**
 * Told by HelpTipsOverlay when the interview help tips are dismissed (got it, skip or close).
 */
interface HelpTipsListener {
    fun onTipsDismissed()
}
