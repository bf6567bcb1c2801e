package app.support.menu

/**
 * The side menu's actions: HomeContainerFragment calls one per menu entry, and MenuViewModel calls
 * onNetworkUnavailable when sign-out is tapped offline.
 */
interface MenuClickListener {
    fun onProfileSelected()
    fun onMenuLoaded()
    fun onSupportCenterSelected()
    fun onSendFeedbackSelected()
    fun onSettingsSelected()
    fun onNetworkUnavailable()
}
