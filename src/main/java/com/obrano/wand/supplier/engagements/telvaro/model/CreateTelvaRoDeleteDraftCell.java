package com.obrano.wand.supplier.engagements.telvaro.model;

public final class CreateTelvaRoDeleteDraftCell extends CreateTelvaRoBaseCell {
    @Override
    public int getCellType() {
        // Must stay equal to CellType.DELETE_DRAFT_BUTTON, which is 7.
        return 7;
    }
}
