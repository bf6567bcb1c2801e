/*
 * Shows one candidate as a list row (name, supplier, rating, job title, request number) and lets
 * the user change the start date with a date picker. bind fills the row from a CandidateInfoCell
 * and keeps the cell and the listener. A tap on the start date opens a DatePickerDialog on the
 * current start date. onDateSet writes the picked date into the row, the kept cell and this
 * holder, then reports start and end to the listener. The end date is only displayed, and only
 * when the candidate is not a direct hire.
 */
package app.candidates.ui

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CandidateInfoCellBinding
import app.labels.LocalizedLabels
import app.util.DateUtils2
import com.obrano.wand.R
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInfoCell
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CandidateInfoViewHolder(
        private val binding: CandidateInfoCellBinding
) : RecyclerView.ViewHolder(binding.root), DatePickerDialog.OnDateSetListener {
    /**
     * Working copies of the cell's dates: bind resets them on every rebind, and onDateSet replaces
     * them.
     */
    private var startDate: Date? = null
    private var endDate : Date? = null
    private var candidateInfo: CandidateInfoCell? = null
    /**
     * Set by bind and may be null; then a picked date is still shown and stored, but nobody is
     * told.
     */
    private var dateChangeListener :((Date?,Date?)->Unit?)? = null

    init {
        initViews()
    }

    private fun openPicker(date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        showDatePickerDialog(calendar[Calendar.DAY_OF_MONTH], calendar[Calendar.MONTH], calendar[Calendar.YEAR])
    }

    private fun initViews() {
        binding.startDateCell.titleView.text = LocalizedLabels.requisitionStartDate(binding.root.context)
        // Only the start date gets a click listener. The end date cell has none and its chevron is
        // hidden, so that date is read-only.
        binding.startDateCell.dateButton.setOnClickListener(this::onPickClick)
        binding.endDateCell.titleView.text = LocalizedLabels.getEstimatedEndDateLabel(binding.root.context)
        binding.endDateCell.chevron.visibility=View.INVISIBLE
    }

    private fun onPickClick(v: View) {
        // With no start date yet, the picker opens on today.
        openPicker(startDate ?: Date())
    }

    @SuppressLint("InflateParams")
    private fun showDatePickerDialog(day: Int, month: Int, year: Int) {
        val context = binding.root.context
        val pickerDialog = DatePickerDialog(context, R.style.MaterialDialogTheme, this, year, month, day)
        val titleView = LayoutInflater.from(context).inflate(R.layout.common_material_date_picker_title, null, false)
        val title = titleView.findViewById<TextView>(R.id.lbl_title)
        title.text = LocalizedLabels.requisitionStartDate(context)
        pickerDialog.setCustomTitle(titleView)
        // The dialog is its own click listener for both buttons: OK runs its built-in handling,
        // which ends in onDateSet, and cancel just closes it.
        pickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, LocalizedLabels.okLabel(context), pickerDialog)
        pickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, LocalizedLabels.getCancelLower(context), pickerDialog)
        pickerDialog.show()
    }

    fun bind(candidateInfoCell: CandidateInfoCell,listener:((start:Date?,end:Date?)->Unit)?) {
        this.candidateInfo = candidateInfoCell
        dateChangeListener = listener
        binding.titleLayout.title.text = candidateInfoCell.candidateName
        binding.titleLayout.subTitle.text = candidateInfoCell.supplierName
        binding.titleLayout.ratingBar.rating = candidateInfoCell.rating ?: 0f
        binding.jobTitle.text = candidateInfoCell.jobTitle
        // Locale.US keeps %d in ASCII digits. A null request id shows as 0, so label L with id 42
        // gives L42.
        binding.reqId.text = String.format(Locale.US, "%s%d",
                LocalizedLabels.getRequestNumberLabel(binding.root.context), candidateInfoCell.requestId
                ?: 0L)


        startDate = candidateInfoCell.startDate
        endDate = candidateInfoCell.endDate



            binding.startDateCell.dateButton.text = startDate?.let {
                DateUtils2.defaultMediumDateFormat().format(it)
            } ?: ""

        // Both branches set visibility because a recycled row keeps whatever the previous
        // candidate left.
        if(candidateInfoCell.isDirectHire.not()){

            binding.endDateCell.dateView.text = endDate?.let {
                DateUtils2.defaultMediumDateFormat().format(it)
            } ?: ""
            binding.endDateCell.root.visibility=View.VISIBLE
        }else{
            binding.endDateCell.root.visibility=View.GONE
        }

    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        // Sets year, month and day in one call. Month is zero-based in both the picker and
        // Calendar, so 0 is January. The time of day stays that of now.
        calendar[year, month] = dayOfMonth
        val newDate = calendar.time
        val dateString = DateUtils2.defaultMediumDateFormat().format(newDate)
        binding.startDateCell.dateButton.text = dateString
        this.startDate =newDate
        // Inside apply, startDate names the cell's field, so the new date goes into the model
        // first, and both holder dates are then read back from it. With no bound cell, the holder
        // keeps newDate and its old end date.
        candidateInfo?.apply {
            startDate = newDate
            this@CandidateInfoViewHolder.startDate =startDate
            this@CandidateInfoViewHolder.endDate =endDate
        }

        dateChangeListener?.invoke(startDate,endDate)
    }
}
