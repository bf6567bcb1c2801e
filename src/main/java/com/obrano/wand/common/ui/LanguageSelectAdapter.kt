/*
 * Shows the supported languages as a list of radio buttons, one per row, with the row at
 * selectedPosition checked. Checking a row stores its position and redraws the list so that only
 * that row stays checked. Clicking a row passes its language to onItemClick after a short delay.
 */
package com.obrano.wand.common.ui

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.obrano.wand.R

class LanguageSelectAdapter(private val supportedLanguages: List<String>, private var selectedPosition: Int, private val onItemClick: (String) -> Unit) : RecyclerView.Adapter<LanguageSelectAdapter.LanguageViewHolder>() {

    inner class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var radioButton: RadioButton? = null

        init {
            radioButton = view.findViewById(R.id.rd_button)
            radioButton?.setOnClickListener {
                onRadioClicked(it)
            }

            radioButton?.setOnCheckedChangeListener { compoundButton, b ->
                onCheckedChanged(compoundButton, b)
            }
        }

        private fun onRadioClicked(view: View) {
            // The callback waits 200 ms, so the new check mark shows before onItemClick runs.
            Handler(Looper.getMainLooper()).postDelayed({
                notifySelected()
            }, 200)
        }

        private fun onCheckedChanged(compoundButton: CompoundButton, b: Boolean) {
            if (b) {
                // This listener can also fire from bind while the list is being laid out. Posting
                // the refresh puts notifyDataSetChanged after that pass, because RecyclerView
                // rejects change notifications made during layout.
                selectedPosition = adapterPosition
                itemView.post {
                    refreshAdapter()
                }
            }
        }

        private fun notifySelected() {
            // The text is the language that bind set, so onItemClick gets that exact string. A row
            // with null text reports nothing.
            radioButton?.text?.toString()?.let {
                onItemClick(it)
            }
        }

        private fun refreshAdapter() {
            notifyDataSetChanged()
        }

        fun bind(language: String, position: Int) {
            radioButton?.text = language
            // After a refresh only the row at selectedPosition is checked. For example, with
            // selectedPosition 2, row 2 is checked and rows 0 and 1 are unchecked.
            radioButton?.isChecked = position == selectedPosition
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.select_language_item, parent, false)
        return LanguageViewHolder(view)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(supportedLanguages[position], position)
    }

    override fun getItemCount(): Int {
        return supportedLanguages.size
    }
}
