/*
 * Adapts a Boolean-result callback into one that delivers the shared custom-field repository's
 * allocation response, passing errors straight through to the wrapped callback.
 */
package com.obrano.wand.worker.time

import app.labels.ErrorMessages
import com.obrano.wand.common.dto.Error
import com.obrano.wand.worker.customfield.dto.WCFAllocAll
import customfield.CustomFieldRepository

class CustomFieldAllocCallback internal constructor(private val callback: ErrorMessages.ResultCallback2<WCFAllocAll?>) :
    ErrorMessages.ResultCallback2<Boolean> {
    override fun onError(error: Error) {
        callback.onError(error)
    }

    /**
     * The Boolean value is not used; the result is read back from the shared repository, and its
     * allocations are stored on DailyTimecardManager before the wrapped onSuccess runs, so they
     * are already in place when the caller reacts.
     */
    override fun onSuccess(value: Boolean) {
        val repository = CustomFieldRepository.getShared()
        if (repository?.allocResponse != null) {
            val data = CustomFieldRepository.getShared()?.allocResponse?.data
            if (data != null) {
                DailyTimecardManager.setAllocations(CustomFieldRepository.getShared()?.allocResponse?.data?.customFieldAllocations)
                callback.onSuccess(CustomFieldRepository.getShared()?.allocResponse)
            }
        }
    }
}
