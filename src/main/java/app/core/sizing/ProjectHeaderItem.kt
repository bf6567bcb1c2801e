/*
 * Holds project name, request ID and status; count() returns 8.
 */
package app.core.sizing

class ProjectHeaderItem(
    val projectName: String,
    val requestId: String,
    val status: String
) : ItemCounter() {
    override fun count(): Int = 8
}
