/*
 * Shows each string of classificationItems as one row. onCreateViewHolder inflates a
 * ClassificationItemBinding and wraps it, with the stored listener, in a SearchTextViewHolder.
 * onBindViewHolder turns the string at that position into a TitleCellViewModel and binds it.
 */
package app.candidate.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.candidate.viewmodels.TitleCellViewModel
import app.candidates2.ClassificationListener
import app.databinding.ClassificationItemBinding

class ClassificationAdapter(private var classificationItems: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var layoutInflater: LayoutInflater
    private lateinit var listener: ClassificationListener

    override fun getItemCount(): Int {
        return classificationItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = classificationItems[position]
        val viewModel = TitleCellViewModel(item)
        (holder as? SearchTextViewHolder)?.apply { bind(viewModel) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        val binding = ClassificationItemBinding.inflate(layoutInflater, parent, false)
        // listener is lateinit, so setEventListener must run before the first row is created, or
        // this read throws UninitializedPropertyAccessException.
        return SearchTextViewHolder(binding, listener)
    }

    fun setEventListener(eventListener: ClassificationListener) {
        listener = eventListener
    }

}
