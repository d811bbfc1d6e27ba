package com.lansarix.playlet.event;

/**
 * Holds one bus instance for the whole process; posters and subscribers must all use it.
 */
public class BusHolder {

  private static final com.squareup.a.b bus = new com.squareup.a.b();

  private BusHolder() {
  }

  public static com.squareup.a.b getBus() {
    return bus;
  }
}
