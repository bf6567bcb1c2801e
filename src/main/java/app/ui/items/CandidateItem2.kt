package app.ui.items

/**
 * The candidate header of an interview: picture, the "interview with" text, name and candidate id.
 */
class CandidateItem2(
    image: String,
    val sequential: String,
    val name: String,
    val candidateId: String
) : DetailItem() {
    val imageUrl: String = image
    override val itemType: Int get() = 0
}
