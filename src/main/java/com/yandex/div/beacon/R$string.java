/*
 * Maps string resource names to integer identifiers, one static field each. Callers read the
 * fields directly, and the class serves only as a namespace.
 */
package com.yandex.div.beacon;

public final class R$string {

  /**
   * All values share the upper bits 0x7f15 and differ only in their low bits. The fields are not
   * final, so code can overwrite any of them at runtime.
   */
  public static int abc_action_bar_home_description = 0x7f150000;

  public static int abc_action_bar_up_description = 0x7f150001;

  public static int abc_action_menu_overflow_description = 0x7f150002;

  public static int abc_action_mode_done = 0x7f150003;

  public static int abc_activity_chooser_view_see_all = 0x7f150004;

  public static int abc_activitychooserview_choose_application = 0x7f150005;

  public static int abc_capital_off = 0x7f150006;

  public static int abc_capital_on = 0x7f150007;

  public static int abc_menu_alt_shortcut_label = 0x7f150008;

  public static int abc_menu_ctrl_shortcut_label = 0x7f150009;

  public static int abc_menu_delete_shortcut_label = 0x7f15000a;

  public static int abc_menu_enter_shortcut_label = 0x7f15000b;

  public static int abc_menu_function_shortcut_label = 0x7f15000c;

  public static int abc_menu_meta_shortcut_label = 0x7f15000d;

  public static int abc_menu_shift_shortcut_label = 0x7f15000e;

  public static int abc_menu_space_shortcut_label = 0x7f15000f;

  public static int abc_menu_sym_shortcut_label = 0x7f150010;

  public static int abc_prepend_shortcut_label = 0x7f150011;

  public static int abc_search_hint = 0x7f150012;

  public static int abc_searchview_description_clear = 0x7f150013;

  public static int abc_searchview_description_query = 0x7f150014;

  public static int abc_searchview_description_search = 0x7f150015;

  public static int abc_searchview_description_submit = 0x7f150016;

  public static int abc_searchview_description_voice = 0x7f150017;

  public static int abc_shareactionprovider_share_with = 0x7f150018;

  public static int abc_shareactionprovider_share_with_application = 0x7f150019;

  public static int abc_toolbar_collapse_description = 0x7f15001a;

  /**
   * The low bits jump from 0x001a to 0x01f0 here, so the identifiers are not consecutive, and none
   * should be computed from another by adding an offset.
   */
  public static int search_menu_title = 0x7f1501f0;

  public static int status_bar_notification_info_overflow = 0x7f150208;

  /**
   * Private, so no instance can be created outside the class.
   */
  private R$string() {
  }
}
