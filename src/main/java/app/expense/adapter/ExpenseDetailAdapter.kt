/*
 * Feeds a list of StateObservable items into a RecyclerView as cards of five kinds. Each item
 * reports its own view type through getPosition(). onCreateViewHolder inflates the data-binding
 * layout and holder for that type. onBindViewHolder casts the item and the holder to the matching
 * classes, wraps the item in a fresh view model and binds it. Engagement and bill view models are
 * also given the shared SyncListener. An item whose class does not match the number it returns
 * makes the cast throw ClassCastException.
 */
package app.expense.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemDetailBinding
import app.databinding.ExpenseDetailEngagementRowBinding
import app.databinding.ExpenseDetailHeaderRowBinding
import app.databinding.ExpenseDetailStartKeyValueRowBinding
import app.databinding.DetailCellBindingBase
import app.expense.viewmodel.EngagementRowViewModel
import app.expense.viewmodel.ExpenseBillRowViewModel
import app.expense.viewmodel.HeaderRowViewModel
import app.expense.viewmodel.StartEndKeyValueRowViewModel
import app.expense.viewmodel.StartKeyValueRowViewModel
import app.sync.SyncListener
import app.state2.BillingLinkItem as ExpenseDetailBillRow
import app.state2.KeyValueItem as ExpenseDetailEngagementRow
import app.state2.AmountHeaderItem as ExpenseDetailHeaderRow
import app.state2.ImagePairItem as ExpenseDetailStartEndKeyValueRow
import app.state2.ImageItem as ExpenseDetailStartKeyValueRow
import app.state2.StateObservable

// View types: 0 header, 2 start key/value, 3 engagement, 4 bill; any other type is a start/end key/value row.
class ExpenseDetailAdapter(
    private var  context:Context,
    private var items:List<StateObservable>,
    private val expenseListener: SyncListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once from the constructor context and reused for every inflation.
     */
    private val inflater=LayoutInflater.from(context)

    override fun getItemCount(): Int =items.size

    override fun getItemViewType(position: Int): Int {
        // The type comes from the item, not from its index, so an item at index 0 can return 3 and
        // get an engagement card.
        return items[position].getPosition()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reading the type again here keeps each cast in step with the holder that
        // onCreateViewHolder built for the same type.
        val viewtype=getItemViewType(position)

        when (viewtype){
            3 -> {

                val keyValueItem:ExpenseDetailEngagementRow= items[position] as ExpenseDetailEngagementRow
                // A new view model is created on every bind, including when a recycled holder is
                // rebound.
                val engagementRowViewModel= EngagementRowViewModel(keyValueItem ,expenseListener)
                (holder as EngagementRowViewHolder).bind(engagementRowViewModel)

            }
            2-> {
                val keyValueItem:ExpenseDetailStartKeyValueRow= items[position] as ExpenseDetailStartKeyValueRow
                val springRowViewModel= StartKeyValueRowViewModel(keyValueItem)
                (holder as KeyValueStartViewHolder).bind(springRowViewModel)
            }
            0->{

                val engagementItem=items[position] as ExpenseDetailHeaderRow

                val headerRowViewModel=HeaderRowViewModel(engagementItem)
                (holder as HeaderRowViewHolder).bind(headerRowViewModel)
            }
            4->{
                val engagementItem=items[position] as ExpenseDetailBillRow

                val headerRowViewModel=ExpenseBillRowViewModel(engagementItem,expenseListener)
                (holder as BillRowViewHolder).bind(headerRowViewModel)
            }
            else -> {
                               // Any type other than 0, 2, 3 or 4, such as 1 or 5, lands here, and
                               // that item must be a start/end row or the cast throws.
                               val engagementItem:ExpenseDetailStartEndKeyValueRow = items[position] as ExpenseDetailStartEndKeyValueRow
                val startEndKeyValueRowViewModel= StartEndKeyValueRowViewModel(engagementItem)
                (holder as KeyValueStartEndViewHolder).bind(startEndKeyValueRowViewModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            0 -> {

                val viewDataBinding: ExpenseDetailHeaderRowBinding =
                    ExpenseDetailHeaderRowBinding.inflate(inflater, parent, false)
                // Each holder takes items.size as its item count at the moment it is created.
                holder = HeaderRowViewHolder(context=context,count=items.size,binding=viewDataBinding)
            }
            3 -> {
                val viewDataBinding: ExpenseDetailEngagementRowBinding =
                    ExpenseDetailEngagementRowBinding.inflate(inflater, parent, false)
                holder = EngagementRowViewHolder(context=context,count=items.size,binding=viewDataBinding)
            }
            2 -> {

                val viewDataBinding: ExpenseDetailStartKeyValueRowBinding =
                    ExpenseDetailStartKeyValueRowBinding.inflate(inflater, parent, false)
                holder = KeyValueStartViewHolder(context=context,count=items.size,binding=viewDataBinding)
            }
            4->{
                val viewDataBinding=ItemDetailBinding.inflate(inflater, parent, false)
                holder = BillRowViewHolder(context=context,count=items.size,binding=viewDataBinding)
            }
            else -> {
                // This fallback must stay in step with the else branch of onBindViewHolder, or the
                // holder cast there fails.
                val viewDataBinding: DetailCellBindingBase =
                    DetailCellBindingBase.inflate(inflater, parent, false)
                holder = KeyValueStartEndViewHolder(context=context,count=items.size,binding=viewDataBinding)
            }
        }
        return holder
    }

}
