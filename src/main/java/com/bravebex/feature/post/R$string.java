/*
 * Maps string resource names to int identifiers for the Android resource system, using one public
 * static final int per name. Most fields get their value where they are declared. Seventeen are
 * declared without a value and receive it once in the static initializer at the end. Read in
 * declaration order, the values rise strictly from 0x7f110000 to 0x7f11015d, so no two fields
 * share an identifier. The class holds no instance state and no methods, so code only reads these
 * fields through the class name.
 */
package com.bravebex.feature.post;

/**
 * Every field is static, so creating an instance of this class gives access to nothing a static
 * reference would not.
 */
public final class R$string {
   /**
    * Values follow the names' alphabetical order and usually step by one, e.g. this field is
    * 0x7f110000 and the next is 0x7f110001; a new field slotted in here by name would push every
    * later neighbour's value.
    */
   public static final int abc_action_bar_home_description = 0x7f110000;
   public static final int abc_action_bar_up_description = 0x7f110001;
   public static final int abc_action_menu_overflow_description = 0x7f110002;
   public static final int abc_action_mode_done = 0x7f110003;
   public static final int abc_activity_chooser_view_see_all = 0x7f110004;
   public static final int abc_activitychooserview_choose_application = 0x7f110005;
   public static final int abc_capital_off = 0x7f110006;
   public static final int abc_capital_on = 0x7f110007;
   public static final int abc_menu_alt_shortcut_label = 0x7f110008;
   public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;
   public static final int abc_menu_delete_shortcut_label = 0x7f11000a;
   public static final int abc_menu_enter_shortcut_label = 0x7f11000b;
   public static final int abc_menu_function_shortcut_label = 0x7f11000c;
   public static final int abc_menu_meta_shortcut_label = 0x7f11000d;
   public static final int abc_menu_shift_shortcut_label = 0x7f11000e;
   public static final int abc_menu_space_shortcut_label = 0x7f11000f;
   public static final int abc_menu_sym_shortcut_label = 0x7f110010;
   public static final int abc_prepend_shortcut_label = 0x7f110011;
   public static final int abc_search_hint = 0x7f110012;
   public static final int abc_searchview_description_clear = 0x7f110013;
   public static final int abc_searchview_description_query = 0x7f110014;
   public static final int abc_searchview_description_search = 0x7f110015;
   public static final int abc_searchview_description_submit = 0x7f110016;
   public static final int abc_searchview_description_voice = 0x7f110017;
   public static final int abc_shareactionprovider_share_with = 0x7f110018;
   public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
   /**
    * The "abc_" group ends at 0x7f11001a, and the entries that follow keep counting from the next
    * value, 0x7f11001b.
    */
   public static final int abc_toolbar_collapse_description = 0x7f11001a;
   public static final int add_comment = 0x7f11001b;
   public static final int add_transition_leave_screen_alert_body = 0x7f11001c;
   public static final int add_transition_leave_screen_alert_title = 0x7f11001d;
   public static final int add_transition_title = 0x7f11001e;
   public static final int app_name = 0x7f11001f;
   public static final int appbar_scrolling_view_behavior = 0x7f110020;
   public static final int auth_error_facebook = 0x7f110021;
   public static final int auth_error_general = 0x7f110022;
   public static final int auth_error_google = 0x7f110023;
   public static final int auth_error_no_token = 0x7f110024;
   public static final int auth_facebook = 0x7f110025;
   public static final int auth_google = 0x7f110026;
   public static final int back_button_content_description = 0x7f110027;
   public static final int bottom_sheet_behavior = 0x7f110028;
   /**
    * Declared without a value, so this is a blank final and not a constant variable; other classes
    * read it when they run instead of copying 0x7f110029 into their own code, and it cannot serve
    * as a switch case label.
    */
   public static final int cancel;
   /**
    * 0x7f11002a directly follows the value 0x7f110029 given to the blank cancel field in the
    * static block, so blank fields still hold their alphabetical slot in the sequence.
    */
   public static final int cancel_button = 0x7f11002a;
   public static final int character_counter_content_description = 0x7f11002b;
   public static final int character_counter_overflowed_content_description = 0x7f11002c;
   public static final int character_counter_pattern = 0x7f11002d;
   public static final int chip_text = 0x7f11002e;
   public static final int clear = 0x7f11002f;
   /**
    * The sequence breaks after this value: 0x7f110031 through 0x7f110049, twenty-five values,
    * belong to no field in this class.
    */
   public static final int clear_text_end_icon_content_description = 0x7f110030;
   /**
    * Assigned 0x7f11004a in the static block, the first value after the gap, just below comments
    * at 0x7f11004b.
    */
   public static final int comment_deleted;
   public static final int comments = 0x7f11004b;
   /**
    * Blank final set to 0x7f11004c in the static block, which keeps the order comments 0x4b,
    * comments_count 0x4c, comments_title 0x4d in the low bits.
    */
   public static final int comments_count;
   public static final int comments_title = 0x7f11004d;
   public static final int common_actionbar_allow = 0x7f11004e;
   public static final int common_actionbar_back = 0x7f11004f;
   public static final int common_actionbar_cancel = 0x7f110050;
   public static final int common_actionbar_close = 0x7f110051;
   public static final int common_actionbar_finish = 0x7f110052;
   public static final int common_actionbar_home = 0x7f110053;
   public static final int common_actionbar_next = 0x7f110054;
   public static final int common_actionbar_ok = 0x7f110055;
   public static final int common_actionbar_recenter = 0x7f110056;
   public static final int common_actionbar_tutorial = 0x7f110057;
   public static final int common_click_to_voice_input_label = 0x7f110058;
   public static final int common_empty_list_message = 0x7f110059;
   public static final int common_error_loading_menu_items = 0x7f11005a;
   public static final int common_exit_vr_button_title = 0x7f11005b;
   /**
    * The Google Play services names run as one contiguous block, from 0x7f11005c to 0x7f11006a,
    * with no value skipped.
    */
   public static final int common_google_play_services_enable_button = 0x7f11005c;
   public static final int common_google_play_services_enable_text = 0x7f11005d;
   public static final int common_google_play_services_enable_title = 0x7f11005e;
   public static final int common_google_play_services_install_button = 0x7f11005f;
   public static final int common_google_play_services_install_text = 0x7f110060;
   public static final int common_google_play_services_install_title = 0x7f110061;
   public static final int common_google_play_services_notification_channel_name = 0x7f110062;
   public static final int common_google_play_services_notification_ticker = 0x7f110063;
   public static final int common_google_play_services_unknown_issue = 0x7f110064;
   public static final int common_google_play_services_unsupported_text = 0x7f110065;
   public static final int common_google_play_services_update_button = 0x7f110066;
   public static final int common_google_play_services_update_text = 0x7f110067;
   public static final int common_google_play_services_update_title = 0x7f110068;
   public static final int common_google_play_services_updating_text = 0x7f110069;
   public static final int common_google_play_services_wear_update_text = 0x7f11006a;
   public static final int common_keyboard_label = 0x7f11006b;
   public static final int common_loading = 0x7f11006c;
   public static final int common_mic_label = 0x7f11006d;
   public static final int common_no_authorized_error = 0x7f11006e;
   public static final int common_open_on_phone = 0x7f11006f;
   public static final int common_permission_dialog_text = 0x7f110070;
   public static final int common_permission_dialog_title = 0x7f110071;
   public static final int common_permission_require_button = 0x7f110072;
   public static final int common_permission_required = 0x7f110073;
   public static final int common_scene_exit_vr_message_1 = 0x7f110074;
   public static final int common_scene_exit_vr_message_2 = 0x7f110075;
   public static final int common_scene_exit_vr_title = 0x7f110076;
   public static final int common_signin_button_text = 0x7f110077;
   public static final int common_signin_button_text_long = 0x7f110078;
   public static final int common_skybox_loading_failed = 0x7f110079;
   public static final int common_skybox_loading_finished = 0x7f11007a;
   public static final int common_skybox_loading_progress = 0x7f11007b;
   public static final int common_skybox_loading_started = 0x7f11007c;
   public static final int common_speak_now_label = 0x7f11007d;
   public static final int common_tutorial_exit_vr_message_1 = 0x7f11007e;
   public static final int common_tutorial_exit_vr_message_2 = 0x7f11007f;
   public static final int common_tutorial_exit_vr_title = 0x7f110080;
   public static final int confirm_delete_comment = 0x7f110081;
   public static final int date_utils_short_day = 0x7f110082;
   public static final int date_utils_short_hour = 0x7f110083;
   public static final int date_utils_short_minute = 0x7f110084;
   /**
    * Gets 0x7f110086 in the static block; 0x7f110085 comes between date_utils_short_minute at 0x84
    * and this field and belongs to no field here.
    */
   public static final int delete_post_error;
   public static final int dialog_button_got_it = 0x7f110087;
   public static final int dialog_button_open_help_center = 0x7f110088;
   public static final int dialog_message_incompatible_phone = 0x7f110089;
   public static final int dialog_message_no_cardboard = 0x7f11008a;
   public static final int dialog_title = 0x7f11008b;
   public static final int dialog_title_incompatible_phone = 0x7f11008c;
   public static final int dialog_title_vr_core_not_enabled = 0x7f11008d;
   public static final int dialog_title_vr_core_not_installed = 0x7f11008e;
   public static final int dialog_title_warning = 0x7f11008f;
   public static final int dialog_vr_core_not_enabled = 0x7f110090;
   public static final int dialog_vr_core_not_installed = 0x7f110091;
   public static final int done = 0x7f110092;
   public static final int draft_delete_last_slide_alert_body = 0x7f110093;
   public static final int draft_delete_post_alert_body = 0x7f110094;
   public static final int draft_delete_post_alert_title = 0x7f110095;
   public static final int draft_delete_slide_alert_body = 0x7f110096;
   public static final int draft_delete_slide_alert_title = 0x7f110097;
   public static final int draft_port_title_default = 0x7f110098;
   public static final int draft_slide_title_default = 0x7f110099;
   public static final int empty = 0x7f11009a;
   public static final int empty_comments = 0x7f11009b;
   public static final int empty_explore_posts = 0x7f11009c;
   public static final int empty_explore_tags = 0x7f11009d;
   public static final int empty_followers = 0x7f11009e;
   public static final int empty_followings = 0x7f11009f;
   public static final int empty_likes = 0x7f1100a0;
   public static final int empty_local_media = 0x7f1100a1;
   public static final int empty_notifications = 0x7f1100a2;
   public static final int empty_post_comments = 0x7f1100a3;
   public static final int empty_profile_posts = 0x7f1100a4;
   public static final int empty_search_tags = 0x7f1100a5;
   public static final int empty_search_users = 0x7f1100a6;
   /**
    * Blank final set to 0x7f1100a7 in the static block, between empty_search_users at 0xa6 and
    * error_comments at 0xa8.
    */
   public static final int error_add_slide_point;
   public static final int error_comments = 0x7f1100a8;
   /**
    * Set to 0x7f1100a9 in the static block, so error_comments 0xa8, error_delete_comment 0xa9 and
    * error_delete_post 0xaa stay consecutive.
    */
   public static final int error_delete_comment;
   public static final int error_delete_post = 0x7f1100aa;
   public static final int error_explore_posts = 0x7f1100ab;
   public static final int error_explore_tags = 0x7f1100ac;
   public static final int error_feed = 0x7f1100ad;
   public static final int error_follow = 0x7f1100ae;
   public static final int error_followers = 0x7f1100af;
   public static final int error_followings = 0x7f1100b0;
   /**
    * Set to 0x7f1100b1 in the static block, just below error_likes at 0x7f1100b2; the two names
    * differ by one letter and their values by one.
    */
   public static final int error_like;
   public static final int error_likes = 0x7f1100b2;
   public static final int error_loading_more = 0x7f1100b3;
   public static final int error_local_media = 0x7f1100b4;
   public static final int error_new_comment = 0x7f1100b5;
   public static final int error_notifications = 0x7f1100b6;
   public static final int error_post = 0x7f1100b7;
   public static final int error_profile_posts = 0x7f1100b8;
   public static final int error_search_tags = 0x7f1100b9;
   public static final int error_search_users = 0x7f1100ba;
   public static final int fab_transformation_scrim_behavior = 0x7f1100bb;
   public static final int fab_transformation_sheet_behavior = 0x7f1100bc;
   public static final int feed_empty = 0x7f1100bd;
   public static final int feed_empty_explore = 0x7f1100be;
   public static final int feed_empty_header = 0x7f1100bf;
   /**
    * Jumps from 0x7f1100bf on the line above to 0x7f1100c1; 0x7f1100c0 belongs to no field in this
    * class.
    */
   public static final int follow = 0x7f1100c1;
   public static final int following = 0x7f1100c2;
   public static final int food_tutorial_calories = 0x7f1100c3;
   /**
    * Skips 0x7f1100c4, one past food_tutorial_calories at 0xc3.
    */
   public static final int go_to_playstore_button = 0x7f1100c5;
   public static final int go_to_vr_listeners_settings_button = 0x7f1100c6;
   /**
    * The gap here is wider: 0x7f1100c7 through 0x7f1100cb, five values, lie between the previous
    * field and this one.
    */
   public static final int gvr_vr_mode_component = 0x7f1100cc;
   public static final int hashtag_title = 0x7f1100cd;
   public static final int hide_bottom_view_on_scroll_behavior = 0x7f1100ce;
   public static final int hint_comment = 0x7f1100cf;
   public static final int hint_explore = 0x7f1100d0;
   public static final int hint_feed = 0x7f1100d1;
   public static final int hint_more = 0x7f1100d2;
   public static final int hint_notifications = 0x7f1100d3;
   public static final int hint_profile = 0x7f1100d4;
   public static final int hint_search_tag = 0x7f1100d5;
   public static final int hint_username = 0x7f1100d6;
   public static final int icon_content_description = 0x7f1100d7;
   public static final int leave = 0x7f1100d8;
   public static final int liked_port = 0x7f1100d9;
   public static final int liked_tour = 0x7f1100da;
   public static final int liked_user_port = 0x7f1100db;
   public static final int likes = 0x7f1100dc;
   public static final int likes_count = 0x7f1100dd;
   public static final int loading = 0x7f1100de;
   /**
    * Set to 0x7f1100df in the static block, the single value between loading at 0xde and map at
    * 0xe0.
    */
   public static final int location_unknown;
   /**
    * The next field skips 0x7f1100e1 and starts the media_selector run at 0x7f1100e2.
    */
   public static final int map = 0x7f1100e0;
   public static final int media_selector_blocked_item_clicked = 0x7f1100e2;
   public static final int media_selector_no_permission = 0x7f1100e3;
   public static final int media_selector_tab_all = 0x7f1100e4;
   public static final int media_selector_tab_pano = 0x7f1100e5;
   public static final int media_selector_tab_photos = 0x7f1100e6;
   public static final int media_selector_title_nothing = 0x7f1100e7;
   public static final int media_selector_title_selected = 0x7f1100e8;
   public static final int menu_cardboard = 0x7f1100e9;
   public static final int menu_delete = 0x7f1100ea;
   public static final int menu_gyroscope = 0x7f1100eb;
   public static final int menu_logout = 0x7f1100ec;
   /**
    * Gets 0x7f1100ed in the static block, between menu_logout at 0xec and the mtrl_ run that
    * starts at 0xee.
    */
   public static final int menu_report;
   public static final int mtrl_chip_close_icon_content_description = 0x7f1100ee;
   public static final int mtrl_picker_cancel = 0x7f1100ef;
   public static final int mtrl_picker_confirm = 0x7f1100f0;
   public static final int mtrl_picker_header_prompt = 0x7f1100f1;
   public static final int mtrl_picker_header_selected = 0x7f1100f2;
   public static final int mtrl_picker_range_header_prompt = 0x7f1100f3;
   public static final int mtrl_picker_range_header_selected = 0x7f1100f4;
   public static final int network_error_unexpected = 0x7f1100f5;
   public static final int new_comment_hint = 0x7f1100f6;
   public static final int nickname_error_validation = 0x7f1100f7;
   public static final int no_browser_text = 0x7f1100f8;
   /**
    * Set to 0x7f1100f9 in the static block, placing it after no_browser_text at 0xf8 and before
    * the notification_ run at 0xfa.
    */
   public static final int no_comments;
   public static final int notification_comment = 0x7f1100fa;
   public static final int notification_evening = 0x7f1100fb;
   public static final int notification_followed = 0x7f1100fc;
   public static final int notification_followed_you = 0x7f1100fd;
   public static final int notification_morning = 0x7f1100fe;
   public static final int notification_noon = 0x7f1100ff;
   /**
    * Here the count crosses 0xff into 0x100, so the values grow to three hex digits after the
    * 0x7f11 prefix while still rising by one.
    */
   public static final int notification_title = 0x7f110100;
   public static final int ok = 0x7f110101;
   public static final int password_toggle_content_description = 0x7f110102;
   public static final int path_password_eye = 0x7f110103;
   public static final int path_password_eye_mask_strike_through = 0x7f110104;
   public static final int path_password_eye_mask_visible = 0x7f110105;
   public static final int path_password_strike_through = 0x7f110106;
   public static final int place_your_phone_into_cardboard = 0x7f110107;
   public static final int place_your_viewer_into_viewer_format = 0x7f110108;
   public static final int popular = 0x7f110109;
   public static final int popular_posts = 0x7f11010a;
   public static final int popular_tags = 0x7f11010b;
   /**
    * Blank final given 0x7f11010c in the static block, one less than port_delete_confirm; the two
    * names sort and number in that order even though the block assigns them the other way round.
    */
   public static final int port_delete;
   /**
    * Receives 0x7f11010d; this assignment comes before port_delete's in the static block, which is
    * harmless because neither assignment reads the other field.
    */
   public static final int port_delete_confirm;
   public static final int port_details_port_description = 0x7f11010e;
   public static final int port_details_port_location = 0x7f11010f;
   public static final int port_details_port_tags = 0x7f110110;
   public static final int port_details_port_title = 0x7f110111;
   public static final int port_details_publish_failure_action_btn = 0x7f110112;
   public static final int port_details_publish_failure_msg = 0x7f110113;
   public static final int port_details_publish_failure_title = 0x7f110114;
   public static final int port_details_publish_success_action_btn = 0x7f110115;
   public static final int port_details_publish_success_msg = 0x7f110116;
   public static final int port_details_publish_success_title = 0x7f110117;
   public static final int port_details_publish_warning_empty_title = 0x7f110118;
   public static final int port_details_title_edit = 0x7f110119;
   public static final int port_details_title_publish = 0x7f11011a;
   public static final int port_details_tour_label = 0x7f11011b;
   /**
    * Set to 0x7f11011c in the static block, right after port_details_tour_label at 0x11b and
    * before post_by at 0x11d.
    */
   public static final int post_add_slide_point_instruction;
   public static final int post_by = 0x7f11011d;
   public static final int post_count = 0x7f11011e;
   /**
    * Gets 0x7f11011f in the static block, fitting between post_count at 0x11e and
    * post_details_like_btn_like at 0x120.
    */
   public static final int post_deleted;
   public static final int post_details_like_btn_like = 0x7f110120;
   public static final int post_details_like_btn_plus_one = 0x7f110121;
   public static final int post_preview_menu_delete_slide = 0x7f110122;
   public static final int post_preview_menu_slide_details = 0x7f110123;
   public static final int post_preview_transition_menu_body = 0x7f110124;
   public static final int post_preview_transition_menu_delete_transition = 0x7f110125;
   public static final int post_preview_transition_menu_switch_to_slide = 0x7f110126;
   public static final int post_preview_transition_menu_title = 0x7f110127;
   public static final int profile_tab_followers = 0x7f110128;
   public static final int profile_tab_followings = 0x7f110129;
   public static final int profile_tab_ports = 0x7f11012a;
   public static final int profile_tab_tours = 0x7f11012b;
   /**
    * Blank final set to 0x7f11012d; the value 0x7f11012c after profile_tab_tours at 0x12b belongs
    * to no field here.
    */
   public static final int report_post_error;
   /**
    * Set to 0x7f11012e, one below report_user_error at 0x7f11012f, which keeps its value on its
    * own declaration line.
    */
   public static final int report_succeed;
   public static final int report_user_error = 0x7f11012f;
   public static final int request_permission = 0x7f110130;
   public static final int retry = 0x7f110131;
   public static final int save = 0x7f110132;
   public static final int search_hint = 0x7f110133;
   public static final int search_menu_title = 0x7f110134;
   public static final int settings_button_content_description = 0x7f110135;
   public static final int setup_button = 0x7f110136;
   public static final int slide_details_panorama_label = 0x7f110137;
   public static final int slide_details_slide_description = 0x7f110138;
   public static final int slide_details_slide_title = 0x7f110139;
   public static final int slide_details_title = 0x7f11013a;
   public static final int status_bar_notification_info_overflow = 0x7f11013b;
   public static final int submit = 0x7f11013c;
   public static final int switch_viewer_action = 0x7f11013d;
   public static final int switch_viewer_prompt = 0x7f11013e;
   public static final int tab_followings = 0x7f11013f;
   public static final int tab_ports = 0x7f110140;
   public static final int tab_tags = 0x7f110141;
   public static final int tab_tours = 0x7f110142;
   public static final int tab_users = 0x7f110143;
   public static final int tab_you = 0x7f110144;
   public static final int title_nickname = 0x7f110145;
   public static final int tutorial_done = 0x7f110146;
   public static final int tutorial_food_1_title = 0x7f110147;
   public static final int tutorial_food_2_title = 0x7f110148;
   public static final int tutorial_food_3_title = 0x7f110149;
   public static final int tutorial_next = 0x7f11014a;
   public static final int tutorial_screen_1_press = 0x7f11014b;
   public static final int tutorial_screen_1_room_kitchen = 0x7f11014c;
   public static final int tutorial_screen_1_room_living = 0x7f11014d;
   public static final int tutorial_screen_1_title = 0x7f11014e;
   public static final int tutorial_screen_2_message_1 = 0x7f11014f;
   public static final int tutorial_screen_2_message_2 = 0x7f110150;
   public static final int tutorial_screen_2_message_3 = 0x7f110151;
   public static final int tutorial_screen_2_title = 0x7f110152;
   public static final int tutorial_screen_3_title = 0x7f110153;
   public static final int tutorial_skip = 0x7f110154;
   public static final int tutorial_title = 0x7f110155;
   public static final int unfollow = 0x7f110156;
   public static final int unfollow_confirm = 0x7f110157;
   public static final int upload_menu_add_slide = 0x7f110158;
   public static final int upload_menu_delete_post = 0x7f110159;
   public static final int upload_menu_post_details = 0x7f11015a;
   public static final int upload_menu_preview_post = 0x7f11015b;
   public static final int upload_menu_publish_post = 0x7f11015c;
   /**
    * Last field and highest value, 0x7f11015d, assigned in the static block; a field whose name
    * sorts after this one would take the next value up.
    */
   public static final int yes;

   static {
      // The order of assignments in this block does not follow the declaration order, and it need
      // not, because each line stores a literal and reads no other field.
      cancel = 0x7f110029;
      location_unknown = 0x7f1100df;
      report_post_error = 0x7f11012d;
      report_succeed = 0x7f11012e;
      // Assignments in the block hold the same rising sequence as the inline values, e.g.
      // error_like 0x7f1100b1 falls between error_followings 0xb0 and error_likes 0xb2.
      error_like = 0x7f1100b1;
      post_deleted = 0x7f11011f;
      error_add_slide_point = 0x7f1100a7;
      post_add_slide_point_instruction = 0x7f11011c;
      port_delete_confirm = 0x7f11010d;
      port_delete = 0x7f11010c;
      delete_post_error = 0x7f110086;
      menu_report = 0x7f1100ed;
      error_delete_comment = 0x7f1100a9;
      // 0x7f11004a, the lowest value assigned in this block; together with comments_count it fills
      // the slots around comments at 0x7f11004b.
      comment_deleted = 0x7f11004a;
      comments_count = 0x7f11004c;
      no_comments = 0x7f1100f9;
      // Gives yes 0x7f11015d, the highest value in the class, one past upload_menu_publish_post at
      // 0x7f11015c.
      yes = 0x7f11015d;
   }
}
