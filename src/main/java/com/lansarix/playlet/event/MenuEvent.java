package com.lansarix.playlet.event;

/**
 * Event that carries the title of the drawer menu item that was tapped, as given; it may be null.
 */
public class MenuEvent {

  /**
   * Subscribers tell items apart by comparing this title with string resources.
   */
  private String menu;

  public String getMenu() {
    return menu;
  }

  public void setMenu(String menu) {
    this.menu = menu;
  }

  public MenuEvent(String menu) {
    this.menu = menu;
  }
}
