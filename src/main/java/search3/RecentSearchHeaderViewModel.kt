/*
 * Holds one recent-search header row, fixed at construction, for a list layout to bind.
 */
package search3

import android.app.Application
import app.common.viewmodel.HeaderViewModel
import app.search2.HeaderItem

class RecentSearchHeaderViewModel(recentSearchHeaderRow: HeaderItem, app: Application) :
    HeaderViewModel(app) {
    val header = recentSearchHeaderRow
}
