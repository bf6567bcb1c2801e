/*
 * Feeds a ListView of quote details from a flat list of BaseItem rows, and each row picks its own
 * cell kind through its viewType number. getView inflates one of nine layouts for a new row, casts
 * the view to the matching cell class and pushes the item's fields into it through setModel.
 * Missing text becomes an empty string and missing flags become false or 0. getItemViewType,
 * getViewTypeCount and isEnabled all use that same number, so the list recycles only like cells
 * and only type 3 link rows can be switched off.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.model2.BaseItem
import app.model2.DescriptionItem
import app.model2.DetailKeyValItem
import app.model2.DetailSectionHeaderItem
import app.model2.LinkItem
import app.model2.SupplierDetailsTextItem
import app.model2.TableHeaderItem
import app.model2.TableMultipleValItem
import app.model2.TableSingleValItem
import app.model2.TitleItem
import com.obrano.wand.R
import com.obrano.wand.manager.belvalia.quotes.ui.views.DetailTitleCell
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuoteSupplierDetailsTextCell
import com.obrano.wand.manager.posting.ui.views.DetailDescriptionCell
import com.obrano.wand.manager.posting.ui.views.DetailKeyValCell
import com.obrano.wand.manager.posting.ui.views.DetailLinkCell
import com.obrano.wand.manager.posting.ui.views.DetailSectionHeaderCell
import com.obrano.wand.manager.posting.ui.views.DetailTableHeader
import com.obrano.wand.manager.posting.ui.views.DetailTableMultipleValCell
import com.obrano.wand.manager.posting.ui.views.DetailTableSingleValCell

/**
 * Passes 0 as the layout resource because getView builds every row itself, so ArrayAdapter's own
 * inflation is never used.
 */
class QuoteDetailAdapter(context: Context, cells: List<BaseItem>)
    : ArrayAdapter<BaseItem>(context, 0, cells) {

    /**
     * Created once from the constructor's context and reused for every row inflated in getView.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Must stay above the largest viewType handled below, which is 8, since ListView keeps one
     * recycle pool per type in the range 0 until this count.
     */
    override fun getViewTypeCount() = 9
    /**
     * A null item falls back to 0, the section header type. The value decides both which layout is
     * inflated and which pool a recycled view comes from.
     */
    override fun getItemViewType(position: Int) = getItem(position)?.viewType ?: 0
    /**
     * False makes ListView ask isEnabled for each row instead of treating every row as clickable.
     */
    override fun areAllItemsEnabled() = false

    override fun getView(position: Int, initConvertView: View?, parent: ViewGroup): View {
        // Copied into a var because the parameter is read-only and may need to be replaced by a
        // newly inflated view.
        var convertView = initConvertView
        val viewType = getItemViewType(position)

        // inflate new view if required
        if (convertView == null) {
            // Runs only when ListView has no recycled view to offer. A passed convertView already
            // has this type's layout because it came from the same type's pool.
            when (viewType) {
                0 -> convertView = inflater.inflate(R.layout.mgr_detail_section_header_cell, parent, false)
                1 -> convertView = inflater.inflate(R.layout.mgr_detail_title_cell,          parent, false)
                2 -> convertView = inflater.inflate(R.layout.mgr_detail_key_val_cell,        parent, false)
                3 -> convertView = inflater.inflate(R.layout.mgr_detail_link_cell,           parent, false)
                4 -> convertView = inflater.inflate(R.layout.mgr_quotes_supplier_details_text_cell,    parent, false)
                5 -> convertView = inflater.inflate(R.layout.quote_detail_table_header,      parent, false)
                6 -> convertView = inflater.inflate(R.layout.quote_detail_multiple_val_cel,  parent, false)
                7 -> convertView = inflater.inflate(R.layout.quote_detail_single_val_cell,   parent, false)
                8 -> convertView = inflater.inflate(R.layout.quote_detail_description_cell,  parent, false)
            }
        }

        // set the values
        when (viewType) {
            // Each branch casts the view and the item to the classes tied to that type, then binds
            // them. The ?. calls turn a null item into null text rather than a crash.
            0 -> {
                with(convertView as DetailSectionHeaderCell?) {
                    this?.setModel((getItem(position) as DetailSectionHeaderItem?)?.title)
                }
            }

            1 -> {
                with (convertView as DetailTitleCell?) {
                    this?.setModel((getItem(position) as TitleItem?)?.title)
                }
            }

            2 -> {
                val item = getItem(position) as DetailKeyValItem?
                with(convertView as DetailKeyValCell?) {
                    this?.setModel(item?.key, item?.value)
                }
            }

            3 -> {
                // Uses a safe cast, so an item that is not a LinkItem binds as an unlabeled,
                // disabled row with index 0 instead of throwing.
                val item = getItem(position) as? LinkItem
                with (convertView as DetailLinkCell?) {
                    this?.setModel(item?.label, item?.hasSeparator() ?: false, item?.count ?: 0, item?.isEnabled ?: false)
                    // The index is set separately from setModel and defaults to 0 when the item is
                    // missing.
                    this?.setItemIndex(item?.itemIndex ?: 0)
                }
            }

            4 -> {
                val item = getItem(position) as SupplierDetailsTextItem?
                with (convertView as QuoteSupplierDetailsTextCell?) {
                    this?.setModel(item?.text)
                }
            }

            5 -> {
                val item = getItem(position) as TableHeaderItem?
                with (convertView as DetailTableHeader?) {
                    // The header cell takes non-null Strings, so each missing field is passed as
                    // an empty string.
                    this?.setModel(item?.header ?: "", item?.total  ?: "", item?.amount ?: "")
                }
            }

            6 -> {
                val item = getItem(position) as TableMultipleValItem?
                with (convertView as DetailTableMultipleValCell?) {
                    // Argument order follows the cell's signature: total, then amount, then
                    // subAmount as the expenses amount.
                    this?.setModel(item?.total ?: "", item?.amount ?: "", item?.subAmount ?: "")
                }
            }

            7 -> {
                val item = getItem(position) as TableSingleValItem?
                with (convertView as DetailTableSingleValCell?) {
                    // isLast decides whether the row's separator margin is changed, and a missing
                    // item counts as not last.
                    this?.setModel(item?.value ?: "", item?.total  ?: "", item?.amount ?: "", item?.isLast ?: false)
                }
            }

            8 -> {
                val item = getItem(position) as DescriptionItem?
                with (convertView as DetailDescriptionCell?) {
                    this?.setModel(item?.title ?: "", item?.description ?: "")
                }
            }
        }

        // Non-null here when a view was recycled or when one of the nine inflate branches ran.
        return convertView!!
    }

    /**
     * For a link row, returns the item's own isEnabled flag, or false when the item is null.
     * ListView consults this because areAllItemsEnabled returns false.
     */
    override fun isEnabled(position: Int): Boolean {
        var status = true

        // Only type 3 rows can be disabled; every other row is always reported as enabled.
        if (getItemViewType(position) == 3) {
            val item = getItem(position) as LinkItem?
            status = item?.isEnabled ?: false
        }

        return status
    }
}
