/*
 * Holds one Otto Bus, created at class load and shared by every getBus caller.
 */
package com.lansarix.playlet.event;

public class BusHolder {

  private static final com.squareup.otto.Bus bus = new com.squareup.otto.Bus();

  private BusHolder() {
  }

  public static com.squareup.otto.Bus getBus() {
    return bus;
  }
}
