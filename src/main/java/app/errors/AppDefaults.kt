/*
 * Declares an open base class with no members beyond an empty companion object.
 */
package app.errors

open class AppDefaults {
    companion object
}
