/*
 * Base for custom-field cells: getCellType returns an int code, and CellType names seven of them,
 * 0 through 6, each used once.
 */
package com.obrano.wand.supplier.engagements.telvaro.model;

public abstract class CustomFieldBaseCell {

    public static final class CellType {
        public static final int ALLOCATION = 6;
        public static final int DRILL_DOWN = 4;
        public static final int DROP_DOWN = 5;
        /**
         * Sole instance; the private constructor blocks any other.
         */
        public static final CellType INSTANCE = new CellType();
        public static final int LARGE_TEXT = 3;
        public static final int RADIO = 2;
        public static final int SMALL_TEXT = 1;
        public static final int SUGGESTIVE_SEARCH = 0;

        private CellType() {
        }
    }

    public abstract int getCellType();
}
