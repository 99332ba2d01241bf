/*
 * Holds a flat table of named int constants and nothing else. Every field is public, static and
 * final with an integer literal, which makes each one a compile-time constant that javac copies
 * into any class that reads it. Fields appear in ASCII order of their names, and their values rise
 * strictly in that same order, so no two fields share a value. Values sit in contiguous runs with
 * gaps between the runs, from 2131755017 up to 2131755962.
 */
package app.res.string;

/**
 * The class is declared final, so it cannot be subclassed. With no explicit constructor, Java
 * supplies a public no-argument one, but every member is static, so an instance carries no state.
 */
public final class StringIds {
  /**
   * Starts the abc_ run. The 27 fields through abc_toolbar_collapse_description take every value
   * from 2131755017 to 2131755043 with none skipped (2131755043 - 2131755017 + 1 = 27). Because
   * these are constant variables, a caller compiled against this class keeps its own copy of the
   * literal. A changed number here reaches that caller only after the caller is recompiled.
   */
  public static final int abc_action_bar_home_description = 2131755017;

  public static final int abc_action_bar_up_description = 2131755018;

  public static final int abc_action_menu_overflow_description = 2131755019;

  public static final int abc_action_mode_done = 2131755020;

  public static final int abc_activity_chooser_view_see_all = 2131755021;

  /**
   * The underscore in abc_activity_chooser_view_see_all sorts before the letter c here, because
   * '_' is 95 and 'c' is 99 in ASCII. That puts it first, and its value 2131755021 is one less
   * than this field's 2131755022, so name order and value order still agree.
   */
  public static final int abc_activitychooserview_choose_application = 2131755022;

  /**
   * abc_capital_off (2131755023) and this field (2131755024) differ by one. All values here are
   * distinct constant variables, so any of them can be case labels in one switch statement. Giving
   * two fields the same number would make such a switch fail to compile with a duplicate label.
   */
  public static final int abc_capital_off = 2131755023;

  public static final int abc_capital_on = 2131755024;

  public static final int abc_menu_alt_shortcut_label = 2131755025;

  public static final int abc_menu_ctrl_shortcut_label = 2131755026;

  public static final int abc_menu_delete_shortcut_label = 2131755027;

  public static final int abc_menu_enter_shortcut_label = 2131755028;

  public static final int abc_menu_function_shortcut_label = 2131755029;

  public static final int abc_menu_meta_shortcut_label = 2131755030;

  public static final int abc_menu_shift_shortcut_label = 2131755031;

  public static final int abc_menu_space_shortcut_label = 2131755032;

  public static final int abc_menu_sym_shortcut_label = 2131755033;

  public static final int abc_prepend_shortcut_label = 2131755034;

  public static final int abc_search_hint = 2131755035;

  public static final int abc_searchview_description_clear = 2131755036;

  public static final int abc_searchview_description_query = 2131755037;

  public static final int abc_searchview_description_search = 2131755038;

  public static final int abc_searchview_description_submit = 2131755039;

  public static final int abc_searchview_description_voice = 2131755040;

  public static final int abc_shareactionprovider_share_with = 2131755041;

  public static final int abc_shareactionprovider_share_with_application = 2131755042;

  public static final int abc_toolbar_collapse_description = 2131755043;

  /**
   * The jump from 2131755043 to 2131755053 leaves nine integers, 2131755044 through 2131755052,
   * held by no field in this class. Alphabetical neighbours therefore need not hold adjacent
   * numbers.
   */
  public static final int add_ques_error = 2131755053;

  public static final int add_ques_success = 2131755054;

  public static final int app_name = 2131755075;

  /**
   * appbar_scrolling_view_behavior sorts after app_name because '_' (95) comes before 'b' (98).
   * Its value 2131755083 is also larger than 2131755075, again matching name order.
   */
  public static final int appbar_scrolling_view_behavior = 2131755083;

  public static final int bottom_sheet_behavior = 2131755115;

  /**
   * The four brvah_ fields take 2131755116 to 2131755119, directly after bottom_sheet_behavior at
   * 2131755115. A contiguous run can therefore span fields with different name prefixes.
   */
  public static final int brvah_app_name = 2131755116;

  public static final int brvah_load_end = 2131755117;

  public static final int brvah_load_failed = 2131755118;

  public static final int brvah_loading = 2131755119;

  /**
   * The cameraview_ fields run from 2131755123 to 2131755145 without a break. The
   * default_autofocus_marker field comes first, followed by 22 filter_ fields ordered by the text
   * after filter_, autofix first and vignette last.
   */
  public static final int cameraview_default_autofocus_marker = 2131755123;

  public static final int cameraview_filter_autofix = 2131755124;

  public static final int cameraview_filter_black_and_white = 2131755125;

  public static final int cameraview_filter_brightness = 2131755126;

  public static final int cameraview_filter_contrast = 2131755127;

  public static final int cameraview_filter_cross_process = 2131755128;

  public static final int cameraview_filter_documentary = 2131755129;

  public static final int cameraview_filter_duotone = 2131755130;

  public static final int cameraview_filter_fill_light = 2131755131;

  public static final int cameraview_filter_gamma = 2131755132;

  public static final int cameraview_filter_grain = 2131755133;

  public static final int cameraview_filter_grayscale = 2131755134;

  public static final int cameraview_filter_hue = 2131755135;

  public static final int cameraview_filter_invert_colors = 2131755136;

  public static final int cameraview_filter_lomoish = 2131755137;

  public static final int cameraview_filter_none = 2131755138;

  public static final int cameraview_filter_posterize = 2131755139;

  public static final int cameraview_filter_saturation = 2131755140;

  public static final int cameraview_filter_sepia = 2131755141;

  public static final int cameraview_filter_sharpness = 2131755142;

  public static final int cameraview_filter_temperature = 2131755143;

  public static final int cameraview_filter_tint = 2131755144;

  public static final int cameraview_filter_vignette = 2131755145;

  /**
   * cancel sorts after every cameraview_ name because 'n' follows 'm'. Its value 2131755147 skips
   * 2131755146, which no field here holds.
   */
  public static final int cancel = 2131755147;

  public static final int change_course_warning = 2131755159;

  public static final int character_counter_content_description = 2131755162;

  public static final int character_counter_overflowed_content_description = 2131755163;

  public static final int character_counter_pattern = 2131755164;

  public static final int chip_text = 2131755170;

  public static final int choose_ques = 2131755181;

  /**
   * The three clear_ fields hold 2131755190, 2131755192 and 2131755193, skipping 2131755191. Even
   * fields sharing a prefix are not guaranteed consecutive values.
   */
  public static final int clear_cart_msg = 2131755190;

  public static final int clear_ques_cart = 2131755192;

  public static final int clear_text_end_icon_content_description = 2131755193;

  public static final int click_to_restart = 2131755194;

  /**
   * The six common_ fields fill 2131755203 through 2131755208 in name order.
   * common_google_play_services_unknown_issue falls after common_get_data_error because 'o'
   * follows 'e'.
   */
  public static final int common_change_course_msg = 2131755203;

  public static final int common_get_data_error = 2131755204;

  public static final int common_google_play_services_unknown_issue = 2131755205;

  public static final int common_ques = 2131755206;

  public static final int common_waiting = 2131755207;

  public static final int common_whole_diff_level = 2131755208;

  public static final int correct_homework_error = 2131755215;

  public static final int correct_homework_success = 2131755216;

  public static final int default_filedownloader_notification_content = 2131755237;

  public static final int default_filedownloader_notification_title = 2131755238;

  public static final int delete_ques_type_msg = 2131755250;

  public static final int difficulty_ques = 2131755259;

  public static final int easy_ques = 2131755262;

  public static final int error_icon_content_description = 2131755268;

  public static final int exit_edit_img_info = 2131755280;

  public static final int exposed_dropdown_menu_content_description = 2131755282;

  public static final int fab_transformation_scrim_behavior = 2131755283;

  public static final int fab_transformation_sheet_behavior = 2131755284;

  public static final int hide_bottom_view_on_scroll_behavior = 2131755323;

  public static final int icon_content_description = 2131755340;

  /**
   * ijkplayer_dummy (2131755341) follows icon_content_description (2131755340). The image_ run
   * then starts at 2131755343, leaving 2131755342 unassigned.
   */
  public static final int ijkplayer_dummy = 2131755341;

  /**
   * The 13 image_ fields cover 2131755343 through 2131755355. image_done sorts before image_doodle
   * because 'n' precedes 'o' at the fourth letter of the suffix.
   */
  public static final int image_all_photo = 2131755343;

  public static final int image_cancel = 2131755344;

  public static final int image_clip = 2131755345;

  public static final int image_done = 2131755346;

  public static final int image_doodle = 2131755347;

  public static final int image_mosaic = 2131755348;

  public static final int image_mosaic_tip = 2131755349;

  public static final int image_original = 2131755350;

  public static final int image_preview = 2131755351;

  public static final int image_reset = 2131755352;

  public static final int image_rotate = 2131755353;

  public static final int image_text = 2131755354;

  public static final int image_undo = 2131755355;

  public static final int little_difficulty_ques = 2131755395;

  public static final int little_easy_ques = 2131755396;

  public static final int message_title = 2131755408;

  /**
   * The 34 mtrl_ fields take every value from 2131755415 to 2131755448 (2131755448 - 2131755415 +
   * 1 = 34). Inside the mtrl_picker_ group, a11y sorts before announce because the digit '1' (49)
   * sorts before 'n'.
   */
  public static final int mtrl_badge_numberless_content_description = 2131755415;

  public static final int mtrl_chip_close_icon_content_description = 2131755416;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131755417;

  public static final int mtrl_picker_a11y_next_month = 2131755418;

  public static final int mtrl_picker_a11y_prev_month = 2131755419;

  public static final int mtrl_picker_announce_current_selection = 2131755420;

  public static final int mtrl_picker_cancel = 2131755421;

  public static final int mtrl_picker_confirm = 2131755422;

  public static final int mtrl_picker_date_header_selected = 2131755423;

  public static final int mtrl_picker_date_header_title = 2131755424;

  public static final int mtrl_picker_date_header_unselected = 2131755425;

  public static final int mtrl_picker_day_of_week_column_header = 2131755426;

  public static final int mtrl_picker_invalid_format = 2131755427;

  public static final int mtrl_picker_invalid_format_example = 2131755428;

  public static final int mtrl_picker_invalid_format_use = 2131755429;

  public static final int mtrl_picker_invalid_range = 2131755430;

  public static final int mtrl_picker_navigate_to_year_description = 2131755431;

  public static final int mtrl_picker_out_of_range = 2131755432;

  public static final int mtrl_picker_range_header_only_end_selected = 2131755433;

  public static final int mtrl_picker_range_header_only_start_selected = 2131755434;

  public static final int mtrl_picker_range_header_selected = 2131755435;

  public static final int mtrl_picker_range_header_title = 2131755436;

  public static final int mtrl_picker_range_header_unselected = 2131755437;

  public static final int mtrl_picker_save = 2131755438;

  public static final int mtrl_picker_text_input_date_hint = 2131755439;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131755440;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131755441;

  public static final int mtrl_picker_text_input_day_abbr = 2131755442;

  public static final int mtrl_picker_text_input_month_abbr = 2131755443;

  public static final int mtrl_picker_text_input_year_abbr = 2131755444;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755445;

  public static final int mtrl_picker_toggle_to_day_selection = 2131755446;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131755447;

  public static final int mtrl_picker_toggle_to_year_selection = 2131755448;

  /**
   * no_url jumps from 2131755448 to 2131755491, leaving 42 unused values in between.
   * over_cart_max_count follows at 2131755540, another gap of 48.
   */
  public static final int no_url = 2131755491;

  public static final int over_cart_max_count = 2131755540;

  public static final int password_toggle_content_description = 2131755555;

  /**
   * The four path_password_ fields run 2131755556 to 2131755559, straight after
   * password_toggle_content_description at 2131755555. path_password sorts after password because
   * 't' follows 's'.
   */
  public static final int path_password_eye = 2131755556;

  public static final int path_password_eye_mask_strike_through = 2131755557;

  public static final int path_password_eye_mask_visible = 2131755558;

  public static final int path_password_strike_through = 2131755559;

  /**
   * This field starts the largest block, 107 photosearch_ fields from 2131755571 to 2131755677
   * with no holes (2131755677 - 2131755571 + 1 = 107). A name that is a prefix of another sorts
   * first, so photosearch_collect precedes photosearch_collect_error. Inserting a field in the
   * middle of this block would need a number no existing field holds.
   */
  public static final int photosearch_add_image = 2131755571;

  public static final int photosearch_add_ques_cart = 2131755572;

  public static final int photosearch_add_ques_error = 2131755573;

  public static final int photosearch_add_ques_parse = 2131755574;

  public static final int photosearch_add_ques_success = 2131755575;

  public static final int photosearch_add_success = 2131755576;

  public static final int photosearch_add_wrong_ques = 2131755577;

  public static final int photosearch_answer_analise = 2131755578;

  public static final int photosearch_back = 2131755579;

  public static final int photosearch_bluetooth_detail_permission_info = 2131755580;

  public static final int photosearch_bluetooth_permission_info = 2131755581;

  public static final int photosearch_camera_permission_info = 2131755582;

  public static final int photosearch_cancel = 2131755583;

  public static final int photosearch_check_camera_error = 2131755584;

  public static final int photosearch_clear_image_message = 2131755585;

  public static final int photosearch_clear_ques_error = 2131755586;

  public static final int photosearch_close_photo_search = 2131755587;

  public static final int photosearch_collect = 2131755588;

  public static final int photosearch_collect_error = 2131755589;

  public static final int photosearch_collect_success = 2131755590;

  public static final int photosearch_compress_image_error = 2131755591;

  public static final int photosearch_correct_error = 2131755592;

  public static final int photosearch_crop_image_failure = 2131755593;

  public static final int photosearch_crop_save_image = 2131755594;

  public static final int photosearch_delete_collect_error = 2131755595;

  public static final int photosearch_delete_collect_success = 2131755596;

  public static final int photosearch_delete_record = 2131755597;

  public static final int photosearch_delete_record_title = 2131755598;

  public static final int photosearch_edit_info = 2131755599;

  public static final int photosearch_edit_text = 2131755600;

  public static final int photosearch_edit_text_down = 2131755601;

  public static final int photosearch_edit_text_title = 2131755602;

  public static final int photosearch_edit_text_up = 2131755603;

  public static final int photosearch_first_line_text = 2131755604;

  public static final int photosearch_horizontal_print = 2131755605;

  public static final int photosearch_image = 2131755606;

  public static final int photosearch_knowledge_point = 2131755607;

  public static final int photosearch_let_me_think = 2131755608;

  public static final int photosearch_load_image_error = 2131755609;

  public static final int photosearch_loading = 2131755610;

  public static final int photosearch_more = 2131755611;

  public static final int photosearch_net_not_connect = 2131755612;

  /**
   * photosearch_no_knowledge_point and photosearch_no_video precede photosearch_not_add_parse
   * because '_' (95) sorts before 't' (116). Their values 2131755613 and 2131755614 are likewise
   * below 2131755615.
   */
  public static final int photosearch_no_knowledge_point = 2131755613;

  public static final int photosearch_no_video = 2131755614;

  public static final int photosearch_not_add_parse = 2131755615;

  public static final int photosearch_not_found_meta_data = 2131755616;

  public static final int photosearch_not_get_data = 2131755617;

  public static final int photosearch_not_get_more = 2131755618;

  public static final int photosearch_not_search_ques = 2131755619;

  public static final int photosearch_open_camera_error = 2131755620;

  public static final int photosearch_original_image = 2131755621;

  public static final int photosearch_original_image_down = 2131755622;

  public static final int photosearch_original_image_up = 2131755623;

  public static final int photosearch_parse_max_length = 2131755624;

  public static final int photosearch_photo_search = 2131755625;

  public static final int photosearch_please_waiting = 2131755626;

  public static final int photosearch_print = 2131755627;

  public static final int photosearch_ques_answer_title = 2131755628;

  public static final int photosearch_ques_basket = 2131755629;

  public static final int photosearch_ques_basket_preview = 2131755630;

  public static final int photosearch_ques_body_image = 2131755631;

  public static final int photosearch_ques_cart = 2131755632;

  public static final int photosearch_ques_cart_is_empty = 2131755633;

  public static final int photosearch_ques_content = 2131755634;

  public static final int photosearch_ques_content_info = 2131755635;

  public static final int photosearch_ques_diff = 2131755636;

  public static final int photosearch_ques_parse = 2131755637;

  public static final int photosearch_ques_parse_image = 2131755638;

  public static final int photosearch_ques_parse_title = 2131755639;

  public static final int photosearch_ques_type = 2131755640;

  public static final int photosearch_read_sdcard_error = 2131755641;

  public static final int photosearch_remove_image_success = 2131755642;

  public static final int photosearch_remove_ques_cart = 2131755643;

  public static final int photosearch_remove_ques_error = 2131755644;

  public static final int photosearch_remove_ques_success = 2131755645;

  public static final int photosearch_remove_success = 2131755646;

  public static final int photosearch_remove_wrong_ques = 2131755647;

  public static final int photosearch_reset = 2131755648;

  public static final int photosearch_rubber_fine = 2131755649;

  public static final int photosearch_rubber_middle = 2131755650;

  public static final int photosearch_rubber_rectangle = 2131755651;

  public static final int photosearch_rubber_thick = 2131755652;

  public static final int photosearch_sdcard_writable_error = 2131755653;

  public static final int photosearch_search_more = 2131755654;

  public static final int photosearch_search_print = 2131755655;

  /**
   * The six photosearch_search_record fields hold consecutive values 2131755656 to 2131755661. The
   * bare name comes first and the suffixes _cancel, _delete, _deletetip, _sure and _title follow
   * in letter order.
   */
  public static final int photosearch_search_record = 2131755656;

  public static final int photosearch_search_record_cancel = 2131755657;

  public static final int photosearch_search_record_delete = 2131755658;

  public static final int photosearch_search_record_deletetip = 2131755659;

  public static final int photosearch_search_record_sure = 2131755660;

  public static final int photosearch_search_record_title = 2131755661;

  public static final int photosearch_second_line_text = 2131755662;

  public static final int photosearch_similar_ques = 2131755663;

  public static final int photosearch_similar_ques_detail = 2131755664;

  public static final int photosearch_smart_print = 2131755665;

  public static final int photosearch_submit_one_ques_info = 2131755666;

  public static final int photosearch_sure = 2131755667;

  public static final int photosearch_sure_edit = 2131755668;

  public static final int photosearch_sure_set_tag = 2131755669;

  public static final int photosearch_switch_course_warning = 2131755670;

  public static final int photosearch_take_photo_again = 2131755671;

  public static final int photosearch_teacher_not_get_data = 2131755672;

  public static final int photosearch_upload_image = 2131755673;

  public static final int photosearch_upload_image_error = 2131755674;

  public static final int photosearch_use_rubber_info = 2131755675;

  public static final int photosearch_vertical_print = 2131755676;

  public static final int photosearch_video_parse = 2131755677;

  /**
   * ques_cart_is_empty holds 2131755735, so 57 values after 2131755677 are unassigned here. It is
   * a separate field from photosearch_ques_cart_is_empty, and the two numbers differ.
   */
  public static final int ques_cart_is_empty = 2131755735;

  public static final int remove_ques_error = 2131755766;

  public static final int remove_ques_success = 2131755767;

  public static final int replay = 2131755771;

  public static final int search_menu_title = 2131755790;

  public static final int show_image_error = 2131755816;

  /**
   * The 17 srl_ fields fill 2131755817 to 2131755833: two general ones, seven footer_ ones, then
   * eight header_ ones. show_image_error at 2131755816 sits right before them, so the unbroken run
   * spans 2131755816 to 2131755833.
   */
  public static final int srl_component_falsify = 2131755817;

  public static final int srl_content_empty = 2131755818;

  public static final int srl_footer_failed = 2131755819;

  public static final int srl_footer_finish = 2131755820;

  public static final int srl_footer_loading = 2131755821;

  public static final int srl_footer_nothing = 2131755822;

  public static final int srl_footer_pulling = 2131755823;

  public static final int srl_footer_refreshing = 2131755824;

  public static final int srl_footer_release = 2131755825;

  public static final int srl_header_failed = 2131755826;

  public static final int srl_header_finish = 2131755827;

  public static final int srl_header_loading = 2131755828;

  public static final int srl_header_pulling = 2131755829;

  public static final int srl_header_refreshing = 2131755830;

  public static final int srl_header_release = 2131755831;

  public static final int srl_header_secondary = 2131755832;

  public static final int srl_header_update = 2131755833;

  public static final int status_bar_notification_info_overflow = 2131755840;

  public static final int sure = 2131755873;

  /**
   * The three tips_not_wifi fields take consecutive values 2131755900 to 2131755902. The bare name
   * sorts before its _cancel and _confirm variants.
   */
  public static final int tips_not_wifi = 2131755900;

  public static final int tips_not_wifi_cancel = 2131755901;

  public static final int tips_not_wifi_confirm = 2131755902;

  public static final int video_loading_failed = 2131755948;

  /**
   * whole_diff_level holds the largest value, 2131755962, which is 15727685 below
   * Integer.MAX_VALUE (2147483647). A literal above that limit would not compile as an int.
   */
  public static final int whole_diff_level = 2131755962;
}
