/*
 * Shows a dropdown list of durations anchored to a view and reports the chosen row back to a
 * SequentialListener. The init block inflates the layout and fills a SequentialDurationAdapter
 * seeded with the current duration. It then sizes the popup from dimension resources and wires row
 * clicks. A click first dismisses the popup, then passes the row's model position and the clicked
 * index to onDurationChanged.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views

import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import app.labels.LocalizedLabels

import com.obrano.wand.R

import interview.ui.SequentialDurationAdapter
import interview.ui.SequentialInterviewAdapter.SequentialListener

class DurationPopupWindow(modelPosition: Int, selectedDuration: Int, anchorView: View, listener: SequentialListener?) : PopupWindow() {

    init {
        val context = anchorView.context
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.mgr_sequential_interview_duration_list, null)
        val select = contentView.findViewById<TextView>(R.id.select)
        select.text = LocalizedLabels.getClientSelectUpper(context)
        (select.layoutParams as LinearLayout.LayoutParams).height = anchorView.height + context.resources.getDimension(R.dimen.mgr_sequential_interview_start_time_and_duration_margin).toInt()
        val durationList = contentView.findViewById<ListView>(R.id.duration_list)
        durationList.setOnItemClickListener { parent, view, position, id ->
            onDurationItemClick(parent, view, position, id, listener, modelPosition)
        }
        val adapter = SequentialDurationAdapter(context, selectedDuration)
        durationList.adapter = adapter
        setContentView(contentView)
        width = context.resources.getDimension(R.dimen.mgr_sequential_interview_duration_list_width).toInt()
        height = context.resources.getDimension(R.dimen.mgr_sequential_interview_duration_list_height).toInt()
        isOutsideTouchable = true
        isFocusable = true
    }

    /**
     * With a null listener the click only closes the popup. The clicked row index is reported as
     * the new duration, so it has to follow the adapter's row order.
     */
    private fun onDurationItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, listener: SequentialListener?, modelPosition: Int) {
        dismiss()
        listener?.onDurationChanged(modelPosition, position)
    }
}
