/*
 * Holds client, project, engagement id and reference text for the screen header, typed
 * SCREEN_HEADER.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

class CreateTelvaRoHeaderCell(
    val clientName: String,
    val projectName: String,
    val engId: String,
    val referenceString: String
) : CreateTelvaRoBaseCell() {
    override fun getCellType(): Int {
        return CellType.SCREEN_HEADER
    }
}
