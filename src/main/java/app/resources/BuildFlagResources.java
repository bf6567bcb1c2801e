/*
 * Int ids for boolean resources. Values follow alphabetical name order, not declaration order; for
 * example, wandeu is listed first but is the highest at 2131034125.
 */
package app.resources;

/**
 * Boolean resource ids.
 */
public final class BuildFlagResources {

    public static final int wandeu = 2131034125;

    public static final int is_eu = 2131034119;

    public static final int production = 2131034121;

    public static final int qa_eu = 2131034122;

    public static final int qa_us = 2131034123;

    public static final int supplier_eu = 2131034124;

    public static final int abc_action_bar_embed_tabs = 2131034112;

    public static final int abc_config_actionMenuItemAllCaps = 2131034113;

    public static final int mtrl_btn_textappearance_all_caps = 2131034120;
}
