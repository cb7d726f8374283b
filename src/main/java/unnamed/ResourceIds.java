/*
 * Gathers named int constants that the app passes to Android APIs as resource ids;
 * VatCheckReceiver, for one, hands service_hint_longpress to Toast.makeText as the message text.
 * Many fields get their value inline, while the rest are blank finals that the static block at the
 * end assigns once, when the class is first initialized. The split matters in Java: inline values
 * are compile-time constants copied into every class that reads them when that class is compiled,
 * whereas block-assigned ones are read at run time through this class. Nothing here is computed;
 * each value must match the id of the resource it names in the packaged app.
 */
package unnamed;

/**
 * Holds only static fields, so callers read everything through the class name; an instance would
 * carry no state.
 */
public final class ResourceIds {
    /**
     * ActionBar through ActionBarProgressBar are not declared in value order; callers look entries
     * up by name, so the order of declarations carries no meaning and new entries can go anywhere.
     */
    public static final int ActionBar = 2131296271;
    public static final int ActionBarHomeItem = 2131296273;
    public static final int ActionBarHomeLogo = 2131296274;
    public static final int ActionBarItem = 2131296272;
    public static final int ActionBarProgressBar = 2131296275;
    public static final int Animation_InfoDialog = 2131296270;
    public static final int DefaultTheme = 2131296277;
    public static final int Dialog = 2131296269;
    /**
     * NewDialog is a blank final that gets its value in the static block below. Because it is not
     * a constant variable, it cannot serve as a switch case label or an annotation element, and a
     * reader sees its value only once ResourceIds has been initialized.
     */
    public static final int NewDialog;
    public static final int RowVatProgressBar = 2131296276;
    /**
     * actionbar differs from ActionBar only in case; Java keeps the two apart, but any rename or
     * tool that folds case would make them collide. StyleableAttrs also declares an ActionBar
     * field, an int array, which is unrelated to either.
     */
    public static final int actionbar;
    public static final int actionbar_id = 2131492921;
    public static final int actionbar_actions;
    public static final int actionbar_activity_not_found = 2131165271;
    public static final int actionbar_back_indicator = 2130837504;
    public static final int actionbar_background = 2130837505;
    public static final int actionbar_btn = 2130837506;
    public static final int actionbar_btn_normal = 2130837507;
    public static final int actionbar_btn_pressed = 2130837508;
    public static final int actionbar_country;
    public static final int actionbar_history;
    /**
     * Inline values such as actionbar_home become literal operands in any class that reads them;
     * after changing one, every class that reads it must be recompiled, or it keeps using the old
     * number.
     */
    public static final int actionbar_home = 2131492865;
    public static final int actionbar_home_bg;
    public static final int actionbar_home_btn;
    public static final int actionbar_home_is_back;
    public static final int actionbar_home_logo;
    /**
     * actionbar_item and actionbar_item_id hold different values; passing one where the other is
     * expected hands a different resource to whatever API receives it, and nothing in the type
     * catches the mistake.
     */
    public static final int actionbar_item = 2130903041;
    public static final int actionbar_item_id = 2131492873;
    public static final int actionbar_main;
    public static final int actionbar_progress;
    public static final int actionbar_title;
    public static final int app_icon;
    public static final int app_name;
    public static final int app_name_branded;
    public static final int app_name_pro;
    /**
     * The four avail_market_logo entries vary by two numeric parts of their names; each
     * combination is its own constant, and no table here maps those parts to values, so choosing
     * one by its parts needs explicit code.
     */
    public static final int avail_market_logo1_45 = 2130837510;
    public static final int avail_market_logo1_60 = 2130837511;
    public static final int avail_market_logo2_45 = 2130837512;
    public static final int avail_market_logo2_60 = 2130837513;
    public static final int breadcrumb = 2130903042;
    public static final int breadcrumb_id = 2131492877;
    public static final int btn_check;
    public static final int but_country_select = 2131492896;
    public static final int but_verify_flag;
    public static final int but_verify_search = 2131492901;
    public static final int button_iv_upgrade;
    public static final int button_ll_upgrade;
    public static final int button_upgrade;
    /**
     * changelog, changelog_full_title, changelog_ok_button and changelog_title share a prefix but
     * are four separate values: the first three are assigned in the static block, and only
     * changelog_title is inline.
     */
    public static final int changelog;
    public static final int changelog_full_title;
    public static final int changelog_ok_button;
    public static final int changelog_title = 2131165293;
    /**
     * country stands alone; the country_ entries that follow carry two-letter suffixes, and all
     * twenty-seven of them are blank finals set in the static block.
     */
    public static final int country;
    public static final int country_at;
    public static final int country_be;
    public static final int country_bg;
    public static final int country_cy;
    public static final int country_cz;
    public static final int country_de;
    public static final int country_dk;
    public static final int country_ee;
    /**
     * The country_ and service_format_ sets use the suffix el, while the flag_ set uses gr and has
     * no flag_el, so the three sets do not line up one-to-one by suffix for that entry.
     */
    public static final int country_el;
    public static final int country_es;
    public static final int country_fi;
    public static final int country_fr;
    public static final int country_gb;
    public static final int country_hu;
    public static final int country_ie;
    public static final int country_it;
    public static final int country_lt;
    public static final int country_lu;
    public static final int country_lv;
    public static final int country_mt;
    public static final int country_nl;
    public static final int country_pl;
    public static final int country_pt;
    public static final int country_ro;
    public static final int country_se;
    public static final int country_si;
    public static final int country_sk;
    /**
     * The default_ entries mix both kinds: default_green_box, default_grey_box and default_red_box
     * are blank finals set in the static block, and every other default_ entry is inline. Only the
     * inline ones are usable as switch case labels.
     */
    public static final int default_button = 2131296266;
    public static final int default_button_drawable = 2130837514;
    public static final int default_comment_box = 2130837515;
    public static final int default_divider = 2130837516;
    public static final int default_green_box;
    public static final int default_grey_box;
    public static final int default_image_button = 2131296267;
    public static final int default_info_box = 2130837519;
    public static final int default_link = 2130837520;
    public static final int default_list_view = 2131296265;
    public static final int default_red_box;
    public static final int default_row_box = 2130837522;
    public static final int default_text_code = 2131296260;
    public static final int default_text_large = 2131296256;
    public static final int default_text_large_url = 2131296261;
    public static final int default_text_medium = 2131296257;
    public static final int default_text_medium_subtitle = 2131296264;
    public static final int default_text_medium_url = 2131296262;
    public static final int default_text_small = 2131296258;
    public static final int default_text_small_url = 2131296263;
    public static final int default_text_white_small = 2131296259;
    public static final int detail_address = 2131492933;
    public static final int detail_checkin_text = 2131492930;
    public static final int detail_name = 2131492931;
    public static final int detail_phone = 2131492932;
    public static final int detail_rating = 2131492934;
    public static final int detail_url = 2131492935;
    /**
     * editcountrycode and editnumber are both block-assigned, so their values are read from this
     * class at run time.
     */
    public static final int editcountrycode;
    public static final int editnumber;
    /**
     * error_report, with its underscore, is a separate entry from the errorreport_ family. Within
     * that family errorreport_emailheader, errorreport_nomailapp, errorreport_title and
     * errorreport_user_hint_english are block-assigned; the rest are inline.
     */
    public static final int error_report;
    public static final int errorreport_emailheader;
    public static final int errorreport_feat_req = 2131165302;
    public static final int errorreport_generate = 2131165297;
    public static final int errorreport_next = 2131165298;
    public static final int errorreport_nomailapp;
    public static final int errorreport_prev = 2131165299;
    public static final int errorreport_program_err = 2131165301;
    public static final int errorreport_title;
    public static final int errorreport_user1 = 2131165300;
    public static final int errorreport_user2 = 2131165303;
    public static final int errorreport_user_hint = 2131165304;
    public static final int errorreport_user_hint_english;
    /**
     * Each flag_ suffix has two entries, the plain one and a _space twin, twenty-seven pairs in
     * all, every one assigned in the static block. Nothing ties the two halves of a pair together
     * except the name, so code that needs both must read two constants.
     */
    public static final int flag_at;
    public static final int flag_at_space;
    public static final int flag_be;
    public static final int flag_be_space;
    public static final int flag_bg;
    public static final int flag_bg_space;
    public static final int flag_cy;
    public static final int flag_cy_space;
    public static final int flag_cz;
    public static final int flag_cz_space;
    public static final int flag_de;
    public static final int flag_de_space;
    public static final int flag_dk;
    public static final int flag_dk_space;
    public static final int flag_ee;
    public static final int flag_ee_space;
    public static final int flag_es;
    public static final int flag_es_space;
    public static final int flag_fi;
    public static final int flag_fi_space;
    public static final int flag_fr;
    public static final int flag_fr_space;
    public static final int flag_gb;
    public static final int flag_gb_space;
    public static final int flag_gr;
    public static final int flag_gr_space;
    public static final int flag_hu;
    public static final int flag_hu_space;
    public static final int flag_ie;
    public static final int flag_ie_space;
    public static final int flag_it;
    public static final int flag_it_space;
    public static final int flag_lt;
    public static final int flag_lt_space;
    public static final int flag_lu;
    public static final int flag_lu_space;
    public static final int flag_lv;
    public static final int flag_lv_space;
    public static final int flag_mt;
    public static final int flag_mt_space;
    public static final int flag_nl;
    public static final int flag_nl_space;
    public static final int flag_pl;
    public static final int flag_pl_space;
    public static final int flag_pt;
    public static final int flag_pt_space;
    public static final int flag_ro;
    public static final int flag_ro_space;
    public static final int flag_se;
    public static final int flag_se_space;
    public static final int flag_si;
    public static final int flag_si_space;
    public static final int flag_sk;
    public static final int flag_sk_space;
    /**
     * generic_list and generic_list_id are two different values; generic_list is block-assigned
     * and generic_list_id inline, so only generic_list_id is a compile-time constant.
     */
    public static final int generate;
    public static final int generic_list;
    public static final int generic_list_id = 2131492889;
    public static final int history;
    public static final int history_menu;
    /**
     * Most ic_ entries are inline; ic_dialog_info, ic_invalid and ic_valid are the only
     * block-assigned ones under this prefix.
     */
    public static final int ic_clear = 2130837577;
    public static final int ic_clear_disabled = 2130837578;
    public static final int ic_clear_normal = 2130837579;
    public static final int ic_dialog_info;
    public static final int ic_faq = 2130837581;
    public static final int ic_home = 2130837582;
    public static final int ic_invalid;
    public static final int ic_list = 2130837584;
    public static final int ic_menu_archive = 2130837585;
    public static final int ic_menu_block = 2130837586;
    public static final int ic_menu_clear_playlist = 2130837587;
    public static final int ic_menu_help = 2130837588;
    public static final int ic_menu_info_details = 2130837589;
    public static final int ic_menu_preferences = 2130837590;
    public static final int ic_menu_refresh = 2130837591;
    public static final int ic_menu_search = 2130837592;
    public static final int ic_popup_sync = 2130837593;
    /**
     * ic_popup_sync and its six numbered variants are separate constants; no array here holds
     * them, so code that steps through them must name each one.
     */
    public static final int ic_popup_sync_1 = 2130837594;
    public static final int ic_popup_sync_2 = 2130837595;
    public static final int ic_popup_sync_3 = 2130837596;
    public static final int ic_popup_sync_4 = 2130837597;
    public static final int ic_popup_sync_5 = 2130837598;
    public static final int ic_popup_sync_6 = 2130837599;
    public static final int ic_search = 2130837600;
    public static final int ic_title_export_default = 2130837601;
    public static final int ic_title_home_default = 2130837602;
    public static final int ic_title_share_default = 2130837603;
    public static final int ic_valid;
    public static final int icon_add = 2130837605;
    public static final int image_button = 2130837606;
    /**
     * iv_flag, iv_state and iv_valid are all block-assigned.
     */
    public static final int iv_flag;
    public static final int iv_state;
    public static final int iv_valid;
    public static final int linear_layout = 2131492936;
    public static final int list_fragment;
    public static final int ll_details;
    public static final int ll_part = 2131492874;
    public static final int main;
    public static final int main_content;
    public static final int main_headline_spacer_1;
    public static final int main_menu;
    /**
     * menu_clear, menu_history and menu_prefs carry menu_ as a prefix, while history_menu and
     * main_menu carry it as a suffix; all are plain ints, and nothing in this class tells one kind
     * from the other.
     */
    public static final int menu_clear;
    public static final int menu_history;
    public static final int menu_prefs;
    public static final int next;
    public static final int preferences;
    public static final int prev;
    public static final int progress;
    public static final int radio_err;
    public static final int radio_fr;
    public static final int radio_group;
    public static final int refresh_button = 2131492929;
    public static final int rl_but_verify = 2131492899;
    public static final int rl_col_vatnumber = 2131492914;
    public static final int rl_country_list = 2131492923;
    public static final int rl_country_select = 2131492895;
    public static final int rl_row_vatnumber;
    public static final int row_country;
    public static final int row_vatnumber;
    public static final int screen = 2131492864;
    /**
     * The service_ prefix mixes inline and block-assigned entries. service_hint_longpress, which
     * is block-assigned, is the entry VatCheckReceiver hands to Toast.makeText, so its value must
     * name a string resource, or makeText throws Resources.NotFoundException.
     */
    public static final int service_accept;
    public static final int service_close = 2131165282;
    public static final int service_country;
    public static final int service_decline;
    public static final int service_delete;
    public static final int service_disc = 2131165198;
    public static final int service_empty_ms = 2131165194;
    public static final int service_empty_vat = 2131165195;
    public static final int service_error;
    public static final int service_eula;
    public static final int service_eula_short = 2131165279;
    public static final int service_faq;
    /**
     * All twenty-seven service_format_ entries are block-assigned and use the same suffixes as
     * country_, el included, so those two sets pair up suffix by suffix.
     */
    public static final int service_format_at;
    public static final int service_format_be;
    public static final int service_format_bg;
    public static final int service_format_cy;
    public static final int service_format_cz;
    public static final int service_format_de;
    public static final int service_format_dk;
    public static final int service_format_ee;
    public static final int service_format_el;
    public static final int service_format_es;
    public static final int service_format_fi;
    public static final int service_format_fr;
    public static final int service_format_gb;
    public static final int service_format_hu;
    public static final int service_format_ie;
    public static final int service_format_it;
    public static final int service_format_lt;
    public static final int service_format_lu;
    public static final int service_format_lv;
    public static final int service_format_mt;
    public static final int service_format_nl;
    public static final int service_format_pl;
    public static final int service_format_pt;
    public static final int service_format_ro;
    public static final int service_format_se;
    public static final int service_format_si;
    public static final int service_format_sk;
    public static final int service_help = 2131165197;
    public static final int service_hint_longpress;
    public static final int service_history;
    public static final int service_home = 2131165196;
    public static final int service_howto = 2131165190;
    public static final int service_info;
    public static final int service_invalid;
    public static final int service_it_office;
    public static final int service_name = 2131165188;
    public static final int service_network_down;
    public static final int service_no = 2131165206;
    public static final int service_ok;
    public static final int service_prefs = 2131165201;
    public static final int service_prefs_about = 2131165284;
    public static final int service_prefs_about_summary = 2131165285;
    public static final int service_prefs_changelog = 2131165286;
    public static final int service_prefs_changelog_summary = 2131165287;
    public static final int service_prefs_feedback = 2131165288;
    public static final int service_prefs_feedback_summary = 2131165289;
    public static final int service_prefs_rate = 2131165290;
    public static final int service_prefs_rate_summary = 2131165291;
    public static final int service_privacy = 2131165202;
    /**
     * Of service_pro_buy_1 to _4 and service_pro_buy_price, only service_pro_buy_2 is inline; the
     * numbered entries are separate constants, and nothing groups them for iteration.
     */
    public static final int service_pro_buy_1;
    public static final int service_pro_buy_2 = 2131165273;
    public static final int service_pro_buy_3;
    public static final int service_pro_buy_4;
    public static final int service_pro_buy_price;
    public static final int service_refresh;
    public static final int service_search_maps;
    public static final int service_share_details;
    public static final int service_timeout;
    public static final int service_unavail;
    public static final int service_unavail_ms;
    public static final int service_usage_statistics = 2131165203;
    public static final int service_usage_statistics_summary = 2131165204;
    public static final int service_valid;
    public static final int service_vat = 2131165192;
    public static final int service_vat_short = 2131165193;
    public static final int service_yes = 2131165205;
    /**
     * shadow_down and shadow_down_drawable, like shadow_up and shadow_up_drawable, are separate
     * values; the plain form and the _drawable form cannot stand in for each other.
     */
    public static final int shadow_down = 2131492922;
    public static final int shadow_down_drawable = 2130837607;
    public static final int shadow_up;
    public static final int shadow_up_drawable = 2130837608;
    public static final int text_upgrade_to_pro;
    /**
     * Every tv_ entry is block-assigned except tv_sep, which is inline.
     */
    public static final int tv_check_connectivity;
    public static final int tv_country;
    public static final int tv_details;
    public static final int tv_name;
    public static final int tv_sep = 2131492909;
    public static final int tv_subtitle;
    public static final int tv_timestamp;
    public static final int tv_valid;
    public static final int tv_vatnumber;
    public static final int upgade_flags_grid;
    public static final int upgrade;
    /**
     * Under the upgrade prefix, upgrade_avail_eu, upgrade_market_logo and upgrade_toptext_02 are
     * inline, while upgrade, upgrade_buttonbar and upgrade_toptext_01 are block-assigned; the two
     * toptext entries therefore differ in whether readers copy the value.
     */
    public static final int upgrade_avail_eu = 2131492927;
    public static final int upgrade_buttonbar;
    public static final int upgrade_market_logo = 2131492926;
    public static final int upgrade_toptext_01;
    public static final int upgrade_toptext_02 = 2131492925;
    public static final int user_frame;
    public static final int user_text;
    public static final int vatcheck_detail = 2130903051;
    /**
     * web, web_view and web_viewer are block-assigned; web_frame alone is inline.
     */
    public static final int web;
    public static final int web_frame = 2131492878;
    public static final int web_view;
    /**
     * web_viewer is the last blank final; the static block below must assign it and every other
     * field declared here without a value.
     */
    public static final int web_viewer;

    static {
        // Runs once, when ResourceIds is initialized, which happens on the first read of a
        // block-assigned field or another active use of the class. Reading only inline fields does
        // not trigger it, because their values are already copied into the reader. Each line must
        // target a field declared above without a value, exactly once, or the class does not
        // compile.
        NewDialog = 2131296268;
        actionbar = 2130903040;
        actionbar_actions = 2131492870;
        actionbar_country = 2131492876;
        actionbar_history = 2131492890;
        actionbar_home_bg = 2131492867;
        actionbar_home_btn = 2131492868;
        actionbar_home_is_back = 2131492869;
        actionbar_home_logo = 2131492866;
        actionbar_main = 2131492892;
        actionbar_progress = 2131492871;
        actionbar_title = 2131492872;
        app_icon = 2130837509;
        app_name = 2131165185;
        app_name_branded = 2131165184;
        app_name_pro = 2131165186;
        btn_check = 2131165187;
        but_verify_flag = 2131492900;
        button_iv_upgrade = 2131492905;
        button_ll_upgrade = 2131492904;
        button_upgrade = 2131492903;
        changelog = 2131099648;
        changelog_full_title = 2131165292;
        changelog_ok_button = 2131165294;
        // No assignment here reads another field, so the order of the lines has no effect on the
        // values; they simply follow the declaration order.
        country = 2130903043;
        country_at = 2131165217;
        country_be = 2131165218;
        country_bg = 2131165219;
        country_cy = 2131165220;
        country_cz = 2131165221;
        country_de = 2131165222;
        country_dk = 2131165223;
        country_ee = 2131165224;
        country_el = 2131165225;
        country_es = 2131165226;
        country_fi = 2131165227;
        country_fr = 2131165228;
        country_gb = 2131165229;
        country_hu = 2131165230;
        country_ie = 2131165231;
        country_it = 2131165232;
        country_lt = 2131165233;
        country_lu = 2131165234;
        country_lv = 2131165235;
        country_mt = 2131165236;
        country_nl = 2131165237;
        country_pl = 2131165238;
        country_pt = 2131165239;
        country_ro = 2131165240;
        country_se = 2131165241;
        country_si = 2131165242;
        country_sk = 2131165243;
        default_green_box = 2130837517;
        default_grey_box = 2130837518;
        default_red_box = 2130837521;
        editcountrycode = 2131492897;
        editnumber = 2131492898;
        error_report = 2130903044;
        errorreport_emailheader = 2131165307;
        errorreport_nomailapp = 2131165306;
        errorreport_title = 2131165296;
        errorreport_user_hint_english = 2131165305;
        // Each flag_ line is followed by its _space twin, matching the declaration order.
        flag_at = 2130837523;
        flag_at_space = 2130837524;
        flag_be = 2130837525;
        flag_be_space = 2130837526;
        flag_bg = 2130837527;
        flag_bg_space = 2130837528;
        flag_cy = 2130837529;
        flag_cy_space = 2130837530;
        flag_cz = 2130837531;
        flag_cz_space = 2130837532;
        flag_de = 2130837533;
        flag_de_space = 2130837534;
        flag_dk = 2130837535;
        flag_dk_space = 2130837536;
        flag_ee = 2130837537;
        flag_ee_space = 2130837538;
        flag_es = 2130837539;
        flag_es_space = 2130837540;
        flag_fi = 2130837541;
        flag_fi_space = 2130837542;
        flag_fr = 2130837543;
        flag_fr_space = 2130837544;
        flag_gb = 2130837545;
        flag_gb_space = 2130837546;
        flag_gr = 2130837547;
        flag_gr_space = 2130837548;
        flag_hu = 2130837549;
        flag_hu_space = 2130837550;
        flag_ie = 2130837551;
        flag_ie_space = 2130837552;
        flag_it = 2130837553;
        flag_it_space = 2130837554;
        flag_lt = 2130837555;
        flag_lt_space = 2130837556;
        flag_lu = 2130837557;
        flag_lu_space = 2130837558;
        flag_lv = 2130837559;
        flag_lv_space = 2130837560;
        flag_mt = 2130837561;
        flag_mt_space = 2130837562;
        flag_nl = 2130837563;
        flag_nl_space = 2130837564;
        flag_pl = 2130837565;
        flag_pl_space = 2130837566;
        flag_pt = 2130837567;
        flag_pt_space = 2130837568;
        flag_ro = 2130837569;
        flag_ro_space = 2130837570;
        flag_se = 2130837571;
        flag_se_space = 2130837572;
        flag_si = 2130837573;
        flag_si_space = 2130837574;
        flag_sk = 2130837575;
        flag_sk_space = 2130837576;
        generate = 2131492887;
        generic_list = 2130903045;
        history = 2130903046;
        history_menu = 2131427328;
        ic_dialog_info = 2130837580;
        ic_invalid = 2130837583;
        ic_valid = 2130837604;
        iv_flag = 2131492911;
        iv_state = 2131492919;
        iv_valid = 2131492913;
        list_fragment = 2131492891;
        ll_details = 2131492918;
        main = 2130903047;
        main_content = 2131492937;
        main_headline_spacer_1 = 2131492893;
        main_menu = 2131427329;
        menu_clear = 2131492939;
        menu_history = 2131492941;
        menu_prefs = 2131492940;
        next = 2131492886;
        preferences = 2131034112;
        prev = 2131492885;
        progress = 2131492888;
        radio_err = 2131492881;
        radio_fr = 2131492882;
        radio_group = 2131492880;
        rl_row_vatnumber = 2131492912;
        row_country = 2130903048;
        row_vatnumber = 2130903049;
        service_accept = 2131165280;
        service_country = 2131165191;
        service_decline = 2131165281;
        service_delete = 2131165213;
        service_error = 2131165211;
        service_eula = 2131165278;
        service_faq = 2131165199;
        service_format_at = 2131165244;
        service_format_be = 2131165245;
        service_format_bg = 2131165246;
        service_format_cy = 2131165247;
        service_format_cz = 2131165248;
        service_format_de = 2131165249;
        service_format_dk = 2131165250;
        service_format_ee = 2131165251;
        service_format_el = 2131165252;
        service_format_es = 2131165253;
        service_format_fi = 2131165254;
        service_format_fr = 2131165255;
        service_format_gb = 2131165256;
        service_format_hu = 2131165257;
        service_format_ie = 2131165258;
        service_format_it = 2131165259;
        service_format_lt = 2131165260;
        service_format_lu = 2131165261;
        service_format_lv = 2131165262;
        service_format_mt = 2131165263;
        service_format_nl = 2131165264;
        service_format_pl = 2131165265;
        service_format_pt = 2131165266;
        service_format_ro = 2131165267;
        service_format_se = 2131165268;
        service_format_si = 2131165269;
        service_format_sk = 2131165270;
        service_hint_longpress = 2131165308;
        service_history = 2131165200;
        service_info = 2131165189;
        service_invalid = 2131165208;
        service_it_office = 2131165295;
        service_network_down = 2131165277;
        service_ok = 2131165283;
        service_pro_buy_1 = 2131165272;
        service_pro_buy_3 = 2131165274;
        service_pro_buy_4 = 2131165275;
        service_pro_buy_price = 2131165276;
        service_refresh = 2131165214;
        service_search_maps = 2131165216;
        service_share_details = 2131165215;
        service_timeout = 2131165212;
        service_unavail = 2131165209;
        service_unavail_ms = 2131165210;
        service_valid = 2131165207;
        shadow_up = 2131492907;
        text_upgrade_to_pro = 2131492906;
        tv_check_connectivity = 2131492894;
        tv_country = 2131492908;
        tv_details = 2131492920;
        tv_name = 2131492910;
        tv_subtitle = 2131492875;
        tv_timestamp = 2131492916;
        tv_valid = 2131492917;
        tv_vatnumber = 2131492915;
        upgade_flags_grid = 2131492928;
        upgrade = 2130903050;
        upgrade_buttonbar = 2131492902;
        upgrade_toptext_01 = 2131492924;
        user_frame = 2131492879;
        user_text = 2131492883;
        web = 2131492884;
        web_view = 2131492938;
        // Adding a blank final above without a matching line here, or removing any line here,
        // keeps the class from compiling.
        web_viewer = 2130903052;
    }
}
