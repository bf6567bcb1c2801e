package app.model

/**
 * What the profile row bindings read besides the row itself: whether the form is open for editing
 * (isEnabled) and the row's check state (1 valid, 2 error, 3 shown with its edit icon). Both start
 * unset; the view holders set them on every bind.
 */
class PrimaryModel {
    var isEnabled: Boolean? = null
    var state: Int? = null
}
