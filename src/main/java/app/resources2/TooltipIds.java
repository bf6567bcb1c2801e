/*
 * Compile-time int constants for view ids in the tooltip. Because they are static final, code that
 * reads them gets the values inlined when it is compiled.
 */
package app.resources2;

public final class TooltipIds {
    public static final int tooltip_bottomframe = 2131298701;
    public static final int tooltip_content1 = 2131298702;
    public static final int tooltip_content2 = 2131298703;
    public static final int tooltip_contentholder = 2131298704;
    public static final int tooltip_pointer_down = 2131298705;
    public static final int tooltip_pointer_up = 2131298706;
    public static final int tooltip_shadow = 2131298707;
    public static final int tooltip_topframe = 2131298709;
}
