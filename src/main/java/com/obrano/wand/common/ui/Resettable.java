/*
 * Declares a single no-argument reset() method for implementers to define.
 */
package com.obrano.wand.common.ui;

public interface Resettable {

    void reset();
}
