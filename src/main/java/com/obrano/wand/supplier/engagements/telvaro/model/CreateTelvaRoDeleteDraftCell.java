/*
 * Data-free cell whose getCellType always returns DELETE_DRAFT_BUTTON, code 7.
 */
package com.obrano.wand.supplier.engagements.telvaro.model;

public final class CreateTelvaRoDeleteDraftCell extends CreateTelvaRoBaseCell {
    @Override
    public int getCellType() {
        return CellType.DELETE_DRAFT_BUTTON;
    }
}
