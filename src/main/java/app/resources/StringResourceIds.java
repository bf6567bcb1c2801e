/*
 * Declares a flat table of named int constants, each a fixed key for one string entry, with no
 * methods, no instance state and no logic. Callers read a field such as StringResourceIds.cancel
 * and pass the number to whatever expects an id. Nothing in this class looks an id up, checks it
 * or builds it. Every field is public, static and final with a literal value, so each is a
 * compile-time constant that javac copies into every class that reads it. Down the list the values
 * rise strictly, from 2131886086 at the top to 2131888853 at the bottom, so no two fields share a
 * number.
 */
package app.resources;

/**
 * Android string resource ids.
 */
public final class StringResourceIds {

    /**
     * Lowest value in the table. The next field holds 2131886093, seven higher, so neighbouring
     * names need not hold neighbouring numbers, and no id can be reached from another by adding
     * one. The leading underscore lets the name begin with 2, which a Java identifier may not do
     * as its first character.
     */
    public static final int _2nd_destination_txt_expense_detail = 2131886086;
    /**
     * Comes after _2nd_destination_txt_expense_detail because the character 2 has a lower code
     * than p. Both stand ahead of every abc_ field because the underscore, code 95, is lower than
     * any lowercase letter, and those start at 97.
     */
    public static final int _plus_days = 2131886093;

    /**
     * Every value here lies between 2131886086 and 2131888853, at least 15594794 below
     * Integer.MAX_VALUE of 2147483647, so each fits a positive int. Adding a large offset to one
     * can still wrap past that limit into a negative number, because Java int arithmetic overflows
     * without raising an error.
     */
    public static final int abc_action_bar_home_description = 2131886094;
    public static final int abc_action_bar_up_description = 2131886095;

    public static final int abc_action_menu_overflow_description = 2131886096;
    /**
     * Compile-time constants like these may serve directly as case labels in a switch on an int,
     * and javac rejects duplicate labels. Because the values here all differ, any mix of these
     * fields can share one switch without a clash.
     */
    public static final int abc_action_mode_done = 2131886097;

    public static final int abc_activity_chooser_view_see_all = 2131886098;

    public static final int abc_activitychooserview_choose_application = 2131886099;
    /**
     * abc_capital_off and abc_capital_on sit one apart, at 2131886100 and 2131886101. The class
     * defines no mapping between them, so code that toggles between the two must name each field
     * itself rather than add or subtract one.
     */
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
    public static final int accepted_text = 2131886128;
    /**
     * A reference must use this exact spelling, acessibility, with one c. No second field covers
     * another spelling, so any other form fails to compile rather than falling back to some
     * default value.
     */
    public static final int acessibility_recurrence_choose_end_date_description = 2131886131;

    public static final int action_item_tab_revision = 2131886142;
    public static final int action_time_week_end_header = 2131886146;

    /**
     * Being final, this field and every other here can't be reassigned. An assignment such as
     * StringResourceIds.active = 0 is a compile error, so a number can only change by editing its
     * declaration.
     */
    public static final int active = 2131886150;

    /**
     * Ids are plain ints and are compared with ==. Because no value repeats, a match against one
     * field here identifies that field and no other.
     */
    public static final int add = 2131886151;

    public static final int add_candidate_detail_warning_message_on_back_press = 2131886154;
    public static final int add_new_expense_supplier = 2131886170;

    /**
     * Reading a constant variable like this one does not make the JVM initialize
     * StringResourceIds, because the value is resolved at compile time. The class has no static
     * initializer, so no code here runs whether or not it is initialized.
     */
    public static final int add_new_tax = 2131886171;
    public static final int add_note = 2131886172;

    public static final int additional_times_proposed = 2131886197;

    public static final int age = 2131886199;
    public static final int airfare = 2131886200;

    public static final int allocate_hours = 2131886206;
    public static final int allow_client_to_forward_resume = 2131886209;

    public static final int allow_multiple_custom_field_error = 2131886210;
    public static final int amount = 2131886212;

    public static final int amount_to_be_paid = 2131886214;

    /**
     * an_unknown_error_message (2131886215) and unknown_error_message (2131888609) are two
     * separate fields far apart. The leading an_ moves this one near the top of the table, so a
     * reader scanning the u names will not find it there.
     */
    public static final int an_unknown_error_message = 2131886215;

    public static final int androidx_startup = 2131886217;
    public static final int answer_scurity_questions = 2131886219;

    /**
     * The 50 here, like the 2 in the next name, belongs to the identifier only. The field holds
     * the id 2131886222, so no character limit can be read from it or computed with it.
     */
    public static final int answers_cannot_exceed_50_characters = 2131886222;
    public static final int answers_must_be_at_least_2_characters = 2131886223;

    public static final int app_name = 2131886224;
    public static final int appbar_scrolling_view_behavior = 2131886226;

    public static final int approval_date_received = 2131886230;
    public static final int approval_engagement = 2131886231;

    /**
     * The word test in this name is only part of the identifier. The field is an ordinary
     * constant, 2131886246, and the class keeps nothing that separates such fields from the rest
     * or excludes them from any build.
     */
    public static final int approver_list_tab_test = 2131886246;
    public static final int approver_user_id = 2131886247;

    public static final int attachment_or_receipt = 2131886262;
    /**
     * attachment_storage_floder_name (2131886263) and attachment_storage_folder_name on the next
     * line (2131886264) differ by one letter and by one in value. They are two distinct ids, not
     * aliases, so moving a reference from one to the other points it at a different entry.
     */
    public static final int attachment_storage_floder_name = 2131886263;

    public static final int attachment_storage_folder_name = 2131886264;
    public static final int attachments = 2131886265;

    /**
     * auto (2131886267) comes before auto_mileage (2131886269) because a name that is a prefix of
     * another sorts first. The 2131886268 between them is not held by any field in this class.
     */
    public static final int auto = 2131886267;
    public static final int auto_mileage = 2131886269;

    public static final int availability = 2131886270;
    public static final int available = 2131886272;

    public static final int back = 2131886273;
    public static final int base = 2131886280;

    public static final int base_rate = 2131886281;

    public static final int bill_rate = 2131886293;
    public static final int bill_rate_annual = 2131886294;

    public static final int bill_rate_annual_salary = 2131886295;
    /**
     * bill_rate_daily_prorate (2131886296) and bill_rate_daily_prorated (2131886297) differ by a
     * final d, and bill_rate_var_prorate and bill_rate_variable_prorated differ by more letters.
     * Each of the four is its own id, none is derived from another, so a caller must pick the
     * exact field.
     */
    public static final int bill_rate_daily_prorate = 2131886296;

    public static final int bill_rate_daily_prorated = 2131886297;
    public static final int bill_rate_daily_tiered = 2131886298;

    public static final int bill_rate_monthly = 2131886300;
    public static final int bill_rate_per_day = 2131886301;

    public static final int bill_rate_per_hour = 2131886302;
    public static final int bill_rate_per_hour_straight = 2131886303;

    public static final int bill_rate_per_month = 2131886304;
    public static final int bill_rate_per_week = 2131886305;

    public static final int bill_rate_project_based = 2131886306;
    public static final int bill_rate_text = 2131886307;

    public static final int bill_rate_units = 2131886308;
    public static final int bill_rate_var_prorate = 2131886310;

    public static final int bill_rate_variable_prorated = 2131886311;
    public static final int bill_rate_weekly = 2131886312;

    public static final int billed = 2131886313;
    public static final int billed_amount = 2131886314;

    public static final int billed_quantity = 2131886315;

    /**
     * The _format ending describes the entry, not this field. The field is just the number
     * 2131886317, and this class declares, counts or checks no format arguments.
     */
    public static final int billing_amount_format = 2131886317;

    public static final int billing_approval_title = 2131886318;
    public static final int billing_attachments = 2131886319;

    public static final int billing_custom_field_confirmation_message = 2131886320;

    /**
     * billing_history and the billing_history_ fields after it run from 2131886322 to 2131886340.
     * Only 2131886327 in that stretch is not held by any field in this class, so the block cannot
     * be walked by a simple count.
     */
    public static final int billing_history = 2131886322;
    public static final int billing_history_amount = 2131886323;

    public static final int billing_history_bill_rate = 2131886324;
    public static final int billing_history_dt_hours = 2131886325;

    public static final int billing_history_earnings = 2131886326;
    public static final int billing_history_expense = 2131886328;

    public static final int billing_history_line = 2131886329;
    public static final int billing_history_manager = 2131886330;

    public static final int billing_history_materials = 2131886331;
    public static final int billing_history_milestones = 2131886332;

    public static final int billing_history_ot_hours = 2131886333;
    public static final int billing_history_positions = 2131886334;

    public static final int billing_history_rate_type = 2131886335;
    public static final int billing_history_reg_hours = 2131886336;

    public static final int billing_history_status = 2131886337;
    public static final int billing_history_status_reason = 2131886338;

    public static final int billing_history_total_taxes = 2131886339;
    public static final int billing_history_value = 2131886340;

    public static final int billing_line_confirmation_message = 2131886343;

    public static final int billing_line_items = 2131886347;

    /**
     * billing_notes and billing_notes_caps are separate ids, 2131886348 and 2131886349. The _caps
     * suffix is part of the name only, and nothing here turns one entry's letters into the other's
     * case.
     */
    public static final int billing_notes = 2131886348;
    public static final int billing_notes_caps = 2131886349;

    public static final int billing_positions = 2131886351;
    /**
     * bio_metric_token_expiration_message and biometric_token_expiration_primary_sub_title on the
     * next line split the same word two ways. A text search for either spelling finds only one
     * field of the pair.
     */
    public static final int bio_metric_token_expiration_message = 2131886355;

    public static final int biometric_token_expiration_primary_sub_title = 2131886356;
    public static final int birth_date = 2131886357;

    public static final int bottom_sheet_behavior = 2131886358;
    public static final int bottomsheet_action_collapse = 2131886360;

    public static final int bottomsheet_action_expand = 2131886361;
    public static final int bottomsheet_action_expand_halfway = 2131886362;

    public static final int bottomsheet_drag_handle_clicked = 2131886363;
    public static final int bottomsheet_drag_handle_content_description = 2131886364;

    public static final int breakfast = 2131886365;
    public static final int bus = 2131886367;

    public static final int cable = 2131886374;
    public static final int call_notification_answer_action = 2131886385;

    public static final int call_notification_answer_video_action = 2131886386;
    public static final int call_notification_decline_action = 2131886387;

    public static final int call_notification_hang_up_action = 2131886388;
    public static final int call_notification_incoming_text = 2131886389;

    public static final int call_notification_ongoing_text = 2131886390;
    public static final int call_notification_screening_text = 2131886391;

    public static final int cancel = 2131886397;

    public static final int cancel_interview = 2131886400;
    /**
     * cancelation_reason (2131886403) and cancelation_reason_text use one l, while
     * cancellation_reason_header (2131886410) uses two. Callers must match each field's own
     * spelling, because the class offers no alias that accepts both.
     */
    public static final int cancelation_reason = 2131886403;

    public static final int cancelation_reason_text = 2131886404;

    public static final int canceled_interview = 2131886406;

    public static final int cancellation_reason_header = 2131886410;

    /**
     * candidate (2131886412) and candidates (2131886426) are fourteen apart, with the candidate_
     * fields between them. They sit that way because the underscore, code 95, sorts before the
     * letter s, code 115.
     */
    public static final int candidate = 2131886412;
    public static final int candidate_hired = 2131886415;

    public static final int candidate_name = 2131886417;

    public static final int candidate_rejected = 2131886419;

    public static final int candidate_search_suggestion_text = 2131886421;
    public static final int candidate_to_call = 2131886423;

    public static final int candidate_to_call_text = 2131886424;
    public static final int candidate_withdraw_header = 2131886425;

    public static final int candidates = 2131886426;

    public static final int cannot_contain_space = 2131886427;
    public static final int category = 2131886431;

    public static final int cd_negative_component = 2131886432;
    public static final int cd_positive_component = 2131886433;

    public static final int cell = 2131886434;
    public static final int change_order_approval_title = 2131886440;

    public static final int change_password = 2131886443;

    public static final int character_counter_content_description = 2131886448;
    public static final int character_counter_overflowed_content_description = 2131886449;

    public static final int character_counter_pattern = 2131886450;
    public static final int city_txt_expense_detail = 2131886456;

    public static final int clear_text_end_icon_content_description = 2131886460;
    public static final int client = 2131886461;

    public static final int client_location = 2131886463;

    public static final int client_logo = 2131886464;
    public static final int client_name_text = 2131886466;

    public static final int clients_turned_off_message = 2131886471;
    public static final int clone_billing_confirmation_message = 2131886473;

    public static final int comment_dialog_cancel = 2131886484;
    public static final int comment_dialog_ok = 2131886485;

    public static final int comments = 2131886486;
    public static final int comments_caps = 2131886488;

    /**
     * The common_google_play_services_ fields take every value from 2131886490 to 2131886504 with
     * none skipped, fifteen fields in a row. The four fields after them continue the run to
     * 2131886508. Elsewhere the table does skip values, so this unbroken stretch is the exception.
     */
    public static final int common_google_play_services_enable_button = 2131886490;
    public static final int common_google_play_services_enable_text = 2131886491;

    public static final int common_google_play_services_enable_title = 2131886492;
    public static final int common_google_play_services_install_button = 2131886493;

    public static final int common_google_play_services_install_text = 2131886494;
    public static final int common_google_play_services_install_title = 2131886495;

    public static final int common_google_play_services_notification_channel_name = 2131886496;
    public static final int common_google_play_services_notification_ticker = 2131886497;

    public static final int common_google_play_services_unknown_issue = 2131886498;
    public static final int common_google_play_services_unsupported_text = 2131886499;

    public static final int common_google_play_services_update_button = 2131886500;
    public static final int common_google_play_services_update_text = 2131886501;

    public static final int common_google_play_services_update_title = 2131886502;
    public static final int common_google_play_services_updating_text = 2131886503;

    public static final int common_google_play_services_wear_update_text = 2131886504;
    public static final int common_open_on_phone = 2131886505;

    public static final int common_signin_button_text = 2131886506;
    public static final int common_signin_button_text_long = 2131886507;

    public static final int communications = 2131886508;
    public static final int complete_action_msg = 2131886510;

    public static final int completed_interview = 2131886513;
    public static final int completed_text = 2131886515;

    public static final int confirm_device_credential_password = 2131886519;
    public static final int confirmed_interview = 2131886526;

    public static final int confirmed_text = 2131886527;
    public static final int continue_btn_label = 2131886538;

    public static final int contract_duration = 2131886541;
    /**
     * The Java language sets no limit on identifier length. This long name compiles like any short
     * one and still stands for a single int, 2131886547.
     */
    public static final int could_not_open_developer_options_go_to_settings_developer_options_disable_usb_debugging = 2131886547;

    public static final int create_billing = 2131886548;
    public static final int create_project_billing_back_navigation_confirmation_message = 2131886550;

    public static final int currency = 2131886551;
    public static final int currently_selected_card_number = 2131886555;

    public static final int custom_field_interdependency = 2131886558;
    public static final int custom_fields = 2131886560;

    public static final int daily = 2131886563;
    public static final int date = 2131886565;

    public static final int date_and_time_text = 2131886567;
    public static final int date_hint = 2131886571;

    public static final int date_requested = 2131886574;
    public static final int date_requested_in_caps = 2131886575;

    public static final int day_of_week_label_typeface = 2131886581;
    public static final int day_picker_description = 2131886582;

    public static final int default_error_msg = 2131886587;
    public static final int delete_text = 2131886609;

    public static final int deleted_key = 2131886610;
    public static final int deliverables = 2131886611;

    public static final int department = 2131886612;
    public static final int description = 2131886614;

    public static final int description_txt_expense_detail = 2131886615;
    public static final int destination_txt_expense_detail = 2131886621;

    public static final int development = 2131886622;
    public static final int did_not_work_entire_service_period_toggle_alert_title = 2131886627;

    public static final int did_not_work_toggle_alert_message = 2131886628;
    public static final int did_not_work_toggle_alert_title = 2131886629;

    public static final int dinner = 2131886630;
    public static final int disabled = 2131886631;

    public static final int diversity_questionnaire_question_header = 2131886634;
    public static final int diversity_questionnaire_question_header_edit = 2131886635;

    public static final int diversity_tracking_cancel = 2131886636;
    public static final int diversity_tracking_confirm = 2131886637;

    public static final int diversity_tracking_continue = 2131886638;
    public static final int diversity_tracking_unsaved_data = 2131886640;

    public static final int diversity_tracking_unsaved_data_description = 2131886641;
    public static final int do_not_wish_to_participate = 2131886644;

    public static final int does_not_match = 2131886645;
    public static final int draft_all_caps = 2131886648;

    public static final int draft_billings = 2131886649;
    public static final int due_date = 2131886656;

    public static final int due_in_day = 2131886658;
    public static final int due_in_days = 2131886659;

    public static final int duplicate_worker = 2131886660;
    public static final int duplicate_worker_message = 2131886661;

    public static final int duration_text = 2131886664;
    public static final int duties = 2131886665;

    public static final int education = 2131886677;
    public static final int email_is_required_text = 2131886689;

    public static final int email_text = 2131886697;
    public static final int enabled = 2131886704;

    public static final int end = 2131886705;
    /**
     * endByDate is the only mixed-case name among the end fields. An uppercase B, code 66, is
     * lower than the underscore, so it sorts between end (2131886705) and end_date (2131886707)
     * and takes 2131886706.
     */
    public static final int endByDate = 2131886706;

    public static final int end_date = 2131886707;
    public static final int end_date_must_come_after_start_date = 2131886708;

    public static final int eng_currency_format = 2131886711;
    public static final int eng_end = 2131886712;

    public static final int eng_end_date = 2131886713;
    /**
     * eng_id_format (2131886719) and engagement_id_format (2131886741) are two different ids, as
     * are eng_end_date and engagement_end_date. Picking the short or the long prefix yields a
     * different entry.
     */
    public static final int eng_id_format = 2131886719;

    public static final int eng_manager = 2131886723;
    public static final int eng_number = 2131886724;

    public static final int eng_start = 2131886725;

    public static final int eng_view_profile = 2131886728;
    public static final int eng_worker = 2131886730;

    public static final int engagement = 2131886731;
    /**
     * The 1d and 2d here belong to the names, not to any count this class uses. The two fields are
     * the ids 2131886732 and 2131886733, and choosing between them by a number of days is up to
     * the code that reads them.
     */
    public static final int engagement_1d_day_left = 2131886732;

    public static final int engagement_2d_days_left = 2131886733;
    public static final int engagement_end_date = 2131886738;

    public static final int engagement_id_format = 2131886741;

    public static final int engagement_information = 2131886742;
    public static final int engagement_number = 2131886743;

    public static final int engagement_percentage_text = 2131886744;

    public static final int engagement_permission_error = 2131886745;

    public static final int engagement_rejected = 2131886746;

    public static final int engagement_title = 2131886750;
    public static final int engagement_type = 2131886751;

    public static final int enter = 2131886757;
    public static final int enter_reason = 2131886763;

    public static final int entertainment = 2131886767;

    public static final int entire_service_period_not_worked = 2131886770;

    public static final int error_a11y_label = 2131886771;

    public static final int error_icon_content_description = 2131886773;
    /**
     * error_no_network (2131886774) sits beside error_technical (2131886775), while
     * no_internet_conn_msg and no_internet_message hold 2131887727 and 2131887728. These are four
     * distinct numbers, so choosing one over another selects a different entry.
     */
    public static final int error_no_network = 2131886774;

    public static final int error_technical = 2131886775;

    public static final int est_budget = 2131886777;

    public static final int est_budget_text = 2131886778;

    public static final int est_end_date = 2131886780;

    public static final int estimated_tot_budget = 2131886791;
    public static final int ethnicity = 2131886793;

    public static final int every_weekday = 2131886794;
    public static final int expense = 2131886799;

    public static final int expense_amount = 2131886800;
    public static final int expense_approval = 2131886801;

    public static final int expense_balance = 2131886802;
    public static final int expense_card_title = 2131886803;

    public static final int expense_validation = 2131886815;
    public static final int expenses_supplier = 2131886822;

    public static final int exposed_dropdown_menu_content_description = 2131886823;
    public static final int fab_transformation_scrim_behavior = 2131886824;

    public static final int fab_transformation_sheet_behavior = 2131886825;
    public static final int facebook_app_id = 2131886826;

    public static final int failed_to_download_files = 2131886828;
    public static final int fax = 2131886833;

    /**
     * feedback_hint_text_above_four_rating and feedback_hint_text_below_three_rating name rating
     * bounds only in words. The fields hold the ids 2131886840 and 2131886841, and the class keeps
     * no rating thresholds to compare against.
     */
    public static final int feedback_hint_text_above_four_rating = 2131886840;
    public static final int feedback_hint_text_below_three_rating = 2131886841;

    public static final int feedback_submitted_successfully = 2131886843;
    public static final int file_not_found_server_msg = 2131886847;

    public static final int financials = 2131886861;

    public static final int fingerprint_authentication = 2131886866;
    public static final int fingerprint_dialog_touch_sensor = 2131886867;

    public static final int fingerprint_error_hw_not_available = 2131886868;
    public static final int fingerprint_error_hw_not_present = 2131886869;

    public static final int fingerprint_error_lockout = 2131886870;
    public static final int fingerprint_error_no_fingerprints = 2131886871;

    public static final int fingerprint_error_user_canceled = 2131886872;
    public static final int fingerprint_not_recognized = 2131886877;

    public static final int first_and_last_name = 2131886881;
    public static final int first_name_is_required_text = 2131886885;

    public static final int first_name_text = 2131886887;
    public static final int flat_amount_caps = 2131886891;

    public static final int font_family_body_1 = 2131886892;
    public static final int font_family_button_material = 2131886893;

    public static final int frequency_txt_expense_detail = 2131886919;
    public static final int from_txt_expense_detail = 2131886922;

    /**
     * ga_tracking_id, ga_tracking_id_prod and ga_tracking_id_test hold three values in a row,
     * 2131886926 to 2131886928. test_ga_tracking_id sits far off at 2131888498 because its name
     * starts with test. Nothing here links the four, so code that needs one must name it directly.
     */
    public static final int ga_tracking_id = 2131886926;
    public static final int ga_tracking_id_prod = 2131886927;

    public static final int ga_tracking_id_test = 2131886928;
    public static final int gender = 2131886930;

    public static final int generic_error_no_device_credential = 2131886932;
    public static final int generic_error_no_keyguard = 2131886933;

    public static final int generic_error_user_canceled = 2131886934;
    public static final int google_act_conn_failed_msg = 2131886940;

    public static final int google_dev_web_client_id = 2131886944;
    public static final int google_prod_web_client_id = 2131886945;

    public static final int google_server_conn_err_msg = 2131886946;
    public static final int google_wand_eu_web_client_id = 2131886961;

    public static final int got_it = 2131886963;

    public static final int h1_b = 2131886965;
    public static final int header_subtitle_format = 2131886977;

    public static final int help_all_caps = 2131886980;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886991;

    public static final int holiday = 2131886996;
    public static final int home_titile = 2131886999;

    /**
     * hour, hourly and hours (2131887001 to 2131887003) are three neighbours, and label_hour and
     * label_hours are two more distinct ids. A caller choosing singular or plural must pick the
     * field itself, because no plural handling exists in this class.
     */
    public static final int hour = 2131887001;
    public static final int hourly = 2131887002;

    public static final int hours = 2131887003;
    public static final int hours_worked = 2131887007;

    public static final int i_do_not_wish_to_participate = 2131887010;
    public static final int icon_content_description = 2131887011;

    public static final int img_url = 2131887014;
    public static final int in_person = 2131887015;

    public static final int incorrect_contact = 2131887018;
    public static final int incorrect_email = 2131887019;

    public static final int internet = 2131887028;
    public static final int interview = 2131887029;

    public static final int interview_canceled = 2131887033;
    public static final int interview_confirmed = 2131887037;

    public static final int interview_method_text = 2131887050;
    public static final int interview_req_received = 2131887057;

    public static final int interview_updated = 2131887070;
    public static final int interview_with_text = 2131887072;

    public static final int interviewer_text = 2131887074;
    public static final int interviewer_to_call = 2131887075;

    public static final int interviewers_text = 2131887078;

    public static final int item_is_selected = 2131887088;
    public static final int item_view_role_description = 2131887089;

    public static final int job_category = 2131887091;
    public static final int job_code = 2131887092;

    public static final int job_title = 2131887095;
    public static final int label_add_allocation = 2131887099;

    public static final int label_apply_copy_to_all_alert_msg = 2131887101;
    /**
     * The second word of this name, appy, differs from apply in label_apply_copy_to_all_alert_msg
     * two lines up. As a result, a search for one spelling misses the other field. Their values
     * are 2131887101 and 2131887104.
     */
    public static final int label_appy_copy_to_all_alert_title = 2131887104;

    public static final int label_clear_all = 2131887110;
    public static final int label_clear_this_day = 2131887111;

    public static final int label_copy_from_previous_work_period = 2131887115;
    public static final int label_copy_from_previous_workday = 2131887116;

    public static final int label_copy_previous_week = 2131887117;
    public static final int label_custom_field_uppercase = 2131887119;

    public static final int label_daily_values_applied_successfully = 2131887120;
    public static final int label_day = 2131887121;

    public static final int label_day_off = 2131887122;
    public static final int label_description_not_available = 2131887127;

    /**
     * label_did_not_work, label_did_not_work_this_day and label_did_not_work_this_week take
     * 2131887128 to 2131887130. That is exactly 500 above did_not_work_toggle_alert_message at
     * 2131886628, since the label_ prefix moves these fields well down the table.
     */
    public static final int label_did_not_work = 2131887128;
    public static final int label_did_not_work_this_day = 2131887129;

    public static final int label_did_not_work_this_week = 2131887130;
    public static final int label_done = 2131887131;

    public static final int label_dont_apply = 2131887132;
    public static final int label_dont_remind = 2131887133;

    public static final int label_double_time_hours = 2131887134;
    public static final int label_enter_time = 2131887138;

    public static final int label_hour = 2131887158;
    public static final int label_hours = 2131887159;

    public static final int label_job_title = 2131887160;
    public static final int label_labor = 2131887161;

    public static final int label_no_lunch_taken = 2131887163;
    public static final int label_no_previous_workday_found = 2131887164;

    public static final int label_note_submitted_msg = 2131887166;
    public static final int label_note_submitted_msg_small = 2131887167;

    public static final int label_notes_optional = 2131887168;
    public static final int label_notes_required = 2131887169;

    public static final int label_over_time_hours = 2131887172;
    public static final int label_paid_by_units = 2131887174;

    public static final int label_please_enter_notes = 2131887177;
    public static final int label_regular_hours = 2131887185;

    public static final int label_remove_allocation = 2131887186;
    public static final int label_sequence = 2131887189;

    public static final int label_shifts_uppercase = 2131887190;
    public static final int label_there_is_no_custom_fields_msg = 2131887192;

    public static final int label_timecard_has_been_saved = 2131887198;
    public static final int label_timecard_has_been_updated = 2131887200;

    public static final int label_timecard_saved_successfully = 2131887201;
    public static final int label_total = 2131887202;

    /**
     * label_total_days (2131887204) and label_total_days_colon (2131887205) differ only by the
     * _colon suffix and by one in value. The class adds nothing to either entry, so the caller
     * must choose between them.
     */
    public static final int label_total_days = 2131887204;
    public static final int label_total_days_colon = 2131887205;

    public static final int label_total_hours = 2131887206;
    public static final int label_total_units = 2131887208;

    public static final int label_unit = 2131887210;
    public static final int label_units = 2131887211;

    public static final int label_use_my_default_schedule = 2131887212;
    public static final int label_week_ending = 2131887213;

    public static final int label_work_performed_in_us = 2131887214;
    public static final int label_worked = 2131887216;

    public static final int label_worked_all_work_period = 2131887217;
    public static final int label_worked_in_us = 2131887218;

    public static final int label_worker_time_certify_msg = 2131887219;
    /**
     * lable_apply sorts after every label_ field because, at the fourth letter, l comes after e.
     * It takes 2131887220, one past label_worker_time_certify_msg at 2131887219, so a reader must
     * look for it at the end of that run.
     */
    public static final int lable_apply = 2131887220;

    public static final int last_four_ssn_or_national_id_number = 2131887222;
    public static final int last_name_is_required_text = 2131887224;

    public static final int last_name_text = 2131887225;
    public static final int less = 2131887232;

    public static final int light_rail = 2131887234;
    public static final int location_text = 2131887239;

    public static final int lodging = 2131887241;
    /**
     * The m3_ fields come before manage_all_interviews because the digit 3, code 51, is lower than
     * any letter. They run from 2131887245 to 2131887260 with every value in between taken.
     */
    public static final int m3_exceed_max_badge_text_suffix = 2131887245;

    public static final int m3_ref_typeface_brand_medium = 2131887246;
    public static final int m3_ref_typeface_brand_regular = 2131887247;

    public static final int m3_ref_typeface_plain_medium = 2131887248;
    public static final int m3_ref_typeface_plain_regular = 2131887249;

    public static final int m3_sys_motion_easing_emphasized = 2131887250;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131887251;

    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131887252;
    /**
     * This field is only the int 2131887253. No path, curve or easing data is stored in this
     * class, whatever the name describes.
     */
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131887253;

    public static final int m3_sys_motion_easing_legacy = 2131887254;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131887255;

    public static final int m3_sys_motion_easing_legacy_decelerate = 2131887256;
    public static final int m3_sys_motion_easing_linear = 2131887257;

    public static final int m3_sys_motion_easing_standard = 2131887258;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131887259;

    public static final int m3_sys_motion_easing_standard_decelerate = 2131887260;
    public static final int manage_all_interviews = 2131887262;

    public static final int manage_engagements = 2131887263;
    public static final int manage_requests = 2131887266;

    public static final int manager_to_call_text = 2131887269;
    public static final int markup_violation_description = 2131887272;

    public static final int markup_violation_title = 2131887273;
    public static final int material = 2131887275;

    public static final int material_amount = 2131887276;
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

    /**
     * material_tax_percentage_validation (2131887295) and tax_material_validation (2131888494) use
     * similar words in a different order and hold ids far apart, and
     * milestone_tax_percentage_validation (2131887557) is a third. None stands in for another.
     */
    public static final int material_tax_percentage_validation = 2131887295;
    public static final int material_timepicker_am = 2131887296;

    public static final int material_timepicker_clock_mode_description = 2131887297;
    public static final int material_timepicker_hour = 2131887298;

    public static final int material_timepicker_minute = 2131887299;
    public static final int material_timepicker_pm = 2131887300;

    public static final int material_timepicker_select_time = 2131887301;
    public static final int material_timepicker_text_input_mode_description = 2131887302;

    public static final int materials = 2131887303;
    public static final int max_bill_rate = 2131887304;

    public static final int max_characters_validation = 2131887305;
    public static final int meal_break_involuntary_option = 2131887307;

    public static final int meal_break_title = 2131887308;
    public static final int meal_break_voluntary_option = 2131887309;

    public static final int meals = 2131887310;

    public static final int mgr_approval_for_candidate_hire = 2131887327;
    /**
     * Most mgr_approval_label_ names come in pairs, a short form and one ending in _approval, one
     * value apart. For example, mgr_approval_label_engagement is 2131887330 and
     * mgr_approval_label_engagement_approval is 2131887331. mgr_approval_label_request_approval
     * has no short partner.
     */
    public static final int mgr_approval_label_change_order = 2131887328;

    public static final int mgr_approval_label_change_order_approval = 2131887329;
    public static final int mgr_approval_label_engagement = 2131887330;

    public static final int mgr_approval_label_engagement_approval = 2131887331;
    public static final int mgr_approval_label_financial = 2131887332;

    public static final int mgr_approval_label_financial_approval = 2131887333;
    public static final int mgr_approval_label_headcount = 2131887334;

    public static final int mgr_approval_label_headcount_approval = 2131887335;
    public static final int mgr_approval_label_request_approval = 2131887336;

    public static final int mgr_approval_label_requisition_threshold = 2131887337;
    public static final int mgr_approval_label_requisition_threshold_approval = 2131887338;

    public static final int mgr_candidate_share_resume_message = 2131887372;
    public static final int mgr_candidate_share_resume_subject = 2131887373;

    public static final int mgr_detail_pending_status = 2131887394;
    /**
     * This value is 122 above mgr_detail_pending_status at 2131887394, the widest step between
     * neighbouring mgr_ fields. Any table built by counting from another field's value would
     * therefore land on the wrong numbers.
     */
    public static final int mgr_sequential_interview_header_duration = 2131887516;

    public static final int mgr_sequential_interview_header_interviewers = 2131887517;
    public static final int mgr_sequential_interview_header_start = 2131887518;

    public static final int mileage_txt_expense_detail = 2131887549;
    public static final int milestone = 2131887550;

    public static final int milestone_tax_percentage_validation = 2131887557;
    public static final int milestones = 2131887558;

    public static final int minutes = 2131887560;
    public static final int miscellaneous = 2131887562;

    public static final int missing_financial_information = 2131887563;
    public static final int mobile_number_not_registered = 2131887565;

    public static final int mobile_phone_optional_text = 2131887569;

    public static final int modem = 2131887575;

    public static final int monthly = 2131887576;
    public static final int more = 2131887578;

    /**
     * The mtrl_ fields take every value from 2131887598 to 2131887659 with none skipped, so there
     * are exactly 62 of them, ending with mtrl_timepicker_confirm. A loop over that range meets
     * each once, but the numbers carry no meaning beyond identity.
     */
    public static final int mtrl_badge_numberless_content_description = 2131887598;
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

    public static final int multirate_alloc_text = 2131887663;
    public static final int n_a = 2131887671;

    public static final int name = 2131887672;
    public static final int name_txt_expense_detail = 2131887673;

    /**
     * Each need_ rule has a plain field and a _supplier field one value above it: need_8_char is
     * 2131887674 and need_8_char_supplier is 2131887675, and the lowercase, numeric, special and
     * uppercase pairs follow the same pattern. The class does not relate them, so a caller chooses
     * the variant by name.
     */
    public static final int need_8_char = 2131887674;
    public static final int need_8_char_supplier = 2131887675;

    public static final int need_lowercase_char = 2131887680;
    public static final int need_lowercase_char_supplier = 2131887681;

    public static final int need_numeric_char = 2131887682;
    public static final int need_numeric_char_supplier = 2131887683;

    public static final int need_special_char = 2131887684;
    public static final int need_special_char_supplier = 2131887685;

    public static final int need_uppercase_char = 2131887686;
    public static final int need_uppercase_char_supplier = 2131887687;

    public static final int new_end_date = 2131887695;
    public static final int new_req_received = 2131887701;

    public static final int next = 2131887703;
    public static final int no = 2131887705;

    public static final int no_action_items_msg = 2131887709;
    public static final int no_app_found_to_view_link = 2131887710;

    public static final int no_application_found = 2131887711;
    public static final int no_application_found_msg = 2131887712;

    public static final int no_email_app_installed = 2131887720;
    public static final int no_engagement = 2131887721;

    public static final int no_expenses_msg = 2131887723;
    public static final int no_internet_conn_msg = 2131887727;

    public static final int no_internet_message = 2131887728;
    public static final int no_interview_requests_msg = 2131887729;

    public static final int no_matches_found = 2131887732;
    public static final int no_milestone_due_msg = 2131887733;

    public static final int no_new_requests_msg = 2131887734;
    public static final int no_pending_acceptance_msg = 2131887735;

    public static final int no_submit_draft_billing_msg = 2131887747;
    public static final int non_travel_txt = 2131887754;

    public static final int not_scheduled = 2131887759;
    public static final int notes_text = 2131887761;

    public static final int ok = 2131887771;
    public static final int one_on_one = 2131887778;

    /**
     * one_on_one, one_on_one_caps and one_on_one_type hold 2131887778 to 2131887780. Each suffix
     * yields a separate id, and none is computed from the bare one_on_one value.
     */
    public static final int one_on_one_caps = 2131887779;
    public static final int one_on_one_type = 2131887780;

    public static final int open_email_inbox = 2131887783;
    public static final int open_position = 2131887784;

    public static final int open_positions = 2131887785;
    public static final int opening_developer_options_please_scroll_down_and_turn_off_usb_debugging = 2131887787;

    public static final int opted_in_to_request = 2131887790;
    public static final int opted_out_req = 2131887791;

    public static final int outstanding_timecard_msg = 2131887811;
    public static final int outstanding_timecard_msg_for_period = 2131887812;

    public static final int outstanding_timecard_title_msg = 2131887813;
    public static final int page_num = 2131887815;

    public static final int paid_daily = 2131887818;
    public static final int paid_hourly = 2131887819;

    public static final int paid_per_units = 2131887820;
    public static final int panel_text = 2131887827;

    public static final int parking_expense_category = 2131887828;
    public static final int password_recovery_options = 2131887845;

    public static final int password_toggle_content_description = 2131887858;
    public static final int past = 2131887861;

    public static final int path_password_eye = 2131887863;

    public static final int path_password_eye_mask_strike_through = 2131887864;
    public static final int path_password_eye_mask_visible = 2131887865;

    public static final int path_password_strike_through = 2131887866;
    public static final int pay_rate = 2131887867;

    /**
     * The class compares no rates. This field only holds 2131887868, and any check of a pay rate
     * against a bill rate must be done by the code that has those numbers.
     */
    public static final int pay_rate_cannot_be_greater_than_bill_rate = 2131887868;
    public static final int pending_interview = 2131887875;

    public static final int percent_day = 2131887885;
    public static final int period = 2131887888;

    public static final int phone = 2131887891;
    public static final int phone_text = 2131887899;

    public static final int please_enter_valid_data = 2131887906;
    public static final int pmo = 2131887907;

    public static final int pop_up_cancel_text = 2131887941;
    public static final int position = 2131887942;

    public static final int position_amount = 2131887943;
    public static final int position_description = 2131887946;

    public static final int position_title_caps = 2131887949;
    public static final int positions = 2131887950;

    public static final int previous_6_pwd = 2131887953;
    public static final int privacy_policy = 2131887960;

    public static final int profile_all_caps = 2131887963;
    public static final int project = 2131887966;

    public static final int project_billing = 2131887968;
    public static final int project_billing_error_message = 2131887969;

    public static final int project_billing_ime = 2131887973;
    public static final int project_duration = 2131887980;

    public static final int project_worker = 2131887986;
    public static final int project_workers = 2131887987;

    public static final int proposed_interview_time_format = 2131887993;
    public static final int proposed_scope_of_work = 2131887996;

    public static final int push_notification = 2131888002;
    public static final int pwd_used_in_12_months = 2131888013;

    public static final int quantity = 2131888014;
    public static final int quantity_balance = 2131888015;

    public static final int quantity_caps = 2131888016;
    public static final int quote = 2131888018;

    public static final int quote_estimate = 2131888027;
    public static final int quote_summary = 2131888029;

    public static final int quote_total_units = 2131888031;
    public static final int quotes_amount_format = 2131888032;

    public static final int quotes_start_date = 2131888035;
    public static final int radio_buttons = 2131888036;

    public static final int rate_application = 2131888042;
    public static final int rate_card_violation_description = 2131888043;

    public static final int rate_card_violation_title = 2131888044;
    public static final int rate_hint_text = 2131888045;

    public static final int reason = 2131888054;
    public static final int reason_for_cancellation = 2131888057;

    public static final int recent_searches = 2131888073;
    public static final int recurrence_custom = 2131888077;

    public static final int recurrence_daily = 2131888078;
    public static final int recurrence_does_not_repeat = 2131888079;

    public static final int recurrence_end_continously = 2131888080;
    public static final int recurrence_end_count_label = 2131888081;

    public static final int recurrence_end_date = 2131888082;
    public static final int recurrence_end_date_label = 2131888083;

    public static final int recurrence_end_date_picker_tag = 2131888084;
    public static final int recurrence_heading = 2131888085;

    public static final int recurrence_month_pattern_by_day = 2131888086;
    public static final int recurrence_monthly = 2131888087;

    public static final int recurrence_weekly = 2131888088;
    public static final int recurrence_yearly = 2131888089;

    public static final int refered_candidate = 2131888090;
    public static final int rejected_expense_title = 2131888107;

    public static final int rejected_time_card = 2131888110;
    public static final int relationship = 2131888120;

    public static final int remaining_cell = 2131888124;
    public static final int remove = 2131888127;

    public static final int remove_expense = 2131888128;
    public static final int remove_tax = 2131888133;

    public static final int rental = 2131888134;
    public static final int rental_fuel = 2131888135;

    /**
     * The req_ fields sort ahead of request because, at the fourth character, the underscore (95)
     * is lower than u (117). They run from 2131888138 to 2131888154, and request follows at
     * 2131888155.
     */
    public static final int req_address_format = 2131888138;
    public static final int req_candidates = 2131888139;

    public static final int req_end_date = 2131888140;
    public static final int req_header_subtitle = 2131888142;

    public static final int req_interviews = 2131888144;
    public static final int req_job_category = 2131888145;

    public static final int req_job_title = 2131888146;
    public static final int req_location = 2131888147;

    public static final int req_max_rate = 2131888148;
    public static final int req_msp_contact = 2131888149;

    public static final int req_msp_phone = 2131888150;
    public static final int req_no_of_opening = 2131888151;

    public static final int req_start_date = 2131888154;
    public static final int request = 2131888155;

    public static final int request_id = 2131888159;
    public static final int request_id_format = 2131888160;

    public static final int request_number = 2131888166;
    public static final int request_text = 2131888168;

    public static final int request_title = 2131888169;
    public static final int required_field = 2131888182;

    public static final int reschedule = 2131888186;
    public static final int resend_confirmation_message = 2131888191;

    public static final int resubmitted = 2131888206;
    public static final int review_time_proposed_by_supplier = 2131888212;

    public static final int sans_serif = 2131888220;
    public static final int schedule = 2131888228;

    public static final int sdcard_not_mounted = 2131888232;
    public static final int search_menu_title = 2131888236;

    public static final int search_suggestion_text = 2131888238;
    public static final int search_text = 2131888239;

    public static final int searchbar_scrolling_view_behavior = 2131888240;
    public static final int searchview_clear_text_content_description = 2131888241;

    public static final int searchview_navigation_content_description = 2131888242;
    /**
     * A search for security finds security_questions at 2131888252, but not this field, whose name
     * is spelled secuirity. Its value, 2131888246, still falls just before security at 2131888247.
     */
    public static final int secuirity_questions_exit_alert_message = 2131888246;

    public static final int security = 2131888247;

    public static final int security_answers_info = 2131888249;

    public static final int security_questions = 2131888252;
    public static final int security_questions_info = 2131888253;

    public static final int see_all_results = 2131888256;
    public static final int select = 2131888259;

    public static final int select_age = 2131888261;
    public static final int select_classification = 2131888267;

    public static final int select_day = 2131888271;
    public static final int select_ethnicity = 2131888273;

    public static final int select_gender = 2131888274;
    public static final int select_hours = 2131888275;

    public static final int select_minutes = 2131888278;
    public static final int select_reason = 2131888281;

    public static final int select_start_date = 2131888285;
    public static final int select_year = 2131888290;

    public static final int send_email = 2131888295;
    public static final int send_feedback_all_caps = 2131888297;

    public static final int sequential_text = 2131888302;
    public static final int server_info = 2131888304;

    public static final int server_not_exist_msg = 2131888306;
    public static final int server_unavailable_msg = 2131888307;

    /**
     * session_expired (2131888308) and user_session_has_expired (2131888643) are separate ids 335
     * apart. Code reacting to an expired session must pick one deliberately, because the class
     * ties neither to the other.
     */
    public static final int session_expired = 2131888308;
    public static final int settings_all_caps = 2131888313;

    public static final int side_sheet_accessibility_pane_title = 2131888322;
    public static final int side_sheet_behavior = 2131888323;

    public static final int sign_out_all_caps = 2131888328;
    public static final int skills = 2131888335;

    public static final int snack = 2131888341;
    public static final int sp_date_picker_day_of_week_typeface = 2131888353;

    public static final int sp_date_picker_day_typeface = 2131888354;
    public static final int sp_date_picker_month_typeface = 2131888355;

    public static final int sp_date_picker_next_month_button = 2131888356;
    public static final int sp_date_picker_prev_month_button = 2131888357;

    public static final int sp_date_picker_top_title = 2131888358;
    public static final int sp_time_picker_top_title = 2131888359;

    public static final int ssl_connect_anyway = 2131888360;
    public static final int ssl_error_accept_cert = 2131888361;

    /**
     * ssl_error_decision_abort, ssl_error_decision_always and ssl_error_decision_once take three
     * values in a row, 2131888362 to 2131888364. They are separate ids, and this class holds no
     * decision of its own, so any choice among them is made by the caller.
     */
    public static final int ssl_error_decision_abort = 2131888362;
    public static final int ssl_error_decision_always = 2131888363;

    public static final int ssl_error_decision_once = 2131888364;
    public static final int ssl_expired_certificate = 2131888365;

    public static final int ssl_hostname_mismatch = 2131888367;
    public static final int ssl_no_trust_anchor = 2131888369;

    public static final int start = 2131888389;
    public static final int start_date = 2131888390;

    public static final int state_txt_expense_detail = 2131888398;
    public static final int status_bar_notification_info_overflow = 2131888400;

    /**
     * The status_ fields are ids like every other field. Comparing a record's state with
     * status_pending_invoicing (2131888405) compares it against an id number, not against any
     * state value defined here.
     */
    public static final int status_pending_invoicing = 2131888405;
    public static final int status_pending_manager_approval = 2131888406;

    public static final int status_processed = 2131888407;
    public static final int status_rejected = 2131888409;

    public static final int status_saved = 2131888411;
    public static final int status_text = 2131888414;

    public static final int strong = 2131888423;
    public static final int sub_contract_name = 2131888424;

    public static final int sub_contracted_worker = 2131888425;
    public static final int sub_contractor_pay_rate = 2131888426;

    public static final int sublime_date_picker_tag = 2131888429;
    public static final int submit = 2131888430;

    public static final int submitted = 2131888438;
    public static final int summary = 2131888445;

    public static final int supervisor = 2131888448;
    public static final int supplier = 2131888449;

    public static final int supplier_contact = 2131888451;
    public static final int supplier_contact_email = 2131888452;

    public static final int supplier_flsa_clasification = 2131888457;
    public static final int supplier_name = 2131888459;

    public static final int supplier_note = 2131888460;
    public static final int support_center_all_caps = 2131888467;

    public static final int tax_material_validation = 2131888494;
    public static final int taxes = 2131888496;

    public static final int taxi = 2131888497;
    public static final int test_ga_tracking_id = 2131888498;

    public static final int threshold_approval = 2131888513;
    public static final int time = 2131888514;

    public static final int time_placeholder = 2131888521;
    public static final int timecards = 2131888530;

    /**
     * These timepicker_ fields are ids even though their names speak of multipliers. Each holds an
     * int such as 2131888533, not a ratio, so none works as a scale factor in arithmetic. The
     * eleven of them fill 2131888533 to 2131888543 without a skip.
     */
    public static final int timepicker_circle_radius_multiplier = 2131888533;
    public static final int timepicker_circle_radius_multiplier_24HourMode = 2131888534;

    public static final int timepicker_numbers_radius_multiplier_inner = 2131888535;
    public static final int timepicker_numbers_radius_multiplier_normal = 2131888536;

    public static final int timepicker_numbers_radius_multiplier_outer = 2131888537;
    public static final int timepicker_selection_radius_multiplier = 2131888538;
    public static final int timepicker_text_size_multiplier_inner = 2131888539;
    public static final int timepicker_text_size_multiplier_normal = 2131888540;

    public static final int timepicker_text_size_multiplier_outer = 2131888541;
    public static final int timepicker_transition_end_radius_multiplier = 2131888542;

    public static final int timepicker_transition_mid_radius_multiplier = 2131888543;
    public static final int today = 2131888554;

    /**
     * toll_expense_category and tolls_expense_category differ only by an s and hold 2131888556 and
     * 2131888557. They are not aliases, so each must be picked on purpose, and
     * parking_expense_category at 2131887828 is a third, separate id.
     */
    public static final int toll_expense_category = 2131888556;
    public static final int tolls_expense_category = 2131888557;

    public static final int total = 2131888558;
    /**
     * total_billed, total_billed_colon and total_billed_label sit on 2131888563 to 2131888565.
     * Each is its own id, and the class does not derive one from another by adding a suffix or a
     * number.
     */
    public static final int total_billed = 2131888563;

    public static final int total_billed_colon = 2131888564;
    public static final int total_billed_label = 2131888565;

    /**
     * total_days and label_total_days are different ids, 2131888567 and 2131887204, as are
     * total_hours and label_total_hours. The label_ prefix alone places these fields 1363 values
     * apart.
     */
    public static final int total_days = 2131888567;
    public static final int total_expense = 2131888568;

    public static final int total_expense_in_caps = 2131888569;
    public static final int total_hours = 2131888570;

    public static final int total_receipt_amount = 2131888573;
    public static final int total_units = 2131888574;

    /**
     * total_units_supplier is one above total_units, 2131888575 against 2131888574, the same
     * _supplier pairing seen with the need_ fields. worker_name_supplier (2131888737), by
     * contrast, is one above worker_name_caps, not worker_name.
     */
    public static final int total_units_supplier = 2131888575;
    public static final int train = 2131888576;

    public static final int travel_fare = 2131888584;
    public static final int travel_text = 2131888585;

    public static final int travel_total_txt = 2131888587;
    public static final int type_txt_expense_detail = 2131888603;

    public static final int un_billed_milestone_due = 2131888604;
    public static final int unit = 2131888606;

    public static final int unknown_error_message = 2131888609;
    public static final int update_password_recovery_options = 2131888620;

    public static final int update_photo_text = 2131888623;
    public static final int update_security = 2131888627;

    public static final int update_security_questions = 2131888629;
    public static final int use_fingerprint = 2131888635;

    public static final int user_name_is_required_text = 2131888641;
    public static final int user_name_text = 2131888642;

    public static final int user_session_has_expired = 2131888643;
    public static final int version_info = 2131888658;

    public static final int video_conference_details_text = 2131888661;
    public static final int video_text = 2131888662;

    public static final int voluntary = 2131888678;
    public static final int weak = 2131888691;

    public static final int week_ending_label = 2131888696;
    public static final int weekly = 2131888697;

    public static final int welcome_back = 2131888700;
    public static final int welcome_back_user = 2131888701;

    public static final int what_txt_expense_detail = 2131888703;
    public static final int where_txt_expense_detail = 2131888705;

    public static final int who_txt_expense_detail = 2131888707;
    /**
     * Fields ending in _txt_expense_detail are scattered across the table, from
     * _2nd_destination_txt_expense_detail at 2131886086 to this one at 2131888709, because order
     * follows each name's first word. No range or prefix gathers them, so a caller must name each
     * one.
     */
    public static final int why_txt_expense_detail = 2131888709;

    public static final int withdraw = 2131888711;
    public static final int work_location = 2131888718;

    public static final int work_phone_optional_text = 2131888720;
    public static final int worker = 2131888721;

    public static final int worker_bill_rate_label = 2131888724;
    public static final int worker_custom_field_allocation_not_available = 2131888725;

    public static final int worker_family_member_name_label = 2131888727;
    public static final int worker_family_member_relationship_label = 2131888728;

    public static final int worker_feedback = 2131888729;
    public static final int worker_has_a_family_member_at_client = 2131888730;

    public static final int worker_is_a_previous_contractor = 2131888732;
    public static final int worker_is_a_previous_employee = 2131888733;

    public static final int worker_name = 2131888735;
    public static final int worker_name_caps = 2131888736;

    public static final int worker_name_supplier = 2131888737;
    public static final int worker_pay_rate_label = 2131888740;

    public static final int worker_positons = 2131888742;
    public static final int workers = 2131888747;

    public static final int workforce_eng_end_date = 2131888772;
    /**
     * The four worksans_ fields run from 2131888816 to 2131888819, and write_email then takes
     * 2131888820. worksans_semiBold keeps its mixed case, and a reference must match it exactly,
     * because Java identifiers are case sensitive.
     */
    public static final int worksans_bold = 2131888816;

    public static final int worksans_medium = 2131888817;
    public static final int worksans_regular = 2131888818;

    public static final int worksans_semiBold = 2131888819;
    public static final int write_email = 2131888820;

    public static final int write_sms = 2131888821;
    public static final int year_picker_description = 2131888823;

    public static final int yearly_plain = 2131888824;
    public static final int yesterday = 2131888828;

    /**
     * The you_have_ fields come in one-and-many pairs, such as you_have_one_expense_card_msg
     * (2131888842) and you_have_expense_cards_msg (2131888834). The class does no plural
     * selection, so code holding a count must branch on it and read the matching field itself.
     */
    public static final int you_have_action_items_msg_supplier = 2131888833;
    public static final int you_have_expense_cards_msg = 2131888834;

    public static final int you_have_interview_cards_msg = 2131888835;
    public static final int you_have_milestone_card_msg = 2131888836;

    public static final int you_have_one_action_item_msg = 2131888841;
    public static final int you_have_one_expense_card_msg = 2131888842;

    public static final int you_have_one_interview_card_msg = 2131888843;
    public static final int you_have_one_milestone_card_msg = 2131888844;

    public static final int you_have_one_pending_acceptance_card_msg = 2131888846;
    public static final int you_have_one_request_card_msg = 2131888847;

    public static final int you_have_one_submit_draft_billing_card_msg = 2131888848;
    public static final int you_have_pending_acceptance_cards_msg = 2131888849;

    public static final int you_have_request_cards_msg = 2131888850;
    public static final int you_have_submit_draft_billing_cards_msg = 2131888851;

    /**
     * Highest value in the table, 2131888853, which is 2767 above the lowest, 2131886086. To keep
     * the rising order, any field placed after this one must hold a larger value.
     */
    public static final int you_have_zero_action_items_msg = 2131888853;

}
