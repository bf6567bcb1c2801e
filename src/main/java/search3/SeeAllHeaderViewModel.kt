/*
 * Exposes a SearchCountItem row through a HeaderViewModel, adding no behaviour.
 */
package search3

import android.app.Application

import app.common.viewmodel.HeaderViewModel
import app.search2.SearchCountItem

class SeeAllHeaderViewModel (
    val seeAllHeaderRow: SearchCountItem,
    app: Application) : HeaderViewModel(app) {
}
