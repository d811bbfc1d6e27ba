/*
 * Result event that declares the key string "uid"; nothing here reads or writes it.
 */
package com.lansarix.playlet.event;

public class UidResult extends LoginResultBase {

  public static final String KEY_UID = "uid";
}
