package analytics

/**
 * Receives the analytics events of views that record taps for their screen, such as the manager
 * bottom menu; the manager fragments implement it.
 */
interface AnalyticsTracker {
    fun trackEvent(screenName: String?, category: String?, action: String?)
}
