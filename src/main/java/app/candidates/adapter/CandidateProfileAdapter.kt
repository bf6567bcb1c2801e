/*
 * Feeds a sectioned RecyclerView of candidate profile rows, where each item's integer type picks
 * both the cell layout created and the model class the item is cast to when bound. Row types 0 to
 * 5 map to section header, vertical link, horizontal link, key/value, requirement and interview
 * cells. Clicks from cells go to a CandidateActionListener that is held only weakly. Interview
 * rows are wrapped in a SwipeLayout whose open state is tracked by the swipe item manager, which
 * finds that layout through resolve.
 */
package app.candidates.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapters.SectionedAdapter
import app.calc.ItemClickListener
import app.keyvalue.InterviewModel
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl as SwipeItemManager
import com.daimajia.swipe.util.Attributes.Mode as SwipeMode
import app.talent.response.AlvoViaCell
import com.daimajia.swipe.SwipeLayout
import com.obrano.wand.R
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.views.CandidateProfileInterviewCell
import com.obrano.wand.manager.belvalia.candidates.ui.views.CandidateProfileHorizontalLinkCell
import com.obrano.wand.manager.belvalia.candidates.ui.views.CandidateProfileKeyValCell
import com.obrano.wand.manager.belvalia.candidates.ui.views.CandidateProfileReqCell
import com.obrano.wand.manager.belvalia.candidates.ui.views.CandidateProfileVerticalLinkCell
import com.obrano.wand.manager.belvalia.candidates.ui.views.CandidatesSectionHeaderCell
import java.lang.ref.WeakReference

/**
 * Item positions index straight into the list as given, so row count, row type and bound model all
 * come from the same element.
 */
class CandidateProfileAdapter(
    headerView: View?,
    footerView: View?,
    context: Context?,
    mItems: List<AlvoViaCell>,
    listener: CandidateActionListener?
) : SectionedAdapter<SectionedAdapter.ItemHolder>(headerView, footerView),
    ItemClickListener,
    app.calc.IntResolver {

    /**
     * Callbacks for the hosting screen; link clicks pass the position reported by the cell, and
     * the interview callbacks pass the model, which may be null.
     */
    interface CandidateActionListener {
        fun onLinkClicked(position: Int)
        fun onInterviewSelected(interview: InterviewModel?)
        fun onRequirementClicked()
        fun onInterviewCancelled(interview: InterviewModel?)
    }

    private val items: List<AlvoViaCell> = mItems

    /**
     * Built with this adapter as resolver; each interview bind registers its SwipeLayout here by
     * position.
     */
    private val swipeItemManager: SwipeItemManager = SwipeItemManager(this)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Every callback goes through get()?., so once the listener has been collected, events are
     * dropped silently instead of the adapter keeping it alive.
     */
    private val listenerRef: WeakReference<CandidateActionListener> = WeakReference(listener)

    /**
     * The type picks both the holder cast and the item cast, so an item whose type does not match
     * its class throws ClassCastException; for example, an item with type 3 must be a
     * PairResponse.
     */
    override fun onBindRowViewHolder(holder: SectionedAdapter.ItemHolder?, position: Int) {
        when (getRowViewType(position)) {
            0 ->
                (holder as SectionHeaderHolder?)?.bindSectionHeader(items[position] as app.talent.response.SingleResponse)

            1 ->
                (holder as VerticalLinkHolder?)?.bindLink(items[position] as app.talent.response.IconRow)

            3 ->
                (holder as KeyValHolder?)?.bindKeyVal(items[position] as app.talent.response.PairResponse)

            4 ->
                (holder as RequirementHolder?)?.bindRequirement(items[position] as app.talent.response.SwappedPairResponse)

            2 ->
                (holder as HorizontalLinkHolder?)?.bindLink(items[position] as app.talent.response.TaggedFlagResponse)

            5 -> 
            {
                (holder as InterviewHolder?)?.bindInterview(items[position] as InterviewModel)
                // Set on every bind so a recycled swipe layout always carries its current
                // interview, which the cancel click reads back.
                holder?.swipeLayout?.tag = items[position]
            }
        }
    }

    /**
     * The cases must use the same numbers as getRowViewType; any other value still yields a
     * key/value holder.
     */
    override fun onCreateRowViewHolder(parent: ViewGroup?, viewType: Int): SectionedAdapter.ItemHolder {
        return when (viewType) {
            0 -> SectionHeaderHolder(inflater.inflate(R.layout.mgr_candidate_section_header_cell, parent, false))
            1 -> VerticalLinkHolder(inflater.inflate(R.layout.mgr_candidates_vertical_link_cell, parent, false))
            3 -> KeyValHolder(inflater.inflate(R.layout.mgr_candidate_key_val_cell, parent, false))
            4 -> RequirementHolder(inflater.inflate(R.layout.mgr_candidate_req_cell, parent, false))
            2 -> HorizontalLinkHolder(inflater.inflate(R.layout.mgr_candidates_horizontal_link_cell, parent, false))
            5 -> InterviewHolder(inflater.inflate(R.layout.mgr_candidate_profile_interview_cell, parent, false))
            else -> KeyValHolder(inflater.inflate(R.layout.mgr_candidate_key_val_cell, parent, false))
        }
    }

    /**
     * The mode decides whether one or several interview rows may stay swiped open at once.
     */
    fun setSwipeMode(mode: SwipeMode) {
        swipeItemManager.mode = mode
    }

    // Only interview cells are wrapped in a swipe layout
    override fun resolve(position: Int): Int =
        if (getItemViewType(position) == 5)
            /**
             * Any row that is not an interview returns -1; a row of type 3, for example, resolves
             * to -1.
             */
            R.id.swipe_layout
        else
            -1

    override fun getRowCount(): Int = items.size

    /**
     * This is the value both onCreateRowViewHolder and onBindRowViewHolder dispatch on.
     */
    override fun getRowViewType(position: Int): Int = items[position].type

    inner class SectionHeaderHolder(itemView: View) : SectionedAdapter.ItemHolder(itemView) {
        private val cell: CandidatesSectionHeaderCell = itemView as CandidatesSectionHeaderCell

        fun bindSectionHeader(value: app.talent.response.SingleResponse) {
            cell.setModel(value.value)
        }
    }

    inner class VerticalLinkHolder(itemView: View) : SectionedAdapter.ItemHolder(itemView) {
        private val cell: CandidateProfileVerticalLinkCell = itemView as CandidateProfileVerticalLinkCell

        fun bindLink(iconRow: app.talent.response.IconRow?) {
            cell.setModel(iconRow)
        }

        /**
         * Forwards the position the cell reports rather than the holder's adapter position.
         */
        private val linkListener = CandidateProfileVerticalLinkCell.CellClickListener { position ->
            val adapter = this@CandidateProfileAdapter
            adapter.listenerRef.get()?.onLinkClicked(position)
        }

        /**
         * Initializers run in declaration order, so linkListener is already set when the cell
         * receives it here.
         */
        init {
            cell.setListener(linkListener)
        }
    }

    inner class KeyValHolder(itemView: View) : SectionedAdapter.ItemHolder(itemView) {
        private val cell: CandidateProfileKeyValCell = itemView as CandidateProfileKeyValCell

        fun bindKeyVal(pair: app.talent.response.PairResponse?) {
            cell.setModel(pair)
        }
    }

    inner class RequirementHolder(itemView: View) : SectionedAdapter.ItemHolder(itemView) {
        private val cell: CandidateProfileReqCell = itemView as CandidateProfileReqCell

        fun bindRequirement(requirement: app.talent.response.SwappedPairResponse?) {
            cell.setModel(requirement)
        }

        private val requirementListener = CandidateProfileReqCell.ReqClickListener {
            val adapter = this@CandidateProfileAdapter
            adapter.listenerRef.get()?.onRequirementClicked()
        }

        init {
            cell.setListener(requirementListener)
        }
    }

    inner class HorizontalLinkHolder(itemView: View) : SectionedAdapter.ItemHolder(itemView) {
        private val cell: CandidateProfileHorizontalLinkCell = itemView as CandidateProfileHorizontalLinkCell

        fun bindLink(link: app.talent.response.TaggedFlagResponse?) {
            cell.setModel(link)
        }

        private val linkListener = CandidateProfileHorizontalLinkCell.CellClickListener { position ->
            val adapter = this@CandidateProfileAdapter
            adapter.listenerRef.get()?.onLinkClicked(position)
        }

        init {
            cell.setListener(linkListener)
        }
    }

    inner class InterviewHolder(itemView: View) : SectionedAdapter.ItemHolder(itemView), View.OnClickListener {
        /**
         * The interview view sits inside the swipe layout, and the root view itself must be a
         * SwipeLayout or the next cast throws.
         */
        private val cell: CandidateProfileInterviewCell = itemView.findViewById(R.id.interview)
        val swipeLayout: SwipeLayout = itemView as SwipeLayout

        fun bindInterview(value: InterviewModel) {
            cell.setModel(value)
            val status = value.status
            // Interviews in these statuses cannot be swiped open to cancel
            swipeLayout.isSwipeEnabled = status != 2 &&
                    status != 6 && status != 3

            // Registering on each bind lets the manager match this recycled layout to its current
            // position's open or closed state.
            swipeItemManager.bindView(swipeLayout, adapterPosition)
        }

        private val interviewListener = object : CandidateProfileInterviewCell.Listener {
            override fun onInterviewClicked(interview: InterviewModel?) {
                listenerRef.get()?.onInterviewSelected(interview)
            }
        }


        init {
            cell.setListener(interviewListener)
            itemView.findViewById<View>(R.id.cancel).setOnClickListener(this)
        }

        /**
         * The row is closed before the listener is told, and the interview comes from the tag
         * written during bind rather than from a position lookup.
         */
        override fun onClick(v: View) {
            if (v.id == R.id.cancel) {
                swipeLayout.close()
                listenerRef.get()?.onInterviewCancelled(swipeLayout.tag as InterviewModel)
            }
        }
    }
}
