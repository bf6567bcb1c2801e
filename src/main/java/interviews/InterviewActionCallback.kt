package interviews

/**
 * The two choices of an interview's action menu: reschedule it or cancel it.
 */
interface InterviewActionCallback {
    fun onReschedule()

    fun onCancel()
}
