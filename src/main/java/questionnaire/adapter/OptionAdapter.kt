/*
 * Shows questionnaire options as data-bound checkbox rows. Each bind wraps the option at that
 * position in a new CheckableModel and hooks its selection callback. A toggle writes the new state
 * back into options before passing the option to the optional listener.
 */
package questionnaire.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CheckBoxBinding
import app.diversity.callbacks.QuestionnaireCallback
import com.obrano.wand.R
import com.obrano.wand.worker.diversitytracking.model.ViewQuestionnaire
import questionnaire.model.CheckableModel

/**
 * Adapter of questionnaire options
 */
class OptionAdapter(
    private var options: List<ViewQuestionnaire.Data.Questionnaire.Option>,
    private val listener: QuestionnaireCallback?
) :
    RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {


    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        // A new CheckableModel wraps the option on every bind, including when a recycled row is
        // bound again.
        holder.bind(CheckableModel(options[position]))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return OptionViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.worker_diversity_option_item,
                parent,
                false
            )
        )
    }

    inner class OptionViewHolder(private val binding: CheckBoxBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(viewModel: CheckableModel) {
            observeSelection(viewModel)
            binding.setViewModel(viewModel)
            // Applies the binding now rather than on the next frame, so a recycled row shows this
            // option's state at once.
            binding.executePendingBindings()

        }

    }

    private fun observeSelection(viewModel: CheckableModel) {
        viewModel.setOnSelected {
            // The option is found by equality, and its isSelected is copied into that entry before
            // the listener is called, so the listener sees options already updated.
            val index = options.indexOf(it)
            options[index].isSelected = it.isSelected
            listener?.onOptionSelected(it)
        }
    }

}
