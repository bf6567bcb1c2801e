package app.core.common

import com.obrano.wand.supplier.common.model.BaseResponse

/**
 * Reply to approving an expense: only the status code of BaseResponse is read.
 */
class ApproveExpenseResponse : BaseResponse()
