/*
 * Models an attachment row in the list, carrying only the attachment's name.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

class CreateTelvaRoAttachmentItem(
    val attachmentName: String
) : CreateTelvaRoBaseCell() {
    override fun getCellType(): Int {
        return CellType.ATTACHMENT_ITEM
    }
}
