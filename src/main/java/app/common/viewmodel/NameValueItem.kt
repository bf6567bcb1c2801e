package app.common.viewmodel

import app.common.ObservableViewModel2

/**
 * Base element of key-value representation
 */
class NameValueItem : ObservableViewModel2() {
    /**
     * Both default to empty strings until they are assigned.
     */
    var name = ""
    var value = ""
}
