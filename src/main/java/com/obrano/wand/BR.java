package com.obrano.wand;

/**
 * Ids of the bindable properties that the bindings compare a change against; 0 stands for a change
 * of every property at once.
 */
public class BR {
    public static final int _all = 0;
}
