/*
 * Feeds an expandable list from a map whose keys are status groups and whose values are lists of
 * expense items. Groups and children are found by position in the map's key order, so group order
 * follows the map's own iteration order. Group and child views are inflated once and then reused
 * through holders kept in each view's tag, and every bind reads the map again. A child row takes
 * its subtitle from the engagement found for the item's reqId, its title and amount only when it
 * is an expense item, and its amount color from its group name.
 */
package app.expenses

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.engagement2.EngagementManager
import app.labels.LocalizedLabels
import app.labels.LocalizedStrings
import app.util.DateUtils2
import com.obrano.wand.R
import com.obrano.wand.common.utils.TextUtils
import com.obrano.wand.worker.expense.dto.WorkerExpenseItems.ExpenseItem
import com.obrano.wand.worker.home.dto.EngagementResponse.Engagement
import java.util.Locale

/**
 * Expandable list adapter to display worker past history
 *
 */
class WorkerExpenseOverViewListAdapter(mContext: Context, private val expenseMap: Map<String, List<ExpenseItem>>?) : BaseExpandableListAdapter() {

    /**
     * Kept for label lookups, date formatting, string formatting and color lookups during binding.
     */
    private val context: Context = mContext
    private val inflater: LayoutInflater

    init {
        this.inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    @SuppressLint("SetTextI18n")
    private fun bindChildView(holder: ExpenseChildItemViewHolder, groupPosition: Int, childPosition: Int) {
        // Stays null when the map is missing or groupPosition is not below the key count.
        var groupName: String? = null
        if (this.expenseMap != null && this.expenseMap.keys.toTypedArray() != null && this.expenseMap.keys.toTypedArray().size > groupPosition) {
            groupName = this.expenseMap.keys.toTypedArray()[groupPosition]
        }

        // When the group has no list or the list is too short, all row text is left as it was, but
        // the amount color below is still set.
        if (this.expenseMap!![groupName] != null && expenseMap[groupName]!!.size > childPosition) {
            val expenseItem = expenseMap[groupName]!![childPosition]
            val mgr = EngagementManager.sharedInstance()
            var engagement: Engagement? = null
            if (mgr != null) {
                // The engagement is looked up by reqId as a string. Without a match, the subtitle
                // is cleared.
                engagement = mgr.engagementsById()?.getFirstValue(expenseItem.reqId.toString())
            }
            if (engagement != null) {
                var date = ""
                if (expenseItem.parsedDate != null) {
                    val dateFormat = DateUtils2.mediumDateFormatLocalized(context)
                    date = dateFormat.format(expenseItem.parsedDate)
                }
                // Picks the week-ending label when periodType is "Weekly" in any case or
                // periodName starts with "Weekly Exempt"; e.g. periodType "Monthly" with
                // periodName "Monthly" gives the work-period-ending label, a space, then the date,
                // which is empty when parsedDate is null.
                val displayStr = if (!engagement.periodType.equals("Weekly", ignoreCase = true) && !engagement.periodName.startsWith("Weekly Exempt"))
                    LocalizedLabels.workPeriodEnding(context) + " " + date
                else
                    LocalizedLabels.instance.getWeekEndingLabel2(context) + " " + date
                holder.subtitle!!.text = displayStr
            } else {
                holder.subtitle!!.text = ""
            }

            // Hides the divider on the last row; with 3 children, position 2 hides it and
            // positions 0 and 1 show it.
            if (childPosition >= getChildrenCount(groupPosition) - 1) {
                holder.divider!!.visibility = View.GONE
            } else {
                holder.divider!!.visibility = View.VISIBLE
            }

            if (expenseItem.itemType.equals("EXPENSE", ignoreCase = true)) {
                val expense = LocalizedLabels.instance.getExpenseCardTitle(context)
                var expenseString = expense
                // An id of 0 or below adds no number; id 42 gives the card title plus "- #42",
                // which is lowercased and then passed through TextUtils.capitalize.
                if (expenseItem.id > 0) {
                    expenseString += "- #" + expenseItem.id
                }

                holder.title!!.text = TextUtils.capitalize(expenseString.lowercase())
                // The currency HTML is turned into plain text, then combined with the amount
                // through the trip_value string resource.
                holder.tripValue!!.text = context.getString(R.string.trip_value, Html.fromHtml(expenseItem.expenseAmount!!.currencyHtml).toString(), expenseItem.expenseAmount!!.amount)

            } else {
                // Cleared because holders are reused, so a non-expense row would otherwise keep
                // text from an earlier item.
                holder.title!!.text = ""
                holder.tripValue!!.text = ""
            }
        }

        // Only the group named "Rejected", in any case, gets the rejected color; every other group
        // resets to slate so reused rows lose it.
        if ("Rejected".equals(groupName!!, ignoreCase = true)) {
            holder.tripValue!!.setTextColor(ContextCompat.getColor(context, R.color.history_rejected_color))
        } else {
            holder.tripValue!!.setTextColor(ContextCompat.getColor(context, R.color.slate))
        }
    }

    private fun bindGroupHeader(holder: ExpenseHeaderViewHolder, groupPosition: Int) {
        // Maps the status key to the header text; "Saved" is shown with the submitted label.
        val title = this.expenseMap!!.keys.toTypedArray()[groupPosition]

        if ("Saved".equals(title, ignoreCase = true)) {
            holder.headerText!!.text = LocalizedLabels.instance.getSubmittedLabel(context)
        } else if (title.equals("DRAFT", ignoreCase = true)) {
            holder.headerText!!.text = LocalizedStrings.instance.getDraftLabel(context)
        } else if (title.equals("REJECTED", ignoreCase = true)) {
            holder.headerText!!.text = LocalizedLabels.instance.getRejectedUpperCaseLabel(context)
        } else {
            // Uses Locale.US so unknown keys are uppercased the same way whatever the device
            // language.
            holder.headerText!!.text = title.uppercase(Locale.US)
        }
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // The key comes from the map's own key set, so getValue finds it; the child index is not
        // bounds-checked here.
        return this.expenseMap!!.getValue(expenseMap.keys.toTypedArray()[groupPosition])[childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are positions only, which matches hasStableIds returning false.
        return childPosition.toLong()
    }

    /**
     * All children share one layout, so type 0 is returned for every position.
     */
    override fun getChildType(groupPosition: Int, childPosition: Int): Int {
        return 0
    }

    override fun getChildTypeCount(): Int {
        return 2
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ExpenseChildItemViewHolder
        // A null convertView means nothing is recycled, so the layout is inflated and its views
        // are looked up once and kept in the tag.
        if (convertView == null) {
            // create a view
            convertView = inflater.inflate(R.layout.worker_history_list_item, parent, false)
            holder = ExpenseChildItemViewHolder()
            holder.divider = convertView!!.findViewById(R.id.worker_expense_child_item_divider)
            holder.title = convertView.findViewById<View>(androidx.media.R.id.title) as TextView
            holder.subtitle = convertView.findViewById<View>(R.id.subtitle) as TextView
            holder.tripValue = convertView.findViewById<View>(R.id.trip_value) as TextView
            convertView.tag = holder
        } else {
            holder = convertView.tag as ExpenseChildItemViewHolder
        }
        bindChildView(holder, groupPosition, childPosition)
        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Counts children by looking the group key up again in the same key order getGroup uses.
        val key = this.expenseMap!!.keys.toTypedArray()[groupPosition]
        return this.expenseMap.getValue(key).size
    }

    override fun getGroup(groupPosition: Int): Any? {
        // Returns the group's whole list of expense items, not its name.
        return this.expenseMap!!.get(this.expenseMap.keys.toTypedArray()[groupPosition])
    }

    override fun getGroupCount(): Int {
        return this.expenseMap!!.keys.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ExpenseHeaderViewHolder
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.worker_history_list_header, parent, false)
            holder = ExpenseHeaderViewHolder()
            holder.headerText = convertView!!.findViewById<View>(R.id.listHeader) as TextView
            convertView.tag = holder
        } else {
            holder = convertView.tag as ExpenseHeaderViewHolder
        }
        bindGroupHeader(holder, groupPosition)
        return convertView
    }

    /**
     * False because group and child ids are plain positions and change when the map changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    companion object

    /**
     * holder for child cell which shows the title, period ending date and amount of an expense item
     *
     */
    private class ExpenseChildItemViewHolder {
        var title: TextView? = null
        var subtitle: TextView? = null
        var tripValue: TextView? = null
        /**
         * Shown between rows and hidden on the last child of a group.
         */
        var divider: View? = null
    }

    private class ExpenseHeaderViewHolder {
        var headerText: TextView? = null
    }
}
