/*
 * Maps each drawable name to a fixed int identifier using public static final fields of a final
 * class that has no methods, so callers read the values directly and only the static initializer
 * ever runs. Read in declaration order, the values rise strictly, in step with the alphabetical
 * order of the names, so no two fields share a value. All but two fields are compile-time
 * constants, which javac copies into every class that reads them, so changing one here reaches
 * those classes only when they are recompiled. The two fields set in the static block are instead
 * read from this class at run time.
 */
package app.resources;

/**
 * Resource identifiers for drawables.
 */
public final class DrawableIds {

    /**
     * Starts a run of 79 fields, ending at abc_vector_test, whose values climb by exactly one per
     * field from 2131230762 to 2131230840. No integer between two neighbours in this run is left
     * free.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230762;

    public static final int abc_action_bar_item_background_material = 2131230763;

    public static final int abc_btn_borderless_material = 2131230764;

    public static final int abc_btn_check_material = 2131230765;

    /**
     * Worked step within the run: abc_btn_check_material is 2131230765, and this field is that
     * value plus one, 2131230766.
     */
    public static final int abc_btn_check_material_anim = 2131230766;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230767;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230768;

    public static final int abc_btn_colored_material = 2131230769;

    public static final int abc_btn_default_mtrl_shape = 2131230770;

    public static final int abc_btn_radio_material = 2131230771;

    public static final int abc_btn_radio_material_anim = 2131230772;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230773;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230774;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230775;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230776;

    public static final int abc_cab_background_internal_bg = 2131230777;

    public static final int abc_cab_background_top_material = 2131230778;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230779;

    public static final int abc_control_background_material = 2131230780;

    public static final int abc_dialog_material_background = 2131230781;

    public static final int abc_edit_text_material = 2131230782;

    public static final int abc_ic_ab_back_material = 2131230783;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230784;

    public static final int abc_ic_clear_material = 2131230785;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230786;

    public static final int abc_ic_go_search_api_material = 2131230787;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230788;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230789;

    public static final int abc_ic_menu_overflow_material = 2131230790;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230791;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230792;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230793;

    public static final int abc_ic_search_api_material = 2131230794;

    public static final int abc_ic_voice_search_api_material = 2131230795;

    public static final int abc_item_background_holo_dark = 2131230796;

    public static final int abc_item_background_holo_light = 2131230797;

    public static final int abc_list_divider_material = 2131230798;

    public static final int abc_list_divider_mtrl_alpha = 2131230799;

    public static final int abc_list_focused_holo = 2131230800;

    public static final int abc_list_longpressed_holo = 2131230801;

    public static final int abc_list_pressed_holo_dark = 2131230802;

    public static final int abc_list_pressed_holo_light = 2131230803;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230804;

    public static final int abc_list_selector_background_transition_holo_light = 2131230805;

    public static final int abc_list_selector_disabled_holo_dark = 2131230806;

    public static final int abc_list_selector_disabled_holo_light = 2131230807;

    public static final int abc_list_selector_holo_dark = 2131230808;

    public static final int abc_list_selector_holo_light = 2131230809;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230810;

    public static final int abc_popup_background_mtrl_mult = 2131230811;

    public static final int abc_ratingbar_indicator_material = 2131230812;

    public static final int abc_ratingbar_material = 2131230813;

    public static final int abc_ratingbar_small_material = 2131230814;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230815;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230816;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230817;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230818;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230819;

    public static final int abc_seekbar_thumb_material = 2131230820;

    public static final int abc_seekbar_tick_mark_material = 2131230821;

    public static final int abc_seekbar_track_material = 2131230822;

    public static final int abc_spinner_mtrl_am_alpha = 2131230823;

    public static final int abc_spinner_textfield_background_material = 2131230824;

    public static final int abc_star_black_48dp = 2131230825;

    public static final int abc_star_half_black_48dp = 2131230826;

    public static final int abc_switch_thumb_material = 2131230827;

    public static final int abc_switch_track_mtrl_alpha = 2131230828;

    public static final int abc_tab_indicator_material = 2131230829;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230830;

    public static final int abc_text_cursor_material = 2131230831;

    public static final int abc_text_select_handle_left_mtrl = 2131230832;

    public static final int abc_text_select_handle_middle_mtrl = 2131230833;

    public static final int abc_text_select_handle_right_mtrl = 2131230834;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230835;

    public static final int abc_textfield_default_mtrl_alpha = 2131230836;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230837;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230838;

    public static final int abc_textfield_search_material = 2131230839;

    public static final int abc_vector_test = 2131230840;

    /**
     * Here the values jump from 2131230840 to 2131230882, a step of 42, which ends the consecutive
     * run. Name order still holds because every earlier name starts with abc_, and avd sorts after
     * it.
     */
    public static final int avd_hide_password = 2131230882;

    public static final int avd_show_password = 2131230883;

    public static final int bg_rounded_recatangular_background = 2131230894;

    public static final int border_rounded_edges = 2131230912;

    /**
     * The four btn_checkbox fields take 2131230915 to 2131230918 in a row. The four btn_radio
     * fields below take 2131230920 to 2131230923, and no field in this class holds 2131230919.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230915;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230916;

    public static final int btn_checkbox_unchecked_mtrl = 2131230917;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230918;

    public static final int btn_radio_off_mtrl = 2131230920;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230921;

    public static final int btn_radio_on_mtrl = 2131230922;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230923;

    public static final int btn_success = 2131230927;

    public static final int cancel_medium_ff = 2131230939;

    public static final int checkmark_medium_ff = 2131230956;

    public static final int common_bg_shadow = 2131230980;

    public static final int common_full_open_on_phone = 2131230991;

    /**
     * Eighteen consecutive values, 2131230992 through 2131231009, run from here to
     * common_google_signin_btn_text_light_normal_background, one per field in name order.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230992;

    public static final int common_google_signin_btn_icon_dark_focused = 2131230993;

    public static final int common_google_signin_btn_icon_dark_normal = 2131230994;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230995;

    public static final int common_google_signin_btn_icon_disabled = 2131230996;

    public static final int common_google_signin_btn_icon_light = 2131230997;

    public static final int common_google_signin_btn_icon_light_focused = 2131230998;

    public static final int common_google_signin_btn_icon_light_normal = 2131230999;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131231000;

    public static final int common_google_signin_btn_text_dark = 2131231001;

    public static final int common_google_signin_btn_text_dark_focused = 2131231002;

    public static final int common_google_signin_btn_text_dark_normal = 2131231003;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131231004;

    public static final int common_google_signin_btn_text_disabled = 2131231005;

    public static final int common_google_signin_btn_text_light = 2131231006;

    public static final int common_google_signin_btn_text_light_focused = 2131231007;

    public static final int common_google_signin_btn_text_light_normal = 2131231008;

    public static final int common_google_signin_btn_text_light_normal_background = 2131231009;

    public static final int common_white_widget_press_selector = 2131231035;

    /**
     * The five design_ fields hold the consecutive values 2131231039 to 2131231043.
     */
    public static final int design_fab_background = 2131231039;

    public static final int design_ic_visibility = 2131231040;

    public static final int design_ic_visibility_off = 2131231041;

    public static final int design_password_eye = 2131231042;

    public static final int design_snackbar_background = 2131231043;

    public static final int finger_print = 2131231075;

    public static final int fingerprint_dialog_error = 2131231077;

    public static final int fingerprint_dialog_fp_icon = 2131231078;

    /**
     * These two fields and gray_divider take 2131231086, 2131231087 and 2131231088, and the next
     * three fields continue at 2131231092.
     */
    public static final int googleg_disabled_color_18 = 2131231086;

    public static final int googleg_standard_color_18 = 2131231087;

    public static final int gray_divider = 2131231088;

    public static final int hm_card_bg_sep = 2131231092;

    public static final int home_actionitem_number_blue = 2131231093;

    public static final int home_actionitem_number_red = 2131231094;

    public static final int ic_about = 2131231105;

    public static final int ic_arrow_back_black_24 = 2131231115;

    /**
     * Six consecutive values, 2131231131 to 2131231136, cover the ic_call_ fields in name order.
     */
    public static final int ic_call_answer = 2131231131;

    public static final int ic_call_answer_low = 2131231132;

    public static final int ic_call_answer_video = 2131231133;

    public static final int ic_call_answer_video_low = 2131231134;

    public static final int ic_call_decline = 2131231135;

    public static final int ic_call_decline_low = 2131231136;

    public static final int ic_clear_black_24 = 2131231144;

    public static final int ic_clock_black_24dp = 2131231146;

    public static final int ic_feedback = 2131231179;

    public static final int ic_help = 2131231189;

    public static final int ic_keyboard_black_24dp = 2131231200;

    public static final int ic_launcher = 2131231201;

    public static final int ic_logout = 2131231207;

    /**
     * The three ic_m3_chip fields take 2131231208 to 2131231210, directly after ic_logout at
     * 2131231207.
     */
    public static final int ic_m3_chip_check = 2131231208;

    public static final int ic_m3_chip_checked_circle = 2131231209;

    public static final int ic_m3_chip_close = 2131231210;

    public static final int ic_mtrl_checked_circle = 2131231215;

    public static final int ic_mtrl_chip_checked_black = 2131231216;

    public static final int ic_mtrl_chip_checked_circle = 2131231217;

    public static final int ic_mtrl_chip_close_circle = 2131231218;

    public static final int ic_new_info_icon = 2131231219;

    public static final int ic_news_notifcations = 2131231221;

    public static final int ic_notification = 2131231226;

    public static final int ic_search_black_24 = 2131231253;

    public static final int ic_settings = 2131231256;

    public static final int ic_success_btn = 2131231268;

    /**
     * This field is declared blank final and assigned only in the static block at the end of the
     * class, so, unlike the fields around it, it is not a constant expression. Other classes read
     * it from this class at run time, it cannot serve as a switch case label, and reading it
     * triggers class initialization, which sets it to 2131231307.
     */
    public static final int icn_error_red;

    /**
     * Follows the same blank-final pattern as icn_error_red. The static block sets it to
     * 2131231403, which lies between ic_success_btn (2131231268) and img_textfield_bg
     * (2131231430), so the rising order is kept.
     */
    public static final int icn_success;

    public static final int img_textfield_bg = 2131231430;

    /**
     * Twelve consecutive values, 2131231449 to 2131231460, run from here through
     * m3_tabs_transparent_background.
     */
    public static final int m3_appbar_background = 2131231449;

    public static final int m3_avd_hide_password = 2131231450;

    public static final int m3_avd_show_password = 2131231451;

    public static final int m3_bottom_sheet_drag_handle = 2131231452;

    public static final int m3_password_eye = 2131231453;

    public static final int m3_popupmenu_background_overlay = 2131231454;

    public static final int m3_radiobutton_ripple = 2131231455;

    public static final int m3_selection_control_ripple = 2131231456;

    public static final int m3_tabs_background = 2131231457;

    public static final int m3_tabs_line_indicator = 2131231458;

    public static final int m3_tabs_rounded_line_indicator = 2131231459;

    public static final int m3_tabs_transparent_background = 2131231460;

    /**
     * The ten material_ fields hold the consecutive values 2131231483 to 2131231492.
     */
    public static final int material_cursor_drawable = 2131231483;

    public static final int material_ic_calendar_black_24dp = 2131231484;

    public static final int material_ic_clear_black_24dp = 2131231485;

    public static final int material_ic_edit_black_24dp = 2131231486;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231487;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231488;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231489;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231490;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231491;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231492;

    public static final int message_view_background = 2131231499;

    /**
     * Starts a run of 39 consecutive values, 2131231530 to 2131231568, that ends at
     * navigation_empty_icon.
     */
    public static final int more_page_devider = 2131231530;

    public static final int mtrl_bottomsheet_drag_handle = 2131231531;

    public static final int mtrl_checkbox_button = 2131231532;

    public static final int mtrl_checkbox_button_checked_unchecked = 2131231533;

    public static final int mtrl_checkbox_button_icon = 2131231534;

    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231535;

    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231536;

    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231537;

    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231538;

    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231539;

    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231540;

    public static final int mtrl_checkbox_button_unchecked_checked = 2131231541;

    public static final int mtrl_dialog_background = 2131231542;

    public static final int mtrl_dropdown_arrow = 2131231543;

    public static final int mtrl_ic_arrow_drop_down = 2131231544;

    public static final int mtrl_ic_arrow_drop_up = 2131231545;

    public static final int mtrl_ic_cancel = 2131231546;

    public static final int mtrl_ic_check_mark = 2131231547;

    public static final int mtrl_ic_checkbox_checked = 2131231548;

    public static final int mtrl_ic_checkbox_unchecked = 2131231549;

    public static final int mtrl_ic_error = 2131231550;

    public static final int mtrl_ic_indeterminate = 2131231551;

    public static final int mtrl_navigation_bar_item_background = 2131231552;

    public static final int mtrl_popupmenu_background = 2131231553;

    public static final int mtrl_popupmenu_background_overlay = 2131231554;

    public static final int mtrl_switch_thumb = 2131231555;

    public static final int mtrl_switch_thumb_checked = 2131231556;

    public static final int mtrl_switch_thumb_checked_pressed = 2131231557;

    public static final int mtrl_switch_thumb_checked_unchecked = 2131231558;

    public static final int mtrl_switch_thumb_pressed = 2131231559;

    public static final int mtrl_switch_thumb_pressed_checked = 2131231560;

    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231561;

    public static final int mtrl_switch_thumb_unchecked = 2131231562;

    public static final int mtrl_switch_thumb_unchecked_checked = 2131231563;

    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231564;

    public static final int mtrl_switch_track = 2131231565;

    public static final int mtrl_switch_track_decoration = 2131231566;

    public static final int mtrl_tabs_default_indicator = 2131231567;

    public static final int navigation_empty_icon = 2131231568;

    /**
     * Seven consecutive values, 2131231584 to 2131231590, run through
     * notification_bg_normal_pressed. The following field resumes at 2131231592.
     */
    public static final int notification_action_background = 2131231584;

    public static final int notification_bg = 2131231585;

    public static final int notification_bg_low = 2131231586;

    public static final int notification_bg_low_normal = 2131231587;

    public static final int notification_bg_low_pressed = 2131231588;

    public static final int notification_bg_normal = 2131231589;

    public static final int notification_bg_normal_pressed = 2131231590;

    /**
     * Six consecutive values, 2131231592 to 2131231597, run through
     * notify_panel_notification_icon_bg.
     */
    public static final int notification_icon_background = 2131231592;

    public static final int notification_oversize_large_icon_bg = 2131231593;

    public static final int notification_template_icon_bg = 2131231594;

    public static final int notification_template_icon_low_bg = 2131231595;

    public static final int notification_tile_bg = 2131231596;

    public static final int notify_panel_notification_icon_bg = 2131231597;

    public static final int paswrd_field_top = 2131231608;

    public static final int recurrence_menu_divider = 2131231649;

    public static final int reset_ff = 2131231665;

    public static final int round_rect_shape = 2131231667;

    public static final int sp_chevron_end = 2131231694;

    public static final int sp_chevron_start = 2131231695;

    public static final int test_level_drawable = 2131231704;

    public static final int tooltip_frame_dark = 2131231717;

    public static final int tooltip_frame_light = 2131231718;

    /**
     * This field holds the last and largest value in the class, 2131231725. To keep the rising
     * order, a field sorting after it by name would need a larger value.
     */
    public static final int usrnm_field_top = 2131231725;

    static {
        // Runs once, when the class is initialized. Each blank final must be definitely assigned
        // exactly once here, or the class does not compile, so these two lines are the only place
        // their values are set.
        icn_error_red = 2131231307;
        icn_success = 2131231403;
    }
}
