package app.engagements2

import com.obrano.wand.supplier.engagements.solvoza.model.RejectReason

/**
 * One row of the reject-reason list: the reason shown, and the row's width bounds in pixels,
 * which the adapter sets from the screen width before binding.
 */
class RejectReasonViewModel2(val reason: RejectReason) {
    var minWidth = 0
    var maxWidth = 0
}
