/*
 * Lays out a profile list of a header (type 1), editable rows (type 2) and read-only footer rows
 * (type 3), each row's type normally coming from its item. Every bind wraps the item in a fresh
 * view model and passes the adapter's enabled flag to the holder. The adapter also keeps the
 * EditText's movement method and key listener, taken when an editable holder is created, so
 * read-only holders can be made editable again.
 */
package app.flags2

import app.candidate.listeners.BooleanListener
import android.app.Application
import android.content.Context
import android.text.method.KeyListener
import android.text.method.MovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.counter.CounterBase
import app.counter.ErrorField
import app.counter.UserCard
import app.databinding.ProfileFooterViewBinding
import app.databinding.ProfileHeaderBinding
import app.databinding.ProfileItemViewBinding
import app.profile3.ProfileCallback
import app.profile3.ProfileHeaderViewModel
import app.profile3.ProfileItemViewModel
import app.profile3.ProfileListener

class ProfileAdapter(private val context: Context, private val profileItems: List<CounterBase>, private val profileCallback: ProfileCallback, listener: BooleanListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * lateinit: set in onCreateViewHolder for type 2, which runs before any type 2 bind.
     */
    private lateinit var movementMethod: MovementMethod
    private lateinit var keyList: KeyListener
    private var enabled: Boolean? = false
    private val listener: BooleanListener? = listener

    private fun isLastItem(position: Int): Boolean {
        return position == profileItems.size - 1
    }

    override fun getItemCount(): Int {
        return profileItems.size
    }

    /**
     * Only an enabled flag of exactly false forces the last row to type 3; null keeps the item's
     * type. Example: five items, disabled: position 4 becomes a footer while positions 0 to 3 keep
     * theirs.
     */
    override fun getItemViewType(position: Int): Int {
        return if (enabled == false && isLastItem(position)) 3 else profileItems[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (getItemViewType(position)) {
            2 -> {
                val profileItem: ProfileItemViewModel = ProfileItemViewModel(profileItems[position] as ErrorField, context.applicationContext as Application)
                val editableViewHolder = holder as EditableItemViewHolder
                // The tag must be set before bindItem, which reads the view model back from it.
                editableViewHolder.binding.editText.tag = profileItem
                // Saved defaults are refreshed only from a holder that is editable now; a holder
                // bound read-only has both set to null.
                if (editableViewHolder.binding.editText.movementMethod != null) {
                    movementMethod = editableViewHolder.binding.editText.movementMethod
                }
                if (editableViewHolder.binding.editText.keyListener != null) {
                    keyList = editableViewHolder.binding.editText.keyListener
                }
                editableViewHolder.bindItem(profileItem, enabled, movementMethod, keyList)

            }

            1 -> {
                val profileHeader: ProfileHeaderViewModel = ProfileHeaderViewModel(profileItems[position] as UserCard, profileCallback, context.applicationContext as Application)
                val headerViewHolder = holder as ProfileHeaderViewHolder
                headerViewHolder.bind(profileHeader, enabled)
                // Attached after bind; a header change redraws position 0 and reports the change
                // to the outer listener.
                profileHeader.listener = object : ProfileListener {
                    override fun onChanged() {
                        notifyItemChanged(0)
                        listener?.onChanged(true)
                    }
                }

            }

            3 -> {
                // In the disabled case this cast requires the last item to be an ErrorField.
                val simpleProfileItem: ProfileItemViewModel = ProfileItemViewModel(profileItems[position] as ErrorField, context.applicationContext as Application)
                val simpleViewHolder = holder as PlainItemViewHolder
                simpleViewHolder.bind(simpleProfileItem, enabled)

            }
        }
    }

    /**
     * Any view type other than 1 and 2 gets a footer holder; itemCount is the list size when the
     * holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // create a new view
        when (viewType) {
            2 -> {
                val mainBinding = ProfileItemViewBinding.inflate(inflater, parent, false)

                val tempViewHolder = EditableItemViewHolder(mainBinding, itemCount, context, enabled, listener)
                this.movementMethod = tempViewHolder.binding.editText.movementMethod
                this.keyList = tempViewHolder.binding.editText.keyListener
                return tempViewHolder

            }

            1 -> {
                val headerBinding = ProfileHeaderBinding.inflate(inflater, parent, false)
                return ProfileHeaderViewHolder(headerBinding, itemCount, context)

            }

            else -> {
                val simpleBinding = ProfileFooterViewBinding.inflate(inflater, parent, false)
                return PlainItemViewHolder(simpleBinding, itemCount, context)

            }
        }


    }

    /**
     * Calls no notify method, so the new flag and the last row's type reach rows only when they
     * are next bound.
     */
    fun setEnabled(enabled: Boolean?) {
        this.enabled = enabled
    }

}
