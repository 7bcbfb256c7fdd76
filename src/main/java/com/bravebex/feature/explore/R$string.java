/*
 * Gives each named string an int identifier, laid out as an Android R string table for this
 * package. Most fields get their value in the declaration and are compile-time constants, so any
 * class compiled against them copies the number into its own bytecode. Four fields are blank
 * finals set in the static initializer, and callers read those from this class at run time. Field
 * names run in alphabetical order and the values rise with them, and nothing here changes after
 * class initialization.
 */
package com.bravebex.feature.explore;

/**
 * The class is final and declares only static fields, so it cannot be extended and carries no
 * per-instance state; callers read fields such as R$string.cancel directly, using the class purely
 * as a namespace.
 */
public final class R$string {
    /**
     * Because this value is a constant expression, a caller that writes
     * R$string.abc_action_bar_home_description gets 2131820544 compiled into its own class file.
     * If the number here changes, every dependent class must be recompiled or it keeps using the
     * old value. Constants initialized inline like this one may also serve as case labels in a
     * switch statement.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    public static final int add_comment = 2131820571;
    public static final int add_transition_leave_screen_alert_body = 2131820572;
    public static final int add_transition_leave_screen_alert_title = 2131820573;
    public static final int add_transition_title = 2131820574;
    public static final int app_name = 2131820575;
    public static final int appbar_scrolling_view_behavior = 2131820576;
    public static final int auth_error_facebook = 2131820577;
    public static final int auth_error_general = 2131820578;
    public static final int auth_error_google = 2131820579;
    public static final int auth_error_no_token = 2131820580;
    public static final int auth_facebook = 2131820581;
    public static final int auth_google = 2131820582;
    /**
     * Values rise with the names but are not contiguous: auth_google above holds 2131820582 and
     * this field holds 2131820584, and no field in the class holds 2131820583, so one field's
     * value plus one is not always the next field's value.
     */
    public static final int bottom_sheet_behavior = 2131820584;
    public static final int cancel = 2131820585;
    public static final int cancel_button = 2131820586;
    public static final int character_counter_content_description = 2131820587;
    public static final int character_counter_overflowed_content_description = 2131820588;
    public static final int character_counter_pattern = 2131820589;
    public static final int chip_text = 2131820590;
    public static final int clear = 2131820591;
    public static final int clear_text_end_icon_content_description = 2131820592;
    /**
     * A wider gap sits here: clear_text_end_icon_content_description holds 2131820592 and
     * comment_deleted holds 2131820618, so arithmetic on neighbouring values cannot reach a field;
     * each one has to be referenced by name.
     */
    public static final int comment_deleted = 2131820618;
    public static final int comments = 2131820619;
    public static final int comments_count = 2131820620;
    public static final int comments_title = 2131820621;
    /**
     * Names that share a prefix usually sit on consecutive numbers, as this run does from
     * 2131820636 to 2131820650, but the run stops before common_open_on_phone at 2131820655.
     */
    public static final int common_google_play_services_enable_button = 2131820636;
    public static final int common_google_play_services_enable_text = 2131820637;
    public static final int common_google_play_services_enable_title = 2131820638;
    public static final int common_google_play_services_install_button = 2131820639;
    public static final int common_google_play_services_install_text = 2131820640;
    public static final int common_google_play_services_install_title = 2131820641;
    public static final int common_google_play_services_notification_channel_name = 2131820642;
    public static final int common_google_play_services_notification_ticker = 2131820643;
    public static final int common_google_play_services_unknown_issue = 2131820644;
    public static final int common_google_play_services_unsupported_text = 2131820645;
    public static final int common_google_play_services_update_button = 2131820646;
    public static final int common_google_play_services_update_text = 2131820647;
    public static final int common_google_play_services_update_title = 2131820648;
    public static final int common_google_play_services_updating_text = 2131820649;
    public static final int common_google_play_services_wear_update_text = 2131820650;
    public static final int common_open_on_phone = 2131820655;
    public static final int common_signin_button_text = 2131820663;
    public static final int common_signin_button_text_long = 2131820664;
    public static final int confirm_delete_comment = 2131820673;
    public static final int date_utils_short_day = 2131820674;
    public static final int date_utils_short_hour = 2131820675;
    public static final int date_utils_short_minute = 2131820676;
    public static final int delete_post_error = 2131820678;
    public static final int done = 2131820690;
    public static final int draft_delete_last_slide_alert_body = 2131820691;
    public static final int draft_delete_post_alert_body = 2131820692;
    public static final int draft_delete_post_alert_title = 2131820693;
    public static final int draft_delete_slide_alert_body = 2131820694;
    public static final int draft_delete_slide_alert_title = 2131820695;
    public static final int draft_port_title_default = 2131820696;
    public static final int draft_slide_title_default = 2131820697;
    public static final int empty = 2131820698;
    public static final int empty_comments = 2131820699;
    public static final int empty_explore_posts = 2131820700;
    public static final int empty_explore_tags = 2131820701;
    public static final int empty_followers = 2131820702;
    public static final int empty_followings = 2131820703;
    public static final int empty_likes = 2131820704;
    public static final int empty_local_media = 2131820705;
    public static final int empty_notifications = 2131820706;
    public static final int empty_post_comments = 2131820707;
    public static final int empty_profile_posts = 2131820708;
    public static final int empty_search_tags = 2131820709;
    public static final int empty_search_users = 2131820710;
    public static final int error_add_slide_point = 2131820711;
    public static final int error_comments = 2131820712;
    public static final int error_delete_comment = 2131820713;
    /**
     * error_delete_post holds 2131820714 and error_feed below holds 2131820717. The two numbers
     * between them belong to error_explore_posts (2131820715) and error_explore_tags (2131820716),
     * which the static block assigns, so the whole set keeps name order and has no duplicates.
     */
    public static final int error_delete_post = 2131820714;
    public static final int error_feed = 2131820717;
    public static final int error_follow = 2131820718;
    public static final int error_followers = 2131820719;
    public static final int error_followings = 2131820720;
    public static final int error_like = 2131820721;
    public static final int error_likes = 2131820722;
    public static final int error_loading_more = 2131820723;
    public static final int error_local_media = 2131820724;
    public static final int error_new_comment = 2131820725;
    public static final int error_notifications = 2131820726;
    public static final int error_post = 2131820727;
    public static final int error_profile_posts = 2131820728;
    public static final int error_search_tags = 2131820729;
    public static final int error_search_users = 2131820730;
    public static final int fab_transformation_scrim_behavior = 2131820731;
    public static final int fab_transformation_sheet_behavior = 2131820732;
    public static final int feed_empty = 2131820733;
    public static final int feed_empty_explore = 2131820734;
    public static final int feed_empty_header = 2131820735;
    public static final int follow = 2131820737;
    public static final int following = 2131820738;
    public static final int food_tutorial_calories = 2131820739;
    public static final int hashtag_title = 2131820749;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820750;
    public static final int hint_comment = 2131820751;
    public static final int hint_explore = 2131820752;
    public static final int hint_feed = 2131820753;
    public static final int hint_more = 2131820754;
    public static final int hint_notifications = 2131820755;
    public static final int hint_profile = 2131820756;
    public static final int hint_search_tag = 2131820757;
    public static final int hint_username = 2131820758;
    public static final int icon_content_description = 2131820759;
    public static final int leave = 2131820760;
    public static final int liked_port = 2131820761;
    public static final int liked_tour = 2131820762;
    public static final int liked_user_port = 2131820763;
    public static final int likes = 2131820764;
    public static final int likes_count = 2131820765;
    public static final int loading = 2131820766;
    public static final int location_unknown = 2131820767;
    public static final int map = 2131820768;
    public static final int media_selector_blocked_item_clicked = 2131820770;
    public static final int media_selector_no_permission = 2131820771;
    public static final int media_selector_tab_all = 2131820772;
    public static final int media_selector_tab_pano = 2131820773;
    public static final int media_selector_tab_photos = 2131820774;
    public static final int media_selector_title_nothing = 2131820775;
    public static final int media_selector_title_selected = 2131820776;
    public static final int menu_cardboard = 2131820777;
    public static final int menu_delete = 2131820778;
    public static final int menu_gyroscope = 2131820779;
    public static final int menu_logout = 2131820780;
    public static final int menu_report = 2131820781;
    public static final int mtrl_chip_close_icon_content_description = 2131820782;
    public static final int mtrl_picker_cancel = 2131820783;
    public static final int mtrl_picker_confirm = 2131820784;
    public static final int mtrl_picker_header_prompt = 2131820785;
    public static final int mtrl_picker_header_selected = 2131820786;
    public static final int mtrl_picker_range_header_prompt = 2131820787;
    public static final int mtrl_picker_range_header_selected = 2131820788;
    public static final int network_error_unexpected = 2131820789;
    public static final int new_comment_hint = 2131820790;
    public static final int nickname_error_validation = 2131820791;
    public static final int no_comments = 2131820793;
    public static final int notification_comment = 2131820794;
    public static final int notification_evening = 2131820795;
    public static final int notification_followed = 2131820796;
    public static final int notification_followed_you = 2131820797;
    public static final int notification_morning = 2131820798;
    public static final int notification_noon = 2131820799;
    public static final int notification_title = 2131820800;
    public static final int ok = 2131820801;
    public static final int password_toggle_content_description = 2131820802;
    public static final int path_password_eye = 2131820803;
    public static final int path_password_eye_mask_strike_through = 2131820804;
    public static final int path_password_eye_mask_visible = 2131820805;
    public static final int path_password_strike_through = 2131820806;
    /**
     * Likewise popular holds 2131820809 and port_delete holds 2131820812, and the static block
     * fills the numbers between them with popular_posts at 2131820810 and popular_tags at
     * 2131820811.
     */
    public static final int popular = 2131820809;
    public static final int port_delete = 2131820812;
    public static final int port_delete_confirm = 2131820813;
    public static final int port_details_port_description = 2131820814;
    public static final int port_details_port_location = 2131820815;
    public static final int port_details_port_tags = 2131820816;
    public static final int port_details_port_title = 2131820817;
    public static final int port_details_publish_failure_action_btn = 2131820818;
    public static final int port_details_publish_failure_msg = 2131820819;
    public static final int port_details_publish_failure_title = 2131820820;
    public static final int port_details_publish_success_action_btn = 2131820821;
    public static final int port_details_publish_success_msg = 2131820822;
    public static final int port_details_publish_success_title = 2131820823;
    public static final int port_details_publish_warning_empty_title = 2131820824;
    public static final int port_details_title_edit = 2131820825;
    public static final int port_details_title_publish = 2131820826;
    public static final int port_details_tour_label = 2131820827;
    public static final int post_add_slide_point_instruction = 2131820828;
    public static final int post_by = 2131820829;
    public static final int post_count = 2131820830;
    public static final int post_deleted = 2131820831;
    public static final int post_details_like_btn_like = 2131820832;
    public static final int post_details_like_btn_plus_one = 2131820833;
    public static final int post_preview_menu_delete_slide = 2131820834;
    public static final int post_preview_menu_slide_details = 2131820835;
    public static final int post_preview_transition_menu_body = 2131820836;
    public static final int post_preview_transition_menu_delete_transition = 2131820837;
    public static final int post_preview_transition_menu_switch_to_slide = 2131820838;
    public static final int post_preview_transition_menu_title = 2131820839;
    public static final int profile_tab_followers = 2131820840;
    public static final int profile_tab_followings = 2131820841;
    public static final int profile_tab_ports = 2131820842;
    public static final int profile_tab_tours = 2131820843;
    public static final int report_post_error = 2131820845;
    public static final int report_succeed = 2131820846;
    public static final int report_user_error = 2131820847;
    public static final int request_permission = 2131820848;
    public static final int retry = 2131820849;
    public static final int save = 2131820850;
    public static final int search_hint = 2131820851;
    public static final int search_menu_title = 2131820852;
    public static final int slide_details_panorama_label = 2131820855;
    public static final int slide_details_slide_description = 2131820856;
    public static final int slide_details_slide_title = 2131820857;
    public static final int slide_details_title = 2131820858;
    public static final int status_bar_notification_info_overflow = 2131820859;
    public static final int submit = 2131820860;
    public static final int tab_followings = 2131820863;
    public static final int tab_ports = 2131820864;
    public static final int tab_tags = 2131820865;
    public static final int tab_tours = 2131820866;
    public static final int tab_users = 2131820867;
    public static final int tab_you = 2131820868;
    public static final int title_nickname = 2131820869;
    /**
     * The tutorial_ names run consecutively from 2131820870 to 2131820885. Because names are
     * sorted, tutorial_done comes before tutorial_food_1_title even though both belong to the same
     * group.
     */
    public static final int tutorial_done = 2131820870;
    public static final int tutorial_food_1_title = 2131820871;
    public static final int tutorial_food_2_title = 2131820872;
    public static final int tutorial_food_3_title = 2131820873;
    public static final int tutorial_next = 2131820874;
    public static final int tutorial_screen_1_press = 2131820875;
    public static final int tutorial_screen_1_room_kitchen = 2131820876;
    public static final int tutorial_screen_1_room_living = 2131820877;
    public static final int tutorial_screen_1_title = 2131820878;
    public static final int tutorial_screen_2_message_1 = 2131820879;
    public static final int tutorial_screen_2_message_2 = 2131820880;
    public static final int tutorial_screen_2_message_3 = 2131820881;
    public static final int tutorial_screen_2_title = 2131820882;
    public static final int tutorial_screen_3_title = 2131820883;
    public static final int tutorial_skip = 2131820884;
    public static final int tutorial_title = 2131820885;
    public static final int unfollow = 2131820886;
    public static final int unfollow_confirm = 2131820887;
    public static final int upload_menu_add_slide = 2131820888;
    public static final int upload_menu_delete_post = 2131820889;
    public static final int upload_menu_post_details = 2131820890;
    public static final int upload_menu_preview_post = 2131820891;
    public static final int upload_menu_publish_post = 2131820892;
    /**
     * This field holds 2131820893, the highest value in the class. Every inline declaration from
     * the first field down to here rises strictly, so no two of them share a number, and none of
     * the four static-block values collides with them either.
     */
    public static final int yes = 2131820893;
    /**
     * This field is final but has no initializer, so Java requires exactly one assignment to it
     * before class initialization finishes, and the static block supplies it. Removing that
     * assignment, or adding a second one, is a compile error.
     */
    public static final int error_explore_tags;
    /**
     * Like error_explore_tags, this field is not a constant expression. Callers load it from this
     * class when their code runs instead of copying the number in, and it cannot be used as a
     * switch case label.
     */
    public static final int error_explore_posts;
    /**
     * popular_tags and popular_posts follow the same rule. Moving either into an inline
     * initializer would make it a constant again, and callers would then have to be recompiled to
     * see any later change to the number.
     */
    public static final int popular_tags;
    public static final int popular_posts;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Assignment order within this block does not matter, since none of the four reads
        // another. Java runs the block once, when the class is first initialized and before any of
        // these fields can be read from outside.
        error_explore_tags = 2131820716;
        error_explore_posts = 2131820715;
        // popular_tags gets 2131820811, one above popular_posts at 2131820810, which matches name
        // order with posts before tags. The same pattern holds for error_explore_posts at
        // 2131820715 and error_explore_tags at 2131820716.
        popular_tags = 2131820811;
        popular_posts = 2131820810;
    }
}
