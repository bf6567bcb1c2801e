/*
 * Builds a fresh TimeMultiRate3Row for each MultiRateAllocationRequest in the caller's list and
 * relays row events to the inherited RowAdapter listener. Removing a row edits the shared list in
 * place and redraws. Each notifyDataSetChanged clears the delete-selection flag and tells the
 * listener the data changed. totalText adds up labour and multi-rate hours across every request
 * for display.
 */
package app.time.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obrano.wand.R
import com.obrano.wand.worker.time.dto.MultiRateAllocationRequest
import com.obrano.wand.worker.time.ui.views.TimeBaseRow
import com.obrano.wand.worker.time.ui.views.TimeMultiRate3Row
import com.obrano.wand.worker.time.ui.views.TimeMultiRateAllocRow
import java.util.Locale

class MultiRateAllocationAdapter(context: Context, allocationList: MutableList<*>) : RowAdapter() {
    /**
     * Starts false. Only setEditable turns it on, and getView passes it into each row's setModel.
     */
    private var editable: Boolean = false
    private var inflater: LayoutInflater
    private val allocationList: MutableList<*>
    private var allocationListener: TimeMultiRateAllocRow.AllocationListener? = null
    /**
     * selectedRow and hasSelection remember the last row that asked to delete.
     * notifyDataSetChanged clears hasSelection but keeps selectedRow.
     */
    private var selectedRow: TimeMultiRate3Row? = null
    private var hasSelection = false
    /**
     * This is a getter, so each access builds a new listener. getView reads it once per row.
     */
    private val createRowListener: TimeBaseRow.RowViewListener
        get() = object : TimeBaseRow.RowViewListener {
            // Removes the item at pos from the caller's list if the list is not empty, tells the
            // listener, and redraws. Redrawing also resets the selection.
            override fun onRowSelected(pos: Int) {
                if (allocationList.size > 0) {
                    allocationList.removeAt(pos)
                    if (listener != null) {
                        listener!!.onItemRemoved()
                    }
                    notifyDataSetChanged()
                }
            }

            override fun onRowUpdated(chngedItem: Any, pos: Int) {
                if (listener != null) {
                    listener!!.onItemUpdated()
                }
            }
        }

    private fun createRowSelectionListener(): TimeMultiRate3Row.Companion.DeleteListener {
        return object : TimeMultiRate3Row.Companion.DeleteListener {
            /**
             * After a reset, the first delete tap only records the row. On later taps, a different
             * previously recorded row is restored by expanding its labour layout and showing its
             * delete button again. Either way, v becomes the selected row.
             */
            override fun onDelete(v: TimeMultiRate3Row) {
                if (hasSelection) {
                    if (selectedRow != null && selectedRow !== v) {
                        if (selectedRow != null) {
                            selectedRow!!.expandLaborLayout()
                        }
                        if (selectedRow != null) {
                            selectedRow!!.showDeleteButton()
                        }
                    }
                } else {
                    hasSelection = true
                }
                selectedRow = v
            }
        }
    }


    override fun getCount(): Int {
        return this.allocationList.size
    }

    override fun getItem(position: Int): Any {
        return (allocationList[position]) as MultiRateAllocationRequest
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, view: View?, container: ViewGroup?): View {
        // A new view is inflated on every call and the passed-in view is not reused. Each row's
        // state therefore comes only from its model, and timeCardType is set on the model before
        // setModel reads it.
        val v = inflater.inflate(R.layout.worker_time_multi_rate3_row, container, false)
        val row = v as TimeMultiRate3Row
        row.setRowViewListener(this.createRowListener)
        val mrAllocRequest = allocationList[position] as MultiRateAllocationRequest
        mrAllocRequest.timeCardType = "MULTI_RATES3"
        row.setModel(this.inflater.context, mrAllocRequest, position, this.isEditable())
        row.setListener(this.createRowSelectionListener())
        if (allocationListener != null) {
            row.setAllocationListener(this.allocationListener!!)
        }
        return v
    }

    /**
     * Disables editing for this UI.
     */
    fun disableEditing() {
        this.editable = false
    }

    val totalText: String?
        /**
         * Total hours from all rows: labour hours and multi-rate hours.
         */
        get() {
            // Every request must have non-null labors and multiRates, or the !! throws. The sum is
            // formatted with Locale.ENGLISH, so the separator is always '.'. For example, 7.5
            // labour plus 1.25 multi-rate hours gives "8.75".
            var sum = 0f
            for (r in this.allocationList) {
                val request: MultiRateAllocationRequest = r as MultiRateAllocationRequest
                for (labour in request.labors!!) {
                    sum += labour.regularHour + labour.overTime + labour.doubleTime
                }
                for (multiRate in request.multiRates!!) {
                    sum += multiRate.mrHr + multiRate.mrDT + multiRate.mrOT
                }
            }
            return String.format(Locale.ENGLISH, "%.2f", sum)
        }

    fun isEditable(): Boolean {
        return editable
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        hasSelection = false
        if (this.listener != null) {
            listener!!.onDataSetChanged()
        }
    }

    fun setAllocationListener(allocationListener: TimeMultiRateAllocRow.AllocationListener) {
        this.allocationListener = allocationListener
    }

    fun setCallback(callback: RowAdapter.RowEventListener?) {
        this.listener = callback
    }

    /**
     * Clears the selection and redraws so every row is rebuilt with the new editable flag.
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
        //reset row selection
        this.hasSelection = false
        this.notifyDataSetChanged()
    }

    init {
        // Rows are inflated through the application context rather than the caller's context.
        this.inflater =
            context.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.allocationList = allocationList
    }
}
