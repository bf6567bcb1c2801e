/*
 * Binds the revised-fields header card: bind attaches the LinkedDataViewModel, applies the card
 * background to rootLayout for the current position, rebuilds the revision container, then runs
 * pending bindings. The container is emptied on every bind and refilled with one inflated row per
 * revised field, each carrying a RevisionViewModel made from the field's name and value.
 */
package ui.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.databinding.EngagementBindingBase
import app.databinding.RevisionWorkFlowItemBinding
import app.engagements2.RevisionViewModel
import app.flags.LinkedDataViewModel
import app.listeners.BaseCardViewHolder
import com.obrano.wand.supplier.actionitems.expense.engagement.model.RevisedField

class HeaderViewHolder(private val context: Context, val count: Int, private val binding: EngagementBindingBase) : BaseCardViewHolder(binding.root, count, context) {

    private fun addRevisedField(revisedField: RevisedField){

        // Missing names or values become empty strings; each row is inflated without attaching and
        // then added to the container explicitly.
        val inflater = LayoutInflater.from(context)
        val parent = binding.revisionWorkFlowContainer
        val title = revisedField.fieldName ?: ""
        val content = revisedField.fieldValue ?: ""

        val layout = RevisionWorkFlowItemBinding
                .inflate(inflater,parent,false)
        val model = RevisionViewModel(title,content)
        layout.model = model
        parent.addView(layout.root)

    }


    private fun bindRevisedFields(headerViewModel : LinkedDataViewModel){
        // Clearing first stops rows left from a recycled holder's earlier item from piling up.
        binding.revisionWorkFlowContainer.removeAllViews()
        // Rows show only when data.required is true and revisedFields is non-null and non-empty;
        // otherwise the container is hidden.
        if(headerViewModel.data.required && (headerViewModel.data.revisedFields?.isNotEmpty() == true)){
            binding.revisionWorkFlowContainer.visibility = View.VISIBLE
            for( revisedField in headerViewModel.data.revisedFields ?: emptyList()){
                addRevisedField(revisedField)
            }

        }else {
            binding.revisionWorkFlowContainer.visibility = View.GONE
        }
    }

    fun bind(headerViewModel : LinkedDataViewModel){

        binding.handler = headerViewModel
        applyCardBackground(adapterPosition,binding.rootLayout)
        bindRevisedFields(headerViewModel)
        binding.executePendingBindings()
    }

}
