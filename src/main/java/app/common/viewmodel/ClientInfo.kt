/*
 * Observable holder for a client name that is fixed when the object is constructed.
 */
package app.common.viewmodel

import app.common.ObservableViewModel2

class ClientInfo(clientName: String) : ObservableViewModel2() {
    val clientName: String = clientName
}
