/*
 * Holds a mutable rating, hint and feedback text, all non-null strings.
 */
package app.core.common

class RatingFeedback (
    var rating: String,
    var hint: String,
    var feedback: String)
