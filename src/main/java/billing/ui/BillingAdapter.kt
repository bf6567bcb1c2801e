/*
 * Renders billing rows in a RecyclerView, choosing one of three layouts and holders from each
 * item's type field. getItemViewType passes that type to RecyclerView, which hands it to
 * onCreateViewHolder to inflate the matching binding and holder. onBindViewHolder later casts the
 * item and holder back by the same type and wraps the item in a view model. Both switches must
 * stay in step: type 0 and type 1 map to their own cells, and every other value falls to the
 * material holder.
 */
package billing.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import model.rows.BillingItem
import model.rows.KeyValue as TelvaRoKeyValCell
import model.rows.MaterialsSummary as TelvaRoMaterialAndPositionCell
import model.rows.KeyValuePair as TelvaRoMultiKeyValCell
import app.databinding.BaseTaxRowBinding
import app.databinding.BillingMultiKeyValCellBinding
import app.databinding.TelvaRoMilestoneBinding
import app.listeners.BaseCardViewHolder
import app.feature.flags.BillingDetailViewModel
import app.feature.flags.BillingSummaryViewModel
import app.feature.flags.BillingTotalsViewModel

class BillingAdapter(private var items: ArrayList<BillingItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * RecyclerView reuses a holder only for items that return the same value here, so a holder
     * built for type 1 is not bound to a type 0 item.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    // View types: 0 key/value cell, 1 multi key/value cell, otherwise material and position cell
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The casts assume type 0 is always a TelvaRoKeyValCell in a
        // BillingKeyValViewHolder, and type 1 a multi key/value cell. Any mismatch throws
        // ClassCastException.
        when (getItemViewType(position)) {
            0 -> {

                val keyValHolder = holder as BillingKeyValViewHolder
                val cell = items[position] as TelvaRoKeyValCell
                // A new view model is created on each bind rather than kept per item.
                val viewModel = BillingDetailViewModel(cell)

                keyValHolder.bindViewModel(viewModel)
            }
            1 -> {

                val multiKeyValHolder = holder as BillingMultiKeyValViewHolder
                val cell = items[position] as TelvaRoMultiKeyValCell
                val viewModel = BillingTotalsViewModel(cell)

                multiKeyValHolder.bindViewModel(viewModel)
            }
            else -> {
                // Every type other than 0 or 1 lands here, so such items must be
                // TelvaRoMaterialAndPositionCell.
                val materialHolder = holder as BillingMaterialViewHolder
                val cell = items[position] as TelvaRoMaterialAndPositionCell
                val viewModel = BillingSummaryViewModel(cell)

                materialHolder.bindViewModel(viewModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Typed as the common base so each branch can assign its own subclass; the else branch
        // makes the assignment definite.
        var holder: BaseCardViewHolder
        when (viewType) {
            0 -> {

                // attachToRoot is false because RecyclerView attaches the item view itself.
                val binding = BaseTaxRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // items.size is read once here, so each holder keeps the list size from the moment
                // it was created.
                holder = BillingKeyValViewHolder(
                    binding,
                    items.size,
                    parent.context
                )
            }
            1 -> {

                val binding = BillingMultiKeyValCellBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                holder = BillingMultiKeyValViewHolder(
                    binding,
                    items.size,
                    parent.context
                )
            }
            else -> {
                val binding = TelvaRoMilestoneBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                holder = BillingMaterialViewHolder(
                    binding,
                    items.size,
                    parent.context
                )
            }
        }

        return holder
    }
}
