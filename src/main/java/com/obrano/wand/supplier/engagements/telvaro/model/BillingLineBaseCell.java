/*
 * Base for billing-line cells: getCellType returns an int code, and CellType names twenty such
 * codes, 0 through 19, each used exactly once, so a code identifies one cell kind.
 */
package com.obrano.wand.supplier.engagements.telvaro.model;

public abstract class BillingLineBaseCell {

    public static final class CellType {
        public static final int ADD_NEW = 7;
        public static final int BILLED_AMOUNT = 11;
        public static final int BILLED_QUANTITY = 10;
        public static final int BILL_RATE = 18;
        public static final int BILL_RATE_UNITS = 17;
        /**
         * The private constructor makes this the only CellType instance, while the codes
         * themselves are compile-time constants usable without it.
         */
        public static final CellType INSTANCE = new CellType();
        public static final int CUSTOM_FIELDS = 8;
        public static final int EDITABLE_ITEM = 4;
        public static final int EXPENSES_ROW = 14;
        public static final int EXPENSE_BALANCE = 19;
        public static final int EXPENSE_ITEM = 5;
        public static final int MATERIAL_BILLING_HEADER = 0;
        public static final int MILESTONE_BILLING_HEADER = 1;
        public static final int POSITION_BILLING_HEADER = 2;
        public static final int QUANTITY_BALANCE = 12;
        public static final int REMAINING_BALANCE = 13;
        public static final int SECTION_HEADER = 9;
        public static final int SUBMIT_ROW = 16;
        public static final int TAXES_ROW = 15;
        public static final int TAX_ITEM = 6;
        public static final int TOGGLE_HEADER = 3;

        private CellType() {
        }
    }

    /**
     * A code outside 0 to 19 has no name in CellType.
     */
    public abstract int getCellType();
}
