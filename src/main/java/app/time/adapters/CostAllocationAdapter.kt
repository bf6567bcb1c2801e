/*
 * Shows one editable hours row for each TafwBillingCostAllocation and writes typed hours straight
 * back into the caller's allocations list. Each bound row gets an AmountTextWatcher that parses
 * the text and stores the value on its allocation. Only when the value changes does it sum every
 * allocation with sumAmounts and report the total to the CostAllocationListener. Edits change the
 * caller's objects in place, so the list the caller holds always reflects the input.
 */
package app.time.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.ViewHelper
import app.databinding.CostAllocRowBinding
import app.labels.Language
import app.labels.LabelStore
import app.labels.LocalizedLabels
import com.obrano.wand.worker.time.dto.TafwBillingCostAllocation
import com.obrano.wand.worker.time.ui.views.TimeBaseCostAllocRow
import java.util.Locale

class CostAllocationAdapter(
    private val allocations: ArrayList<TafwBillingCostAllocation>,
    private val listener: CostAllocationListener
) : RecyclerView.Adapter<CostAllocationAdapter.CostAllocationViewHolder>() {
    override fun getItemCount(): Int = allocations.size

    override fun onBindViewHolder(holder: CostAllocationViewHolder, position: Int) {
        val allocation = allocations[position]
        holder.bind(allocation)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CostAllocationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CostAllocRowBinding.inflate(inflater, parent, false)
        return CostAllocationViewHolder(binding)
    }

    inner class CostAllocationViewHolder(private val binding: CostAllocRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Sets the label to the leave display name followed by the billing-hours label. The input
         * is filled only when hours are above zero, so null or zero hours leave the 0.00 hint
         * showing.
         */
        fun bind(leaveType: TafwBillingCostAllocation) {
            binding.label.text = String.format(
                "%s %s",
                leaveType.getLeaveDisplayName(),
                LocalizedLabels.getBillingHoursLabel2(binding.root.context)
            )
            binding.label.typeface = ViewHelper.getTypeface(binding.root.context)
            binding.amountInput.typeface = ViewHelper.getTypeface(binding.root.context)
            if ((leaveType.getTafwHours() ?: 0.0f) > 0) {
                binding.amountInput.setText(
                    String.format(
                        Locale.getDefault(),
                        "%.2f",
                        leaveType.getTafwHours()
                    )
                )
            }
            // The hint is formatted in the default locale, so a comma-decimal locale shows 0,00.
            binding.amountInput.setHint(String.format(Locale.getDefault(), "%.2f", 0.00))
            addAmountWatcher(leaveType)
        }

        private fun addAmountWatcher(allocation: TafwBillingCostAllocation) {
            binding.amountInput.addTextChangedListener(
                AmountTextWatcher(
                    allocation,
                    this@CostAllocationAdapter
                )
            )
        }
    }

    class AmountTextWatcher(
        private val allocation: TafwBillingCostAllocation,
        private val adapter: CostAllocationAdapter
    ) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * In comma-decimal locales, replacing the Editable to turn '.' into ',' fires this watcher
         * again. That nested pass finds no '.' and parses and stores the value. When the outer
         * pass then parses the same text, the value is equal and nothing is reported twice.
         */
        override fun afterTextChanged(s: Editable?) {
            val currentText = s.toString()

            // Locales with a comma decimal separator get '.' swapped for ','
            if (LabelStore.localeSource is Language.CommaDecimalLocale) {
                if (currentText.contains(
                        "."
                    ) && s != null
                ) {
                    s.replace(
                        0,
                        currentText.length,
                        currentText.replace(".", ",")
                    )
                }
            }
            
            val value: Float = TimeBaseCostAllocRow.parseFloatValue(s)
            // Skipping unchanged values avoids recomputing and re-reporting the total when the
            // text changes but the parsed number does not.
            if (this.allocation.getTafwHours() != value) {
                this.allocation.setTafwHours(value)
                adapter.listener.onTotalChanged(computeTotal())
            }
        }

        /**
         * Totals every row in the adapter's list, not only this watcher's allocation.
         */
        private fun computeTotal(): kotlin.Float {
            return adapter.allocations.sumAmounts()
        }

    }

    /** Told the new total of all rows' hours after each edit. */
    fun interface CostAllocationListener {
        fun onTotalChanged(total: kotlin.Float)
    }

    companion object {
        /**
         * A null list sums to 0, and null hours count as 0. The sum accumulates as a Double and is
         * narrowed to Float at the end, so 1.25 + 2.5 returns 3.75f.
         */
        fun ArrayList<TafwBillingCostAllocation>?.sumAmounts(): kotlin.Float {
            var sum = 0.0
            if (this != null) {
                for (alloc in this) {
                    sum += alloc.getTafwHours() ?: 0f
                }
            }
            return sum.toFloat()
        }
    }

}
