/*
 * Upload reply that extends BaseResponse with a nullable attachments list, which Gson fills from
 * the "attachments" key.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import com.google.gson.annotations.SerializedName
import com.obrano.wand.supplier.common.model.BaseResponse

data class BillingAttachmentUploadResponse (
        @SerializedName("attachments") val attachments: List<Attachment>?
) : BaseResponse()
