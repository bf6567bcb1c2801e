/*
 * Search header row with title, subtitle and one Detail, view type 2.
 */
package app.search2

import com.obrano.wand.supplier.home.search.model.Detail

open class TitledDetailItem(
    val title: String,
    val subTitle: String,
    val detail: Detail
) : SearchHeaderItem() {

    override fun getViewType(): Int = 2
}
