/*
 * Pairs an integer error code with an optional message and exception.
 */
package app.core.common

class ErrorResult (
    val code: Int,
    val message: String?,
    val cause: Exception? = null
)
