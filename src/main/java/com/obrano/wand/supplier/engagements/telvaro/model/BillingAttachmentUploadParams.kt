/*
 * Pairs an optional attachment file with its Uri; only the Uri is non-null.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

import android.net.Uri
import java.io.File

data class BillingAttachmentUploadParams (
        var attachmentFile: File?,
        var filePath: Uri
)
