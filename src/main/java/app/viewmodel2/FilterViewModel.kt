/*
 * A header view model that holds only filter state: a query plus optional category and option
 * lists.
 */
package app.viewmodel2

import android.app.Application
import app.common.viewmodel.HeaderViewModel

class FilterViewModel(app: Application) : HeaderViewModel(app) {

    var query = ""
    var categories: List<String>? = null
    var options: List<String>? = null
}
