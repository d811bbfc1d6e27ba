/*
 * Result event that declares two key strings, nickname and figure_url; nothing here uses them.
 */
package com.lansarix.playlet.event;

public class UserInfoResult extends LoginResultBase {

  public static final String KEY_NICKNAME = "nickname";
  public static final String KEY_FIGURE_URL = "figure_url";
}
