package com.obrano.wand.common.ui;

/**
 * Empty final class with no members; it cannot be subclassed.
 */
public final class ReservedMarkerH {
}
