/*
 * A ViewModel holding a label and value fixed at construction, returned unchanged by its two
 * getters.
 */
package app.engagements2

import androidx.lifecycle.ViewModel

class RevisionViewModel(private val revisionLabel: String, private val revisionValue: String) : ViewModel() {
    // Getters for the label and value
    fun getRevisionLabel(): String {
        return revisionLabel
    }

    fun getRevisionValue(): String {
        return revisionValue
    }
}
