/*
 * Holds integer identifiers as named constants, 1314 of them, all public, static, final and of
 * type int, with nothing else in the type. The names run in case-sensitive character-code order,
 * not dictionary order. The values start at 2131296256 and rise by exactly one per declaration, so
 * a constant's value equals 2131296256 plus its position counted from zero. There is no method, no
 * mutable state and no call order. Other code only reads these fields, for example to compare an
 * integer against them or to pass them on.
 */
package com.callalio.hzhomework.teachers;

/**
 * Each field is a compile-time constant, because it is static, final, of a primitive type and set
 * from a literal. Java therefore copies the value into every class that names the field when that
 * class is compiled. Changing a number here without recompiling the users leaves them holding the
 * old number. The same property lets these names serve as case labels in a switch statement.
 */
public final class R$id {
  /**
   * Position zero of the run. Each later constant is this value plus its position, so BLOCK is
   * 2131296257. As a worked check, iv_parse_image is the 499th declaration, position 498, and
   * 2131296256 + 498 = 2131296754, the value it holds.
   */
  public static final int ALT = 2131296256;

  public static final int BLOCK = 2131296257;

  public static final int BOTH = 2131296258;

  public static final int BOTTOM = 2131296259;

  public static final int BOTTOM_END = 2131296260;

  public static final int BOTTOM_START = 2131296261;

  /**
   * Comes after BOTTOM_START and before CTRL because the order compares raw character codes, in
   * which 'O' (0x4F) sorts before 'a' (0x61). Every name that starts with an uppercase letter
   * therefore comes before every name that starts with a lowercase letter, regardless of what
   * follows.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296262;

  public static final int BaseQuickAdapter_dragging_support = 2131296263;

  public static final int BaseQuickAdapter_swiping_support = 2131296264;

  public static final int BaseQuickAdapter_viewholder_support = 2131296265;

  public static final int CTRL = 2131296266;

  public static final int FUNCTION = 2131296267;

  public static final int FillInner = 2131296268;

  public static final int FillInnerArc = 2131296269;

  public static final int FixedBehind = 2131296270;

  public static final int FixedFront = 2131296271;

  public static final int LEFT = 2131296272;

  public static final int META = 2131296273;

  public static final int MatchLayout = 2131296274;

  public static final int NONE = 2131296275;

  /**
   * NORMAL (2131296276), Normal (2131296277) and normal (2131296954) are three separate constants
   * that differ only by letter case. Writing the wrong casing still compiles and silently selects
   * a different number.
   */
  public static final int NORMAL = 2131296276;

  /**
   * Sorts directly after NORMAL, because 'O' sorts before 'o', and so holds NORMAL's value plus
   * one.
   */
  public static final int Normal = 2131296277;

  public static final int RIGHT = 2131296278;

  public static final int SELECT = 2131296279;

  public static final int SHIFT = 2131296280;

  public static final int SYM = 2131296281;

  public static final int Scale = 2131296282;

  public static final int TOP = 2131296283;

  public static final int TOP_END = 2131296284;

  public static final int TOP_START = 2131296285;

  public static final int TRIANGLE = 2131296286;

  public static final int Translate = 2131296287;

  public static final int abLevelChart = 2131296288;

  public static final int abLevelRecyclerView = 2131296289;

  public static final int accessibility_action_clickable_span = 2131296290;

  /**
   * The numbered accessibility_custom_action constants follow string order, not numeric order: _0,
   * _1, _10 to _19, _2, _20 to _29, _3, _30, _31, _4 to _9. The suffix number therefore cannot be
   * added to _0's value to reach a member. For example, _0 is 2131296291 and _1 is 2131296292, but
   * _10 is 2131296293 and _2 is 2131296303.
   */
  public static final int accessibility_custom_action_0 = 2131296291;

  public static final int accessibility_custom_action_1 = 2131296292;

  public static final int accessibility_custom_action_10 = 2131296293;

  public static final int accessibility_custom_action_11 = 2131296294;

  public static final int accessibility_custom_action_12 = 2131296295;

  public static final int accessibility_custom_action_13 = 2131296296;

  public static final int accessibility_custom_action_14 = 2131296297;

  public static final int accessibility_custom_action_15 = 2131296298;

  public static final int accessibility_custom_action_16 = 2131296299;

  public static final int accessibility_custom_action_17 = 2131296300;

  public static final int accessibility_custom_action_18 = 2131296301;

  public static final int accessibility_custom_action_19 = 2131296302;

  /**
   * Holds 2131296303, twelve above _0, because _10 through _19 sort between _1 and _2.
   */
  public static final int accessibility_custom_action_2 = 2131296303;

  public static final int accessibility_custom_action_20 = 2131296304;

  public static final int accessibility_custom_action_21 = 2131296305;

  public static final int accessibility_custom_action_22 = 2131296306;

  public static final int accessibility_custom_action_23 = 2131296307;

  public static final int accessibility_custom_action_24 = 2131296308;

  public static final int accessibility_custom_action_25 = 2131296309;

  public static final int accessibility_custom_action_26 = 2131296310;

  public static final int accessibility_custom_action_27 = 2131296311;

  public static final int accessibility_custom_action_28 = 2131296312;

  public static final int accessibility_custom_action_29 = 2131296313;

  public static final int accessibility_custom_action_3 = 2131296314;

  public static final int accessibility_custom_action_30 = 2131296315;

  public static final int accessibility_custom_action_31 = 2131296316;

  public static final int accessibility_custom_action_4 = 2131296317;

  public static final int accessibility_custom_action_5 = 2131296318;

  public static final int accessibility_custom_action_6 = 2131296319;

  public static final int accessibility_custom_action_7 = 2131296320;

  public static final int accessibility_custom_action_8 = 2131296321;

  public static final int accessibility_custom_action_9 = 2131296322;

  public static final int action0 = 2131296323;

  public static final int action_bar = 2131296324;

  public static final int action_bar_activity_content = 2131296325;

  public static final int action_bar_container = 2131296326;

  public static final int action_bar_root = 2131296327;

  public static final int action_bar_spinner = 2131296328;

  public static final int action_bar_subtitle = 2131296329;

  public static final int action_bar_title = 2131296330;

  public static final int action_container = 2131296331;

  public static final int action_context_bar = 2131296332;

  public static final int action_divider = 2131296333;

  public static final int action_image = 2131296334;

  public static final int action_menu_divider = 2131296335;

  public static final int action_menu_presenter = 2131296336;

  public static final int action_mode_bar = 2131296337;

  public static final int action_mode_bar_stub = 2131296338;

  public static final int action_mode_close_button = 2131296339;

  public static final int action_text = 2131296340;

  public static final int actions = 2131296341;

  public static final int activity_chooser_view_content = 2131296342;

  public static final int activity_main = 2131296343;

  public static final int add = 2131296344;

  public static final int add_class_BTN = 2131296345;

  public static final int alertTitle = 2131296346;

  public static final int all = 2131296347;

  public static final int all_classes_LL = 2131296348;

  public static final int all_student_redo_IV = 2131296349;

  public static final int all_student_redo_RL = 2131296350;

  public static final int all_student_submitted_IV = 2131296351;

  public static final int all_student_submitted_RL = 2131296352;

  public static final int already_close_TV = 2131296353;

  public static final int always = 2131296354;

  public static final int answer_Layout = 2131296355;

  public static final int answer_RB = 2131296356;

  public static final int answer_card_BTN = 2131296357;

  public static final int answer_parse_VP = 2131296358;

  public static final int answer_step_LL = 2131296359;

  public static final int answer_steps_RBAR = 2131296360;

  public static final int answerclose_IV = 2131296361;

  public static final int area_GV = 2131296362;

  public static final int area_TV = 2131296363;

  public static final int arrow_RL = 2131296364;

  public static final int assign_BTN = 2131296365;

  public static final int async = 2131296366;

  public static final int auto = 2131296367;

  public static final int autoFocus = 2131296368;

  public static final int average_score_TV = 2131296369;

  public static final int back = 2131296370;

  public static final int backBtn = 2131296371;

  public static final int back_IV = 2131296372;

  public static final int back_LL = 2131296373;

  public static final int back_tiny = 2131296374;

  public static final int barrier = 2131296375;

  public static final int battery_level = 2131296376;

  public static final int battery_time_layout = 2131296377;

  public static final int beginning = 2131296378;

  public static final int bind_class_line = 2131296379;

  public static final int bkg = 2131296380;

  public static final int blocking = 2131296381;

  public static final int book_version_TFL = 2131296382;

  /**
   * Distinct from BOTH (2131296258), which differs only in case. The lowercase form sits far later
   * in the order, at 2131296383.
   */
  public static final int both = 2131296383;

  /**
   * Distinct from BOTTOM (2131296259). BOTTOM_END and BOTTOM_START are separate constants again,
   * at 2131296260 and 2131296261.
   */
  public static final int bottom = 2131296384;

  public static final int bottomLayout = 2131296385;

  public static final int bottom_line_VIEW = 2131296386;

  public static final int bottom_progress = 2131296387;

  public static final int bottom_seek_progress = 2131296388;

  public static final int box_blur = 2131296389;

  public static final int box_body = 2131296390;

  public static final int box_body_parent = 2131296391;

  public static final int box_button = 2131296392;

  public static final int box_cancel = 2131296393;

  public static final int box_custom = 2131296394;

  public static final int box_input = 2131296395;

  public static final int box_item = 2131296396;

  public static final int box_list = 2131296397;

  public static final int box_notic = 2131296398;

  public static final int box_progress = 2131296399;

  public static final int box_root = 2131296400;

  public static final int box_scroller = 2131296401;

  public static final int box_share = 2131296402;

  public static final int box_tip = 2131296403;

  public static final int box_title = 2131296404;

  public static final int box_zoom_activity = 2131296405;

  public static final int brightness_progressbar = 2131296406;

  public static final int btnListFoot = 2131296407;

  public static final int btnSplit = 2131296408;

  public static final int btn_add_image = 2131296409;

  public static final int btn_add_ques_parse = 2131296410;

  public static final int btn_add_remove_ques = 2131296411;

  public static final int btn_add_wrong_ques = 2131296412;

  public static final int btn_agree = 2131296413;

  public static final int btn_back = 2131296414;

  public static final int btn_binding_class = 2131296415;

  public static final int btn_cancel = 2131296416;

  public static final int btn_cancel_download = 2131296417;

  public static final int btn_check_answer_analise = 2131296418;

  public static final int btn_check_image = 2131296419;

  public static final int btn_check_knowledge_point = 2131296420;

  public static final int btn_check_ques_body = 2131296421;

  public static final int btn_check_ques_content_info = 2131296422;

  public static final int btn_choose = 2131296423;

  public static final int btn_close_camera = 2131296424;

  public static final int btn_close_edit = 2131296425;

  public static final int btn_collect_paper = 2131296426;

  public static final int btn_collect_ques = 2131296427;

  public static final int btn_correct_error = 2131296428;

  public static final int btn_correct_sure = 2131296429;

  public static final int btn_edit_text = 2131296430;

  public static final int btn_flashlight = 2131296431;

  public static final int btn_full_paper = 2131296432;

  public static final int btn_get_ques_body = 2131296433;

  public static final int btn_get_sms_code = 2131296434;

  public static final int btn_get_verify_code = 2131296435;

  public static final int btn_half_right = 2131296436;

  public static final int btn_jzjxt_agreement = 2131296437;

  public static final int btn_manual_choose = 2131296438;

  public static final int btn_more_practice = 2131296439;

  public static final int btn_negative = 2131296440;

  public static final int btn_next = 2131296441;

  public static final int btn_not_agree = 2131296442;

  public static final int btn_notic = 2131296443;

  public static final int btn_option = 2131296444;

  public static final int btn_option_text = 2131296445;

  public static final int btn_original_image = 2131296446;

  public static final int btn_photo_gallery = 2131296447;

  public static final int btn_positive = 2131296448;

  public static final int btn_practice = 2131296449;

  public static final int btn_privacy_policy = 2131296450;

  public static final int btn_ques_parse = 2131296451;

  public static final int btn_remove_image = 2131296452;

  public static final int btn_remove_record = 2131296453;

  public static final int btn_reset = 2131296454;

  public static final int btn_return_top = 2131296455;

  public static final int btn_right = 2131296456;

  public static final int btn_save_image = 2131296457;

  public static final int btn_search_more = 2131296458;

  public static final int btn_selectNegative = 2131296459;

  public static final int btn_selectOther = 2131296460;

  public static final int btn_selectPositive = 2131296461;

  public static final int btn_show_hide_ques_info = 2131296462;

  public static final int btn_similar_ques = 2131296463;

  public static final int btn_smart_choose = 2131296464;

  public static final int btn_smart_print = 2131296465;

  public static final int btn_smart_print_image = 2131296466;

  public static final int btn_sure = 2131296467;

  public static final int btn_sure_get_ques = 2131296468;

  public static final int btn_take_photo = 2131296469;

  public static final int btn_take_photo_again = 2131296470;

  public static final int btn_take_picture = 2131296471;

  public static final int btn_test_query = 2131296472;

  public static final int btn_undo = 2131296473;

  public static final int btn_wrong = 2131296474;

  public static final int buffer = 2131296475;

  public static final int buttonPanel = 2131296476;

  public static final int camera = 2131296477;

  /**
   * camera, camera1 and camera2 sort in that order because a shorter prefix comes before its
   * extensions. They hold 2131296477, 2131296478 and 2131296479.
   */
  public static final int camera1 = 2131296478;

  public static final int camera2 = 2131296479;

  public static final int cancelTV = 2131296480;

  public static final int cancel_BTN = 2131296481;

  public static final int cancel_action = 2131296482;

  public static final int cancel_button = 2131296483;

  public static final int cb_agreement = 2131296484;

  public static final int cb_check_all_my_class = 2131296485;

  public static final int cb_correct_warning = 2131296486;

  public static final int cb_ques_point = 2131296487;

  public static final int center = 2131296488;

  public static final int center_horizontal = 2131296489;

  public static final int center_vertical = 2131296490;

  public static final int cg_colors = 2131296491;

  public static final int chains = 2131296492;

  public static final int chart_layout = 2131296493;

  public static final int check_class_CB = 2131296494;

  public static final int check_video_IV = 2131296495;

  public static final int check_video_RL = 2131296496;

  public static final int checkbox = 2131296497;

  public static final int checked = 2131296498;

  public static final int chip = 2131296499;

  public static final int chip_group = 2131296500;

  public static final int chooseAllBtn = 2131296501;

  public static final int choose_img_IV = 2131296502;

  public static final int choose_imgs_BTN = 2131296503;

  public static final int choose_student_homework_LL = 2131296504;

  public static final int choose_student_homework_TV = 2131296505;

  public static final int choose_teacher_homework_LL = 2131296506;

  public static final int choose_teacher_homework_TV = 2131296507;

  public static final int chronometer = 2131296508;

  public static final int civ_crop_image = 2131296509;

  public static final int cl_add_remove_ques = 2131296510;

  public static final int cl_banner = 2131296511;

  public static final int cl_container = 2131296512;

  public static final int cl_crop_image_view = 2131296513;

  public static final int cl_knowledge_node = 2131296514;

  public static final int cl_popup_window = 2131296515;

  public static final int cl_preview_ques = 2131296516;

  public static final int cl_ques_basket = 2131296517;

  public static final int cl_ques_filter = 2131296518;

  public static final int cl_ques_info = 2131296519;

  public static final int cl_ques_preview = 2131296520;

  public static final int cl_search_result = 2131296521;

  public static final int cl_shopping_cart = 2131296522;

  public static final int cl_smart_print = 2131296523;

  public static final int cl_take_photo_again = 2131296524;

  public static final int cl_title = 2131296525;

  public static final int clarity = 2131296526;

  public static final int class_weak_spot_IBTN = 2131296527;

  public static final int clear_history_btn = 2131296528;

  public static final int clear_ques_cart_BTN = 2131296529;

  public static final int clear_text = 2131296530;

  public static final int clip_horizontal = 2131296531;

  public static final int clip_vertical = 2131296532;

  public static final int cloudy = 2131296533;

  public static final int collapseActionView = 2131296534;

  public static final int common_ques_RB = 2131296535;

  public static final int confirmTV = 2131296536;

  public static final int confirm_BTN = 2131296537;

  public static final int confirm_Layout = 2131296538;

  public static final int confirm_TV = 2131296539;

  public static final int confirm_button = 2131296540;

  public static final int confirm_pwd_ET = 2131296541;

  public static final int container = 2131296542;

  public static final int content = 2131296543;

  public static final int contentPanel = 2131296544;

  public static final int contentTextView = 2131296545;

  public static final int coordinator = 2131296546;

  public static final int correct_name_RL = 2131296547;

  public static final int correct_name_TV = 2131296548;

  public static final int correct_student_name_TV = 2131296549;

  public static final int correct_student_name_title_TV = 2131296550;

  public static final int countdown_TV = 2131296551;

  public static final int course_name_TV = 2131296552;

  public static final int cpv_loading = 2131296553;

  public static final int cr_white = 2131296554;

  public static final int current = 2131296555;

  public static final int current_upload_LL = 2131296556;

  public static final int custom = 2131296557;

  public static final int customPanel = 2131296558;

  public static final int cut = 2131296559;

  public static final int cv_parse_image = 2131296560;

  public static final int dataBinding = 2131296561;

  public static final int dateSpace = 2131296562;

  public static final int dateTV = 2131296563;

  public static final int date_picker_actions = 2131296564;

  public static final int daylight = 2131296565;

  public static final int decor_content_parent = 2131296566;

  public static final int default_activity_button = 2131296567;

  public static final int del_ques_RL = 2131296568;

  public static final int deleteBtn = 2131296569;

  public static final int design_bottom_sheet = 2131296570;

  public static final int design_menu_item_action_area = 2131296571;

  public static final int design_menu_item_action_area_stub = 2131296572;

  public static final int design_menu_item_text = 2131296573;

  public static final int design_navigation_view = 2131296574;

  public static final int determinate = 2131296575;

  public static final int deviceDefault = 2131296576;

  public static final int dialog_button = 2131296577;

  public static final int diff_level_TV = 2131296578;

  public static final int difficult_ques_RB = 2131296579;

  public static final int dimensions = 2131296580;

  public static final int direct = 2131296581;

  public static final int disableHome = 2131296582;

  public static final int disabled = 2131296583;

  public static final int divider = 2131296584;

  public static final int divider2 = 2131296585;

  public static final int divider_line = 2131296586;

  public static final int dng = 2131296587;

  public static final int draw3x3 = 2131296588;

  public static final int draw4x4 = 2131296589;

  public static final int drawPhi = 2131296590;

  public static final int drawer_layout = 2131296591;

  public static final int dropdown_menu = 2131296592;

  public static final int duration_image_tip = 2131296593;

  public static final int duration_progressbar = 2131296594;

  public static final int easy_ques_RB = 2131296595;

  public static final int editInputSearch = 2131296596;

  public static final int editLayout = 2131296597;

  public static final int edit_again_BTN = 2131296598;

  public static final int edit_query = 2131296599;

  public static final int elite_paper_LL = 2131296600;

  public static final int empty_image = 2131296601;

  public static final int empty_text = 2131296602;

  public static final int end = 2131296603;

  public static final int end_padder = 2131296604;

  public static final int end_time_RL = 2131296605;

  public static final int enterAlways = 2131296606;

  public static final int enterAlwaysCollapsed = 2131296607;

  public static final int error_description_ET = 2131296608;

  public static final int error_type_RG = 2131296609;

  public static final int et_homework_name = 2131296610;

  public static final int et_message_pwd = 2131296611;

  public static final int et_phone_number = 2131296612;

  public static final int et_ques_content = 2131296613;

  public static final int et_search_stu_name = 2131296614;

  public static final int et_set_ques_num = 2131296615;

  public static final int et_sms_code = 2131296616;

  public static final int et_sms_code1 = 2131296617;

  public static final int et_text = 2131296618;

  public static final int evaluate_BTN = 2131296619;

  public static final int exitUntilCollapsed = 2131296620;

  public static final int expand_activities_button = 2131296621;

  public static final int expanded_menu = 2131296622;

  public static final int exposureCorrection = 2131296623;

  public static final int fade = 2131296624;

  public static final int famous_paper_IBTN = 2131296625;

  public static final int famous_video_list = 2131296626;

  public static final int feedback_ET = 2131296627;

  public static final int feedback_IV = 2131296628;

  public static final int feedback_RL = 2131296629;

  public static final int feedback_contactor_ET = 2131296630;

  public static final int feedback_contactorphone_ET = 2131296631;

  public static final int feedbackmsg_TV = 2131296632;

  public static final int feel_diffcult_count_LL = 2131296633;

  public static final int feel_diffcult_count_TV = 2131296634;

  public static final int fill = 2131296635;

  public static final int fill_horizontal = 2131296636;

  public static final int fill_vertical = 2131296637;

  public static final int filled = 2131296638;

  public static final int filterControl1 = 2131296639;

  public static final int filterControl2 = 2131296640;

  public static final int filterLayout = 2131296641;

  public static final int filter_chip = 2131296642;

  public static final int filter_confirm_BTN = 2131296643;

  public static final int fitToContents = 2131296644;

  public static final int fixed = 2131296645;

  public static final int fl_edit_image = 2131296646;

  public static final int fl_inner = 2131296647;

  public static final int fl_ques_container = 2131296648;

  public static final int flip = 2131296649;

  public static final int fluorescent = 2131296650;

  public static final int focusMarkerContainer = 2131296651;

  public static final int focusMarkerFill = 2131296652;

  public static final int forever = 2131296653;

  public static final int forget_pwd_TV = 2131296654;

  public static final int fragment_container_view_tag = 2131296655;

  public static final int fragmenttopLayout = 2131296656;

  public static final int front = 2131296657;

  public static final int full_mark_TV = 2131296658;

  public static final int full_score_TV = 2131296659;

  public static final int full_sort_item_LL = 2131296660;

  public static final int full_sort_title_LL = 2131296661;

  public static final int fullscreen = 2131296662;

  public static final int fullscreen_TV = 2131296663;

  public static final int getverfiycode_BTN = 2131296664;

  public static final int ghost_view = 2131296665;

  public static final int ghost_view_holder = 2131296666;

  public static final int glSurface = 2131296667;

  public static final int gl_surface_view = 2131296668;

  public static final int glide_custom_view_target_tag = 2131296669;

  public static final int gone = 2131296670;

  public static final int grade_class_RL = 2131296671;

  public static final int grade_class_name_TV = 2131296672;

  public static final int grade_container_LL = 2131296673;

  public static final int grade_name_TV = 2131296674;

  public static final int gradelistRecyclerView = 2131296675;

  public static final int gridview = 2131296676;

  public static final int group_divider = 2131296677;

  public static final int groups = 2131296678;

  public static final int gv_area = 2131296679;

  public static final int gv_cancel_class = 2131296680;

  public static final int gv_cannot_cancel_class = 2131296681;

  public static final int gv_diff_level = 2131296682;

  public static final int gv_has_video = 2131296683;

  public static final int gv_paper_type = 2131296684;

  public static final int gv_ques_classify = 2131296685;

  public static final int gv_school_type = 2131296686;

  public static final int gv_stu_name = 2131296687;

  public static final int gv_year = 2131296688;

  public static final int h263 = 2131296689;

  public static final int h264 = 2131296690;

  public static final int hasnoscoreok_BTN = 2131296691;

  public static final int hideable = 2131296692;

  public static final int home = 2131296693;

  public static final int homeAsUp = 2131296694;

  public static final int homework_info_RL = 2131296695;

  public static final int homework_info_TV = 2131296696;

  public static final int homework_name_ET = 2131296697;

  public static final int homework_name_HSV = 2131296698;

  public static final int homeworkname_EDT = 2131296699;

  public static final int ibtn_search = 2131296700;

  public static final int ibtn_update_stu_info = 2131296701;

  public static final int icon = 2131296702;

  public static final int iconIV = 2131296703;

  public static final int icon_group = 2131296704;

  public static final int id_cl = 2131296705;

  public static final int ifRoom = 2131296706;

  public static final int image = 2131296707;

  public static final int image_IV = 2131296708;

  public static final int image_canvas = 2131296709;

  public static final int image_line = 2131296710;

  public static final int image_menu_done = 2131296711;

  public static final int img_icon = 2131296712;

  public static final int img_material_slide_bar = 2131296713;

  public static final int img_split = 2131296714;

  public static final int img_tab = 2131296715;

  public static final int img_title_logo_IV = 2131296716;

  public static final int img_welcome_IV = 2131296717;

  public static final int img_zoom_activity = 2131296718;

  public static final int inbox_RL = 2131296719;

  public static final int inbox_TV = 2131296720;

  public static final int incandescent = 2131296721;

  public static final int indeterminate = 2131296722;

  public static final int indicator_container = 2131296723;

  public static final int info = 2131296724;

  public static final int info_content_TV = 2131296725;

  public static final int info_subject_GV = 2131296726;

  public static final int info_subject_IV = 2131296727;

  public static final int inputLayout = 2131296728;

  public static final int inputphone_ET = 2131296729;

  public static final int introLayout = 2131296730;

  public static final int invisible = 2131296731;

  public static final int italic = 2131296732;

  public static final int itemCheckBox = 2131296733;

  public static final int item_micro_lesson_desc = 2131296734;

  public static final int item_micro_lesson_playtimes = 2131296735;

  public static final int item_micro_lesson_preview = 2131296736;

  public static final int item_micro_lesson_title = 2131296737;

  public static final int item_touch_helper_previous_elevation = 2131296738;

  public static final int ivListFoot = 2131296739;

  public static final int ivSearch = 2131296740;

  public static final int iv_add_num = 2131296741;

  public static final int iv_add_ques = 2131296742;

  public static final int iv_all_student_appraise = 2131296743;

  public static final int iv_alpa_bg = 2131296744;

  public static final int iv_answer_img = 2131296745;

  public static final int iv_assign_again = 2131296746;

  public static final int iv_banner = 2131296747;

  public static final int iv_chapter_type = 2131296748;

  public static final int iv_checked = 2131296749;

  public static final int iv_collect_state = 2131296750;

  public static final int iv_expand_icon = 2131296751;

  public static final int iv_jiaofu_cover = 2131296752;

  public static final int iv_not_get_data = 2131296753;

  public static final int iv_parse_image = 2131296754;

  public static final int iv_photo_bg = 2131296755;

  public static final int iv_play_video = 2131296756;

  public static final int iv_poster_position = 2131296757;

  public static final int iv_printer_poster = 2131296758;

  public static final int iv_ques_image = 2131296759;

  public static final int iv_reduce_num = 2131296760;

  public static final int iv_reduce_ques = 2131296761;

  public static final int iv_repeal_homework = 2131296762;

  public static final int iv_scan_state = 2131296763;

  public static final int iv_search_image = 2131296764;

  public static final int iv_show_img = 2131296765;

  public static final int iv_tab_icon = 2131296766;

  public static final int iv_update_hw = 2131296767;

  public static final int iv_view_data = 2131296768;

  public static final int jpeg = 2131296769;

  public static final int junior_course_GV = 2131296770;

  public static final int jz_fullscreen_id = 2131296771;

  public static final int jz_tiny_id = 2131296772;

  public static final int jzvd_video = 2131296773;

  public static final int labeled = 2131296774;

  public static final int largeLabel = 2131296775;

  public static final int layout_bottom = 2131296776;

  public static final int layout_top = 2131296777;

  public static final int lblAListClassName = 2131296778;

  public static final int lblAListHits = 2131296779;

  public static final int lblAListIntro = 2131296780;

  public static final int lblAListIsCollected = 2131296781;

  public static final int lblAListTime = 2131296782;

  public static final int lblAListTitle = 2131296783;

  public static final int lblArticleTime = 2131296784;

  public static final int lblArticleTitle = 2131296785;

  public static final int lblArticleType = 2131296786;

  public static final int lblListFoot = 2131296787;

  /**
   * Distinct from the uppercase LEFT (2131296272). Only the casing tells the two apart.
   */
  public static final int left = 2131296788;

  public static final int levelLayout = 2131296789;

  public static final int li_all = 2131296790;

  public static final int line1 = 2131296791;

  public static final int line3 = 2131296792;

  public static final int lineView = 2131296793;

  public static final int linerSplit = 2131296794;

  public static final int listMode = 2131296795;

  public static final int list_item = 2131296796;

  public static final int list_menu = 2131296797;

  public static final int little_difficult_ques_RB = 2131296798;

  public static final int little_easy_ques_RB = 2131296799;

  public static final int ll_account_login = 2131296800;

  public static final int ll_account_pwd_login = 2131296801;

  public static final int ll_answer_analise = 2131296802;

  public static final int ll_app_error = 2131296803;

  public static final int ll_back = 2131296804;

  public static final int ll_binding_class = 2131296805;

  public static final int ll_bottom = 2131296806;

  public static final int ll_cancel_class = 2131296807;

  public static final int ll_catalog = 2131296808;

  public static final int ll_check_all_my_class = 2131296809;

  public static final int ll_check_expand = 2131296810;

  public static final int ll_class_data = 2131296811;

  public static final int ll_class_option = 2131296812;

  public static final int ll_collect = 2131296813;

  public static final int ll_container = 2131296814;

  public static final int ll_content = 2131296815;

  public static final int ll_correct = 2131296816;

  public static final int ll_edit_options_top = 2131296817;

  public static final int ll_empty_view = 2131296818;

  public static final int ll_horizontal_print = 2131296819;

  public static final int ll_knowledge_point = 2131296820;

  public static final int ll_loading = 2131296821;

  public static final int ll_message_login = 2131296822;

  public static final int ll_msg_login = 2131296823;

  public static final int ll_multi_choice_option = 2131296824;

  public static final int ll_no_assign_class = 2131296825;

  public static final int ll_not_get_ques = 2131296826;

  public static final int ll_option_button = 2131296827;

  public static final int ll_option_stu_list = 2131296828;

  public static final int ll_paper_info = 2131296829;

  public static final int ll_password_msg = 2131296830;

  public static final int ll_ques_basket = 2131296831;

  public static final int ll_ques_body = 2131296832;

  public static final int ll_ques_body_parse = 2131296833;

  public static final int ll_ques_classify = 2131296834;

  public static final int ll_ques_container = 2131296835;

  public static final int ll_ques_content = 2131296836;

  public static final int ll_ques_info = 2131296837;

  public static final int ll_ques_point = 2131296838;

  public static final int ll_right_content = 2131296839;

  public static final int ll_search_image = 2131296840;

  public static final int ll_single_choice_option = 2131296841;

  public static final int ll_single_second_line = 2131296842;

  public static final int ll_tap = 2131296843;

  public static final int ll_terms = 2131296844;

  public static final int ll_user_agreement = 2131296845;

  public static final int ll_user_info = 2131296846;

  public static final int ll_vertical_print = 2131296847;

  public static final int ll_video_parse = 2131296848;

  public static final int ll_web_content = 2131296849;

  public static final int load_more_load_end_view = 2131296850;

  public static final int load_more_load_fail_view = 2131296851;

  public static final int load_more_loading_view = 2131296852;

  public static final int loading = 2131296853;

  public static final int loading_LL = 2131296854;

  public static final int loading_homework_LL = 2131296855;

  public static final int loading_notice_LL = 2131296856;

  public static final int loading_progress = 2131296857;

  public static final int loading_subject_class_LL = 2131296858;

  public static final int loading_text = 2131296859;

  public static final int loading_video_LL = 2131296860;

  public static final int local_video_LV = 2131296861;

  public static final int login_BTN = 2131296862;

  public static final int login_in_logo_IV = 2131296863;

  public static final int login_info_TV = 2131296864;

  public static final int lv_already_redo_students = 2131296865;

  public static final int lv_choose_homework = 2131296866;

  public static final int lv_class_kpoint = 2131296867;

  public static final int lv_class_list = 2131296868;

  public static final int lv_easy_qeus_num = 2131296869;

  public static final int lv_full_sort = 2131296870;

  public static final int lv_not_redo_students = 2131296871;

  public static final int lv_not_submitted_students = 2131296872;

  public static final int lv_notice_list = 2131296873;

  public static final int lv_objective_sort = 2131296874;

  public static final int lv_ques_statistics = 2131296875;

  public static final int lv_submited_students = 2131296876;

  public static final int lv_video_list = 2131296877;

  public static final int lyAListResultItem = 2131296878;

  public static final int magic_indicator = 2131296879;

  public static final int magic_indicator1 = 2131296880;

  public static final int main_page_top = 2131296881;

  public static final int manage_homework_IBTN = 2131296882;

  public static final int manualOnly = 2131296883;

  public static final int masked = 2131296884;

  public static final int media_actions = 2131296885;

  public static final int message = 2131296886;

  public static final int message_TV = 2131296887;

  public static final int mi_ques_indicator = 2131296888;

  public static final int mi_ques_list = 2131296889;

  public static final int mi_ques_location = 2131296890;

  public static final int middle = 2131296891;

  public static final int mine_class_GV = 2131296892;

  public static final int mini = 2131296893;

  public static final int mono = 2131296894;

  public static final int month_grid = 2131296895;

  public static final int month_navigation_bar = 2131296896;

  public static final int month_navigation_fragment_toggle = 2131296897;

  public static final int month_navigation_next = 2131296898;

  public static final int month_navigation_previous = 2131296899;

  public static final int month_title = 2131296900;

  public static final int mqv_ques_printerview = 2131296901;

  public static final int msg_content_TV = 2131296902;

  public static final int msg_date_TV = 2131296903;

  public static final int msg_title_TV = 2131296904;

  public static final int mtrl_calendar_day_selector_frame = 2131296905;

  public static final int mtrl_calendar_days_of_week = 2131296906;

  public static final int mtrl_calendar_frame = 2131296907;

  public static final int mtrl_calendar_main_pane = 2131296908;

  public static final int mtrl_calendar_months = 2131296909;

  public static final int mtrl_calendar_selection_frame = 2131296910;

  public static final int mtrl_calendar_text_input_frame = 2131296911;

  public static final int mtrl_calendar_year_selector_frame = 2131296912;

  public static final int mtrl_card_checked_layer_id = 2131296913;

  public static final int mtrl_child_content_container = 2131296914;

  public static final int mtrl_internal_children_alpha_tag = 2131296915;

  public static final int mtrl_picker_fullscreen = 2131296916;

  public static final int mtrl_picker_header = 2131296917;

  public static final int mtrl_picker_header_selection_text = 2131296918;

  public static final int mtrl_picker_header_title_and_selection = 2131296919;

  public static final int mtrl_picker_header_toggle = 2131296920;

  public static final int mtrl_picker_text_input_date = 2131296921;

  public static final int mtrl_picker_text_input_range_end = 2131296922;

  public static final int mtrl_picker_text_input_range_start = 2131296923;

  public static final int mtrl_picker_title_text = 2131296924;

  public static final int multiply = 2131296925;

  public static final int my_frag_top = 2131296926;

  public static final int my_message_IBTN = 2131296927;

  public static final int my_notice_RL = 2131296928;

  public static final int my_notice_VP = 2131296929;

  public static final int myfavorite_frag_top = 2131296930;

  public static final int navigation_header_container = 2131296931;

  public static final int never = 2131296932;

  public static final int new_homework_BTN = 2131296933;

  public static final int new_msg_IV = 2131296934;

  public static final int new_pwd_ET = 2131296935;

  public static final int next_BTN = 2131296936;

  public static final int next_IBTN = 2131296937;

  public static final int next_notice_RL = 2131296938;

  public static final int next_ques_IBTN = 2131296939;

  public static final int noQues_TV = 2131296940;

  public static final int noScroll = 2131296941;

  public static final int no_class_info_TV = 2131296942;

  public static final int no_get_data_TV = 2131296943;

  public static final int no_homework_info_TV = 2131296944;

  public static final int no_more_tips_CB = 2131296945;

  public static final int no_notice_TV = 2131296946;

  public static final int no_student_list_TV = 2131296947;

  public static final int no_student_submitted_IV = 2131296948;

  public static final int no_student_submitted_RL = 2131296949;

  public static final int no_video_TV = 2131296950;

  public static final int node_header = 2131296951;

  public static final int node_items = 2131296952;

  /**
   * Distinct from NONE (2131296275). The lowercase form follows node_items and holds 2131296953.
   */
  public static final int none = 2131296953;

  /**
   * The third of the NORMAL, Normal and normal trio, at 2131296954, 678 above Normal.
   */
  public static final int normal = 2131296954;

  public static final int not_get_data_TV = 2131296955;

  public static final int note_ET = 2131296956;

  public static final int notice_count_TV = 2131296957;

  public static final int notice_detail_WV = 2131296958;

  public static final int notification_background = 2131296959;

  public static final int notification_main_column = 2131296960;

  public static final int notification_main_column_container = 2131296961;

  public static final int null_RL = 2131296962;

  public static final int num_TV = 2131296963;

  public static final int objective_ques_item_LL = 2131296964;

  public static final int objective_ques_title_LL = 2131296965;

  public static final int objectiveanswer_Layout = 2131296966;

  public static final int off = 2131296967;

  public static final int okBtn = 2131296968;

  public static final int ok_BTN = 2131296969;

  public static final int oldpwd_ET = 2131296970;

  public static final int on = 2131296971;

  public static final int onAttachStateChangeListener = 2131296972;

  public static final int onDateChanged = 2131296973;

  public static final int onTouch = 2131296974;

  public static final int openGradeIV = 2131296975;

  public static final int openGradeLayout = 2131296976;

  public static final int openSubjectIV = 2131296977;

  public static final int openSubjectLayout = 2131296978;

  public static final int operateLayout = 2131296979;

  public static final int option_BTN = 2131296980;

  public static final int option_content_LL = 2131296981;

  public static final int options_LL = 2131296982;

  public static final int other_RB = 2131296983;

  public static final int other_class_LL = 2131296984;

  public static final int other_class_TFL = 2131296985;

  public static final int other_class_name_TV = 2131296986;

  public static final int other_grade_arrow_IV = 2131296987;

  public static final int other_grade_class_LL = 2131296988;

  public static final int other_grade_name_TV = 2131296989;

  public static final int outline = 2131296990;

  public static final int overall_evaluate_LL = 2131296991;

  public static final int overall_evaluate_RBAR = 2131296992;

  public static final int packed = 2131296993;

  public static final int pager = 2131296994;

  public static final int paper_detail_viewpager = 2131296995;

  public static final int paper_listv = 2131296996;

  public static final int paper_structure_RB = 2131296997;

  public static final int paper_tidy_LL = 2131296998;

  public static final int paper_tidy_RBAR = 2131296999;

  public static final int paper_type_GV = 2131297000;

  public static final int paper_type_TV = 2131297001;

  public static final int parallax = 2131297002;

  public static final int parent = 2131297003;

  public static final int parentPanel = 2131297004;

  public static final int parent_matrix = 2131297005;

  public static final int parse_RB = 2131297006;

  public static final int parse_video_BTN = 2131297007;

  public static final int password_ET = 2131297008;

  public static final int password_toggle = 2131297009;

  public static final int passwordconfirm_ET = 2131297010;

  public static final int pbListFoot = 2131297011;

  public static final int pb_download_apk = 2131297012;

  public static final int peekHeight = 2131297013;

  public static final int percent = 2131297014;

  public static final int performance_RB = 2131297015;

  public static final int personal_center_IBTN = 2131297016;

  public static final int picture = 2131297017;

  public static final int pin = 2131297018;

  public static final int play_audio_BTN = 2131297019;

  public static final int play_video_BTN = 2131297020;

  public static final int popup_layout = 2131297021;

  public static final int pre_notice_RL = 2131297022;

  public static final int pre_ques_IBTN = 2131297023;

  public static final int preview_video_IV = 2131297024;

  public static final int primary_course_GV = 2131297025;

  public static final int progress = 2131297026;

  public static final int progressBar1 = 2131297027;

  public static final int progress_bar = 2131297028;

  public static final int progress_circular = 2131297029;

  public static final int progress_horizontal = 2131297030;

  public static final int prompt_homework_BTN = 2131297031;

  public static final int province_TV = 2131297032;

  public static final int pullDownFromTop = 2131297033;

  public static final int pullFromEnd = 2131297034;

  public static final int pullFromStart = 2131297035;

  public static final int pullUpFromBottom = 2131297036;

  public static final int pull_refresh_viewpager = 2131297037;

  public static final int pull_to_refresh_image = 2131297038;

  public static final int pull_to_refresh_progress = 2131297039;

  public static final int pull_to_refresh_sub_text = 2131297040;

  public static final int pull_to_refresh_text = 2131297041;

  public static final int pwd_ET = 2131297042;

  public static final int query = 2131297043;

  public static final int quesIV = 2131297044;

  public static final int ques_TextView = 2131297045;

  public static final int ques_answer_LL = 2131297046;

  public static final int ques_answer_title_TV = 2131297047;

  public static final int ques_body_LL = 2131297048;

  public static final int ques_body_RB = 2131297049;

  public static final int ques_body_parse_LL = 2131297050;

  public static final int ques_body_parse_VP = 2131297051;

  public static final int ques_childNumber = 2131297052;

  public static final int ques_content_LL = 2131297053;

  public static final int ques_count_TV = 2131297054;

  public static final int ques_grade_RL = 2131297055;

  public static final int ques_layout = 2131297056;

  public static final int ques_number_TV = 2131297057;

  public static final int ques_options_layout = 2131297058;

  public static final int ques_order_TV = 2131297059;

  public static final int ques_pageNum_TV = 2131297060;

  public static final int ques_parent_body_LL = 2131297061;

  public static final int ques_parse_LL = 2131297062;

  public static final int ques_point_ET = 2131297063;

  public static final int ques_statistics_LV = 2131297064;

  public static final int ques_statistics_RB = 2131297065;

  public static final int ques_statistics_title_LL = 2131297066;

  public static final int ques_type = 2131297067;

  public static final int ques_type_TFL = 2131297068;

  public static final int ques_type_TV = 2131297069;

  public static final int quesanswer_TV = 2131297070;

  public static final int questype_GV = 2131297071;

  public static final int questype_TFL = 2131297072;

  public static final int radio = 2131297073;

  public static final int ranking_IV = 2131297074;

  public static final int ranking_TV = 2131297075;

  public static final int ranking_title_TV = 2131297076;

  public static final int rb_after_end = 2131297077;

  public static final int rb_after_submit = 2131297078;

  public static final int rb_custom = 2131297079;

  public static final int rb_doodle = 2131297080;

  public static final int rb_fine = 2131297081;

  public static final int rb_middle = 2131297082;

  public static final int rb_rectangle = 2131297083;

  public static final int rb_student_correct = 2131297084;

  public static final int rb_teacher_correct = 2131297085;

  public static final int rb_thick = 2131297086;

  public static final int read_agree_CB = 2131297087;

  public static final int record_details_GV = 2131297088;

  public static final int record_details_SV = 2131297089;

  public static final int record_details_item_RL = 2131297090;

  public static final int refreshLayout = 2131297091;

  public static final int refresh_layout = 2131297092;

  public static final int repeal_homework_RL = 2131297093;

  public static final int replaceBtn = 2131297094;

  public static final int replay_text = 2131297095;

  public static final int report_feedback_line = 2131297096;

  public static final int retry_btn = 2131297097;

  public static final int retry_layout = 2131297098;

  public static final int review_video_IV = 2131297099;

  public static final int rg_correct_type = 2131297100;

  public static final int rg_main_frag = 2131297101;

  public static final int rg_modes = 2131297102;

  public static final int rg_open_answer_time = 2131297103;

  public static final int rg_ques_difficult = 2131297104;

  public static final int rg_rubber_weight = 2131297105;

  /**
   * Distinct from the uppercase RIGHT (2131296278). The names right_drawer, right_icon,
   * right_or_not_IV and right_side follow it because an underscore (0x5F) sorts after the
   * uppercase letters that begin rightIconLayout and rightLayout.
   */
  public static final int right = 2131297106;

  public static final int rightIconLayout = 2131297107;

  public static final int rightLayout = 2131297108;

  public static final int right_drawer = 2131297109;

  public static final int right_icon = 2131297110;

  public static final int right_or_not_IV = 2131297111;

  public static final int right_side = 2131297112;

  public static final int rl_assign_again = 2131297113;

  public static final int rl_bind_class = 2131297114;

  public static final int rl_child_ques_info = 2131297115;

  public static final int rl_class_weak_content = 2131297116;

  public static final int rl_course = 2131297117;

  public static final int rl_edit_options = 2131297118;

  public static final int rl_edit_title = 2131297119;

  public static final int rl_loading = 2131297120;

  public static final int rl_multi_answer = 2131297121;

  /**
   * The five multi-option names, A to E, occupy the consecutive values 2131297122 to 2131297126,
   * so rl_multi_option_E equals rl_multi_option_A + 4. The single-option group starts only after
   * rl_my_message, rl_printer and rl_report_feedback.
   */
  public static final int rl_multi_option_A = 2131297122;

  public static final int rl_multi_option_B = 2131297123;

  public static final int rl_multi_option_C = 2131297124;

  public static final int rl_multi_option_D = 2131297125;

  public static final int rl_multi_option_E = 2131297126;

  public static final int rl_my_message = 2131297127;

  public static final int rl_printer = 2131297128;

  public static final int rl_report_feedback = 2131297129;

  /**
   * The seven single-option names, A to G, hold 2131297130 to 2131297136, one apart in letter
   * order, so G is A + 6. The multi-option group stops at E, so this group has two letters, F and
   * G, with no multi counterpart.
   */
  public static final int rl_single_option_A = 2131297130;

  public static final int rl_single_option_B = 2131297131;

  public static final int rl_single_option_C = 2131297132;

  public static final int rl_single_option_D = 2131297133;

  public static final int rl_single_option_E = 2131297134;

  public static final int rl_single_option_F = 2131297135;

  public static final int rl_single_option_G = 2131297136;

  public static final int rl_title = 2131297137;

  public static final int rl_update_data = 2131297138;

  public static final int rl_update_stu_info = 2131297139;

  public static final int root = 2131297140;

  public static final int rotate = 2131297141;

  public static final int rounded = 2131297142;

  public static final int rtv_msg_tip = 2131297143;

  public static final int rv_answer_imgs = 2131297144;

  public static final int rv_catalog = 2131297145;

  public static final int rv_jiaofu_catalog = 2131297146;

  public static final int rv_jiaofu_structure = 2131297147;

  public static final int rv_knowledge_point = 2131297148;

  public static final int rv_list = 2131297149;

  public static final int rv_multi_paper_list = 2131297150;

  public static final int rv_myprinters = 2131297151;

  public static final int rv_otherprinters = 2131297152;

  public static final int rv_paper_list = 2131297153;

  public static final int rv_ques_list = 2131297154;

  public static final int rv_smart_knowledge = 2131297155;

  public static final int rv_students_info = 2131297156;

  public static final int sView = 2131297157;

  public static final int save_non_transition_alpha = 2131297158;

  public static final int save_overlay_view = 2131297159;

  /**
   * Distinct from Scale (2131296282). Both names are declared, so an expression can name either
   * one and compile.
   */
  public static final int scale = 2131297160;

  public static final int scan_IBTN = 2131297161;

  public static final int school_report_RB = 2131297162;

  public static final int scoreLayout = 2131297163;

  public static final int score_ET = 2131297164;

  public static final int score_TV = 2131297165;

  public static final int score_title_TV = 2131297166;

  public static final int scoretip_TV = 2131297167;

  public static final int screen = 2131297168;

  public static final int scroll = 2131297169;

  public static final int scrollIndicatorDown = 2131297170;

  public static final int scrollIndicatorUp = 2131297171;

  public static final int scrollView = 2131297172;

  public static final int scroll_view = 2131297173;

  public static final int scrollable = 2131297174;

  public static final int scrollview = 2131297175;

  public static final int searchBar = 2131297176;

  public static final int searchVideoList = 2131297177;

  public static final int search_IV = 2131297178;

  public static final int search_badge = 2131297179;

  public static final int search_bar = 2131297180;

  public static final int search_button = 2131297181;

  public static final int search_close_btn = 2131297182;

  public static final int search_edit_frame = 2131297183;

  public static final int search_go_btn = 2131297184;

  public static final int search_history_ll = 2131297185;

  public static final int search_history_lv = 2131297186;

  public static final int search_key_word_ET = 2131297187;

  public static final int search_mag_icon = 2131297188;

  public static final int search_plate = 2131297189;

  public static final int search_src_text = 2131297190;

  public static final int search_voice_btn = 2131297191;

  public static final int select_dialog_listview = 2131297192;

  public static final int select_grade_GV = 2131297193;

  public static final int selected = 2131297194;

  public static final int self_ques_body_RL = 2131297195;

  public static final int self_ques_parse_RL = 2131297196;

  public static final int sender_name_TV = 2131297197;

  public static final int senior_course_GV = 2131297198;

  public static final int shortcut = 2131297199;

  public static final int showCustom = 2131297200;

  public static final int showHome = 2131297201;

  public static final int showTitle = 2131297202;

  public static final int show_end_time_TV = 2131297203;

  public static final int show_other_class_IV = 2131297204;

  public static final int show_other_class_LL = 2131297205;

  public static final int show_ques_body_BTN = 2131297206;

  public static final int show_start_time_TV = 2131297207;

  public static final int showtip_TV = 2131297208;

  public static final int skipCollapsed = 2131297209;

  public static final int slide = 2131297210;

  public static final int smallLabel = 2131297211;

  public static final int smallquesnumber_EDT = 2131297212;

  public static final int snackbar_action = 2131297213;

  public static final int snackbar_text = 2131297214;

  public static final int snap = 2131297215;

  public static final int snapMargins = 2131297216;

  public static final int sp_class = 2131297217;

  public static final int sp_grade = 2131297218;

  public static final int sp_subject = 2131297219;

  public static final int spacer = 2131297220;

  public static final int split_action_bar = 2131297221;

  public static final int split_horizontal = 2131297222;

  public static final int split_vertical1 = 2131297223;

  public static final int split_vertical2 = 2131297224;

  public static final int spread = 2131297225;

  public static final int spread_inside = 2131297226;

  public static final int src_atop = 2131297227;

  public static final int src_in = 2131297228;

  public static final int src_over = 2131297229;

  public static final int srl_classics_arrow = 2131297230;

  public static final int srl_classics_center = 2131297231;

  public static final int srl_classics_progress = 2131297232;

  public static final int srl_classics_title = 2131297233;

  public static final int srl_classics_update = 2131297234;

  public static final int standard = 2131297235;

  /**
   * The star_n_IV and star_n_RL names alternate, so the two constants for one star are adjacent.
   * star_n_IV = 2131297236 + 2(n − 1) and star_n_RL is one higher. For star 3 that gives
   * 2131297240 and 2131297241, the values declared.
   */
  public static final int star_1_IV = 2131297236;

  public static final int star_1_RL = 2131297237;

  public static final int star_2_IV = 2131297238;

  public static final int star_2_RL = 2131297239;

  public static final int star_3_IV = 2131297240;

  public static final int star_3_RL = 2131297241;

  public static final int star_4_IV = 2131297242;

  public static final int star_4_RL = 2131297243;

  public static final int star_5_IV = 2131297244;

  public static final int star_5_RL = 2131297245;

  public static final int start = 2131297246;

  public static final int start_layout = 2131297247;

  public static final int start_time_RL = 2131297248;

  public static final int status_bar_latest_event_content = 2131297249;

  public static final int stereo = 2131297250;

  public static final int stretch = 2131297251;

  public static final int student_answer_TV = 2131297252;

  public static final int student_list_LL = 2131297253;

  public static final int student_list_LV = 2131297254;

  public static final int student_name_TV = 2131297255;

  public static final int student_name_score_LL = 2131297256;

  public static final int student_name_title_TV = 2131297257;

  public static final int student_record_RL = 2131297258;

  public static final int subjectSpace = 2131297259;

  public static final int subjectTV = 2131297260;

  public static final int subject_BTN = 2131297261;

  public static final int subject_LL = 2131297262;

  public static final int subjectlistRecyclerView = 2131297263;

  public static final int submenuarrow = 2131297264;

  public static final int submit_area = 2131297265;

  public static final int submit_feedback_BTN = 2131297266;

  public static final int submitted_on_time_IV = 2131297267;

  public static final int submitted_sudent_LL = 2131297268;

  public static final int sure_BTN = 2131297269;

  public static final int sure_TV = 2131297270;

  public static final int sure_chapter_BTN = 2131297271;

  public static final int sure_knowledge_BTN = 2131297272;

  public static final int surface = 2131297273;

  public static final int surface_container = 2131297274;

  public static final int surface_view = 2131297275;

  public static final int surface_view_root = 2131297276;

  public static final int sv_ques_detail = 2131297277;

  public static final int sv_view = 2131297278;

  public static final int switch_account_RL = 2131297279;

  public static final int switch_course_TV = 2131297280;

  public static final int switch_flash = 2131297281;

  public static final int switch_light_on_off = 2131297282;

  public static final int switch_notice_LL = 2131297283;

  public static final int switch_text_book_TV = 2131297284;

  public static final int tabMode = 2131297285;

  public static final int tag_accessibility_actions = 2131297286;

  public static final int tag_accessibility_clickable_spans = 2131297287;

  public static final int tag_accessibility_heading = 2131297288;

  public static final int tag_accessibility_pane_title = 2131297289;

  public static final int tag_screen_reader_focusable = 2131297290;

  public static final int tag_transition_group = 2131297291;

  public static final int tag_unhandled_key_event_manager = 2131297292;

  public static final int tag_unhandled_key_listeners = 2131297293;

  public static final int takePicture = 2131297294;

  public static final int take_photo_BTN = 2131297295;

  public static final int take_photo_bottom = 2131297296;

  public static final int take_picture = 2131297297;

  public static final int teach_material_TV = 2131297298;

  public static final int teacher_comment_LL = 2131297299;

  public static final int teacher_comment_TV = 2131297300;

  public static final int teacher_homeworktime_TV = 2131297301;

  public static final int test_checkbox_android_button_tint = 2131297302;

  public static final int test_checkbox_app_button_tint = 2131297303;

  public static final int text = 2131297304;

  public static final int text2 = 2131297305;

  public static final int textEnd = 2131297306;

  public static final int textSpacerNoButtons = 2131297307;

  public static final int textSpacerNoTitle = 2131297308;

  public static final int textStart = 2131297309;

  public static final int textWatcher = 2131297310;

  public static final int text_book_TFL = 2131297311;

  public static final int text_input_end_icon = 2131297312;

  public static final int text_input_start_icon = 2131297313;

  public static final int text_welcome_IV = 2131297314;

  public static final int textinput_counter = 2131297315;

  public static final int textinput_error = 2131297316;

  public static final int textinput_helper_text = 2131297317;

  public static final int texture = 2131297318;

  public static final int texture_view = 2131297319;

  public static final int thumb = 2131297320;

  public static final int thumbUpIV = 2131297321;

  public static final int time = 2131297322;

  public static final int time_TV = 2131297323;

  public static final int title = 2131297324;

  public static final int titleBar = 2131297325;

  public static final int titleDividerNoCustom = 2131297326;

  public static final int title_TV = 2131297327;

  public static final int title_bar = 2131297328;

  public static final int title_bar_right_TV = 2131297329;

  public static final int title_container = 2131297330;

  public static final int title_split_line = 2131297331;

  public static final int title_template = 2131297332;

  public static final int tl_classes = 2131297333;

  public static final int tl_subjects = 2131297334;

  public static final int tl_switch_list = 2131297335;

  public static final int tool_BTN = 2131297336;

  public static final int toolbar = 2131297337;

  /**
   * Distinct from TOP (2131296283). topLayout and topPanel come next, before top_line_VIEW,
   * because uppercase letters sort before the underscore.
   */
  public static final int top = 2131297338;

  public static final int topLayout = 2131297339;

  public static final int topPanel = 2131297340;

  public static final int top_line_VIEW = 2131297341;

  public static final int torch = 2131297342;

  public static final int total = 2131297343;

  public static final int touch_outside = 2131297344;

  public static final int transition_current_scene = 2131297345;

  public static final int transition_layout_save = 2131297346;

  public static final int transition_position = 2131297347;

  public static final int transition_scene_layoutid_cache = 2131297348;

  public static final int transition_transform = 2131297349;

  public static final int trash_can_RL = 2131297350;

  public static final int tree_items = 2131297351;

  public static final int true_name_TV = 2131297352;

  public static final int tvBuy = 2131297353;

  public static final int tvChangeVideos = 2131297354;

  public static final int tvEditInput = 2131297355;

  public static final int tvVideoPlayTimes = 2131297356;

  public static final int tvVideoSize = 2131297357;

  public static final int tvVideoTime = 2131297358;

  public static final int tvVideoTitle = 2131297359;

  public static final int tvVideoZanTimes = 2131297360;

  public static final int tv_account_login = 2131297361;

  public static final int tv_accuracy = 2131297362;

  public static final int tv_add_class_info = 2131297363;

  public static final int tv_add_remove_ques = 2131297364;

  public static final int tv_agreement_click = 2131297365;

  public static final int tv_all_ques_count = 2131297366;

  public static final int tv_appraise_info = 2131297367;

  public static final int tv_area = 2131297368;

  public static final int tv_assign_classes = 2131297369;

  public static final int tv_brightness = 2131297370;

  public static final int tv_cancel = 2131297371;

  public static final int tv_cancel_no_data = 2131297372;

  public static final int tv_chapter_name = 2131297373;

  public static final int tv_choose_all = 2131297374;

  public static final int tv_choose_cancel_classes = 2131297375;

  public static final int tv_class_name = 2131297376;

  public static final int tv_collect = 2131297377;

  public static final int tv_collect_ques = 2131297378;

  public static final int tv_content = 2131297379;

  public static final int tv_correct_message = 2131297380;

  public static final int tv_current = 2131297381;

  public static final int tv_delete = 2131297382;

  public static final int tv_detail = 2131297383;

  public static final int tv_dialog_msg = 2131297384;

  public static final int tv_done = 2131297385;

  public static final int tv_download_app = 2131297386;

  public static final int tv_download_progress = 2131297387;

  public static final int tv_duration = 2131297388;

  public static final int tv_edit_info = 2131297389;

  public static final int tv_edit_text_info = 2131297390;

  public static final int tv_end_time = 2131297391;

  public static final int tv_ensure = 2131297392;

  public static final int tv_error_book = 2131297393;

  public static final int tv_error_count = 2131297394;

  public static final int tv_error_info = 2131297395;

  public static final int tv_filter = 2131297396;

  public static final int tv_filter_name = 2131297397;

  public static final int tv_find = 2131297398;

  public static final int tv_get_data_error = 2131297399;

  public static final int tv_get_ques = 2131297400;

  public static final int tv_homework_name = 2131297401;

  public static final int tv_homework_time = 2131297402;

  public static final int tv_horizontal = 2131297403;

  public static final int tv_image_title = 2131297404;

  public static final int tv_info = 2131297405;

  public static final int tv_jiaofu_paper_name = 2131297406;

  public static final int tv_jiaofu_title = 2131297407;

  public static final int tv_knowledge_name = 2131297408;

  public static final int tv_kpoint = 2131297409;

  public static final int tv_msg = 2131297410;

  public static final int tv_msg_login = 2131297411;

  public static final int tv_multi_answer = 2131297412;

  public static final int tv_multi_answer_tag = 2131297413;

  /**
   * Each tv_multi_option letter is directly followed by its _tag twin, so the plain name holds
   * 2131297414 + 2k for letter index k (A = 0) and the tag holds that value plus one. For D, k = 3
   * gives 2131297420 and 2131297421.
   */
  public static final int tv_multi_option_A = 2131297414;

  public static final int tv_multi_option_A_tag = 2131297415;

  public static final int tv_multi_option_B = 2131297416;

  public static final int tv_multi_option_B_tag = 2131297417;

  public static final int tv_multi_option_C = 2131297418;

  public static final int tv_multi_option_C_tag = 2131297419;

  public static final int tv_multi_option_D = 2131297420;

  public static final int tv_multi_option_D_tag = 2131297421;

  public static final int tv_multi_option_E = 2131297422;

  public static final int tv_multi_option_E_tag = 2131297423;

  public static final int tv_myprinter = 2131297424;

  public static final int tv_next = 2131297425;

  public static final int tv_no_answer_imgs = 2131297426;

  public static final int tv_no_data = 2131297427;

  public static final int tv_no_video = 2131297428;

  public static final int tv_not_cancel_no_data = 2131297429;

  public static final int tv_not_get_data = 2131297430;

  public static final int tv_notice = 2131297431;

  public static final int tv_open_answer_time = 2131297432;

  public static final int tv_paper_name = 2131297433;

  public static final int tv_paper_type = 2131297434;

  public static final int tv_paper_year = 2131297435;

  public static final int tv_pay_notice = 2131297436;

  public static final int tv_phone_number = 2131297437;

  public static final int tv_printername = 2131297438;

  public static final int tv_printerstate = 2131297439;

  public static final int tv_privacy_click = 2131297440;

  public static final int tv_prompt = 2131297441;

  public static final int tv_ques_amount = 2131297442;

  public static final int tv_ques_count = 2131297443;

  public static final int tv_ques_diff = 2131297444;

  public static final int tv_ques_number = 2131297445;

  public static final int tv_ques_score = 2131297446;

  public static final int tv_ques_type = 2131297447;

  public static final int tv_read_agree = 2131297448;

  public static final int tv_redo_homework = 2131297449;

  public static final int tv_retrieve_password = 2131297450;

  public static final int tv_school_type = 2131297451;

  public static final int tv_score = 2131297452;

  public static final int tv_search_more = 2131297453;

  public static final int tv_section_name = 2131297454;

  public static final int tv_section_ques_count = 2131297455;

  /**
   * The tv_single_option letters A to G have no tag twins and run contiguously from 2131297456 to
   * 2131297462, so G is A + 6, the same spacing as the rl_single_option group.
   */
  public static final int tv_single_option_A = 2131297456;

  public static final int tv_single_option_B = 2131297457;

  public static final int tv_single_option_C = 2131297458;

  public static final int tv_single_option_D = 2131297459;

  public static final int tv_single_option_E = 2131297460;

  public static final int tv_single_option_F = 2131297461;

  public static final int tv_single_option_G = 2131297462;

  public static final int tv_source_paper = 2131297463;

  public static final int tv_start_time = 2131297464;

  public static final int tv_stu_account = 2131297465;

  public static final int tv_stu_name = 2131297466;

  public static final int tv_student_name = 2131297467;

  public static final int tv_subject_class_name = 2131297468;

  public static final int tv_switch_grade = 2131297469;

  public static final int tv_tab_title = 2131297470;

  public static final int tv_title = 2131297471;

  public static final int tv_total_ques_count = 2131297472;

  public static final int tv_total_score = 2131297473;

  public static final int tv_update_data = 2131297474;

  public static final int tv_use_time = 2131297475;

  public static final int tv_user_agreement = 2131297476;

  public static final int tv_vertical = 2131297477;

  public static final int tv_volume = 2131297478;

  public static final int txtParentType = 2131297479;

  public static final int txt_dialog_tip = 2131297480;

  public static final int txt_dialog_title = 2131297481;

  public static final int txt_info = 2131297482;

  public static final int txt_input = 2131297483;

  public static final int txt_label = 2131297484;

  public static final int txt_message = 2131297485;

  public static final int txt_ques_point = 2131297486;

  public static final int txt_title = 2131297487;

  public static final int unchecked = 2131297488;

  public static final int uniform = 2131297489;

  public static final int unlabeled = 2131297490;

  public static final int up = 2131297491;

  public static final int update_homework_RL = 2131297492;

  public static final int update_pwd_RL = 2131297493;

  public static final int upload_count_TV = 2131297494;

  public static final int upload_error_TV = 2131297495;

  public static final int upload_list_LV = 2131297496;

  public static final int upload_progress_PB = 2131297497;

  public static final int upload_video_BTN = 2131297498;

  public static final int upload_video_RL = 2131297499;

  public static final int useLogo = 2131297500;

  public static final int use_help_TV = 2131297501;

  public static final int use_help_line = 2131297502;

  public static final int use_version_line = 2131297503;

  public static final int usehelp_RL = 2131297504;

  public static final int user_name_ET = 2131297505;

  public static final int vPager = 2131297506;

  public static final int verfiy_code_ET = 2131297507;

  public static final int verifation = 2131297508;

  public static final int version_RL = 2131297509;

  public static final int version_TV = 2131297510;

  public static final int video = 2131297511;

  public static final int videoLayout = 2131297512;

  public static final int video_agreement_TV = 2131297513;

  public static final int video_audio_LL = 2131297514;

  public static final int video_brief_ET = 2131297515;

  public static final int video_current_time = 2131297516;

  public static final int video_date_TV = 2131297517;

  public static final int video_item = 2131297518;

  public static final int video_player = 2131297519;

  public static final int video_quality_wrapper_area = 2131297520;

  public static final int video_size_TV = 2131297521;

  public static final int video_status_TV = 2131297522;

  public static final int video_thumbnail_IV = 2131297523;

  public static final int video_title_ET = 2131297524;

  public static final int video_title_TV = 2131297525;

  public static final int videos_lv = 2131297526;

  public static final int view111 = 2131297527;

  public static final int view_collect_ques = 2131297528;

  public static final int view_correct_error = 2131297529;

  public static final int view_data_RL = 2131297530;

  public static final int view_divider = 2131297531;

  public static final int view_line = 2131297532;

  public static final int view_offset_helper = 2131297533;

  public static final int view_pager = 2131297534;

  public static final int view_performance_list_LL = 2131297535;

  public static final int view_school_report_list_LL = 2131297536;

  public static final int view_top_line = 2131297537;

  public static final int view_video_count_LL = 2131297538;

  public static final int view_video_count_TV = 2131297539;

  public static final int viewpager = 2131297540;

  public static final int visible = 2131297541;

  public static final int visible_removing_fragment_view_tag = 2131297542;

  public static final int volume_image_tip = 2131297543;

  public static final int volume_progressbar = 2131297544;

  public static final int vp_class_data = 2131297545;

  public static final int vp_conditions = 2131297546;

  public static final int vp_paper_list = 2131297547;

  public static final int vp_ques_detail = 2131297548;

  public static final int vp_reading_list = 2131297549;

  public static final int vp_search_ques = 2131297550;

  public static final int vp_weak_spot = 2131297551;

  public static final int wait_upload_TV = 2131297552;

  public static final int webview = 2131297553;

  public static final int wheelview = 2131297554;

  public static final int withText = 2131297555;

  public static final int wrap = 2131297556;

  public static final int wrap_content = 2131297557;

  public static final int write_evaluate_ET = 2131297558;

  public static final int write_standard_LL = 2131297559;

  public static final int write_standard_RBAR = 2131297560;

  public static final int wvArticle = 2131297561;

  public static final int wv_hour = 2131297562;

  public static final int wv_minute = 2131297563;

  public static final int wv_ques_parse = 2131297564;

  public static final int wv_webview = 2131297565;

  public static final int xy_video_IBTN = 2131297566;

  public static final int year_TV = 2131297567;

  public static final int years_GV = 2131297568;

  /**
   * The last constant, at position 1313: 2131296256 + 1313 = 2131297569. The whole run therefore
   * spans 1314 values with no gap.
   */
  public static final int zoom = 2131297569;
}
