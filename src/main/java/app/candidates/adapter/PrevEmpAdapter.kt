/*
 * Shows a candidate's previous employment in a ListView, drawing position 0 as a section header
 * and every later position as a key/value row. getView takes the type from the position, reuses
 * convertView when one is given, and binds only key/value rows. Each key/value cell keeps its two
 * labels in a holder stored in its tag, so rebinding skips findViewById.
 */
package app.candidates.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.talent.response.CandidateProfileItem
import com.obrano.wand.R

/**
 * The layout id is -1 because getView inflates its own layouts and never calls the base
 * implementation.
 */
class PrevEmpAdapter(context: Context, mEmpDetails: List<CandidateProfileItem>) :
    ArrayAdapter<CandidateProfileItem>(context, -1, mEmpDetails) {

    private val items: List<CandidateProfileItem> = mEmpDetails
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private fun createPrevEmpCell(parent: ViewGroup): View {
        val cell = inflater.inflate(R.layout.mgr_candidates_prev_emp_key_val_cell, parent, false)
        val holder = PrevEmpViewHolder()
        holder.keyView = cell.findViewById(R.id.key)
        holder.valueView = cell.findViewById(R.id.value)
        cell.tag = holder
        return cell
    }

    private fun createSectionHeaderView(parent: ViewGroup): View {
        return inflater.inflate(R.layout.mgr_candidate_section_header_cell, parent, false)
    }

    private fun getOrCreateCell(convertView: View?, parent: ViewGroup, viewType: Int): View {
        var view = convertView
        if (view == null) {
            if (viewType == 0) {
                view = createSectionHeaderView(parent)
            } else if (viewType == 1) {
                view = createPrevEmpCell(parent)
            }
        }

        // getItemViewType only returns 0 or 1, so when nothing is recycled one of the branches
        // above has always created the view.
        return view!!
    }

    private fun bindKeyValCell(view: View?, position: Int) {
        val holder = view?.tag as? PrevEmpViewHolder
        // The key label shows the item's type string and the value label shows valueText.
        holder?.keyView?.text = items[position].type
        holder?.valueView?.text = items[position].valueText
    }

    private fun bindCellByType(view: View?, position: Int, viewType: Int) {
        // The header at position 0 is never bound, so items[0] is not shown as a key/value row.
        if (viewType == 1)
            bindKeyValCell(view, position)
    }

    class PrevEmpViewHolder {
        var keyView: TextView? = null
        var valueView: TextView? = null
    }

    /**
     * Two types let the ListView recycle headers and key/value cells separately, so convertView
     * always matches the requested type.
     */
    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewType = getItemViewType(position)
        val cell = getOrCreateCell(convertView, parent, viewType)
        bindCellByType(cell, position, viewType)
        return cell
    }
}
