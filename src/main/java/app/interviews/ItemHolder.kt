/*
 * A RecyclerView view holder that adds nothing to ViewHolder, open for subclassing.
 */
package app.interviews

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ItemHolder(view: View) : RecyclerView.ViewHolder(view)
