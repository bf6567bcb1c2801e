/*
 * Data-free cell whose getCellType always returns ATTACHMENT_FOOTER, code 5.
 */
package com.obrano.wand.supplier.engagements.telvaro.model;

public final class CreateTelvaRoAttachmentFooter extends CreateTelvaRoBaseCell {
    @Override
    public int getCellType() {
        return CellType.ATTACHMENT_FOOTER;
    }
}
