package com.obrano.wand.worker.diversitytracking.model;

public abstract class BaseWorkerQuestionnaireCell {

    /**
     * Defines different types of cells that may be contained within one question
     */
    public static final class CellType {
        /**
         * DEFAULT is the only instance that can exist, so it can be compared by reference.
         */
        public static final CellType DEFAULT = new CellType();

        // Private constructor prevents instantiation outside of this class
        private CellType() {
        }
    }


    /**
     * Subclasses report their own kind as an int.
     */
    public abstract int getCellKind();

}
