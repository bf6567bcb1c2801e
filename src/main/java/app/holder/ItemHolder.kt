package app.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView's ViewHolder
 *
 */
open class ItemHolder(view: View) : RecyclerView.ViewHolder(view)
