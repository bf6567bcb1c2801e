/*
 * Shows a multi-rate time allocation as a list row. setModel stores the allocation and shows its
 * type and summed hours. Tapping the total asks the allocation listener for an edited model, which
 * replaces the old one, refreshes the total and is reported through notifyChanged. Deleting takes
 * two steps: the delete icon reweights the layout, swaps in a labelled complete button and calls
 * the delete listener, then a click on that button reports the position through onRowSelected.
 * While the complete button shows, any touch-down on the row reweights the layout again and brings
 * the icon back.
 */
package com.obrano.wand.worker.time.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.labels.LocalizedLabels
import com.obrano.wand.R
import com.obrano.wand.worker.time.dto.MultiRateAllocationRequest
import java.util.Locale

class TimeMultiRate3Row : TimeBaseRow, View.OnClickListener {
    companion object {
        interface DeleteListener {
            fun onDelete(row: TimeMultiRate3Row)
        }
    }

    private var deleteButton: ImageButton? = null
    private var timeLayout: FrameLayout? = null
    private var titleLayout: LinearLayout? = null
    private var laborTimeLayout: LinearLayout? = null
    private var completeButton: Button? = null
    private var totalLabel: TextView? = null
    private var totalHoursView: TextView? = null
    /**
     * setModel must run before getTotalHours or notifyChanged read this, or the read throws.
     */
    private lateinit var model: MultiRateAllocationRequest
    private var position = 0
    private var deleteListener: DeleteListener? = null
    private var allocationListener: TimeMultiRateAllocRow.AllocationListener? = null
    private var context: Context? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Adds the three base hour fields, then each multi-rate entry's hour, overtime and double-time
     * values as Float. Example: regular 8, overtime 2, double-time 0 and one entry of 1, 0.5 and 0
     * give 11.5.
     */
    private fun getTotalHours(): Float {
        var total = model.doubleTimeHour + model.regularHour
        total += model.overTimeHour
        for (r in model.multiRates) {
            total += (r.mrHr + r.mrOT + r.mrDT).toFloat()
        }
        return total
    }

    /**
     * Widths are set to 0 so that the weights 0.45, 0.45 and 0.15 share the row. The complete
     * button takes the delete button's old height, and missing params give a height of 0.
     */
    private fun showCompleteState() {
        val oldTitleLP = titleLayout?.layoutParams
        val oldTimeLP = timeLayout?.layoutParams
        val oldDeleteLP = deleteButton?.layoutParams
        val newTitleLP = LinearLayout.LayoutParams(0, oldTitleLP?.height ?: 0, 0.45f)
        val newTimeLP = LinearLayout.LayoutParams(0, oldTimeLP?.height ?: 0, 0.45f)
        val newDeleteLP = LinearLayout.LayoutParams(0, oldDeleteLP?.height ?: 0, 0.15f)

        titleLayout?.layoutParams = newTitleLP
        timeLayout?.layoutParams = newTimeLP
        completeButton?.layoutParams = newDeleteLP

        completeButton?.visibility = VISIBLE
        deleteButton?.visibility = GONE
    }

    private fun bindData() {
        totalLabel?.text = model.type
        updateTotal()
        totalHoursView?.setOnClickListener { v -> openAllocationDialog(v) }

    }

    private fun openAllocationDialog(v: View?) {
        allocationListener?.requestAllocation(model, { allocationModel -> onAllocationChanged(allocationModel!!) }, this.rowType)
    }

    private fun onAllocationChanged(allocationModel: MultiRateAllocationRequest) {
        this.model = allocationModel
        updateTotal()
        notifyChanged()
    }

    /**
     * This runs before the children see the event, so a touch-down anywhere on the row, even on
     * the complete button, first leaves the confirm state. Re-enabling is only scheduled when
     * titleLayout has a handler.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && completeButton != null && completeButton!!.visibility == VISIBLE) {
            expandLaborLayout()
            hideButtonIfOutside(event, completeButton)
            setDeleteButtonVisibility(true)
            // Temporarily disable deleteButton
            deleteButton?.isEnabled = false

            // Re-enable deleteButton after a short delay
            titleLayout?.handler?.postDelayed({ reEnableDelete() }, 200)
        }

        // Continue with the default dispatchTouchEvent logic
        return super.dispatchTouchEvent(event)
    }

    private fun reEnableDelete() {
        deleteButton?.isEnabled = true
    }

    private fun applyTypeface() {
        totalLabel?.typeface = Typeface.createFromAsset(getContext().assets, "fonts/WorkSans-Medium.ttf")
        totalHoursView?.typeface = Typeface.createFromAsset(getContext().assets, "fonts/WorkSans-Medium.ttf")
    }

    private fun updateTotal() {
        // Uses two decimals in the default locale, so 11.5 shows as 11.50, or as 11,50 where a
        // comma is the decimal mark.
        totalHoursView?.text = String.format(Locale.getDefault(), "%.2f", getTotalHours())
    }

    private fun setDeleteButtonVisibility(visible: Boolean) {
        deleteButton?.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * The title takes the labor layout's height with weight 0.6, and the time layout keeps its own
     * height with weight 0.4.
     */
    fun expandLaborLayout() {
        // Calculate the existing heights and set new weights
        val oldLaborLP = laborTimeLayout?.layoutParams
        val oldTimeLP = timeLayout?.layoutParams

        val newTitleLP = LinearLayout.LayoutParams(0, oldLaborLP?.height ?: 0, 0.6f)
        val newTimeLP = LinearLayout.LayoutParams(0, oldTimeLP?.height ?: 0, 0.4f)

        titleLayout?.layoutParams = newTitleLP
        timeLayout?.layoutParams = newTimeLP
    }
    /**
     * Views are looked up only after inflation, so every reference stays null until then. Both
     * buttons share this row as their click listener, and onClick tells them apart by id.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Initialize references
        deleteButton = findViewById(R.id.btn_listitem_delete)
        completeButton = findViewById(R.id.btn_listitem_delete_complete)
        totalLabel = findViewById(R.id.txt_total_label)
        totalHoursView = findViewById(R.id.total_hours_tv)
        titleLayout = findViewById(R.id.title_layout)
        timeLayout = findViewById(R.id.time_layout)
        laborTimeLayout = findViewById(R.id.view_grp_time_labor_layout)

        // Click listener
        deleteButton?.setOnClickListener(this)
        if (completeButton != null) completeButton!!.text = LocalizedLabels.getDeleteButtonLabel(getContext())
        completeButton?.typeface = Typeface.createFromAsset(getContext().assets, "fonts/WorkSans-Medium.ttf")
        completeButton?.setOnClickListener(this)
        applyTypeface()
    }

    fun setAllocationListener(allocationListener: TimeMultiRateAllocRow.AllocationListener) {
        this.allocationListener = allocationListener
    }

    /**
     * A null listener is ignored, so this call cannot clear a delete listener that is already set.
     */
    fun setListener(listener: DeleteListener?) {
        if (listener != null) this.deleteListener = listener
    }

    fun showDeleteButton() {
        completeButton?.visibility = GONE
        deleteButton?.visibility = VISIBLE
    }

    fun setModel(context: Context, data: MultiRateAllocationRequest, position: Int, showDelete: Boolean) {
        this.context = context
        this.model = data
        this.position = position
        bindData()
        setDeleteButtonVisibility(showDelete)
    }

    protected fun notifyChanged() {
        listener?.onRowUpdated(model, position)
    }

    /**
     * The delete icon enters the confirm state and informs the delete listener at once, while the
     * complete button reports only the position.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_listitem_delete -> {
                showCompleteState()
                deleteListener?.onDelete(this)
            }

            R.id.btn_listitem_delete_complete -> listener.onRowSelected(position)
        }
    }
}
