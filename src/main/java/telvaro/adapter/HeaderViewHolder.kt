/*
 * Binds the title header row. It seeds the editable title from the cell's reference string, then
 * watches edits to enforce a 200-character limit and to drive a loading flag that is passed on to
 * the list's callback.
 */
package telvaro.adapter

import android.view.View
import androidx.databinding.Observable
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.billing.dialogs.BillingCallback
import app.databinding.HeaderBinding2
import com.obrano.wand.R
import telvaro.viewmodel.BillingHeaderViewModel

class HeaderViewHolder(var binding: HeaderBinding2) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(
        item: BillingHeaderViewModel,
        recyclerViewListener: BillingCallback,
        lifecycleOwner: LifecycleOwner
    ) {
        binding.viewModel = item

        item.titleField.set(item.header.referenceString)

        item.titleField.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                item.loadingState.value = true
                // Any edit sets loading to true; an empty title resets it to false at once, while
                // a null title leaves it true.
                if(item.titleField.get()?.count() == 0){
                    item.loadingState.value = false
                }


                // A null title counts as 0. For example, 201 characters shows the error text and
                // calls onToggle(false), while 200 characters calls onToggle(true).
                if((item.titleField.get()?.count() ?: 0) > 200){
                    binding.errorText.visibility = View.VISIBLE
                    binding.errorText.text = binding.root.context.getString(R.string.please_do_not_exceed_200_characters)
                    binding.editTextWithErrorLayout.setEditTextBackground(true)
                    recyclerViewListener.onToggle(false)
                } else {
                    recyclerViewListener.onToggle(true)
                }
            }

        })

        item.loadingState.observe(lifecycleOwner) {
            // A null title reaches onStatusChanged as the text "null" through the string template.
            recyclerViewListener.onStatusChanged(it,"${item.titleField.get()}")
        }


        binding.executePendingBindings()
    }
}
