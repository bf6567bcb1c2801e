/*
 * Drives a questionnaire screen built from a header row, question rows and a footer row, all held
 * in one mutable items list. Each item's cellKind picks its row type. Question rows report option
 * choices, skips and prefer-not-to-say changes through a callback in each holder. That callback
 * updates the question at the holder's current position and recomputes whether it is answered. It
 * then sets the footer's visibility flags and notifies the FooterActions listener. The footer is
 * always read as the last item. A skip also sets the flag that shouldConfirmExit reports.
 */
package questionnaire.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.QuestionnaireFooterBindingBase
import app.databinding.BillingAmountsBinding
import app.databinding.TelvaRoBinding
import app.diversity.callbacks.FooterActions
import app.diversity.callbacks.QuestionnaireCallback
import app.labels.LocalizedLabels
import com.obrano.wand.R
import com.obrano.wand.common.ui.AppMenuView
import com.obrano.wand.worker.diversitytracking.model.BaseWorkerQuestionnaireCell
import com.obrano.wand.worker.diversitytracking.model.QuestionnaireFooter
import com.obrano.wand.worker.diversitytracking.model.QuestionnaireHeader
import com.obrano.wand.worker.diversitytracking.model.ViewQuestionnaire.Data.Questionnaire
import questionnaire.model.BillingLineModel
import questionnaire.model.FormItem
import questionnaire.model.QuestionViewModel

class QuestionnaireAdapter(
    private val items: MutableList<BaseWorkerQuestionnaireCell>,
    private val listener: FooterActions,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AppMenuView.ExitGuard {

    // Set once the user skips a question; used to confirm leaving the screen
    private var changed = false

    override fun getItemCount() = items.size

    /**
     * Returns the adapter's own list object, so changes made by the adapter's callbacks are
     * visible through it.
     */
    fun getQuestionnaireItems(): List<BaseWorkerQuestionnaireCell> {
        return items
    }

    /**
     * Refills the same list in place, since the holders' callbacks and getFooter read items
     * directly. The listener is then told the selection may have changed.
     */
    fun replaceItems(questionnaire: List<BaseWorkerQuestionnaireCell>) {
        items.clear()
        items.addAll(questionnaire)
        listener.onSelectionChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The value 0 maps to header and 1 to footer. Any other value is treated as a question
        // row, so onBindViewHolder casts that item to Questionnaire.
        return items[position].cellKind
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // These casts rely on cellKind matching the item's class; for example, a HEADER cell
            // must be a QuestionnaireHeader.
            HEADER -> (holder as HeaderViewHolder).bindHeader(
                BillingLineModel(items[position] as QuestionnaireHeader)
            )
            FOOTER -> (holder as FooterViewHolder).bindFooter(
                FormItem(
                    items[position] as QuestionnaireFooter,
                    context
                )
            )
            else -> (holder as QuestionViewHolder).bind(
                QuestionViewModel(items[position] as Questionnaire, context)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> HeaderViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.worker_diversity_header,
                    parent,
                    false
                )
            )
            FOOTER -> FooterViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.worker_diversity_tracking_footer,
                    parent,
                    false
                )
            )
            else -> QuestionViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.worker_diversity_questionnaire_question_layout_item,
                    parent,
                    false
                )
            )
        }
    }

    inner class HeaderViewHolder(private val binding: BillingAmountsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindHeader(viewModel: BillingLineModel) {
            binding.setBillingLine(viewModel)
            binding.executePendingBindings()
        }
    }

    private fun getFooter(): QuestionnaireFooter {
        // The list must be non-empty and end with the footer: last() throws on an empty list, and
        // the cast fails for any other last item.
        return items.last() as QuestionnaireFooter
    }

    private fun applyFooterChoice(answered: Boolean) {

        // Cancel visibility follows the all-answered result computed by refreshFooter.
        getFooter().isCancelVisible = answered

        listener.onSelectionChanged()

    }

    inner class FooterViewHolder(private val binding: QuestionnaireFooterBindingBase) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindFooter(viewModel: FormItem) {
            viewModel.setListener(listener)
            binding.setFormItem(viewModel)
            binding.executePendingBindings()
        }
    }

    inner class QuestionViewHolder(private val binding: TelvaRoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * There is one callback per holder. It reads items[adapterPosition] when called, so it
         * acts on whichever question the holder currently shows.
         */
        private val listener = object : QuestionnaireCallback {

            override fun onOptionSelected(option: Questionnaire.Option) {
                val item = items[adapterPosition] as Questionnaire
                val index = item.options.indexOf(option)
                val questionnaire = item.options[index]
                // Copies the selection onto the question's own option entry, found by equality,
                // then recomputes isAnswered from all of its options.
                questionnaire.isSelected = option.isSelected

                item.isAnswered = hasSelectedOption(item)

                refreshFooter()
            }


            override fun onSkipped() {
                val item = items[adapterPosition] as Questionnaire
                // A skipped question becomes read-only. Its options stay shown only while
                // prefer-not-to-say is off.
                item.isEditable = false
                item.showOptions = !item.isPreferNotToSay
                item.isAnswered = hasSelectedOption(item)

                if (!changed)
                    changed = true

                // A skip turns on the submit flag whether or not every question is answered.
                markFooterAnswered()
                refreshFooter()
            }

            override fun onPreferNotToSayChanged(questionnaireItem: Questionnaire) {
                val item = items[adapterPosition] as Questionnaire
                item.showOptions = !questionnaireItem.isPreferNotToSay

                // The answered state comes from the passed questionnaireItem, while showOptions is
                // written to the item at the holder's position.
                item.isAnswered = hasSelectedOption(questionnaireItem)

                refreshFooter()
            }
        }

        private fun markFooterAnswered() {
            getFooter().isSubmitVisible = true
        }

        /**
         * Prefer-not-to-say counts as answered. Otherwise at least one selected option is needed,
         * so a question with no options is unanswered.
         */
        private fun hasSelectedOption(item: Questionnaire): Boolean {
            return when {
                item.isPreferNotToSay -> true
                else -> when (item.options.isNotEmpty()) {
                    true -> item.options.any { element -> element.isSelected }
                    false -> false
                }
            }
        }

        private fun refreshFooter() {
            // Ends true only when every Questionnaire item is answered, because the loop stops at
            // the first unanswered one. Example: [header, q1 answered, q2 unanswered, footer]
            // gives true at q1, then false at q2, and stops. With no questions it stays false.
            var answered = false
            for (item in items) {
                if (item !is Questionnaire) continue
                answered = item.isAnswered
                if (!answered) break
            }

            applyFooterChoice(answered)
        }

        fun bind(viewModel: QuestionViewModel) {
            viewModel.setPreferNotToSayLabel(LocalizedLabels.getPreferNotToSayLabel(context))
            bindState(viewModel)
            binding.setViewModel(viewModel)
            binding.executePendingBindings()
        }

        private fun bindState(viewModel: QuestionViewModel) {
            viewModel.setListener(listener)

            when {
                // With options shown, the remove-line button appears only for editable questions.
                // With options hidden it is always visible.
                viewModel.questionnaire.showOptions -> binding.removeLineButton.root.visibility =
                    if (viewModel.questionnaire.isEditable) View.VISIBLE else View.GONE
                else -> binding.removeLineButton.root.visibility = View.VISIBLE
            }


            binding.activeToggle.setOnCheckedChangeListener { _, isChecked ->
                viewModel.questionnaire.isPreferNotToSay = isChecked
                listener.onPreferNotToSayChanged(viewModel.questionnaire)
            }
        }
    }

    override fun shouldConfirmExit(): Boolean {
        // Becomes true once any question is skipped, and no code here sets it back to false.
        return changed
    }

    companion object {
        private const val HEADER = 0
        private const val FOOTER = 1
    }
}
