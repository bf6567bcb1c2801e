/*
 * Base for cells whose getCellType returns one of the CellType codes, as the attachment-footer and
 * delete-draft subclasses show.
 */
package com.obrano.wand.supplier.engagements.telvaro.model;

public abstract class CreateTelvaRoBaseCell {

    /**
     * Codes 0 through 7 are each used once.
     */
    public static final class CellType {
        public static final int ADD_NEW_ITEM_LAYOUT = 1;
        public static final int ATTACHMENT_FOOTER = 5;
        public static final int ATTACHMENT_ITEM = 3;
        public static final int BILLING_ITEM_CELL = 4;
        public static final int BILLING_ITEM_FOOTER = 6;
        public static final int DELETE_DRAFT_BUTTON = 7;
        /**
         * The only instance, since the constructor is private.
         */
        public static final CellType INSTANCE = new CellType();
        public static final int ITEM_HEADER = 2;
        public static final int SCREEN_HEADER = 0;

        private CellType() {
        }
    }

    /**
     * Example: CreateTelvaRoDeleteDraftCell returns 7, DELETE_DRAFT_BUTTON.
     */
    public abstract int getCellType();
}
