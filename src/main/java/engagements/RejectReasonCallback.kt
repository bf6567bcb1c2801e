package engagements

import com.obrano.wand.supplier.engagements.solvoza.model.RejectReason

/**
 * Told when a reject reason is picked from the list, and when the list closes.
 */
interface RejectReasonCallback {
    fun onReasonSelected(reason: RejectReason)

    fun onDismiss()
}
