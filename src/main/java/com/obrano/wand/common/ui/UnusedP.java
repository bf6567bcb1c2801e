/*
 * Declares an empty final class with no fields or methods.
 */
package com.obrano.wand.common.ui;

public final class UnusedP {
}
