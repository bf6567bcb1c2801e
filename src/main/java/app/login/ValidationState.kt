/*
 * Display state of a form field: NORMAL when empty, VALID, or ERROR.
 */
package app.login

enum class ValidationState {
    NORMAL, VALID, ERROR
}
