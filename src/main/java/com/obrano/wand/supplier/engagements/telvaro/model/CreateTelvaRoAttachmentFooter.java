package com.obrano.wand.supplier.engagements.telvaro.model;

public final class CreateTelvaRoAttachmentFooter extends CreateTelvaRoBaseCell {
    @Override
    public int getCellType() {
        // Must stay equal to CellType.ATTACHMENT_FOOTER, which is 5.
        return 5;
    }
}
