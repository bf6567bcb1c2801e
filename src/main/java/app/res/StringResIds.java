/*
 * Holds a flat table of public int constants, one per name, with no methods or other state. Each
 * field is a compile-time constant, so javac copies its value into every class that reads it; a
 * changed value here only reaches those classes once they are recompiled, and the fields can serve
 * as switch case labels. Names run in ascending character order, with the underscore sorting
 * before letters, and the values rise with them, so no two fields share a value.
 */
package app.res;

/**
 * Every value is positive, and the largest, 2131888555, stays below Integer.MAX_VALUE
 * (2147483647), so none overflows int.
 */
public final class StringResIds {

    /**
     * The 27 abc_ constants are consecutive, from 2131886094 here to 2131886120 at
     * abc_toolbar_collapse_description, each one more than the field above it.
     */
    public static final int abc_action_bar_home_description = 2131886094;

    public static final int abc_action_bar_up_description = 2131886095;

    public static final int abc_action_menu_overflow_description = 2131886096;

    public static final int abc_action_mode_done = 2131886097;

    public static final int abc_activity_chooser_view_see_all = 2131886098;

    public static final int abc_activitychooserview_choose_application = 2131886099;

    public static final int abc_capital_off = 2131886100;

    public static final int abc_capital_on = 2131886101;

    public static final int abc_menu_alt_shortcut_label = 2131886102;

    public static final int abc_menu_ctrl_shortcut_label = 2131886103;

    public static final int abc_menu_delete_shortcut_label = 2131886104;

    public static final int abc_menu_enter_shortcut_label = 2131886105;

    public static final int abc_menu_function_shortcut_label = 2131886106;

    public static final int abc_menu_meta_shortcut_label = 2131886107;

    public static final int abc_menu_shift_shortcut_label = 2131886108;

    public static final int abc_menu_space_shortcut_label = 2131886109;

    public static final int abc_menu_sym_shortcut_label = 2131886110;

    public static final int abc_prepend_shortcut_label = 2131886111;

    public static final int abc_search_hint = 2131886112;

    public static final int abc_searchview_description_clear = 2131886113;

    public static final int abc_searchview_description_query = 2131886114;

    public static final int abc_searchview_description_search = 2131886115;

    public static final int abc_searchview_description_submit = 2131886116;

    public static final int abc_searchview_description_voice = 2131886117;

    public static final int abc_shareactionprovider_share_with = 2131886118;

    public static final int abc_shareactionprovider_share_with_application = 2131886119;

    public static final int abc_toolbar_collapse_description = 2131886120;

    /**
     * The values jump here: app_name is 2131886224, 104 above the last abc_ value, and
     * appbar_scrolling_view_behavior skips 2131886225 to take 2131886226.
     */
    public static final int app_name = 2131886224;

    public static final int appbar_scrolling_view_behavior = 2131886226;

    /**
     * bottom_sheet_behavior sorts ahead of the bottomsheet_ fields because the underscore precedes
     * the letter s; its value 2131886358 is two below their consecutive run from 2131886360 to
     * 2131886364.
     */
    public static final int bottom_sheet_behavior = 2131886358;

    public static final int bottomsheet_action_collapse = 2131886360;

    public static final int bottomsheet_action_expand = 2131886361;

    public static final int bottomsheet_action_expand_halfway = 2131886362;

    public static final int bottomsheet_drag_handle_clicked = 2131886363;

    public static final int bottomsheet_drag_handle_content_description = 2131886364;

    /**
     * The three character_counter_ values are consecutive, 2131886448 to 2131886450, and
     * clear_text_end_icon_content_description follows ten higher at 2131886460.
     */
    public static final int character_counter_content_description = 2131886448;

    public static final int character_counter_overflowed_content_description = 2131886449;

    public static final int character_counter_pattern = 2131886450;

    public static final int clear_text_end_icon_content_description = 2131886460;

    /**
     * From here to item_view_role_description the values are spread out: 2131886771 and 2131886773
     * skip one value between them, while 2131886823 to 2131886825 form a consecutive run across
     * exposed_dropdown_menu_content_description and the two fab_ fields.
     */
    public static final int done_label = 2131886646;

    public static final int error_a11y_label = 2131886771;

    public static final int error_icon_content_description = 2131886773;

    public static final int exposed_dropdown_menu_content_description = 2131886823;

    public static final int fab_transformation_scrim_behavior = 2131886824;

    public static final int fab_transformation_sheet_behavior = 2131886825;

    public static final int hide_bottom_view_on_scroll_behavior = 2131886991;

    public static final int icon_content_description = 2131887011;

    public static final int item_view_role_description = 2131887089;

    /**
     * The 16 m3_ constants are consecutive, 2131887245 through 2131887260; m3_ sorts before
     * material_ because the digit 3 precedes the letter a.
     */
    public static final int m3_exceed_max_badge_text_suffix = 2131887245;

    public static final int m3_ref_typeface_brand_medium = 2131887246;

    public static final int m3_ref_typeface_brand_regular = 2131887247;

    public static final int m3_ref_typeface_plain_medium = 2131887248;

    public static final int m3_ref_typeface_plain_regular = 2131887249;

    public static final int m3_sys_motion_easing_emphasized = 2131887250;

    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131887251;

    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131887252;

    public static final int m3_sys_motion_easing_emphasized_path_data = 2131887253;

    public static final int m3_sys_motion_easing_legacy = 2131887254;

    public static final int m3_sys_motion_easing_legacy_accelerate = 2131887255;

    public static final int m3_sys_motion_easing_legacy_decelerate = 2131887256;

    public static final int m3_sys_motion_easing_linear = 2131887257;

    public static final int m3_sys_motion_easing_standard = 2131887258;

    public static final int m3_sys_motion_easing_standard_accelerate = 2131887259;

    public static final int m3_sys_motion_easing_standard_decelerate = 2131887260;

    /**
     * Within the material_ fields the run breaks three times: 2131887283, 2131887291 and
     * 2131887295 are skipped, just ahead of material_minute_selection, material_slider_range_end
     * and material_timepicker_am respectively.
     */
    public static final int material_clock_display_divider = 2131887278;

    public static final int material_clock_toggle_content_description = 2131887279;

    public static final int material_hour_24h_suffix = 2131887280;

    public static final int material_hour_selection = 2131887281;

    public static final int material_hour_suffix = 2131887282;

    public static final int material_minute_selection = 2131887284;

    public static final int material_minute_suffix = 2131887285;

    public static final int material_motion_easing_accelerated = 2131887286;

    public static final int material_motion_easing_decelerated = 2131887287;

    public static final int material_motion_easing_emphasized = 2131887288;

    public static final int material_motion_easing_linear = 2131887289;

    public static final int material_motion_easing_standard = 2131887290;

    public static final int material_slider_range_end = 2131887292;

    public static final int material_slider_range_start = 2131887293;

    public static final int material_slider_value = 2131887294;

    public static final int material_timepicker_am = 2131887296;

    public static final int material_timepicker_clock_mode_description = 2131887297;

    public static final int material_timepicker_hour = 2131887298;

    public static final int material_timepicker_minute = 2131887299;

    public static final int material_timepicker_pm = 2131887300;

    public static final int material_timepicker_select_time = 2131887301;

    public static final int material_timepicker_text_input_mode_description = 2131887302;

    /**
     * move_to_change stands alone at 2131887583, fifteen below the first mtrl_ value.
     */
    public static final int move_to_change = 2131887583;

    /**
     * From here through multi_night_tt_count the 64 values are consecutive, 2131887598 to
     * 2131887661, so no value is free between any two neighbours in this block for a new field
     * that keeps the ascending order.
     */
    public static final int mtrl_badge_numberless_content_description = 2131887598;

    /**
     * The eleven mtrl_checkbox_ fields take 2131887599 to 2131887609.
     */
    public static final int mtrl_checkbox_button_icon_path_checked = 2131887599;

    public static final int mtrl_checkbox_button_icon_path_group_name = 2131887600;

    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131887601;

    public static final int mtrl_checkbox_button_icon_path_name = 2131887602;

    public static final int mtrl_checkbox_button_path_checked = 2131887603;

    public static final int mtrl_checkbox_button_path_group_name = 2131887604;

    public static final int mtrl_checkbox_button_path_name = 2131887605;

    public static final int mtrl_checkbox_button_path_unchecked = 2131887606;

    public static final int mtrl_checkbox_state_description_checked = 2131887607;

    public static final int mtrl_checkbox_state_description_indeterminate = 2131887608;

    public static final int mtrl_checkbox_state_description_unchecked = 2131887609;

    public static final int mtrl_chip_close_icon_content_description = 2131887610;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131887611;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131887612;

    /**
     * The 37 mtrl_picker_ fields occupy 2131887613 to 2131887649 without a gap.
     */
    public static final int mtrl_picker_a11y_next_month = 2131887613;

    public static final int mtrl_picker_a11y_prev_month = 2131887614;

    public static final int mtrl_picker_announce_current_range_selection = 2131887615;

    public static final int mtrl_picker_announce_current_selection = 2131887616;

    public static final int mtrl_picker_announce_current_selection_none = 2131887617;

    public static final int mtrl_picker_cancel = 2131887618;

    public static final int mtrl_picker_confirm = 2131887619;

    public static final int mtrl_picker_date_header_selected = 2131887620;

    public static final int mtrl_picker_date_header_title = 2131887621;

    public static final int mtrl_picker_date_header_unselected = 2131887622;

    public static final int mtrl_picker_day_of_week_column_header = 2131887623;

    public static final int mtrl_picker_end_date_description = 2131887624;

    public static final int mtrl_picker_invalid_format = 2131887625;

    public static final int mtrl_picker_invalid_format_example = 2131887626;

    public static final int mtrl_picker_invalid_format_use = 2131887627;

    public static final int mtrl_picker_invalid_range = 2131887628;

    public static final int mtrl_picker_navigate_to_current_year_description = 2131887629;

    public static final int mtrl_picker_navigate_to_year_description = 2131887630;

    public static final int mtrl_picker_out_of_range = 2131887631;

    public static final int mtrl_picker_range_header_only_end_selected = 2131887632;

    public static final int mtrl_picker_range_header_only_start_selected = 2131887633;

    public static final int mtrl_picker_range_header_selected = 2131887634;

    public static final int mtrl_picker_range_header_title = 2131887635;

    public static final int mtrl_picker_range_header_unselected = 2131887636;

    public static final int mtrl_picker_save = 2131887637;

    public static final int mtrl_picker_start_date_description = 2131887638;

    public static final int mtrl_picker_text_input_date_hint = 2131887639;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131887640;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131887641;

    public static final int mtrl_picker_text_input_day_abbr = 2131887642;

    public static final int mtrl_picker_text_input_month_abbr = 2131887643;

    public static final int mtrl_picker_text_input_year_abbr = 2131887644;

    public static final int mtrl_picker_today_description = 2131887645;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887646;

    public static final int mtrl_picker_toggle_to_day_selection = 2131887647;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131887648;

    public static final int mtrl_picker_toggle_to_year_selection = 2131887649;

    /**
     * The eight mtrl_switch_ fields take 2131887650 to 2131887657, directly after the last
     * mtrl_picker_ value.
     */
    public static final int mtrl_switch_thumb_group_name = 2131887650;

    public static final int mtrl_switch_thumb_path_checked = 2131887651;

    public static final int mtrl_switch_thumb_path_morphing = 2131887652;

    public static final int mtrl_switch_thumb_path_name = 2131887653;

    public static final int mtrl_switch_thumb_path_pressed = 2131887654;

    public static final int mtrl_switch_thumb_path_unchecked = 2131887655;

    public static final int mtrl_switch_track_decoration_path = 2131887656;

    public static final int mtrl_switch_track_path = 2131887657;

    public static final int mtrl_timepicker_cancel = 2131887658;

    public static final int mtrl_timepicker_confirm = 2131887659;

    /**
     * multi_ sorts after mtrl_, and its two fields continue the run at 2131887660 and 2131887661.
     */
    public static final int multi_date_tt_btm = 2131887660;

    public static final int multi_night_tt_count = 2131887661;

    /**
     * password_toggle_content_description is 2131887858; the four path_password_ fields that
     * follow are consecutive from 2131887863 to 2131887866.
     */
    public static final int password_toggle_content_description = 2131887858;

    public static final int path_password_eye = 2131887863;

    public static final int path_password_eye_mask_strike_through = 2131887864;

    public static final int path_password_eye_mask_visible = 2131887865;

    public static final int path_password_strike_through = 2131887866;

    /**
     * search_menu_title at 2131888236 sorts before searchbar_ because the underscore precedes b;
     * the searchbar_ and searchview_ values then run consecutively from 2131888240 to 2131888242.
     */
    public static final int search_menu_title = 2131888236;

    public static final int searchbar_scrolling_view_behavior = 2131888240;

    public static final int searchview_clear_text_content_description = 2131888241;

    public static final int searchview_navigation_content_description = 2131888242;

    /**
     * side_sheet_ and single_ each form a consecutive pair, 2131888322 to 2131888323 and
     * 2131888332 to 2131888333.
     */
    public static final int side_sheet_accessibility_pane_title = 2131888322;

    public static final int side_sheet_behavior = 2131888323;

    public static final int single_date_tt_btm = 2131888332;

    public static final int single_night_tt_count = 2131888333;

    /**
     * The last two values stand apart, 2131888400 and 2131888555, the latter being the largest in
     * the class.
     */
    public static final int status_bar_notification_info_overflow = 2131888400;

    public static final int today_label = 2131888555;
}
