/*
 * Shows the rejection reasons in a dropdown PopupWindow anchored under a view, after hiding the
 * keyboard. A private forwarder wraps the caller's callback, so picking a reason both reports that
 * reason and dismisses the popup. The popup's dismiss listener then calls the caller's onDismiss.
 * The class's own onDismiss and showMessage act on the hosting BaseActivity, and both do nothing
 * if the context is not one.
 */
package engagements

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.ActivityHelper
import app.binding.adapters.BaseNavigator
import app.solvoza.adapters.RejectReasonAdapter
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.engagements.solvoza.model.RejectReason

class RejectReasonPopup(context: Context, fragmentManager: FragmentManager, app: Application) :
    BaseNavigator(context, fragmentManager, app), RejectDialogListener {

    /**
     * The adapter gets this forwarder rather than the caller's listener. Selecting a reason
     * therefore delivers onReasonSelected first, and the dismiss that follows then delivers
     * onDismiss through the popup's dismiss listener.
     */
    private class RejectReasonForwarder(
        private val listener: RejectReasonCallback,
        private val popUpWindow: PopupWindow
    ) : RejectReasonCallback {
        override fun onReasonSelected(rejectReason: RejectReason) {
            listener.onReasonSelected(rejectReason)
            popUpWindow.dismiss()
        }

        /**
         * Left empty because the caller's onDismiss is already delivered by the popup's dismiss
         * listener; forwarding it here as well would report it twice.
         */
        override fun onDismiss() {

        }

    }

    private fun showRejectPopup(
        anchorView: View,
        listener: RejectReasonCallback,
        rejectionReason: List<RejectReason>
    ) {
        // This uses a hard cast, unlike onDismiss and showMessage, so a context that is not a
        // BaseActivity throws here.
        val activity = context as BaseActivity
        val popUpWindow = PopupWindow(activity)
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView =
            layoutInflater.inflate(R.layout.add_candidate_drop_down_pop_up_layout, null)
        val parentLayout = contentView.findViewById<RelativeLayout>(R.id.parent_layout)

        val rejectReasonForwarder = RejectReasonForwarder(listener, popUpWindow)
        val rejectReasonAdapter = RejectReasonAdapter(context, rejectionReason, rejectReasonForwarder)
        val dropDownRecyclerView = contentView.findViewById<RecyclerView>(R.id.drop_down_list)
        val recyclerViewContext = dropDownRecyclerView.context
        dropDownRecyclerView.layoutManager = LinearLayoutManager(recyclerViewContext)
        dropDownRecyclerView.adapter = rejectReasonAdapter
        // A tap on the background closes the popup; its dismiss listener then calls onDismiss.
        parentLayout.setOnClickListener {
            popUpWindow.dismiss()
        }

        popUpWindow.contentView = contentView
        popUpWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popUpWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A focusable popup with a non-null background can be closed by the back key or an outside
        // touch. The transparent drawable leaves the layout's own appearance unchanged.
        popUpWindow.isFocusable = true
        popUpWindow.setOnDismissListener { listener.onDismiss() }
        popUpWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popUpWindow.showAsDropDown(anchorView)
    }

    override fun showRejectDialog(
        view: View,
        listener: RejectReasonCallback,
        rejectionReasons: List<RejectReason>
    ) {
        ActivityHelper.hideKeyboard(context, view)
        showRejectPopup(view, listener, rejectionReasons)
    }

    override fun onDismiss() {
        (context as? BaseActivity)?.onBackPressed()
    }

    /**
     * The icon, colour, 1000L and false are the same for every message shown here.
     */
    override fun showMessage(message: String) {
        (context as? BaseActivity)?.showMessage(
            message,
            R.drawable.reject,
            R.color.pinky_red,
            1000L,
            false
        )
    }
}
