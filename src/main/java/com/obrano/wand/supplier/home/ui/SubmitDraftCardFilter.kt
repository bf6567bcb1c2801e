/*
 * Predicate for removeAll that reports a draft billing item as dismissed when ActionItemsData
 * finds its engId, parsed as a Long, in the given dismissed cache.
 */
package com.obrano.wand.supplier.home.ui

import app.core.common.SubmitDraftBillingCache
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.model.SubmitDraftBillingItem

class SubmitDraftCardFilter(private val dismissed: SubmitDraftBillingCache) : (SubmitDraftBillingItem) -> Boolean {
    override fun invoke(submitDraftCardData: SubmitDraftBillingItem):Boolean {

        return ActionItemsData.getInstance().isSubmitDraftBillingDismissed(dismissed,submitDraftCardData.engId.toLong())
    }
}
