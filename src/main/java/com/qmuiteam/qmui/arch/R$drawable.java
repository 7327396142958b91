/*
 * Maps drawable names to fixed int identifiers, so other code can refer to a drawable by a
 * constant instead of a string. Every field is public static final and shares the 0x7f07 high
 * half, and the low half rises in declaration order. Most fields are set inline as compile-time
 * constants. Four shadow fields are blank finals filled by the static initializer, so reading them
 * first runs class initialization. The class has no methods and cannot be instantiated.
 */
package com.qmuiteam.qmui.arch;

/**
 * Declared final with a private constructor so it only holds constants: it can neither be
 * subclassed nor created.
 */
public final class R$drawable {
  /**
   * Inline hex initializers make these compile-time constants, so Java copies each value into any
   * class that reads it. Changing a value here reaches those readers only after they are compiled
   * again.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

  public static final int abc_action_bar_item_background_material = 0x7f070007;

  public static final int abc_btn_borderless_material = 0x7f070008;

  public static final int abc_btn_check_material = 0x7f070009;

  public static final int abc_btn_check_material_anim = 0x7f07000a;

  /**
   * Numeric suffixes such as _000 and _015 are part of the name and mark separate drawables with
   * their own ids, 0x7f07000b and 0x7f07000c here. They are not offsets to add to an id.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

  public static final int abc_btn_colored_material = 0x7f07000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

  public static final int abc_btn_radio_material = 0x7f07000f;

  public static final int abc_btn_radio_material_anim = 0x7f070010;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

  public static final int abc_cab_background_internal_bg = 0x7f070015;

  public static final int abc_cab_background_top_material = 0x7f070016;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

  public static final int abc_control_background_material = 0x7f070018;

  public static final int abc_dialog_material_background = 0x7f070019;

  public static final int abc_edit_text_material = 0x7f07001a;

  public static final int abc_ic_ab_back_material = 0x7f07001b;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

  public static final int abc_ic_clear_material = 0x7f07001d;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

  public static final int abc_ic_go_search_api_material = 0x7f07001f;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

  public static final int abc_ic_menu_overflow_material = 0x7f070022;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

  public static final int abc_ic_search_api_material = 0x7f070026;

  public static final int abc_ic_voice_search_api_material = 0x7f070027;

  public static final int abc_item_background_holo_dark = 0x7f070028;

  public static final int abc_item_background_holo_light = 0x7f070029;

  public static final int abc_list_divider_material = 0x7f07002a;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;

  public static final int abc_list_focused_holo = 0x7f07002c;

  public static final int abc_list_longpressed_holo = 0x7f07002d;

  public static final int abc_list_pressed_holo_dark = 0x7f07002e;

  public static final int abc_list_pressed_holo_light = 0x7f07002f;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070033;

  public static final int abc_list_selector_holo_dark = 0x7f070034;

  public static final int abc_list_selector_holo_light = 0x7f070035;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;

  public static final int abc_popup_background_mtrl_mult = 0x7f070037;

  public static final int abc_ratingbar_indicator_material = 0x7f070038;

  public static final int abc_ratingbar_material = 0x7f070039;

  public static final int abc_ratingbar_small_material = 0x7f07003a;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;

  public static final int abc_seekbar_thumb_material = 0x7f070040;

  public static final int abc_seekbar_tick_mark_material = 0x7f070041;

  public static final int abc_seekbar_track_material = 0x7f070042;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;

  public static final int abc_spinner_textfield_background_material = 0x7f070044;

  /**
   * The values jump from 0x7f070044 to 0x7f070047 here, so ids ascend but are not contiguous. Code
   * must take each constant by name rather than derive a neighbour by adding one.
   */
  public static final int abc_switch_thumb_material = 0x7f070047;

  public static final int abc_switch_track_mtrl_alpha = 0x7f070048;

  public static final int abc_tab_indicator_material = 0x7f070049;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;

  public static final int abc_text_cursor_material = 0x7f07004b;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;

  public static final int abc_textfield_search_material = 0x7f070053;

  public static final int abc_vector_test = 0x7f070054;

  public static final int avd_hide_password = 0x7f070055;

  public static final int avd_show_password = 0x7f070056;

  public static final int btn_checkbox_checked_mtrl = 0x7f07006c;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07006d;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f07006e;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07006f;

  public static final int btn_radio_off_mtrl = 0x7f070071;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070072;

  public static final int btn_radio_on_mtrl = 0x7f070073;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070074;

  public static final int design_fab_background = 0x7f070076;

  public static final int design_ic_visibility = 0x7f070077;

  public static final int design_ic_visibility_off = 0x7f070078;

  public static final int design_password_eye = 0x7f070079;

  public static final int design_snackbar_background = 0x7f07007a;

  /**
   * Another jump, from 0x7f07007a to 0x7f07009c, shows the gaps can be large. Fields are listed
   * alphabetically by name, and that is also the order of their values.
   */
  public static final int ic_mtrl_checked_circle = 0x7f07009c;

  public static final int ic_mtrl_chip_checked_black = 0x7f07009d;

  public static final int ic_mtrl_chip_checked_circle = 0x7f07009e;

  public static final int ic_mtrl_chip_close_circle = 0x7f07009f;

  public static final int mtrl_dialog_background = 0x7f070122;

  public static final int mtrl_dropdown_arrow = 0x7f070123;

  public static final int mtrl_ic_arrow_drop_down = 0x7f070124;

  public static final int mtrl_ic_arrow_drop_up = 0x7f070125;

  public static final int mtrl_ic_cancel = 0x7f070126;

  public static final int mtrl_ic_error = 0x7f070127;

  public static final int mtrl_popupmenu_background = 0x7f070129;

  public static final int mtrl_popupmenu_background_dark = 0x7f07012a;

  public static final int mtrl_tabs_default_indicator = 0x7f07012b;

  public static final int navigation_empty_icon = 0x7f07012c;

  public static final int notification_action_background = 0x7f07012d;

  public static final int notification_bg = 0x7f07012e;

  public static final int notification_bg_low = 0x7f07012f;

  public static final int notification_bg_low_normal = 0x7f070130;

  public static final int notification_bg_low_pressed = 0x7f070131;

  public static final int notification_bg_normal = 0x7f070132;

  public static final int notification_bg_normal_pressed = 0x7f070133;

  public static final int notification_icon_background = 0x7f070134;

  public static final int notification_template_icon_bg = 0x7f070135;

  public static final int notification_template_icon_low_bg = 0x7f070136;

  public static final int notification_tile_bg = 0x7f070137;

  public static final int notify_panel_notification_icon_bg = 0x7f070138;

  /**
   * The qmui_ entries run from 0x7f070140 to 0x7f070160 in steps of one. No two fields in the
   * class share a value, so an id maps back to exactly one name here.
   */
  public static final int qmui_divider = 0x7f070140;

  public static final int qmui_divider_bottom_bitmap = 0x7f070141;

  public static final int qmui_divider_top_bitmap = 0x7f070142;

  public static final int qmui_icon_checkbox_checked = 0x7f070143;

  public static final int qmui_icon_checkbox_normal = 0x7f070144;

  public static final int qmui_icon_checkmark = 0x7f070145;

  public static final int qmui_icon_chevron = 0x7f070146;

  public static final int qmui_icon_notify_done = 0x7f070147;

  public static final int qmui_icon_notify_error = 0x7f070148;

  public static final int qmui_icon_notify_info = 0x7f070149;

  public static final int qmui_icon_popup_close = 0x7f07014a;

  public static final int qmui_icon_popup_close_with_bg = 0x7f07014b;

  public static final int qmui_icon_pull_down = 0x7f07014c;

  public static final int qmui_icon_quick_action_more_arrow_left = 0x7f07014d;

  public static final int qmui_icon_quick_action_more_arrow_right = 0x7f07014e;

  public static final int qmui_icon_scroll_bar = 0x7f07014f;

  public static final int qmui_icon_switch_checked = 0x7f070150;

  public static final int qmui_icon_switch_normal = 0x7f070151;

  public static final int qmui_icon_tip_new = 0x7f070152;

  public static final int qmui_icon_topbar_back = 0x7f070153;

  public static final int qmui_popup_arrow_down = 0x7f070154;

  public static final int qmui_popup_bg = 0x7f070155;

  public static final int qmui_s_checkbox = 0x7f070156;

  public static final int qmui_s_icon_switch = 0x7f070157;

  public static final int qmui_s_list_item_bg_1 = 0x7f070158;

  public static final int qmui_s_list_item_bg_2 = 0x7f070159;

  public static final int qmui_s_switch_thumb = 0x7f07015a;

  public static final int qmui_s_switch_track = 0x7f07015b;

  public static final int qmui_switch_thumb = 0x7f07015c;

  public static final int qmui_switch_thumb_checked = 0x7f07015d;

  public static final int qmui_switch_track = 0x7f07015e;

  public static final int qmui_switch_track_checked = 0x7f07015f;

  public static final int qmui_tips_point = 0x7f070160;

  /**
   * Blank final with no initializer, so it is not a compile-time constant. It cannot be a switch
   * case label, and readers load it from this class at run time instead of inlining it. The static
   * block below must assign it exactly once, or the class does not compile.
   */
  public static final int shadow_bottom;

  public static final int shadow_left;

  public static final int shadow_right;

  public static final int shadow_top;

  /**
   * Inline hex constants resume after the shadow group. 0x7f070189 continues upward from the
   * shadow values.
   */
  public static final int test_custom_background = 0x7f070189;

  public static final int tooltip_frame_dark = 0x7f07018a;

  public static final int tooltip_frame_light = 0x7f07018b;

  static {
    // Decimal 2131165547 is 0x7f070000 plus 363, that is 0x7f07016b. So the shadow ids follow the
    // same layout as the hex constants and fall between qmui_tips_point (0x7f070160) and
    // test_custom_background (0x7f070189). The four assignments step by one, ending at 0x7f07016e
    // for shadow_top.
    shadow_bottom = 2131165547;

    shadow_left = 2131165548;

    shadow_right = 2131165549;

    shadow_top = 2131165550;
  }

  /**
   * Private and empty so no instance can be made; all access goes through the static fields.
   */
  private R$drawable() {}
}
