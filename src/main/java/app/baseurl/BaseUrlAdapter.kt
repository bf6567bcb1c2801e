/*
 * Shows a list of BaseUrl entries as rows, one per item, and passes each row's click to the
 * BaseUrlCallback given at construction. The list is held by reference and is not changed by this
 * adapter.
 */
package app.baseurl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseUrlItemBinding
import com.obrano.wand.account.dto.BaseUrl

class BaseUrlAdapter(private val baseUrls: ArrayList<BaseUrl>, private val listener: BaseUrlCallback) : RecyclerView.Adapter<BaseUrlViewHolder>() {

    override fun getItemCount(): Int {
        return baseUrls.size
    }

    override fun onBindViewHolder(holder: BaseUrlViewHolder, position: Int) {
        holder.bind(baseUrls[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseUrlViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = BaseUrlItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseUrlViewHolder(binding)
    }

}
