/*
 * Stand-in for com.daimajia.swipe.util.Attributes: the item managers' open mode.
 */
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode {
        /** At most one row open at a time. */
        Single,
        /** Any number of rows open. */
        Multiple
    }
}
