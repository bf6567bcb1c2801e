/*
 * Shows a swipeable card stack whose adapter is picked by the card_type argument. onCreate reads
 * the type, onCreateView inflates and binds the views, and onActivityCreated builds the adapter,
 * so the views exist before updateAdapter uses them. Adapter and stack callbacks update the
 * position/total counter. When a card animation ends, the fragment refreshes the adapter and tells
 * its parent fragment whether the stack is empty. Taps are forwarded to the host activity's
 * Callbacks, with the method chosen by the card type.
 */
package com.obrano.wand.manager.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import ui.card.CardStackAdapter
import com.obrano.wand.R
import com.obrano.wand.common.ui.BaseFragment
import com.obrano.wand.manager.home.ui.belvalia.adapter.BelvaLiaCardStackAdapter
import com.obrano.wand.manager.home.ui.views.CardCountTextView
import com.obrano.wand.manager.home.ui.widget.CardStackView
import app.labels.LocalizedLabels

class ManagerHomeCardsFragment : BaseFragment(), CardStackView.OnCardClickListener, CardStackAdapter.CardChangeListener  {

    /**
     * Type 0 uses CardStackAdapter, 1 uses BelvaLiaCardStackAdapter, and -1 only shows the empty
     * view. Other values set no adapter.
     */
    private var cardType: Int = 0
    private var countView: CardCountTextView? = null
    private var cardStackView: CardStackView? = null
    private var emptyView: View? = null
    private var noCardsTextView: TextView? = null
    /**
     * Set only by updateAdapter for types 0 and 1. When it is null, counts read as 0,
     * onCardChanged never animates and refreshEmptyState does nothing beyond relabelling.
     */
    private var adapter: CardStackView.SwipeCardAdapter<*>? = null
    /**
     * Makes a nested call to refreshEmptyState return at once while a refresh is still running.
     */
    private var updating = false


    /**
     * Relies on bindViews having run; otherwise every view call is a no-op. Here currentItem goes
     * to the counter unchanged, while onTopCardChanged adds 1 to its position.
     */
    private fun updateAdapter() {
        when(cardType) {
            -1 -> {
                // toggle empty state
                emptyView?.visibility = View.VISIBLE
            }

            0 -> {
                // Because of also, the field is assigned before setSwipeCardAdapter runs, so any
                // callback during that call already sees the adapter.
                cardStackView?.setSwipeCardAdapter(CardStackAdapter(activity, this).also {
                    adapter = it
                })
                cardStackView?.currentItem?.let { currentItem ->
                    countView?.setCardCount(currentItem, adapter?.count ?: 0)
                }
            }

            1 -> {
                cardStackView?.setSwipeCardAdapter(BelvaLiaCardStackAdapter(activity).also {
                    adapter = it
                })
                cardStackView?.currentItem?.let { currentItem ->
                    countView?.setCardCount(currentItem, adapter?.count ?: 0)
                }
            }
        }
    }

    private fun bindViews(view: View) {
        cardStackView = view.findViewById(R.id.card_stack_view)
        cardStackView?.setOnCardClickListener(this)
        countView = view.findViewById(R.id.count)
        emptyView = view.findViewById(R.id.empty_view)
        noCardsTextView = view.findViewById(R.id.lbl_no_cards)
        noCardsTextView?.text = LocalizedLabels.getNoCardsMessage(requireActivity())
    }

    override fun onTopCardChanged(position: Int) {
       // Turns the 0-based position into a 1-based one: position 2 in a 5-card stack shows 3 and
       // 5.
       countView?.setCardCount(position + 1 ,adapter?.count?:0)
    }

    /**
     * Only a BaseAdapter is notified. A null parent fragment skips the empty-state report. The
     * stack counts as empty when the count is 0 or less.
     */
    fun refreshEmptyState() {
        if(updating) return
        updating = true
        noCardsTextView?.text = LocalizedLabels.getNoCardsMessage(requireActivity())
        adapter?.apply {
            (adapter as? BaseAdapter)?.notifyDataSetChanged()
                (parentFragment as EmptyStateListener?)?.apply {
                    this.setEmptyState((adapter?.count ?: 0) <= 0)
                }
        }
        updating = false
    }

    override fun onCardChanged(withAnimation: Boolean, left: Boolean) {
        // Animates only when an adapter exists and the change asks for animation; left picks the
        // exit direction.
        if(adapter != null && withAnimation) {
            cardStackView?.animateTopCardOut(left)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to type 0.
        cardType = arguments?.getInt("card_type")?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base fragment's view is returned, with the inflated layout put into it
        val contentView = super.onCreateView(inflater, container, savedInstanceState)
        // Not attached to the container, because setContentView places it inside the base
        // fragment's view.
        val view = inflater.inflate(R.layout.mgr_home_cards_fragment, container, false)
        setContentView(view)
        bindViews(view)
        return contentView
    }

    override fun onCardAnimationEnd(position: Int) {
        refreshEmptyState()
    }

    override fun onCardTapped(position: Int) {
        // Returns early when the fragment has no activity. Taps on type -1 or other types match no
        // branch.
        val activity = activity as ManagerHomeFragment.Callbacks? ?: return
        when(cardType) {
            0 -> {
                activity.onActionItemClicked(position)
            }

            1 -> {
                activity.onBelvaLiaClicked(position)
            }
        }
    }

    interface EmptyStateListener {
        fun setEmptyState(isEmpty: Boolean)
    }

    companion object {

        /**
         * The type is stored in the arguments bundle, which onCreate reads back when the fragment
         * is created.
         */
        fun newInstance(cardType: Int): ManagerHomeCardsFragment {
            val fragment = ManagerHomeCardsFragment()
            val args = Bundle()
            args.putInt("card_type", cardType)
            fragment.arguments = args
            return fragment
        }
    }
}
