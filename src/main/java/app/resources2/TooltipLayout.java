/*
 * Holds one compile-time int constant for the tooltip layout resource.
 */
package app.resources2;

public final class TooltipLayout {
    public static final int tooltip = 2131493712;
}
