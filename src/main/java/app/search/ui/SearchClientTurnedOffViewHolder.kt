/*
 * Shows the row for a search client that is turned off. A ThrottledClickHandler is bound as the
 * item, and the title is built from a string resource that is colored and underlined in code.
 */
package app.search.ui

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchClientTurnedOffRowBinding
import com.obrano.wand.R
import search3.ThrottledClickHandler

class SearchClientTurnedOffViewHolder(private val context: Context, private val binding: SearchClientTurnedOffRowBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewModel: ThrottledClickHandler) {
      binding.item = viewModel

      val string = SpannableString(context.getString(R.string.search_client_turned_of_message))
      // Both spans run from 0 to the message's full length, so the whole title is grey_blue and
      // underlined. All three getString calls read the same resource, so the lengths match.
      string.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey_blue)), 0, context.getString(R.string.search_client_turned_of_message).length, 0)
      string.setSpan(UnderlineSpan(), 0, context.getString(R.string.search_client_turned_of_message).length, 0)
      // This is set before executePendingBindings; if the layout also binds titleText, the binding
      // runs afterwards.
      binding.titleText.text = string
      binding.executePendingBindings()
    }
  }
