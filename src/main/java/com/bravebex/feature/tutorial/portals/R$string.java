/*
 * Holds a fixed table of int constants, each tagged @StringRes, that name string resources so Java
 * code can refer to text by a symbolic field instead of a raw number. A caller reads a field such
 * as R$string.retry and passes the int to an Android string lookup, which returns the text for the
 * current configuration. Nothing here holds state beyond these compile-time constants, and no call
 * order matters. Values rise strictly from the first field to the last, in the same order as the
 * names sorted alphabetically.
 */
package com.bravebex.feature.tutorial.portals;

import androidx.annotation.StringRes;

/**
 * Final with no declared constructor, so it keeps the default public one and cannot be subclassed.
 * Every member is static, so an instance would carry nothing, and callers use only the class name.
 * No field can be reassigned, so threads can read these values concurrently without locking.
 */
public final class R$string {
  @StringRes
  public static final int abc_action_bar_home_description = 2131820544;

  /**
   * Each field is a static final int with a constant initializer, so javac copies the number into
   * every class that reads it. If a value here changes, the callers must be recompiled, or they
   * keep looking up the old number.
   */
  @StringRes
  public static final int abc_action_bar_up_description = 2131820545;

  /**
   * Callers bind to these names. Renaming a field breaks every reference at compile time, while
   * changing only its value silently points those callers at a different resource.
   */
  @StringRes
  public static final int abc_action_menu_overflow_description = 2131820546;

  @StringRes
  public static final int abc_action_mode_done = 2131820547;

  @StringRes
  public static final int abc_activity_chooser_view_see_all = 2131820548;

  /**
   * A value only means something if it matches the resource table packaged with the app. If the
   * two drift apart, a lookup returns some other string or throws Resources.NotFoundException.
   */
  @StringRes
  public static final int abc_activitychooserview_choose_application = 2131820549;

  @StringRes
  public static final int abc_capital_off = 2131820550;

  @StringRes
  public static final int abc_capital_on = 2131820551;

  @StringRes
  public static final int abc_menu_alt_shortcut_label = 2131820552;

  @StringRes
  public static final int abc_menu_ctrl_shortcut_label = 2131820553;

  @StringRes
  public static final int abc_menu_delete_shortcut_label = 2131820554;

  @StringRes
  public static final int abc_menu_enter_shortcut_label = 2131820555;

  @StringRes
  public static final int abc_menu_function_shortcut_label = 2131820556;

  @StringRes
  public static final int abc_menu_meta_shortcut_label = 2131820557;

  @StringRes
  public static final int abc_menu_shift_shortcut_label = 2131820558;

  @StringRes
  public static final int abc_menu_space_shortcut_label = 2131820559;

  @StringRes
  public static final int abc_menu_sym_shortcut_label = 2131820560;

  @StringRes
  public static final int abc_prepend_shortcut_label = 2131820561;

  @StringRes
  public static final int abc_search_hint = 2131820562;

  @StringRes
  public static final int abc_searchview_description_clear = 2131820563;

  @StringRes
  public static final int abc_searchview_description_query = 2131820564;

  @StringRes
  public static final int abc_searchview_description_search = 2131820565;

  @StringRes
  public static final int abc_searchview_description_submit = 2131820566;

  @StringRes
  public static final int abc_searchview_description_voice = 2131820567;

  @StringRes
  public static final int abc_shareactionprovider_share_with = 2131820568;

  @StringRes
  public static final int abc_shareactionprovider_share_with_application = 2131820569;

  @StringRes
  public static final int abc_toolbar_collapse_description = 2131820570;

  /**
   * The abc_ entries take one unbroken run, 2131820544 through 2131820570, which is 570 − 544 + 1
   * = 27 values. add_comment follows directly at 2131820571.
   */
  @StringRes
  public static final int add_comment = 2131820571;

  @StringRes
  public static final int add_transition_leave_screen_alert_body = 2131820572;

  @StringRes
  public static final int add_transition_leave_screen_alert_title = 2131820573;

  @StringRes
  public static final int add_transition_title = 2131820574;

  /**
   * app_name (2131820575) comes before appbar_scrolling_view_behavior (2131820576) because '_' has
   * a lower character code than 'b'. A new name has to be placed by character code to keep the
   * order of names matching the order of values.
   */
  @StringRes
  public static final int app_name = 2131820575;

  @StringRes
  public static final int appbar_scrolling_view_behavior = 2131820576;

  @StringRes
  public static final int auth_error_facebook = 2131820577;

  @StringRes
  public static final int auth_error_general = 2131820578;

  @StringRes
  public static final int auth_error_google = 2131820579;

  @StringRes
  public static final int auth_error_no_token = 2131820580;

  @StringRes
  public static final int auth_facebook = 2131820581;

  @StringRes
  public static final int auth_google = 2131820582;

  /**
   * This value is two above auth_google (2131820582 → 2131820584), so neighbours are not always
   * one apart. Code must reference each field by name and never derive one ID by adding an offset
   * to another.
   */
  @StringRes
  public static final int bottom_sheet_behavior = 2131820584;

  @StringRes
  public static final int cancel = 2131820585;

  @StringRes
  public static final int cancel_button = 2131820586;

  @StringRes
  public static final int character_counter_content_description = 2131820587;

  @StringRes
  public static final int character_counter_overflowed_content_description = 2131820588;

  @StringRes
  public static final int character_counter_pattern = 2131820589;

  @StringRes
  public static final int chip_text = 2131820590;

  @StringRes
  public static final int clear = 2131820591;

  @StringRes
  public static final int clear_text_end_icon_content_description = 2131820592;

  /**
   * This value jumps 26 above clear_text_end_icon_content_description (2131820592 → 2131820618).
   * The gap is another case where arithmetic between adjacent fields gives a wrong ID.
   */
  @StringRes
  public static final int comment_deleted = 2131820618;

  @StringRes
  public static final int comments = 2131820619;

  @StringRes
  public static final int comments_count = 2131820620;

  @StringRes
  public static final int comments_title = 2131820621;

  /**
   * The common_google_play_services_ entries run without holes from 2131820636 to 2131820650,
   * which is 15 values. Even inside a run like this, the fields are read one by one by name, not
   * indexed as a range.
   */
  @StringRes
  public static final int common_google_play_services_enable_button = 2131820636;

  @StringRes
  public static final int common_google_play_services_enable_text = 2131820637;

  @StringRes
  public static final int common_google_play_services_enable_title = 2131820638;

  @StringRes
  public static final int common_google_play_services_install_button = 2131820639;

  @StringRes
  public static final int common_google_play_services_install_text = 2131820640;

  @StringRes
  public static final int common_google_play_services_install_title = 2131820641;

  @StringRes
  public static final int common_google_play_services_notification_channel_name = 2131820642;

  @StringRes
  public static final int common_google_play_services_notification_ticker = 2131820643;

  @StringRes
  public static final int common_google_play_services_unknown_issue = 2131820644;

  @StringRes
  public static final int common_google_play_services_unsupported_text = 2131820645;

  @StringRes
  public static final int common_google_play_services_update_button = 2131820646;

  @StringRes
  public static final int common_google_play_services_update_text = 2131820647;

  @StringRes
  public static final int common_google_play_services_update_title = 2131820648;

  @StringRes
  public static final int common_google_play_services_updating_text = 2131820649;

  @StringRes
  public static final int common_google_play_services_wear_update_text = 2131820650;

  /**
   * The value rises by five here (2131820650 → 2131820655), and the next entry skips another eight
   * to reach 2131820663.
   */
  @StringRes
  public static final int common_open_on_phone = 2131820655;

  @StringRes
  public static final int common_signin_button_text = 2131820663;

  @StringRes
  public static final int common_signin_button_text_long = 2131820664;

  @StringRes
  public static final int confirm_delete_comment = 2131820673;

  /**
   * The date_utils_short_ trio takes 2131820674, 2131820675 and 2131820676. delete_post_error then
   * sits at 2131820678, one value further on.
   */
  @StringRes
  public static final int date_utils_short_day = 2131820674;

  @StringRes
  public static final int date_utils_short_hour = 2131820675;

  @StringRes
  public static final int date_utils_short_minute = 2131820676;

  @StringRes
  public static final int delete_post_error = 2131820678;

  @StringRes
  public static final int done = 2131820690;

  @StringRes
  public static final int draft_delete_last_slide_alert_body = 2131820691;

  @StringRes
  public static final int draft_delete_post_alert_body = 2131820692;

  @StringRes
  public static final int draft_delete_post_alert_title = 2131820693;

  @StringRes
  public static final int draft_delete_slide_alert_body = 2131820694;

  @StringRes
  public static final int draft_delete_slide_alert_title = 2131820695;

  @StringRes
  public static final int draft_port_title_default = 2131820696;

  @StringRes
  public static final int draft_slide_title_default = 2131820697;

  /**
   * The empty_ entries take 2131820698 through 2131820710, which is 13 values, and the error_
   * entries follow at once.
   */
  @StringRes
  public static final int empty = 2131820698;

  @StringRes
  public static final int empty_comments = 2131820699;

  @StringRes
  public static final int empty_explore_posts = 2131820700;

  @StringRes
  public static final int empty_explore_tags = 2131820701;

  @StringRes
  public static final int empty_followers = 2131820702;

  @StringRes
  public static final int empty_followings = 2131820703;

  @StringRes
  public static final int empty_likes = 2131820704;

  @StringRes
  public static final int empty_local_media = 2131820705;

  @StringRes
  public static final int empty_notifications = 2131820706;

  @StringRes
  public static final int empty_post_comments = 2131820707;

  @StringRes
  public static final int empty_profile_posts = 2131820708;

  @StringRes
  public static final int empty_search_tags = 2131820709;

  @StringRes
  public static final int empty_search_users = 2131820710;

  /**
   * The error_ run spans 2131820711 to 2131820730, which is 20 values. Names that look paired are
   * not a fixed distance apart: empty_explore_posts to error_explore_posts is 2131820700 →
   * 2131820715 (+15), but empty_followers to error_followers is 2131820702 → 2131820719 (+17).
   */
  @StringRes
  public static final int error_add_slide_point = 2131820711;

  @StringRes
  public static final int error_comments = 2131820712;

  @StringRes
  public static final int error_delete_comment = 2131820713;

  @StringRes
  public static final int error_delete_post = 2131820714;

  @StringRes
  public static final int error_explore_posts = 2131820715;

  @StringRes
  public static final int error_explore_tags = 2131820716;

  @StringRes
  public static final int error_feed = 2131820717;

  @StringRes
  public static final int error_follow = 2131820718;

  @StringRes
  public static final int error_followers = 2131820719;

  @StringRes
  public static final int error_followings = 2131820720;

  @StringRes
  public static final int error_like = 2131820721;

  @StringRes
  public static final int error_likes = 2131820722;

  @StringRes
  public static final int error_loading_more = 2131820723;

  @StringRes
  public static final int error_local_media = 2131820724;

  @StringRes
  public static final int error_new_comment = 2131820725;

  @StringRes
  public static final int error_notifications = 2131820726;

  @StringRes
  public static final int error_post = 2131820727;

  @StringRes
  public static final int error_profile_posts = 2131820728;

  @StringRes
  public static final int error_search_tags = 2131820729;

  @StringRes
  public static final int error_search_users = 2131820730;

  @StringRes
  public static final int fab_transformation_scrim_behavior = 2131820731;

  @StringRes
  public static final int fab_transformation_sheet_behavior = 2131820732;

  @StringRes
  public static final int feed_empty = 2131820733;

  @StringRes
  public static final int feed_empty_explore = 2131820734;

  @StringRes
  public static final int feed_empty_header = 2131820735;

  /**
   * Every value in the class is distinct, since each is strictly greater than the one before it.
   * That makes these constants valid together as case labels in one switch. A duplicate value
   * would stop such a switch from compiling.
   */
  @StringRes
  public static final int follow = 2131820737;

  @StringRes
  public static final int following = 2131820738;

  @StringRes
  public static final int food_tutorial_calories = 2131820739;

  @StringRes
  public static final int hashtag_title = 2131820749;

  @StringRes
  public static final int hide_bottom_view_on_scroll_behavior = 2131820750;

  @StringRes
  public static final int hint_comment = 2131820751;

  @StringRes
  public static final int hint_explore = 2131820752;

  @StringRes
  public static final int hint_feed = 2131820753;

  @StringRes
  public static final int hint_more = 2131820754;

  @StringRes
  public static final int hint_notifications = 2131820755;

  @StringRes
  public static final int hint_profile = 2131820756;

  @StringRes
  public static final int hint_search_tag = 2131820757;

  @StringRes
  public static final int hint_username = 2131820758;

  @StringRes
  public static final int icon_content_description = 2131820759;

  @StringRes
  public static final int leave = 2131820760;

  @StringRes
  public static final int liked_port = 2131820761;

  @StringRes
  public static final int liked_tour = 2131820762;

  @StringRes
  public static final int liked_user_port = 2131820763;

  @StringRes
  public static final int likes = 2131820764;

  @StringRes
  public static final int likes_count = 2131820765;

  @StringRes
  public static final int loading = 2131820766;

  @StringRes
  public static final int location_unknown = 2131820767;

  /**
   * map (2131820768) and media_selector_blocked_item_clicked (2131820770) differ by two, another
   * point where the values do not advance by one.
   */
  @StringRes
  public static final int map = 2131820768;

  @StringRes
  public static final int media_selector_blocked_item_clicked = 2131820770;

  @StringRes
  public static final int media_selector_no_permission = 2131820771;

  @StringRes
  public static final int media_selector_tab_all = 2131820772;

  @StringRes
  public static final int media_selector_tab_pano = 2131820773;

  @StringRes
  public static final int media_selector_tab_photos = 2131820774;

  @StringRes
  public static final int media_selector_title_nothing = 2131820775;

  @StringRes
  public static final int media_selector_title_selected = 2131820776;

  @StringRes
  public static final int menu_cardboard = 2131820777;

  @StringRes
  public static final int menu_delete = 2131820778;

  @StringRes
  public static final int menu_gyroscope = 2131820779;

  @StringRes
  public static final int menu_logout = 2131820780;

  @StringRes
  public static final int menu_report = 2131820781;

  /**
   * The mtrl_ entries take seven consecutive values, 2131820782 through 2131820788.
   */
  @StringRes
  public static final int mtrl_chip_close_icon_content_description = 2131820782;

  @StringRes
  public static final int mtrl_picker_cancel = 2131820783;

  @StringRes
  public static final int mtrl_picker_confirm = 2131820784;

  @StringRes
  public static final int mtrl_picker_header_prompt = 2131820785;

  @StringRes
  public static final int mtrl_picker_header_selected = 2131820786;

  @StringRes
  public static final int mtrl_picker_range_header_prompt = 2131820787;

  @StringRes
  public static final int mtrl_picker_range_header_selected = 2131820788;

  @StringRes
  public static final int network_error_unexpected = 2131820789;

  @StringRes
  public static final int new_comment_hint = 2131820790;

  @StringRes
  public static final int nickname_error_validation = 2131820791;

  /**
   * Every value here is positive and nonzero. A lookup given 0 finds no string resource, so 0 can
   * never be mistaken for one of these IDs.
   */
  @StringRes
  public static final int no_comments = 2131820793;

  @StringRes
  public static final int notification_comment = 2131820794;

  @StringRes
  public static final int notification_evening = 2131820795;

  @StringRes
  public static final int notification_followed = 2131820796;

  @StringRes
  public static final int notification_followed_you = 2131820797;

  @StringRes
  public static final int notification_morning = 2131820798;

  @StringRes
  public static final int notification_noon = 2131820799;

  @StringRes
  public static final int notification_title = 2131820800;

  @StringRes
  public static final int ok = 2131820801;

  @StringRes
  public static final int password_toggle_content_description = 2131820802;

  @StringRes
  public static final int path_password_eye = 2131820803;

  @StringRes
  public static final int path_password_eye_mask_strike_through = 2131820804;

  @StringRes
  public static final int path_password_eye_mask_visible = 2131820805;

  @StringRes
  public static final int path_password_strike_through = 2131820806;

  @StringRes
  public static final int popular = 2131820809;

  @StringRes
  public static final int popular_posts = 2131820810;

  @StringRes
  public static final int popular_tags = 2131820811;

  /**
   * The port_ entries run from port_delete at 2131820812 through port_details_tour_label at
   * 2131820827, which is 16 consecutive values.
   */
  @StringRes
  public static final int port_delete = 2131820812;

  @StringRes
  public static final int port_delete_confirm = 2131820813;

  @StringRes
  public static final int port_details_port_description = 2131820814;

  @StringRes
  public static final int port_details_port_location = 2131820815;

  @StringRes
  public static final int port_details_port_tags = 2131820816;

  @StringRes
  public static final int port_details_port_title = 2131820817;

  @StringRes
  public static final int port_details_publish_failure_action_btn = 2131820818;

  @StringRes
  public static final int port_details_publish_failure_msg = 2131820819;

  @StringRes
  public static final int port_details_publish_failure_title = 2131820820;

  @StringRes
  public static final int port_details_publish_success_action_btn = 2131820821;

  @StringRes
  public static final int port_details_publish_success_msg = 2131820822;

  @StringRes
  public static final int port_details_publish_success_title = 2131820823;

  @StringRes
  public static final int port_details_publish_warning_empty_title = 2131820824;

  @StringRes
  public static final int port_details_title_edit = 2131820825;

  @StringRes
  public static final int port_details_title_publish = 2131820826;

  @StringRes
  public static final int port_details_tour_label = 2131820827;

  @StringRes
  public static final int post_add_slide_point_instruction = 2131820828;

  @StringRes
  public static final int post_by = 2131820829;

  @StringRes
  public static final int post_count = 2131820830;

  @StringRes
  public static final int post_deleted = 2131820831;

  /**
   * The two post_details_like_btn_ fields take 2131820832 and 2131820833, so a caller switching
   * between them swaps one distinct ID for another.
   */
  @StringRes
  public static final int post_details_like_btn_like = 2131820832;

  @StringRes
  public static final int post_details_like_btn_plus_one = 2131820833;

  @StringRes
  public static final int post_preview_menu_delete_slide = 2131820834;

  @StringRes
  public static final int post_preview_menu_slide_details = 2131820835;

  @StringRes
  public static final int post_preview_transition_menu_body = 2131820836;

  @StringRes
  public static final int post_preview_transition_menu_delete_transition = 2131820837;

  @StringRes
  public static final int post_preview_transition_menu_switch_to_slide = 2131820838;

  @StringRes
  public static final int post_preview_transition_menu_title = 2131820839;

  @StringRes
  public static final int profile_tab_followers = 2131820840;

  @StringRes
  public static final int profile_tab_followings = 2131820841;

  @StringRes
  public static final int profile_tab_ports = 2131820842;

  @StringRes
  public static final int profile_tab_tours = 2131820843;

  @StringRes
  public static final int report_post_error = 2131820845;

  @StringRes
  public static final int report_succeed = 2131820846;

  @StringRes
  public static final int report_user_error = 2131820847;

  @StringRes
  public static final int request_permission = 2131820848;

  @StringRes
  public static final int retry = 2131820849;

  @StringRes
  public static final int save = 2131820850;

  @StringRes
  public static final int search_hint = 2131820851;

  @StringRes
  public static final int search_menu_title = 2131820852;

  @StringRes
  public static final int slide_details_panorama_label = 2131820855;

  @StringRes
  public static final int slide_details_slide_description = 2131820856;

  @StringRes
  public static final int slide_details_slide_title = 2131820857;

  @StringRes
  public static final int slide_details_title = 2131820858;

  @StringRes
  public static final int status_bar_notification_info_overflow = 2131820859;

  @StringRes
  public static final int submit = 2131820860;

  /**
   * tab_followings sits three above submit (2131820860 → 2131820863), and the tab_ run then fills
   * 2131820863 through 2131820868.
   */
  @StringRes
  public static final int tab_followings = 2131820863;

  @StringRes
  public static final int tab_ports = 2131820864;

  @StringRes
  public static final int tab_tags = 2131820865;

  @StringRes
  public static final int tab_tours = 2131820866;

  @StringRes
  public static final int tab_users = 2131820867;

  @StringRes
  public static final int tab_you = 2131820868;

  @StringRes
  public static final int title_nickname = 2131820869;

  /**
   * The tutorial_ entries fill 2131820870 through 2131820885, which is 16 values with no holes,
   * running from tutorial_done to tutorial_title.
   */
  @StringRes
  public static final int tutorial_done = 2131820870;

  @StringRes
  public static final int tutorial_food_1_title = 2131820871;

  @StringRes
  public static final int tutorial_food_2_title = 2131820872;

  @StringRes
  public static final int tutorial_food_3_title = 2131820873;

  @StringRes
  public static final int tutorial_next = 2131820874;

  @StringRes
  public static final int tutorial_screen_1_press = 2131820875;

  @StringRes
  public static final int tutorial_screen_1_room_kitchen = 2131820876;

  @StringRes
  public static final int tutorial_screen_1_room_living = 2131820877;

  @StringRes
  public static final int tutorial_screen_1_title = 2131820878;

  @StringRes
  public static final int tutorial_screen_2_message_1 = 2131820879;

  @StringRes
  public static final int tutorial_screen_2_message_2 = 2131820880;

  @StringRes
  public static final int tutorial_screen_2_message_3 = 2131820881;

  @StringRes
  public static final int tutorial_screen_2_title = 2131820882;

  @StringRes
  public static final int tutorial_screen_3_title = 2131820883;

  @StringRes
  public static final int tutorial_skip = 2131820884;

  @StringRes
  public static final int tutorial_title = 2131820885;

  @StringRes
  public static final int unfollow = 2131820886;

  @StringRes
  public static final int unfollow_confirm = 2131820887;

  @StringRes
  public static final int upload_menu_add_slide = 2131820888;

  @StringRes
  public static final int upload_menu_delete_post = 2131820889;

  @StringRes
  public static final int upload_menu_post_details = 2131820890;

  @StringRes
  public static final int upload_menu_preview_post = 2131820891;

  @StringRes
  public static final int upload_menu_publish_post = 2131820892;

  /**
   * This entry holds the highest value, 2131820893, which is 349 above the first (2131820544). It
   * stays below Integer.MAX_VALUE (2147483647) by 15662754, so every value here fits in an int.
   */
  @StringRes
  public static final int yes = 2131820893;
}
