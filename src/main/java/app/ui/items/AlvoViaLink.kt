package app.ui.items

/**
 * The row that links the interview to its online meeting.
 */
class AlvoViaLink : DetailItem() {
    override val itemType: Int get() = 7
}
