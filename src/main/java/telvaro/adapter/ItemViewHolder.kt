/*
 * Binds one billing item row. Three LiveData events on the view model become listener calls for
 * select, delete and save, and the checked flag switches the row's ConstraintLayout between a
 * collapsed and an expanded arrangement. All four hooks are bundled into one removal lambda, so
 * rebinding a recycled row first detaches them from the previous model.
 */
package telvaro.adapter

import android.annotation.SuppressLint
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.Observable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.ViewHelper
import app.billing.dialogs.BillingCallback
import app.databinding.TelvaRoItemBinding
import telvaro.viewmodel.CreateTelvaRoItemViewModel

class ItemViewHolder(
    private var binding: TelvaRoItemBinding,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Detaches the hooks added by the previous bind; it is null until the first bind.
     */
    private var unbindObservers: (() -> Unit)? = null

    fun bind(viewModel: CreateTelvaRoItemViewModel, listener: BillingCallback) {
        binding.item = viewModel
        // The observers of the item bound before are removed when this row is bound again.
        unbindObservers?.invoke()

        val clickObserver = Observer<Boolean> { click ->
            if (click) {
                // absoluteAdapterPosition is read when the event fires, so it reflects moves since
                // bind, and it is RecyclerView.NO_POSITION if the row is no longer in the adapter.
                listener.onBillingSelected(
                    absoluteAdapterPosition,
                    viewModel.row.billingItem
                )
            }
        }
        viewModel.clickEvent.observe(lifecycleOwner, clickObserver)

        val resultObserver = Observer<Boolean> {
            if (it) {
                listener.onBillingDeleted(
                    viewModel.row.billingItem,
                    viewModel.row.prepareData
                )
            }
        }
        viewModel.resultEvent.observe(lifecycleOwner, resultObserver)

        val cancelObserver = Observer<Boolean> {
            if (it) {
                // The cancel event is forwarded as onBillingSaved. Both this call and
                // onBillingDeleted read the row's billingItem and prepareData as they are when the
                // event fires.
                listener.onBillingSaved(
                    viewModel.row.billingItem,
                    viewModel.row.prepareData
                )
            }
        }
        viewModel.cancelEvent.observe(lifecycleOwner, cancelObserver)

        val checkedCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Only false collapses the row; true or null expands it. The callback fires only
                // on changes after this bind, so neither arrangement is applied at bind time.
                if (viewModel.checked.get() == false) {
                    applyCollapsedConstraints()
                } else {
                    applyExpandedConstraints()
                }

            }
        }
        viewModel.checked.addOnPropertyChangedCallback(checkedCallback)
        // The lambda captures this bind's viewModel and observers, so the next bind detaches
        // exactly these four.
        unbindObservers = {
            viewModel.clickEvent.removeObserver(clickObserver)
            viewModel.resultEvent.removeObserver(resultObserver)
            viewModel.cancelEvent.removeObserver(cancelObserver)
            viewModel.checked.removeOnPropertyChangedCallback(checkedCallback)
        }

        binding.executePendingBindings()
    }

    @SuppressLint("WrongConstant")
    fun applyCollapsedConstraints() {
        val parentLayout = binding.contentLayout
        // Cloning from the layout's current constraints keeps every other view where it is; only
        // amountText is re-anchored.
        val rowConstraintSet = ConstraintSet().apply {
            clone(parentLayout)
            // amountText's end is tied to iconView's start with a 16 margin passed through dpToPx
            // and truncated to Int. Clearing its start leaves it held by that end alone.
            connect(
                binding.amountText.id, ConstraintSet.END,
                binding.iconView.id,
                ConstraintSet.START, ViewHelper.dpToPx(16f,binding.root.context).toInt()
            )
            clear(binding.amountText.id, ConstraintSet.START)
        }

        rowConstraintSet.applyTo(parentLayout)
    }

    @SuppressLint("WrongConstant")
    fun applyExpandedConstraints() {
        val parentLayout = binding.contentLayout
        val rowConstraintSet = ConstraintSet().apply {
            clone(parentLayout)
            // amountText starts at the guideline and divider ends at cancelButton's start;
            // clearing amountText's end undoes the anchor that the collapsed arrangement set.
            connect(binding.amountText.id, ConstraintSet.START, binding.guideline.id, ConstraintSet.START, 0)
            connect(binding.divider.id, ConstraintSet.END, binding.cancelButton.id, ConstraintSet.START, 0)
            clear(binding.amountText.id, ConstraintSet.END)
        }

        rowConstraintSet.applyTo(parentLayout)
    }
}
