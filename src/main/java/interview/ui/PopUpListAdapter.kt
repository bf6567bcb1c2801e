/*
 * Turns a list of strings into pop-up list rows, reusing recycled views. The row at selectedIndex
 * gets the selected background, and the first row gets extra top padding.
 */
package interview.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.obrano.wand.R
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.PopUpWindowListItemView

internal class PopUpListAdapter(context: Context, private val popUpList: List<String>, private val selectedIndex: Int) : ArrayAdapter<String?>(context, 0, popUpList) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        var view: View? = null

        if (convertView == null) {
            view = inflater.inflate(R.layout.mgr_candidate_pop_up_window_list_item, parent, false)
        }
        // Uses the freshly inflated view if there is one, otherwise the recycled one. If the view
        // is not a PopUpWindowListItemView, the model and selection are skipped.
        val listItemView = (if (view == null) convertView else view) as? PopUpWindowListItemView
        listItemView?.setModel(popUpList.get(position))
        listItemView?.setSelectedBackground(position==selectedIndex)
        convertView = view ?: convertView
        // Padding is set in both branches because a recycled view may still carry the top padding
        // from position 0.
        if (position == 0) {
            convertView?.setPadding(0, 25, 0, 0)
        } else {
            convertView?.setPadding(0, 0, 0, 0)
        }

        return convertView!!

    }
}
